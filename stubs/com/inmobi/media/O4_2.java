// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class O4_2 {
    public static Object a;
    public static Object b;
    public static Thread a(Object p0) { return new Thread((Runnable) p0); }
    public static Thread b(Object p0) { return new Thread((Runnable) p0); }
}

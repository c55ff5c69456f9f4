// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class t1_2 {
    public static Object b;
    public static Object b(Object p0) { return null; }
}

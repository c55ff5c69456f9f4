// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class s_2 {
    public static Object b;
    public static Object d;
    public static Object b(Object p0, Object p1) { return null; }
    public static Object d() { return null; }
    public static Object d(Object p0, Object p1) { return null; }
    public static Object e() { return null; }
}

// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class x2_2 {
    public static Object a;
    public static Object b;
    public static void a() {}
    public static void a(Object p0, Object p1, Object p2, Object p3) {}
    public static void a(Object p0, Object p1, Object p2, Object p3, Object p4) {}
    public static void b(Object p0, Object p1, Object p2, Object p3) {}
    public static void c(Object p0, Object p1, Object p2) {}
}

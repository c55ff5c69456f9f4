// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class M1_2 {
    public static Object c;
    public static Object e;
    public static void a(Object p0, Object p1, Object p2) {}
    public static void c(Object p0) {}
    public static void d(Object p0) {}
    public static void e(Object p0) {}
    public static void f(Object p0) {}
    public static void g(Object p0) {}
}

// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class we {
    public static Object a;
    public static Object b;
    public static void a(Object p0) {}
    public static void a(Object p0, Object p1) {}
    public static void b(Object p0) {}
    public static void b(Object p0, Object p1) {}
    public static void c(Object p0) {}
}

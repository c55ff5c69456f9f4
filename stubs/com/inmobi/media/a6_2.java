// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class a6_2 {
    public static Object a;
    public static void a(Object p0, Object p1, Object p2, Object p3, Object p4) {}
}

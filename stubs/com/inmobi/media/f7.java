// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class f7 {
    public static Object a(Object p0, Object p1, Object p2, Object p3) { return null; }
}

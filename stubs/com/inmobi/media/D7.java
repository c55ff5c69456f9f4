// Stand-in for the InMobi SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.inmobi.media;

public class D7 {
    public static void a(Object p0, Object p1, Object p2) {}
}

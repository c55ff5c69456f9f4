// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl;

public class h2_2 {
    public static Object b(Object p0, Object p1, Object p2, Object p3, Object p4) { return null; }
    public static Object e(Object p0, Object p1, Object p2, Object p3) { return null; }
}

// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk.utils;

public class b_2 implements Runnable {
    public void run() {}
    public b_2(Object p0) {}
    public b_2(Object p0, Object p1) {}
    public b_2(Object p0, Object p1, Object p2) {}
    public b_2() {}
    public static Object r(Object p0, Object p1) { return null; }
    public static Object z(Object p0) { return null; }
    public Object insert(Object p0) { return null; }
}

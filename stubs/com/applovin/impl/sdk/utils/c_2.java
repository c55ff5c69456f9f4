// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk.utils;

public class c_2 implements Runnable {
    public void run() {}
    public Object c;
    public c_2() {}
    public c_2(Object p0) {}
    public c_2(Object p0, Object p1) {}
    public c_2(Object p0, Object p1, Object p2) {}
    public c_2(Object p0, Object p1, Object p2, Object p3) {}
    public static Object k(Object p0) { return null; }
}

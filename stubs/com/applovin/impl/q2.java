// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl;

public class q2 {
    public static Object u(Object p0) { return null; }
    public static Object v(Object p0) { return null; }
    public static Object w(Object p0) { return null; }
    public static Object x(Object p0) { return null; }
    public static Object y(Object p0) { return null; }
}

// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk.ad;

public class b_2 {
    public static Object H(Object p0) { return null; }
    public static Object I(Object p0) { return null; }
    public static Object u(Object p0) { return null; }
    public static Object y(Object p0) { return null; }
    public static Object z(Object p0, Object p1) { return null; }
    public static class H {
    }
    public static class I {
    }
}

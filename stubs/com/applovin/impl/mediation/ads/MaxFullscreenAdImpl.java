// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static class b_2 {
        public static Object c(b_2 p0, Object p1, Object p2, Object p3, Object p4) { return null; }
        public static Object d(b_2 p0) { return null; }
    }
    public static Object d(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static Object g(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static Object i(Object p0) { return null; }
}

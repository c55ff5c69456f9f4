// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.privacy.cmp;

public class a_2 {
    public a_2(Object p0, Object p1, Object p2, Object p3) {}
    public a_2() {}
    public static Object c(Object p0, Object p1, Object p2) { return null; }
    public static Object d(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static Object g(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static class a_3 {
    }
}

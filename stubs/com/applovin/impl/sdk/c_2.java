// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk;

public class c_2 {
    public static Object b(Object p0, Object p1, Object p2, Object p3) { return null; }
    public static class a_2 {
    }
    public static interface b_2 {
        void a(com.applovin.impl.sdk.c_2.a_2 update);
    }
    public static class c_3 {
    }
}

// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.sdk;

public class b_2 {
    public static Object a(Object p0) { return null; }
    public static Object d(Object p0) { return null; }
}

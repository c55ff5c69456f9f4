// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static Object a() { return null; }
    public static class a_3 {
    }
}

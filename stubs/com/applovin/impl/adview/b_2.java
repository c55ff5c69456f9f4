// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.impl.adview;

public class b_2 {
    public static boolean c(Object p0, Object p1) { return false; }
}

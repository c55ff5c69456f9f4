// Stand-in for the AppLovin SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    public static void b(Object p0, Object p1, Object p2) {}
    public static Object c(Object p0) { return null; }
}

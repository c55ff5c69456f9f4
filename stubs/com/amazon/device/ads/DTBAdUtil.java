// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.device.ads;

public class DTBAdUtil {
    public static Object createAdMobBannerRequestBundle(Object p0, Object p1, Object p2) { return null; }
    public static Object getAdViewWrapper(Object p0, Object p1, Object p2, Object p3, Object p4) { return null; }
}

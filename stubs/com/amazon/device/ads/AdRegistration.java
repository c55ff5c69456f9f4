// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.device.ads;

public class AdRegistration {
    public static Object enableLogging(Object p0) { return null; }
    public static Object enableTesting(Object p0) { return null; }
    public static Object getAdMobCache(Object p0) { return null; }
    public static Object getInstance(Object p0, Object p1) { return null; }
    public static Object setMRAIDPolicy(Object p0) { return null; }
    public static Object setMRAIDSupportedVersions(Object p0) { return null; }
    public static Object useGeoLocation(Object p0) { return null; }
}

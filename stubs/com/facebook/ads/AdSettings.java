// Stand-in for the Facebook Audience Network SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.facebook.ads;

public class AdSettings {
    public static Object addTestDevice(Object p0) { return null; }
    public static Object setTestAdType(Object p0) { return null; }
}

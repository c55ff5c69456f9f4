// Stand-in for the Amazon Publisher Services (APS) SDK (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.amazon.device.ads;

public class DtbSharedPreferences {
    public static Object getInstance() { return null; }
}

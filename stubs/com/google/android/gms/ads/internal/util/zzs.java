// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.internal.util;

public class zzs {
    public static Object zzL(Object p0) { return null; }
    public static void zzV(Object p0, Object p1) {}
}

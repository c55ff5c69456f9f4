// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.internal.util.client;

public class zzo {
    public static Object zze(Object p0) { return null; }
    public static Object zzk(Object p0, Object p1) { return null; }
    public static Object zzl(Object p0, Object p1) { return null; }
}

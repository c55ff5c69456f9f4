// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.internal.util.client;

public class zzf {
    public zzf(Object p0) {}
    public zzf() {}
    public static Object zzC(Object p0, Object p1) { return null; }
}

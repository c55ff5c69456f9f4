// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.internal.client;

public class zzfm {
    public Object run;
    /** The ad-load listener that a failure is reported to. */
    public zzbd a;
}

// Stand-in for the Google Mobile Ads (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.android.gms.ads.mediation;

public class MediationNativeListener {
    public Object onAdClicked(Object p0) { return null; }
    public Object onAdClosed(Object p0) { return null; }
    public Object onAdFailedToLoad(Object p0, Object p1) { return null; }
    public Object onAdImpression(Object p0) { return null; }
    public Object onAdLeftApplication(Object p0) { return null; }
    public Object onAdLoaded(Object p0, Object p1) { return null; }
    public Object onAdOpened(Object p0) { return null; }
}

// Stand-in for the Google Mobile Ads mediation adapters (name as the app's code has it; R8-renamed ones carry the members the code calls, and do nothing)
package com.google.ads.mediation.pangle.customevent.adapter;

public class PangleRewardedCustomEventLoader {
    public Object c;
}

// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
    void onAdLeftApplication();
    void onAdFailedToShow(com.google.android.gms.ads.AdError error);
}

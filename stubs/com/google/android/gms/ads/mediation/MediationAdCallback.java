// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();
    void reportAdImpression();
    void onAdOpened();
    void onAdClosed();
}

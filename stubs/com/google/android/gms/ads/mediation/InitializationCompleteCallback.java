// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
    void onInitializationFailed(String error);
}

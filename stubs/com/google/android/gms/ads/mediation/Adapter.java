// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

/**
 * Declares only banner and interstitial loads; the public Adapter also has rewarded and native
 * load methods.
 */
public abstract class Adapter {
    public abstract com.google.android.gms.ads.VersionInfo getSDKVersionInfo();
    public abstract com.google.android.gms.ads.VersionInfo getVersionInfo();
    public abstract void initialize(android.content.Context context, InitializationCompleteCallback callback, java.util.List<MediationConfiguration> configurations);
    public void loadBannerAd(MediationBannerAdConfiguration configuration, MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) { callback.onFailure(new com.google.android.gms.ads.AdError(7, "This adapter does not support banner ads.", "com.google.android.gms.ads")); }
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration, MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) { callback.onFailure(new com.google.android.gms.ads.AdError(7, "This adapter does not support interstitial ads.", "com.google.android.gms.ads")); }
}

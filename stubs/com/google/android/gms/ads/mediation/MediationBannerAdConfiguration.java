// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    private final com.google.android.gms.ads.AdSize adSize;
    public MediationBannerAdConfiguration(android.content.Context context, android.os.Bundle serverParameters, android.os.Bundle mediationExtras, boolean testRequest, com.google.android.gms.ads.AdSize adSize) { super(context, serverParameters, mediationExtras, testRequest); this.adSize = adSize; }
    public com.google.android.gms.ads.AdSize getAdSize() { return adSize; }
}

// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    public MediationInterstitialAdConfiguration(android.content.Context context, android.os.Bundle serverParameters, android.os.Bundle mediationExtras, boolean testRequest) { super(context, serverParameters, mediationExtras, testRequest); }
}

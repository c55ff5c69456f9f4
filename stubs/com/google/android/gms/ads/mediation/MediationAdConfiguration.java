// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

/**
 * Holds four settings only; the public class also offers getBidResponse and getWatermark.
 */
public class MediationAdConfiguration {
    private final android.content.Context context;
    private final android.os.Bundle serverParameters;
    private final android.os.Bundle mediationExtras;
    private final boolean testRequest;
    public MediationAdConfiguration(android.content.Context context, android.os.Bundle serverParameters, android.os.Bundle mediationExtras, boolean testRequest) { this.context = context; this.serverParameters = serverParameters; this.mediationExtras = mediationExtras; this.testRequest = testRequest; }
    public android.content.Context getContext() { return context; }
    public android.os.Bundle getServerParameters() { return serverParameters; }
    public android.os.Bundle getMediationExtras() { return mediationExtras; }
    public boolean isTestRequest() { return testRequest; }
}

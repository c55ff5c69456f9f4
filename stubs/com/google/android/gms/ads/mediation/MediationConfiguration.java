// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public class MediationConfiguration {
    private final android.os.Bundle serverParameters;
    public MediationConfiguration(android.os.Bundle serverParameters) { this.serverParameters = serverParameters; }
    public android.os.Bundle getServerParameters() { return serverParameters; }
}

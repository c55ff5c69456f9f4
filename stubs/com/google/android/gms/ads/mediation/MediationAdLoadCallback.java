// Stand-in for Google Mobile Ads mediation: the adapter interfaces the app's custom events implement
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback <A, C> {
    C onSuccess(A ad);
    void onFailure(com.google.android.gms.ads.AdError error);
}

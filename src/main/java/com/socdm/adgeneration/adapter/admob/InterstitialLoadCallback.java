/*
 * Receives the result of the interstitial load started by GADAdMobInterstitialMediation and
 * updates that mediation's state and listener. On failure it resets the state to IDLE so a later
 * loadProcess can retry. On success it stores the ad and marks the state LOADED, which is what
 * startProcess checks before showing.
 */
package com.socdm.adgeneration.adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.socdm.d.adgeneration.utils.LogUtils;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
  public final GADAdMobInterstitialMediation mediation;

  public InterstitialLoadCallback(GADAdMobInterstitialMediation mediation) {
    super();
    this.mediation = mediation;
  }

  @Override
  public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    LogUtils.d("onAdFailedToLoad called. errorCode: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage());
    // Without the reset, the state would stay LOADING and every later loadProcess would skip the
    // request.
    GADAdMobInterstitialMediation.getAdState(this.mediation).change(GADAdMobState.State.IDLE);
    GADAdMobInterstitialMediation.getChildListenerForLoad(this.mediation).onFailedToReceiveAd();
  }

  @Override
  public final void onAdLoaded(@NonNull InterstitialAd ad) {
    // The ad is stored and the state set before the listener is told, so a listener that reacts by
    // calling startProcess finds the ad ready to show.
    GADAdMobInterstitialMediation.setInterstitialAd(this.mediation, ad);
    GADAdMobInterstitialMediation.getAdState(this.mediation).change(GADAdMobState.State.LOADED);
    GADAdMobInterstitialMediation.getChildListenerForReceive(this.mediation).onReceiveAd();
  }
}

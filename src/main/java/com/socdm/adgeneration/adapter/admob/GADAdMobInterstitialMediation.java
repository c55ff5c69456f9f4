/*
 * Loads and shows a Google Mobile Ads interstitial on behalf of the ADG mediation layer.
 * loadProcess requires an Activity context, initializes the SDK and starts at most one load at a
 * time, guarded by a shared GADAdMobState. InterstitialLoadCallback then stores the ad and moves
 * the state to LOADED, or back to IDLE on failure, and notifies the inherited listener.
 * startProcess shows the ad only once both the ad and the LOADED state are present, attaching a
 * FullScreenCallback for the show events. The static accessors let those callback classes reach
 * private and inherited members.
 */
package com.socdm.adgeneration.adapter.admob;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChildListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public class GADAdMobInterstitialMediation extends ADGNativeInterfaceChild {
  private final String defaultAdUnitId = "ca-app-pub-3940256099942544/1033173712";

  @Nullable
  private InterstitialAd interstitialAd;
  /**
   * State shared with InterstitialLoadCallback; it goes IDLE to LOADING here, then to LOADED or
   * back to IDLE in the callback.
   */
  private final GADAdMobState adState = new GADAdMobState();

  // Static accessors to private and inherited state, used by the callback classes.
  public static InterstitialAd setInterstitialAd(GADAdMobInterstitialMediation mediation, InterstitialAd interstitialAd) {
    mediation.interstitialAd = interstitialAd;
    return interstitialAd;
  }

  public static GADAdMobState getAdState(GADAdMobInterstitialMediation mediation) {
    return mediation.adState;
  }

  public GADAdMobInterstitialMediation() {
    // Set in the constructor so the flag holds before any lifecycle method runs.
    isOriginInterstitial = true;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForLoad(GADAdMobInterstitialMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForReceive(GADAdMobInterstitialMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForDismiss(GADAdMobInterstitialMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForShow(GADAdMobInterstitialMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForShowFailure(GADAdMobInterstitialMediation mediation) {
    return mediation.listener;
  }

  @Override
  public boolean checkOSVersion() {
    return true;
  }

  @Override
  public boolean loadProcess() {
    // Showing requires an Activity, so a non-Activity context is refused before anything is
    // requested, and the caller gets false.
    if (!(this.ct instanceof Activity)) {
      LogUtils.w("Activity is required. this.ct is not.");
      return false;
    }

    if (this.enableTestMode) {
      this.adId = this.defaultAdUnitId;
    }
    GADAdMobInitializer.initialize(this.ct);

    // A call while a load is pending or an ad is waiting sends no new request but still returns
    // true; only IDLE starts a load.
    if (this.adState.isIdle()) {
      this.adState.change(GADAdMobState.State.LOADING);

      AdRequest.Builder builder = new AdRequest.Builder();
      if (this.contentUrl != null && !this.contentUrl.isEmpty()) {
        builder.setContentUrl(this.contentUrl);
        LogUtils.d("Set contentUrl to " + this.contentUrl);
      }

      InterstitialAd.load(this.ct, this.adId, builder.build(), new InterstitialLoadCallback(this));
    }
    return true;
  }

  @Override
  public void startProcess() {
    // Both checks are needed: the ad reference is set before the state turns LOADED, and neither
    // is cleared here after showing.
    if (this.interstitialAd != null && this.adState.isLoaded()) {
      this.interstitialAd
          .setFullScreenContentCallback(new com.socdm.d.adgeneration.adapter.admob.FullScreenCallback(this, 0));
      // The cast relies on ct being the Activity that loadProcess accepted.
      this.interstitialAd.show((Activity)this.ct);
    }

  }

  @Override
  public void stopProcess() {
  }

  @Override
  public void finishProcess() {
  }

}

/*
 * Bridges a Google Mobile Ads native ad loader into the ADG child-mediation lifecycle. loadProcess
 * initializes the Mobile Ads SDK, builds the AdLoader with AdvancedNativeAdListener for loaded ads
 * and a j5_2 instance as ad listener, and stores it; startProcess then sends the request. Results
 * reach the ADG side only through the callback objects, which call the static accessors to get
 * this mediation's inherited listener. stopProcess and finishProcess do nothing, so the loader is
 * kept until the object is dropped.
 */
package com.socdm.adgeneration.adapter.admob;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.j5_2;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChildListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public class GADAdMobAdvancedMediation extends ADGNativeInterfaceChild {
  @Nullable
  private AdLoader adLoader;

  // Static accessors to the inherited listener, used by the callback classes.
  public static ADGNativeInterfaceChildListener getChildListener(GADAdMobAdvancedMediation mediation) {
    // Each of the four accessors returns the same inherited listener field; they differ only by
    // name.
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForFailure(GADAdMobAdvancedMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForClick(GADAdMobAdvancedMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForImpression(GADAdMobAdvancedMediation mediation) {
    return mediation.listener;
  }

  @Override
  public boolean checkOSVersion() {
    return true;
  }

  @Override
  public boolean loadProcess() {
    GADAdMobInitializer.initialize(this.ct);
    // In test mode the configured adId is overwritten with the fixed unit id, and that value stays
    // in adId for later loads.
    if (this.enableTestMode) {
      this.adId = "ca-app-pub-3940256099942544/2247696110";
    }

    AdLoader.Builder builder = new AdLoader.Builder(this.ct, this.adId);
    builder.forNativeAd(new AdvancedNativeAdListener(this));
    builder.withAdListener(new j5_2(this, 1));
    // Building the loader sends no request, so the call always succeeds here and returns true.
    this.adLoader = builder.build();
    return true;
  }

  @Override
  public void startProcess() {
    AdRequest.Builder builder = new AdRequest.Builder();
    if (this.contentUrl != null && !this.contentUrl.isEmpty()) {
      builder.setContentUrl(this.contentUrl);
      LogUtils.d("Set contentUrl to " + this.contentUrl);
    }
    // adLoader is assigned only in loadProcess, so loadProcess must have run before this call.
    this.adLoader.loadAd(builder.build());
  }

  @Override
  public void stopProcess() {
  }

  @Override
  public void finishProcess() {
  }

}

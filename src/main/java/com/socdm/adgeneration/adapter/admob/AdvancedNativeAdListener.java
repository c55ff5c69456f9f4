/*
 * Receives a loaded native ad from the Google Mobile Ads loader and hands it, unchanged, to the
 * listener of the GADAdMobAdvancedMediation that created this object in its loadProcess.
 */
package com.socdm.adgeneration.adapter.admob;

import com.google.android.gms.ads.nativead.NativeAd;
import com.socdm.d.adgeneration.utils.LogUtils;

/**
 * AdvancedNativeAdListener はネイティブ広告をロードした時に呼び出すリスナクラスです。
 */
public final class AdvancedNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
  public final GADAdMobAdvancedMediation mediation;

  public AdvancedNativeAdListener(GADAdMobAdvancedMediation mediation) {
    this.mediation = mediation;
  }

  /**
   *
   * @param nativeAd 取得した広告を指定します。
   */
  @Override
  public final void onNativeAdLoaded(NativeAd nativeAd) {
    LogUtils.d("onNativeAdLoaded called.");
    // The mediation's listener is inherited state, so it is reached through the static accessor
    // rather than read directly.
    GADAdMobAdvancedMediation.getChildListener(this.mediation).onReceiveAd(nativeAd);
  }
}

/*
 * Delivers one of two events for the ADGInterstitial held by a CampaignBannerInfo, chosen by kind.
 * Kind 0 calls setVisibility(0) on the result of ADGInterstitial.e and reports onReceiveAd. Any
 * other kind reports onClickAd followed by onOpenUrl to the ADGListener obtained from
 * ADGInterstitial.f.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public final class AdEventRunnable implements Runnable {
  // 0: ad received; otherwise ad clicked
  public final int kind;
  public final CampaignBannerInfo owner;

  public AdEventRunnable(CampaignBannerInfo campaignBannerInfo, int kind) {
    this.kind = kind;
    this.owner = campaignBannerInfo;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default: {
        LogUtils.d("onAdClicked");
        CampaignBannerInfo owner = this.owner;
        ADGListener aDGListener = ADGInterstitial.f(owner.interstitial);
        // With no listener the click is dropped after logging.
        if (aDGListener == null) return;
        {
          aDGListener.onClickAd();
          // f is called again here rather than reusing aDGListener, so onOpenUrl goes to whatever
          // listener is present at that moment.
          ADGInterstitial.f(owner.interstitial).onOpenUrl();
        }
        return;
      }
      case 0: {
        CampaignBannerInfo owner = this.owner;
        // Visibility 0 is View.VISIBLE, and it is applied before the listener check, so it happens
        // even when no listener is attached.
        ADGInterstitial.e(owner.interstitial).setVisibility(0);
        LogUtils.d("onReceiveAd");
        ADGListener aDGListener = ADGInterstitial.f(owner.interstitial);
        if (aDGListener == null) return;
        {
          aDGListener.onReceiveAd();
        }
        return;
      }
    }
  }
}

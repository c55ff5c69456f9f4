/*
 * Reports a failed ad load for the ADGInterstitial held by a CampaignBannerInfo. It calls
 * setVisibility(8) on the result of ADGInterstitial.e, logs the error code's name and passes the
 * code to the listener's onFailedToReceiveAd when a listener exists.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.utils.LogUtils;

public final class FailureRunnable implements Runnable {
  public final ADGConsts.ADGErrorCode code;
  public final CampaignBannerInfo owner;

  public FailureRunnable(CampaignBannerInfo campaignBannerInfo, ADGConsts.ADGErrorCode aDGErrorCode) {
    this.owner = campaignBannerInfo;
    this.code = aDGErrorCode;
  }

  @Override
  public final void run() {
    CampaignBannerInfo owner = this.owner;
    // Visibility 8 is View.GONE, and it is applied even when no listener is attached.
    ADGInterstitial.e(owner.interstitial).setVisibility(8);
    ADGConsts.ADGErrorCode aDGErrorCode = this.code;
    LogUtils.d("onFailedToReceiveAd (code:" + aDGErrorCode.name() + ")");
    ADGListener aDGListener = ADGInterstitial.f(owner.interstitial);
    if (aDGListener == null) return;
    {
      aDGListener.onFailedToReceiveAd(aDGErrorCode);
    }
  }
}

/*
 * Shows a Google Mobile Ads banner inside the ADG layout. loadProcess picks a size from the ADG
 * frame, creates an AdView with a j5_2 listener, adds it to the layout and sends the request at
 * once, so startProcess has nothing to do. finishProcess destroys the view. The static accessors
 * expose the inherited listener to the callback classes.
 */
package com.socdm.adgeneration.adapter.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.j5_2;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild;
import com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChildListener;
import com.socdm.d.adgeneration.utils.DisplayUtils;
import com.socdm.d.adgeneration.utils.LogUtils;

public class GADAdMobMediation extends ADGNativeInterfaceChild {
  /**
   * Used in place of the configured adId when test mode is on.
   */
  private final String defaultAdUnitId = "ca-app-pub-3940256099942544/6300978111";
  private AdView adView;

  // Static accessors to the inherited listener, used by the callback classes.
  public static ADGNativeInterfaceChildListener getChildListenerForFailure(GADAdMobMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForReceive(GADAdMobMediation mediation) {
    return mediation.listener;
  }

  public static ADGNativeInterfaceChildListener getChildListenerForClick(GADAdMobMediation mediation) {
    return mediation.listener;
  }

  @Override
  public boolean checkOSVersion() {
    final boolean isSupported = true;
    return isSupported;
  }

  @Override
  public boolean loadProcess() {
    if (this.enableTestMode) {
      this.adId = this.defaultAdUnitId;
    }

    GADAdMobInitializer.initialize(this.ct);
    AdMobAdSizes adMobAdSize = this.selectAdSize();
    // The enum's dimensions are passed straight to AdSize; only SMART_BANNER carries the negative
    // values.
    AdSize adSize = new AdSize(adMobAdSize.width, adMobAdSize.height);
    this.adView = new AdView(this.ct);
    this.adView.setAdListener(new j5_2(this, 2));
    this.adView.setAdUnitId(this.adId);
    this.adView.setAdSize(adSize);
    // The view is attached to the layout before loadAd, so it already has a parent when the ad
    // arrives.
    this.layout.addView(this.adView);
    AdRequest.Builder builder = new AdRequest.Builder();
    if (this.contentUrl != null && !this.contentUrl.isEmpty()) {
      builder.setContentUrl(this.contentUrl);
      LogUtils.d("Set contentUrl to " + this.contentUrl);
    }

    AdRequest adRequest = builder.build();
    this.adView.loadAd(adRequest);
    return true;
  }

  @Override
  public void startProcess() {
  }

  @Override
  public void stopProcess() {
  }

  @Override
  public void finishProcess() {
    // Requires a prior loadProcess, since adView is created only there; the field is cleared
    // afterwards so the destroyed view is not reused.
    this.adView.destroy();
    this.adView = null;
  }

  /**
   * Returns the first size whose thresholds the frame meets, after converting both frame
   * dimensions with DisplayUtils.getDip; expandFrame overrides everything. Each threshold is one
   * below the size it selects. For example, a 400 by 300 frame fails the 727 and 467 width tests,
   * passes 299 and 249, and yields IAB_MRECT. Because IAB_MRECT is tested before LARGE_BANNER, a
   * 320 by 250 frame also gets IAB_MRECT.
   */
  private AdMobAdSizes selectAdSize() {
    int widthDp = DisplayUtils.getDip(this.ct.getResources(), this.width);
    int heightDp = DisplayUtils.getDip(this.ct.getResources(), this.height);
    if (this.expandFrame) {
      return AdMobAdSizes.SMART_BANNER;
    } else if (widthDp >= 727 && heightDp >= 89) {
      return AdMobAdSizes.IAB_LEADERBOARD;
    } else if (widthDp >= 467 && heightDp >= 59) {
      return AdMobAdSizes.IAB_BANNER;
    } else if (widthDp >= 299 && heightDp >= 249) {
      return AdMobAdSizes.IAB_MRECT;
    } else if (widthDp >= 319 && heightDp >= 99) {
      return AdMobAdSizes.LARGE_BANNER;
    } else {
      // Any frame below every threshold, including zero or negative sizes, falls back to the 320
      // by 50 banner.
      return AdMobAdSizes.BANNER;
    }
  }

  /**
   * Width and height pairs handed to AdSize in loadProcess.
   */
  public enum AdMobAdSizes {
    SMART_BANNER(-1, -2),
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    IAB_MRECT(300, 250),
    IAB_BANNER(468, 60),
    IAB_LEADERBOARD(728, 90);

    private final int width;
    private final int height;

    AdMobAdSizes(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}

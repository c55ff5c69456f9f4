package com.socdm.adgeneration.adapter.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/** Initializes the Mobile Ads SDK once for all AdMob adapters. */
public final class GADAdMobInitializer {
  private static boolean initialized;

  private GADAdMobInitializer() {
  }

  public static synchronized void initialize(Context context) {
    if (!initialized) {
      MobileAds.initialize(context);
      initialized = true;
    }
  }
}

// Stand-in for the Google Mobile Ads internals (name as the app's code has it; R8 merged the AdMob adapters' ad listeners here, kind 1: native, kind 2: banner)
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.socdm.adgeneration.adapter.admob.GADAdMobAdvancedMediation;
import com.socdm.adgeneration.adapter.admob.GADAdMobMediation;
import com.socdm.d.adgeneration.utils.LogUtils;

public class j5_2 extends AdListener {
    private final Object target;
    private final int kind;

    public j5_2(Object p0, Object p1) {
        this.target = p0;
        this.kind = p1 instanceof Integer ? (Integer) p1 : 0;
    }
    public j5_2() { this(null, 0); }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        LogUtils.d("onAdFailedToLoad called. errorCode: " + error.getCode());
        if (kind == 1) GADAdMobAdvancedMediation.getChildListenerForFailure((GADAdMobAdvancedMediation) target).onFailedToReceiveAd();
        else if (kind == 2) GADAdMobMediation.getChildListenerForFailure((GADAdMobMediation) target).onFailedToReceiveAd();
    }

    @Override
    public void onAdLoaded() {
        if (kind == 2) GADAdMobMediation.getChildListenerForReceive((GADAdMobMediation) target).onReceiveAd();
    }

    @Override
    public void onAdClicked() {
        if (kind == 1) GADAdMobAdvancedMediation.getChildListenerForClick((GADAdMobAdvancedMediation) target).onClickAd();
        else if (kind == 2) GADAdMobMediation.getChildListenerForClick((GADAdMobMediation) target).onClickAd();
    }
}

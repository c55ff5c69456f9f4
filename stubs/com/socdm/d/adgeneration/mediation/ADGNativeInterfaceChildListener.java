// Stand-in for the AdGeneration SDK: what a mediation adapter tells the SDK about its ad.
package com.socdm.d.adgeneration.mediation;

public interface ADGNativeInterfaceChildListener {
    void onReceiveAd();

    void onReceiveAd(Object nativeAd);

    void onFailedToReceiveAd();

    void onClickAd();

    void onShowInterstitial();

    void onCloseInterstitial();
}

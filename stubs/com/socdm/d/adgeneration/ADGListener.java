// Stand-in for the AdGeneration SDK: the listener an ADG view reports its load, failure and clicks to.
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public void onReceiveAd() {
    }

    public void onReceiveAd(Object mediationAdView) {
    }

    public void onReceiveAd(Object[] mediationAdViews) {
    }

    public void onReadyMediation(Object mediationAdView) {
    }

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }

    public void onOpenUrl() {
    }

    /** Failures in a row after which the SDK stops retrying; 0 means no limit. */
    public int getFailedLimit() {
        return 0;
    }
}

/*
 * Mutable holder for two URL strings, the landing URL and a secondary one; both start null and are
 * stored unvalidated.
 */
package com.draratro.csx.ad.mobile.param;

/**
 * WebAdViewからLandingPageを開くためのURLを格納したクラス。
 */
public class WebAdOnTappedParam {
    private String landingUrl;

    private String secondaryUrl;

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }
}

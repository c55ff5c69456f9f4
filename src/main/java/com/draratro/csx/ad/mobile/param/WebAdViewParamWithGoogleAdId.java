package com.draratro.csx.ad.mobile.param;

/**
 * WebAdView {@link com.draratro.csx.ad.mobile.view.WebAdView}が広告取得時にパラメタとして利用する。
 * {@link WebAdViewParam}を継承してのwrapperとして実装する。
 */
public class WebAdViewParamWithGoogleAdId extends WebAdViewParam {
    /**
     * Stays false unless setGoogleAdIdTargeting(true) is called; the superclass constructor sets
     * all other defaults.
     */
    private boolean googleAdIdTargeting;

    public WebAdViewParamWithGoogleAdId() {
        super();
        this.googleAdIdTargeting = false;
    }

    public boolean isGoogleAdIdTargeting() {
        return googleAdIdTargeting;
    }

    /**
     * Sets value that indicates whether Google Advertising ID is collected or not.
     *
     * @param googleAdIdTargeting is true -> Collects Google Advertising ID.<br/>
     *                            is false -> Does not have Google Advertising ID.
     */
    public void setGoogleAdIdTargeting(boolean googleAdIdTargeting) {
        this.googleAdIdTargeting = googleAdIdTargeting;
    }
}

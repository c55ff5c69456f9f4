package com.draratro.nfx.app.sfrc.ad.adclient;

/** The kind of native ad an AdMob mediation response carries; it selects the layout and the detail ad space. */
public enum AdMobAdType {
    /**
     * UNKNOWN covers any mediation adapter other than the AdMob and Facebook ones. Such ads
     * take the ImageView path in composeAd and receive no layout style.
     */
    ADMOB_MEDIATION_UNKNOWN,

    ADMOB_MEDIATION_FAN,
    ADMOB_MEDIATION_ADMOB_IMAGE,
    ADMOB_MEDIATION_ADMOB_VIDEO
}

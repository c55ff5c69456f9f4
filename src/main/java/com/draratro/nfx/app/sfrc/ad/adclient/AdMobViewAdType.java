package com.draratro.nfx.app.sfrc.ad.adclient;

/** The banner, rectangle or adaptive view ad an AdMob view response carries, by the network that filled it. */
public enum AdMobViewAdType {
    UNKNOWN, BANNER_ADGEN, BANNER_ADMOB, BANNER_FAN, RECT_ADGEN, RECT_ADMOB, RECT_FAN, ADAPTIVE_ADGEN, ADAPTIVE_ADMOB, ADAPTIVE_FAN;
}

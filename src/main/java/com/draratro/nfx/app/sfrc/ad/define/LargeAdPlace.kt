package com.draratro.nfx.app.sfrc.ad.define

/**
 * Where a full-screen (interstitial or app-open) ad is shown from; logId goes into the ad logs.
 * The order is the one the interstitial display switch reads by ordinal (1 main, 2 notification,
 * 3 notification view, 4 preview, 5 widget, 6 for you).
 */
enum class LargeAdPlace(val logId: String) {
    UNKNOWN("0"),
    SKIM("1"),
    NOTIFICATION("2"),
    NOTIFICATION_VIEW("3"),
    PREVIEW("4"),
    WIDGET("5"),
    FOR_YOU("6"),
    READ("7"),
    APP_OPEN("8"),
}

/*
 * Names fixed millisecond durations as long defaults. getValue returns each constant's declared
 * number unchanged.
 */
package com.draratro.nfx.app.sfrc.account.entity;

public enum ResourceLongConfig {

    /**
     * 30 * 60 * 1000L is 1,800,000 ms, or 30 minutes. The L suffix makes the multiplication run in
     * long.
     */
    APP_RESUME_POST_UPDATE_THRESHOLD_MSEC(30 * 60 * 1000L),

    APP_RESUME_TAB_UPDATE_THRESHOLD_MSEC(30 * 60 * 1000L),

    TAB_SHOW_ANIMATION_MSEC(300L),

    TAB_UPDATE_ICON_ANIMATION_MSEC(400L),

    TAB_UPDATE_ICON_SHOW_DELAY_MSEC(10L),

    TAB_UPDATE_ICON_HIDE_DELAY_MSEC(100L),

    FOR_YOU_SHOW_ANIMATION_MSEC(400L),

    /**
     * 43,200,000 ms is 12 hours.
     */
    BOOKMARK_FOLLOW_UP_REFRESH_INTERVAL_MSEC(43200000L),

    BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_SHOW_ANIMATION_MSEC(100L),

    BOTTOM_NAVIGATION_BOOKMARK_NUM_SHOW_ANIMATION_MSEC(300L),

    BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_ANIMATION_MSEC(300L),

    PLAY_WEB_ALPHA_ANIMATION_MSEC(700L),

    BOOKMARK_BUTTON_ANIMATION_MSEC(500L),
    ;

    private final long mValue;

    ResourceLongConfig(final long defaultValue) {
        mValue = defaultValue;
    }

    public long getValue() {
        return mValue;
    }
}

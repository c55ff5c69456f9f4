/*
 * Names fixed float defaults for text scales, alpha levels, animation tensions and one text size.
 * Each constant's getValue returns the number passed to its constructor.
 */
package com.draratro.nfx.app.sfrc.account.entity;

public enum ResourceFloatConfig {

    /**
     * The four text scales rise in steps of 0.15: 0.85, 1.0, 1.15 and 1.3.
     */
    SMALL_TEXT_SCALE(0.85f),

    NORMAL_TEXT_SCALE(1.0f),

    LARGE_TEXT_SCALE(1.15f),

    EXTRA_LARGE_TEXT_SCALE(1.3f),

    TAB_UPDATE_ICON_ANIMATION_TENSION(7f),

    /**
     * Every read alpha (0.5 to 0.7) sits below its unread partner at 1.0.
     */
    NORMAL_POST_READ_ALPHA(0.7f),

    NORMAL_POST_UNREAD_ALPHA(1.0f),

    BIG_HEADER_POST_READ_ALPHA(0.7f),

    BIG_HEADER_POST_UNREAD_ALPHA(1.0f),

    FOR_YOU_ONE_PANE_POST_READ_ALPHA(0.6f),

    FOR_YOU_TWO_PANE_POST_READ_ALPHA(0.7f),

    FOR_YOU_POST_UNREAD_ALPHA(1.0f),

    BOTTOM_NAVIGATION_BOOKMARK_NUM_HIDE_ANIMATION_TENSION(5f),

    BOTTOM_NAVIGATION_BOOKMARK_NUM_SHOW_ANIMATION_TENSION(5f),

    BOOKMARK_BUTTON_ANIMATION_FACTOR(5.0f),

    READ_RELATED_POST_READ_ALPHA(0.5f),
    READ_RELATED_POST_UNREAD_ALPHA(1.0f),

    READ_SAME_CATEGORY_POST_READ_ALPHA(0.5f),
    READ_SAME_CATEGORY_POST_UNREAD_ALPHA(1.0f),

    READ_RANKING_POST_READ_ALPHA(0.5f),
    READ_RANKING_POST_UNREAD_ALPHA(1.0f),

    SHARE_LABEL_TEXT_SIZE(18f),

    ;

    private final float mValue;

    ResourceFloatConfig(final float defaultValue) {
        mValue = defaultValue;
    }

    public float getValue() {
        return mValue;
    }
}

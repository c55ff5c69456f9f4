/*
 * Holds named boolean settings, each fixed to the default passed to its constructor. getValue
 * returns that default unchanged, since nothing else writes the field.
 */
package com.draratro.nfx.app.sfrc.account.entity;

public enum ResourceBooleanConfig {
    /**
     * Only seven constants default to true: SKIM_POST_BIG_HEADER_ENABLE,
     * READ_VIEW_SMALL_IMAGE_ENABLE, READ_POST_KEYWORD_HEADLINE_ENABLE,
     * BOOKMARK_FOLLOW_UP_AUTO_EXPAND, BOOKMARK_OFF_BUTTON_TEXT_VISIBLE_LAYOUT, and the second and
     * fourth daily-notification flags.
     */
    SKIM_POST_BIG_HEADER_ENABLE(true),

    SKIM_POST_BIG_HEADER_DECIDE_SCORE(false),

    SKIM_POST_IMAGE_RIGHT_LAYOUT(false),

    SKIM_POST_IMAGE_FORCE(false),
    SKIM_POST_TEXT_FORCE(false),
    SKIM_POST_PUBLISH_TIME_VISIBLE(false),

    /**
     * The ad constants come in one flag per ad source per screen area, and each of them defaults
     * to false.
     */
    SKIM_BOOKMARK_POST_IMAGE_RIGHT_LAYOUT(false),

    // admob
    SKIM_AD_ADMOB_IMAGE_RIGHT_LAYOUT(false),
    // Facebook
    SKIM_AD_FAN_IMAGE_RIGHT_LAYOUT(false),
    SKIM_AD_NSADNW_IMAGE_RIGHT_LAYOUT(false),
    // taboola
    SKIM_AD_TABOOLA_IMAGE_RIGHT_LAYOUT(false),
    // adgeneration
    SKIM_AD_ADGEN_IMAGE_RIGHT_LAYOUT(false),

    READ_VIEW_SMALL_IMAGE_ENABLE(true),
    READ_POST_PANEL_UNDER_IMAGE_LAYOUT(false),
    READ_POST_KEYWORD_HEADLINE_ENABLE(true),
    READ_MEDIA_AD_IMAGE_RIGHT_LAYOUT(false),
    READ_RELATED_POST_LIST_IMAGE_RIGHT_LAYOUT(false),
    READ_SAME_CATEGORY_POST_IMAGE_RIGHT_LAYOUT(false),
    READ_RANKING_POST_IMAGE_RIGHT_LAYOUT(false),

    // admob
    READ_RELATED_AD_ADMOB_IMAGE_RIGHT_LAYOUT(false),
    // Facebook
    READ_RELATED_AD_FAN_IMAGE_RIGHT_LAYOUT(false),
    READ_RELATED_AD_NSADNW_IMAGE_RIGHT_LAYOUT(false),
    // adgeneration
    READ_RELATED_AD_ADGEN_IMAGE_RIGHT_LAYOUT(false),

    // admob
    READ_SAME_CATEGORY_AD_ADMOB_IMAGE_RIGHT_LAYOUT(false),
    // Facebook
    READ_SAME_CATEGORY_AD_FAN_IMAGE_RIGHT_LAYOUT(false),
    READ_SAME_CATEGORY_AD_NSADNW_IMAGE_RIGHT_LAYOUT(false),
    // adgeneration
    READ_SAME_CATEGORY_AD_ADGEN_IMAGE_RIGHT_LAYOUT(false),

    BOOKMARK_FOLLOW_UP_SWITCH_DEFAULT(false),
    BOOKMARK_FOLLOW_UP_AUTO_EXPAND(true),
    BOOKMARK_OFF_BUTTON_TEXT_VISIBLE_LAYOUT(true),
    MENU_MOST_READ_DEFAULT_EXPANDED(false),
    MENU_TREND_DEFAULT_EXPANDED(false),
    MENU_MY_MAGAZINE_DEFAULT_EXPANDED(false),
    BOTTOM_NAVIGATION_SHOW_FORCE(false),
    READ_FOOTER_SHOW_FORCE(false),
    /**
     * The four flags alternate by position: first false, second true, third false, fourth true.
     */
    NEW_DAILY_NOTIFICATION_FIRST_IS_RANKING(false),
    NEW_DAILY_NOTIFICATION_SECOND_IS_RANKING(true),
    NEW_DAILY_NOTIFICATION_THIRD_IS_RANKING(false),
    NEW_DAILY_NOTIFICATION_FOURTH_IS_RANKING(true),
    NOTIFICATION_VIEW_DAILY_LAYOUT_IS_GRID(false),
    ;

    /**
     * It is final and set only in the constructor, so for example
     * BOOKMARK_FOLLOW_UP_SWITCH_DEFAULT always reads false.
     */
    private final boolean mValue;

    ResourceBooleanConfig(final boolean defaultValue) {
        mValue = defaultValue;
    }

    public boolean getValue() {
        return mValue;
    }
}

/*
 * Lists named boolean settings, each fixed to a constant at declaration and read through getValue.
 * They cover image-left or image-right layouts for list, ranking, bookmark and reading screens,
 * bookmark and bottom navigation behaviour, and which daily notification slots are ranking slots.
 */
package com.draratro.nfx.app.sfrc.repository.account.define;

public enum ResourceBooleanConfig {

    SKIM_LIST_IMAGE_LEFT_LAYOUT_V20(                    false),
    SKIM_SECTION_LIST_IMAGE_LEFT_LAYOUT_V20(            false),
    SKIM_SECTION_LIST_IMAGE_SMALL_LEFT_LAYOUT_V20(      false),
    SKIM_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(               false),

    RANKING_IMAGE_LEFT_LAYOUT_V20(                      false),

    RANKING_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(            false),

    ALL_TAB_LATEST_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(     false),

    BOOKMARK_IMAGE_LEFT_LAYOUT_V20(                     false),

    BOOKMARK_RELATED_IMAGE_EXTRA_SMALL_LEFT_LAYOUT_V20( false),

    READ_MEDIA_AD_IMAGE_RIGHT_LAYOUT_V20(               false),

    READ_RANKING_IMAGE_RIGHT_LAYOUT_V20(                false),

    READ_RELATED_IMAGE_RIGHT_LAYOUT_V20(                false),
    READ_RELATED_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(      false),

    READ_SAME_CATEGORY_IMAGE_RIGHT_LAYOUT_V20(          false),
    READ_SAME_CATEGORY_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(false),

    READ_TOP_FOOTER_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(   false),

    BOOKMARK_OFF_BUTTON_TEXT_VISIBLE_LAYOUT_V20(  true),
    BOOKMARK_RELATED_AUTO_EXPAND_V20(             true),
    BOTTOM_NAVIGATION_SHOW_FORCE_V20(             false),

    /**
     * For Japan the first and third slots are true and the second and fourth are false, while
     * every overseas slot is true.
     */
    DAILY_NOTIFICATION_JAPAN_FIRST_IS_RANKING_V20(true),
    DAILY_NOTIFICATION_JAPAN_SECOND_IS_RANKING_V20(false),
    DAILY_NOTIFICATION_JAPAN_THIRD_IS_RANKING_V20(true),
    DAILY_NOTIFICATION_JAPAN_FOURTH_IS_RANKING_V20(false),

    DAILY_NOTIFICATION_OVERSEAS_FIRST_IS_RANKING_V20(true),
    DAILY_NOTIFICATION_OVERSEAS_SECOND_IS_RANKING_V20(true),
    DAILY_NOTIFICATION_OVERSEAS_THIRD_IS_RANKING_V20(true),
    DAILY_NOTIFICATION_OVERSEAS_FOURTH_IS_RANKING_V20(true),

    ;

    ResourceBooleanConfig(boolean value) {
        this.value = value;
    }

    /**
     * Final and set only by the constructor, so unlike a mutable enum field this value cannot
     * change at runtime.
     */
    private final boolean value;
    public boolean getValue() {
        return value;
    }
}

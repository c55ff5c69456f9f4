package com.draratro.nfx.app.sfrc.common

import app.cyvivik.util.InfoNameProvider
import java.util.Locale

// The app settings the server hands out (AppInfoManager keeps them). Each entry is stored under its
// name in lower case; a typed entry's default is what the app uses while the server has sent none.

/** The kind of value an app setting holds; typeName is the JSON key its value is kept under. */
enum class AppInfoType(val typeName: String) {
    PARAMS("params"), STRING("stringValue"), INT("intValue"), LIST("list"), FLOAT("floatValue"), BOOLEAN("booleanValue")
}

/** On/off app settings. */
enum class AppInfoBoolean(val default: Boolean) : InfoNameProvider {
    ALL_NOTIFICATION_PRE_OPT_IN_DIALOG_ENABLE_V20(true),
    ALL_TAB_LATEST_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(false),
    APP_OPEN_AD_ENABLE(false),
    BOOKMARK_BUTTON_TEXT_VISIBLE(true),
    BOOKMARK_FOLLOW_UP_ENABLE(false),
    BOTTOM_NAVIGATION_SHOW_FORCE_V20(false),
    DAILY_NOTIFICATION_JAPAN_FIRST_IS_RANKING_V20(false),
    DAILY_NOTIFICATION_JAPAN_FOURTH_IS_RANKING_V20(false),
    DAILY_NOTIFICATION_JAPAN_SECOND_IS_RANKING_V20(false),
    DAILY_NOTIFICATION_JAPAN_THIRD_IS_RANKING_V20(false),
    HISTORY_FOLLOW_UP_ENABLE(false),
    IMAGE_PROXY_ENABLE(false),
    IMAGE_PROXY_WIFI_ENABLE(false),
    INTERSTITIAL_AD_FOR_YOU_ENABLE(false),
    INTERSTITIAL_AD_MAIN_ENABLE(false),
    INTERSTITIAL_AD_NOTIFICATION_ENABLE(false),
    INTERSTITIAL_AD_NOTIFICATION_VIEW_ENABLE(false),
    INTERSTITIAL_AD_PREVIEW_ENABLE(false),
    INTERSTITIAL_AD_WIDGET_ENABLE(false),
    NG_KEYWORD_DAILY_FILTER_ENABLE_V20(true),
    NG_KEYWORD_READ_FILTER_ENABLE_V20(true),
    NG_KEYWORD_SECTION_FILTER_ENABLE_V20(true),
    NG_KEYWORD_SKIM_FILTER_ENABLE_V20(true),
    NOTIFICATION_IMAGE_PROXY_ENABLE(false),
    PUSH_NOTIFICATION_GROUPING_ENABLE_V20(false),
    PUSH_NOTIFICATION_VIEW_ENABLE_V20(true),
    RANKING_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(false),
    READ_RELATED_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(false),
    READ_SAME_CATEGORY_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(false),
    READ_TOP_FOOTER_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20(false),
    SKIM_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20(false),
    VIDEO_POST_ICON_VISIBLE_LAYOUT_V20(true),
    WEATHER_COLLAPSIBLE_BANNER_ENABLE(false);

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoBoolean? = entries.firstOrNull { it.getInfoName() == name }
    }
}

/** Whole-number app settings. */
enum class AppInfoInt(val default: Int) : InfoNameProvider {
    ADGEN_VIEW_BASE_HEIGHT_EXTRA_LARGE_DP_V5300(0),
    ADGEN_VIEW_BASE_HEIGHT_LARGE_DP_V5300(0),
    ADGEN_VIEW_BASE_HEIGHT_NORMAL_DP_V5300(0),
    ADGEN_VIEW_BASE_HEIGHT_SMALL_DP_V5300(0),
    ADGEN_VIEW_BASE_WIDTH_PX_V5300(320),
    ADMOB_NATIVE_AD_TITLE_THRESHOLD_LENGTH_V20(0),
    ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20(0),
    BOOKMARK_RELATED_LIST_NUM_V20(3),
    COLLAPSIBLE_BANNER_FREQUENCY(0),
    COLLAPSIBLE_BANNER_LIMIT(0),
    COLLAPSIBLE_COUNTER_RESET_TIME(0),
    DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_HOUR_V20(7),
    DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_MINUTE_V20(0),
    DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_HOUR_V20(12),
    DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_MINUTE_V20(0),
    DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_HOUR_V20(18),
    DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_MINUTE_V20(0),
    DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_HOUR_V20(21),
    DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_MINUTE_V20(0),
    FULL_SCREEN_AD_BLOCK_HOUR(0),
    FULL_SCREEN_AD_FREQUENCY(0),
    FULL_SCREEN_AD_LIMIT(0),
    FULL_SCREEN_COUNTER_RESET_TIME(0),
    IMAGE_PROXY_MIN_BYTES(0),
    INITIAL_FOR_YOU_CONTENTS_TAB_SIZE_V20(5),
    NG_KEYWORD_SETTING_LIMIT(30),
    NORMAL_AD_BLOCK_HOUR(0),
    PUSH_NOTIFICATION_MAX_NUM_V20(5),
    READ_DESCRIPTION_IMAGE_DOWNLOAD_MAX_NUM_V20(5),
    READ_DESCRIPTION_IMAGE_THRESHOLD_MIN_WIDTH_HEIGHT_V20(100),
    READ_IMAGE_HEIGHT_DP_V20(200),
    SUB_CATEGORY_GET_LIMIT_NUM(20),
    WEATHER_NOTIFICATION_WAKEUP_OFFSET_MSEC_V20(0);

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoInt? = entries.firstOrNull { it.getInfoName() == name }
    }
}

/** Decimal app settings. */
enum class AppInfoFloat(val default: Float) : InfoNameProvider {
    EXTRA_LARGE_TEXT_SCALE_V20(1.3f),
    LARGE_TEXT_SCALE_V20(1.15f),
    NORMAL_TEXT_SCALE_V20(1.0f),
    SMALL_TEXT_SCALE_V20(0.85f),
    READ_SUB_CATEGORY_MIN_ACCURACY_V20(0.0f),
    SUB_CATEGORY_ACCURACY_THRESHOLD(0.0f);

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoFloat? = entries.firstOrNull { it.getInfoName() == name }
    }
}

/** Text app settings. */
enum class AppInfoString(val default: String) : InfoNameProvider {
    IMAGE_PROXY_SERVER_URL(""),
    NOTIFICATION_IMAGE_PROXY_SERVER_URL(""),
    SELF_UPDATE_APP_PLAY_STORE_VERSION(""),
    SELF_UPDATE_TARGET_MIN_OS_VERSION(""),
    VALID_LOCAL_AB_TEST_GROUP_PARAM_V20("");

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoString? = entries.firstOrNull { it.getInfoName() == name }
    }
}

/** List app settings; a missing one reads as an empty list. */
enum class AppInfoList : InfoNameProvider {
    CHANGING_IMAGE_PROXY_SERVER_URL_LIST,
    DELETED_POST_URL_LIST,
    FULLTEXT_FEED_ID_LIST,
    IMAGE_ADJUST_FEED_ID_LIST,
    IMAGE_ADJUST_SUB_CATEGORY_ID_LIST,
    INITIAL_FOR_YOU_NEWS_ID_BLACK_LIST,
    IN_APP_UPDATE_EXCLUDED_VERSION_LIST,
    IN_ARTICLE_AD_FEED_ID_BLACK_LIST,
    READ_AD_FEED_ID_BLACK_LIST,
    READ_WEB_FEED_ID_BLACK_LIST,
    SELF_UPDATE_NON_TARGET_VERSION_LIST,
    SKIM_AD_FEED_ID_BLACK_LIST,
    WEB_CUSTOMTABS_URL_WHITE_LIST,
    WEB_EXTERNAL_URL_WHITE_LIST;

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoList? = entries.firstOrNull { it.getInfoName() == name }
    }
}

/** Structured (JSON) app settings; a missing one reads as null. */
enum class AppInfoParams : InfoNameProvider {
    APS_SLOT_ID_PARAMS,
    CAMPAIGN_CONDITION_PRAMS,
    CAMPAIGN_INFO_PARAMS,
    DAILY_CAMPAIGN_INFO_PARAMS,
    FOR_YOU_KEYWORD_PARAMS,
    GET_ITEMS_IN_LIST_PARAMS,
    HEADER_MEDIA_LOGO_PARAMS,
    IN_APP_UPDATE_FREQUENCY_PARAMS,
    IN_ARTICLE_AD_PARAMS,
    KEYWORD_SEARCH_URL_PARAMS,
    MENU_NOTICEABLE_NEWS_PARAMS,
    READ_SUBSCRIBE_URL_BLACK_LIST,
    REVIEW_DIALOG_PARAMS,
    SECTION_INFO_PARAMS,
    SECTION_TAB_CATEGORY_MAP_PARAMS,
    TARGET_CONTENT_PARAMS,
    TUTORIAL_NEWS_PARAMS,
    VALID_POST_CACHE_PARAMS,
    WEB_FRAUD_URL_BLACK_LIST,
    WEB_POPUP_ACCEPTED_URL_LIST;

    override fun getInfoName(): String = name.lowercase(Locale.ROOT)

    companion object {
        /** The entry stored under the given name, or null for a name this version does not know. */
        @JvmStatic
        fun findByName(name: String?): AppInfoParams? = entries.firstOrNull { it.getInfoName() == name }
    }
}

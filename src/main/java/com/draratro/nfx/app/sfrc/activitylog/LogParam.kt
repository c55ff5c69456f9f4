/*
 * Groups the enums whose constants are logged as parameter values, nested in one object so callers
 * write LogParam.AppStartFrom.LAUNCHER and the like. Every enum here implements Param, directly or
 * through BaseSubscribeFrom, and none overrides id, so the logged string follows from the
 * constant's name alone. Renaming a constant therefore changes what is recorded. Reordering
 * changes nothing, except in the two enums that also expose idNum from the ordinal. Ids are unique
 * only within one enum: UNKNOWN in several enums logs the same "unknown".
 */
package com.draratro.nfx.app.sfrc.activitylog

import android.content.Context
import app.activitylog.tasks.SubscribeResultConverter
import app.activitylog.tasks.SystemThemeResolver
import com.draratro.nfx.app.sfrc.common.ResultCode
import java.io.Serializable
import java.util.Locale

/**
 * The parameter values that log entries carry. Each value is sent as its id, the constant's name in
 * lower case (for example AppStartFrom.DEEP_LINK is sent as "deep_link").
 */
object LogParam {

    /** A parameter value; [id] is what a log entry records. */
    interface Param {
        /**
         * The default getter casts this to Enum, so only enum implementers can rely on it; any
         * other class must override id or the cast throws ClassCastException. Locale.ROOT keeps
         * the lowercasing independent of the device's default locale, so TAB_SHORTCUT gives
         * "tab_shortcut" on any device.
         */
        val id: String
            get() = (this as Enum<*>).name.lowercase(Locale.ROOT)
    }

    /** Where a subscription was started; each subscribe origin enum is one. */
    interface BaseSubscribeFrom : Param, Serializable

    enum class AdClientType : Param {
        CSX
    }

    /**
     * UNKNOWN and UNKOWN are two distinct constants logged as "unknown" and "unkown", so a reader
     * of the log sees them as separate values.
     */
    enum class AdLoadMode : Param {
        LOAD, RELOAD, RETRY_BY_INVALID_CONTENTS, UNKNOWN, UNKOWN
    }

    /**
     * As in AdLoadMode, UNKNOWN and UNKOWN coexist and log as "unknown" and "unkown".
     */
    enum class AdLoadResult : Param {
        ABORT, FAILURE, SUCCESS, UNKNOWN, UNKOWN
    }

    enum class AdLoadedType : Param {
        NETWORK
    }

    enum class AdMainTextType : Param {
        DESCRIPTION, TITLE, UNKNOWN
    }

    /**
     * Multiword names keep their underscores in the id, so SHORTCUT_LIST_RSS is recorded as
     * "shortcut_list_rss".
     */
    enum class AppStartFrom : Param {
        APP_START_NOTIFICATION, APP_UPDATE_NOTIFICATION, BOOKMARK_NOTIFICATION,
        CAMPAIGN_RESULT_NOTIFICATION, DEEP_LINK, ENABLE_LOG_SETTING, EXTERNAL_APP_OPML,
        EXTERNAL_BROWSER_LAUNCH, FEED_UPDATE_NOTIFICATION, HISTORY, INITIAL_SETUP,
        JWA_WEATHER_NOTIFICATION, LAUNCHER, PUSH_HEADS_UP, PUSH_LOCKUP, PUSH_NOTIFICATION,
        RANKING_NOTIFICATION, RSS_TYPE_SHARE, RSS_URL_SHARE, SHORTCUT_DIALOG_RANKING,
        SHORTCUT_JWA_WEATHER, SHORTCUT_LIST_BOOKMARK, SHORTCUT_LIST_INITIAL, SHORTCUT_LIST_RANKING,
        SHORTCUT_LIST_RSS, SIMPLE_WIDGET, STREAM_WIDGET, TAB_SHORTCUT, TEXT_KEYWORD_SHARE,
        TEXT_URL_SHARE, TOS_PP_AGREED_AGAIN, UNKNOWN
    }

    /**
     * The two-digit suffix is part of the id, so RANKING_SKIM_07 logs "ranking_skim_07", not
     * "ranking_skim_7".
     */
    enum class AreaPlace : Param {
        MENU_01, MENU_02, RANKING_SKIM_01, RANKING_SKIM_02, RANKING_SKIM_03, RANKING_SKIM_04,
        RANKING_SKIM_05, RANKING_SKIM_06, RANKING_SKIM_07, RANKING_SKIM_08, RANKING_SKIM_09,
        RANKING_SKIM_10, RANKING_SKIM_11, RANKING_SKIM_12, RANKING_SKIM_13, RANKING_SKIM_14,
        RANKING_SKIM_15, RANKING_SKIM_16, RANKING_SKIM_17, RANKING_SKIM_18, RANKING_SKIM_19,
        RANKING_SKIM_20, READ_BELOW_ARTICLE_01, READ_IN_ARTICLE_01, READ_IN_ARTICLE_02,
        READ_IN_ARTICLE_03, READ_IN_ARTICLE_04, READ_IN_ARTICLE_05, READ_IN_ARTICLE_06,
        READ_RECTANGLE_AREA_01, READ_RECTANGLE_AREA_02, READ_RECTANGLE_AREA_03,
        READ_RECTANGLE_AREA_04, READ_RECTANGLE_AREA_05, READ_RELATED_AREA_01, READ_RELATED_AREA_02,
        READ_RELATED_AREA_03, READ_SAME_CATEGORY_AREA_01, READ_SAME_CATEGORY_AREA_02,
        READ_SAME_CATEGORY_AREA_03, READ_TABOOLA_AREA, READ_TEXT_AREA_01, SEARCH_RESULT_01,
        SEARCH_RESULT_02, SEARCH_RESULT_03, SKIM_BANNER_01, SKIM_BANNER_02, SKIM_NATIVE_01,
        SKIM_NATIVE_02, SKIM_NATIVE_03, SKIM_NATIVE_04, SKIM_NATIVE_05, SKIM_NATIVE_06,
        SKIM_NATIVE_07, SKIM_NATIVE_08, SKIM_NATIVE_09, SKIM_NATIVE_10, SKIM_NATIVE_11,
        SKIM_NATIVE_12, SKIM_NATIVE_13, SKIM_NATIVE_14, SKIM_NATIVE_15, SKIM_NATIVE_16,
        SKIM_NATIVE_17, SKIM_NATIVE_18, SKIM_NATIVE_19, SKIM_NATIVE_20, UNKNOWN
    }

    /**
     * UNKNOWN sits in alphabetical order rather than last. Its position has no effect because only
     * names are logged.
     */
    enum class BackAction : Param {
        APP_FINISH, CHANGE_SWITCHER, CONTENT_TAB_TRANSITION, SCREEN_TRANSITION, SCROLL_TO_TOP,
        TAB_WEB_PAGE_BACK, UNKNOWN, WEB_PAGE_BACK
    }

    enum class BadgeFrom : Param {
        BOOKMARK_NOTIFICATION, PUSH_NOTIFICATION, RANKING_NOTIFICATION
    }

    enum class BottomNavigationButton : Param {
        BOOKMARK, CATEGORY_NEWS, HISTORY, INITIAL, MENU, MY_MAGAZINE, RANKING
    }

    /**
     * CONDITION_FULLFILLED logs exactly "condition_fullfilled"; that spelling is the recorded
     * value.
     */
    enum class CampaignApplyFrom : Param {
        CAMPAIGN_PAGE, CONDITION_FULLFILLED
    }

    enum class CampaignPageEvent : Param {
        APPLY, CLOSE, ENTRY, EXTERNAL_HELP_PAGE, HELP_ACTION, HELP_PAGE, LOTO, RECEIVE
    }

    enum class CategoryLoadResult : Param

    enum class ChangeRankingFrom : Param {
        RELOAD, SWITCH_BUTTON
    }

    enum class CmpDialogFrom : Param {
        ENABLE_LOG, PUSH_SETTING, SETTINGS
    }

    enum class CreateShortcutIconResult : Param {
        NOT_TARGET_DEVICE, SHOW_CREATE_DIALOG
    }

    enum class CreateTabShortcutFrom : Param {
        MENU_MOST_READ_CATEGORY_TAB_LIST, MENU_MOST_READ_HISTORY,
        MENU_MOST_READ_MYMAGAZINE_TAB_LIST, SHORTCUT_DIALOG_RANKING
    }

    enum class DailyNotificationStyle : Param {
        BIG_HEADER, MAIN, SUMMARY, SUMMARY_LAUNCH
    }

    /**
     * Numbered constants log with their digit, for example BIG_HEADER_EXPAND_VIEW_3 as
     * "big_header_expand_view_3".
     */
    enum class DailyPosition : Param {
        ALL_VIEW, BIG_HEADER_EXPAND_VIEW_1, BIG_HEADER_EXPAND_VIEW_2, BIG_HEADER_EXPAND_VIEW_3,
        BIG_HEADER_EXPAND_VIEW_4, BIG_HEADER_EXPAND_VIEW_5, BIG_HEADER_EXPAND_VIEW_6,
        BIG_HEADER_EXPAND_VIEW_7, BIG_HEADER_EXPAND_VIEW_8, BIG_HEADER_VIEW_1, BIG_HEADER_VIEW_2,
        BIG_HEADER_VIEW_3, BIG_HEADER_VIEW_4, LOWER_LEFT, LOWER_RIGHT, MAIN_1, MAIN_2, MAIN_3,
        UPPER_LEFT, UPPER_RIGHT
    }

    enum class DailyRecommendType : Param {
        NOT_RECOMMEND
    }

    enum class DeviceType : Param {
        PHONE
    }

    enum class DrawerOpenCloseAction : Param {
        BACK_KEY_CLOSE, EDGE_GESTURE_OPEN, ITEM_SELECT_CLOSE, LOGO_AREA_OPEN, SWIPE_OPEN,
        SWIPE_OR_OUTSIDE_TAP_CLOSE
    }

    /**
     * Logged as "negative", "neutral" or "positive".
     */
    enum class ElnoLiaDialogButton : Param {
        NEGATIVE, NEUTRAL, POSITIVE
    }

    enum class ErrorTargetId : Param {
        TARGET_URL_ERROR
    }

    enum class ExternalTransitionFrom : Param {
        NEW_READ_VIEW, WIDGET
    }

    enum class ExternalTransitionType : Param {
        APP_MARKET, URL
    }

    enum class FollowUpPlace : Param {
        BOOKMARK, HISTORY
    }

    /**
     * FULL_SCREEN_AD_FREQUENCY and FULL_SCREEN_AD_LIMIT_OVER also appear in
     * FullScreenAdShowErrorReason and log the same strings, so the value alone does not tell which
     * enum produced it.
     */
    enum class FullScreenAdLoadErrorReason : Param {
        ACTIVITY_INSTANCE_IS_NULL, AD_ENABLE_IS_FALSE, AD_INSTANCE_IS_ALREADY_EXIST,
        CANNOT_GET_AD_REQUEST, FULL_SCREEN_AD_FREQUENCY, FULL_SCREEN_AD_LIMIT_OVER,
        LOADING_AD_IS_ALREADY_RUNNING
    }

    enum class FullScreenAdShowErrorReason : Param {
        FULL_SCREEN_AD_FREQUENCY, FULL_SCREEN_AD_LIMIT_OVER
    }

    enum class InflowSharePath : Param {
        RSS_DATA_TYPE, RSS_URL_SCHEME, TEXT_KEYWORD, TEXT_URL_SCHEME, UNKNOWN
    }

    enum class InvalidPostFrom : Param {
        BOOKMARK, HISTORY, RANKING
    }

    enum class KeywordPlace : Param {
        MENU_SEARCH_INPUT, READ_KEYWORD_BUTTON, READ_TAG_KEYWORD_BUTTON, TEXT_SELECTION_NEWS_SEARCH
    }

    /**
     * Several services come twice, plain and with _ICON: WIKIPEDIA logs "wikipedia" and
     * WIKIPEDIA_ICON logs "wikipedia_icon". One icon constant has no plain twin.
     */
    enum class KeywordSearchService : Param {
        AMAZON_ICON, GOOGLE, GOOGLE_ICON, INSTAGRAM, INSTAGRAM_ICON, TWITTER, TWITTER_ICON,
        WIKIPEDIA, WIKIPEDIA_ICON
    }

    enum class LaunchType : Param {
        CREATE, PROCESS, RESUME, UNKNOWN
    }

    enum class LoadWeatherFrom : Param {
        REFRESH, REFRESH_HEADLINE
    }

    enum class LocaleState : Param

    enum class LoginFrom : Param {
        INITIAL_SETUP, TRIAL_MODE
    }

    enum class MenuItemType : Param {
        INFO_BIG, INFO_SMALL, MOST_READ, MY_MAGAZINE, RANKING, SEARCH, TREND_KEYWORD, UNKNOWN
    }

    enum class MenuMostReadType : Param {
        CATEGORY_TAB_LIST, HISTORY, MYMAGAZINE_TAB_LIST
    }

    enum class NgKeywordExcludeFrom : Param {
        NOTIFICATION, READ_SAME_CATEGORY, SKIM, SKIM_DIGEST, SKIM_FOR_YOU, SKIM_SECTION_FEED,
        SKIM_SECTION_LATEST
    }

    enum class NgKeywordSelectFrom : Param {
        CONTEXT_MENU, READ
    }

    /**
     * NOTAGREE is one word in the name, so the ids are "notagree_to_ready" and
     * "ready_to_notagree".
     */
    enum class NotAgreeStatusTransition : Param {
        NOTAGREE_TO_READY, READY_TO_NOTAGREE
    }

    enum class NotificationSnapshotTiming : Param {
        APP_FINISHED, APP_START, OOBE
    }

    /**
     * Unlike most enums here the constants are not alphabetical; since only names are logged,
     * their order does not affect the ids.
     */
    enum class NotificationViewContentType : Param {
        DAILY, RANKING, CUSTOM, PUSH, INVALID
    }

    enum class OpmlFrom : Param {
        IN_APP_BROWSER
    }

    enum class OpmlImportFailureType : Param {
        CANNOT_ACCESS_FILE, NO_IMPORT_DATA, OVER_FILE_SIZE_LIMIT, REGISTER_NUM_LIMIT
    }

    enum class PermissionTarget : Param {
        CONTACT, LOCATION, NPAM_CUSTOM
    }

    /**
     * idNum is the ordinal, so MAIN is 0 and SHARE_WIDGET is 1. Inserting or reordering constants
     * changes these numbers, and an intent built earlier would then decode to another constant.
     */
    enum class PostMessageType : Param {
        MAIN, SHARE_WIDGET;

        /** The number an intent extra carries for this type. */
        val idNum: Int
            get() = ordinal

        /**
         * getValue scans entries for a matching idNum. Any number other than 0 or 1, such as 5 or
         * -1, falls back to MAIN, so a missing or odd extra never throws.
         */
        companion object {
            /** The type whose number is given, MAIN for an unknown number. */
            @JvmStatic
            fun getValue(idNum: Int): PostMessageType = entries.firstOrNull { it.idNum == idNum } ?: MAIN
        }
    }

    enum class PreviewFrom : Param {
        CSX_AD, DEEP_DIG, INFLOW_SHARE, INFORMATION, NEW_RSS_SITE, NEW_RSS_SITE_PACK,
        READVIEW_KEYWORD, READVIEW_SUBSCRIBE_CONTENT, READVIEW_TAG_KEYWORD,
        RSS_URL_LINK_IN_APP_BROWSER, SEARCH_RESULT, TREND_SEARCH, UNKNOWN
    }

    enum class PushDeviceRegistErrorLogParam : Param {
        GENERATE_SIGNATURE_ERROR, GENERATE_URL_ERROR, GET_REGISTRATION_TOKEN_ERROR,
        ILLEGAL_STATE_ERROR, NETWORK_ERROR, NOT_REGISTERED_ERROR, SERVER_ERROR, UNKNOWN
    }

    enum class PushNotificationStyle : Param {
        TEXT
    }

    enum class ReadRankingLogicType : Param {
        DEFAULT_TOP, SAME_CATEGORY_ID, SELECT_BY_NEWS_NAME, SELECT_BY_POST_KEYWORD, UNKNOWN
    }

    enum class ReadRelatedContentType : Param {
        RELATED, SUB_CATEGORY, SUB_CATEGORY_RANKING, UNKNOWN
    }

    enum class RecoveryLocaleTarget : Param {
        CONTENT_LOCALE, SERVICE_LOCALE
    }

    enum class RegisterFrom : Param {
        UNKNOWN
    }

    enum class RegisterWeatherFrom : Param {
        SEARCH_TEXT, UNKNOWN
    }

    enum class RejectDailyNotificationReason : Param {
        CHANNEL_DISABLED, FUNCTION_INFO_DISABLED, LOCATION_NOT_FOUND, NOT_READY_TO_USE, OLD_DATA,
        POST_LIST_SIZE_INVALIDATE, POST_UPDATE_ERROR, SETTING_DISABLED
    }

    enum class RejectGoogleInAppUpdateReason : Param {
        ALREADY_DOWNLOADED, CANNOT_ACCESS_GOOGLE, SAME_MAJOR_VERSION, TIME_NOT_PASSED, UNKNOWN,
        UPDATE_NOT_AVAILABLE
    }

    enum class RejectPushReason : Param {
        DUPLICATED, INVALID_PARAMETER, LIMIT_AD_TRACKING_ENABLED, NOT_READY_TO_USE,
        PUSH_SETTING_DISABLED, TAB_SETTING_INVISIBLE
    }

    enum class RejectSelfUpdateReason : Param {
        NON_TARGET_APP_VERSION, NON_TARGET_OS_VERSION, TIME_NOT_PASSED, UPDATE_NOT_AVAILABLE
    }

    enum class ReloadFrom : Param {
        BUTTON, NEW_UI_PULL_DOWN
    }

    enum class RotateDirection : Param {
        LANDSCAPE_TO_PORTRAIT, PORTRAIT_TO_LANDSCAPE
    }

    enum class RssRegisterLogicType : Param

    enum class SelectRssButtonFrom : Param {
        READ_VIEW_LOWER
    }

    enum class SelectSwitcherTabFrom : Param {
        NORMAL_SWITCHER_TAB
    }

    enum class SetRankingNotificationLocaleFrom : Param {
        SETTING
    }

    enum class SharePosition : Param {
        SHARE_FROM_CONTEXT_MENU, SHARE_FROM_READ, SHARE_FROM_READ_LATER, SHARE_FROM_WEB,
        SHARE_LINK_BUTTON, SHARE_RECENT_FROM_READ, SHARE_RECENT_FROM_READ_LATER,
        SHARE_RECENT_FROM_WEB
    }

    enum class SharePostFrom : Param {
        SHARE_FACEBOOK, SHARE_GOOGLEPLUS, SHARE_LINE, SHARE_OTHER, SHARE_RECENT, SHARE_TWITTER,
        SHARE_VKONTAKTE
    }

    enum class ShareTo : Param {
        SHARE_EXTERNAL, SHARE_GOOGLEPLAY
    }

    enum class ShowDocumentFrom : Param {
        DRAWER, SETTINGS, TAB, TOS_PP_AGREE
    }

    enum class ShowPlayImageFrom : Param {
        IN_ARTICLE_IMAGE, READ_TOP_IMAGE
    }

    enum class ShowSkimPostLayout : Param {
        NOT_POST, POST_BIG_HEADER, POST_BIG_HEADER_NOTIFICATION, POST_BOOKMARK,
        POST_GRID_NOTIFICATION, POST_IMAGE, POST_IMAGE_NOTIFICATION, POST_TEXT,
        POST_TEXT_NOTIFICATION
    }

    enum class ShowWebFrom : Param {
        DATA_TRANSFER_HELP
    }

    /**
     * Repeats AreaPlace's RANKING_SKIM and SKIM constants under the same names, so SKIM_NATIVE_05
     * logs "skim_native_05" from either enum. There is no UNKNOWN here.
     */
    enum class SkimAreaPlace : Param {
        RANKING_SKIM_01, RANKING_SKIM_02, RANKING_SKIM_03, RANKING_SKIM_04, RANKING_SKIM_05,
        RANKING_SKIM_06, RANKING_SKIM_07, RANKING_SKIM_08, RANKING_SKIM_09, RANKING_SKIM_10,
        RANKING_SKIM_11, RANKING_SKIM_12, RANKING_SKIM_13, RANKING_SKIM_14, RANKING_SKIM_15,
        RANKING_SKIM_16, RANKING_SKIM_17, RANKING_SKIM_18, RANKING_SKIM_19, RANKING_SKIM_20,
        SKIM_BANNER_01, SKIM_BANNER_02, SKIM_NATIVE_01, SKIM_NATIVE_02, SKIM_NATIVE_03,
        SKIM_NATIVE_04, SKIM_NATIVE_05, SKIM_NATIVE_06, SKIM_NATIVE_07, SKIM_NATIVE_08,
        SKIM_NATIVE_09, SKIM_NATIVE_10, SKIM_NATIVE_11, SKIM_NATIVE_12, SKIM_NATIVE_13,
        SKIM_NATIVE_14, SKIM_NATIVE_15, SKIM_NATIVE_16, SKIM_NATIVE_17, SKIM_NATIVE_18,
        SKIM_NATIVE_19, SKIM_NATIVE_20
    }

    enum class SkimAreaType : Param {
        AD, NOTIFICATION_VIEW_CUSTOM, NOTIFICATION_VIEW_DAILY, NOTIFICATION_VIEW_LATEST,
        NOTIFICATION_VIEW_MANY_READ, NOTIFICATION_VIEW_PUSH, NOTIFICATION_VIEW_RANKING, POST,
        SECTION, TARGET_CONTENT
    }

    enum class StartUsingType : Param {
        FROM_WELCOME
    }

    enum class StopUsingType : Param {
        LOGOUT, RESET_TRIAL
    }

    /**
     * The four subscribe origin enums share BaseSubscribeFrom, which extends Serializable, so a
     * field or extra typed BaseSubscribeFrom accepts any of them. NEW_RSS_SITE, present in all
     * four, logs the same "new_rss_site" from each.
     */
    enum class SubscribeFeedGroupFrom : BaseSubscribeFrom {
        CSX_AD, EDIT_GROUP_SCREEN, INFLOW_SHARE, INFORMATION, NEW_RSS_SITE, NEW_RSS_SITE_PACK, OPML,
        READVIEW_KEYWORD, READVIEW_SUBSCRIBE_CONTENT, RSS_URL_LINK_IN_APP_BROWSER, SETTING, UNKNOWN
    }

    /**
     * idNum is the ordinal: CSX_AD is 0, SETTINGS 11 and UNKNOWN 12. A constant inserted before
     * UNKNOWN would shift UNKNOWN's number.
     */
    enum class SubscribeFrom : BaseSubscribeFrom {
        CSX_AD, INFLOW_SHARE, INFORMATION, INITIAL_SETUP, NEW_RSS_SITE, NEW_RSS_SITE_PACK, OPML,
        READVIEW_KEYWORD, READVIEW_SUBSCRIBE_CONTENT, RSS_URL, RSS_URL_LINK_IN_APP_BROWSER,
        SETTINGS, UNKNOWN;

        /** The number an intent extra carries for this origin. */
        val idNum: Int
            get() = ordinal

        /**
         * Returns the constant at that ordinal, and UNKNOWN for any other number such as 13 or -1;
         * each lookup scans the entries in order.
         */
        companion object {
            /** The origin whose number is given, UNKNOWN for an unknown number. */
            @JvmStatic
            fun getValue(idNum: Int): SubscribeFrom = entries.firstOrNull { it.idNum == idNum } ?: UNKNOWN
        }
    }

    enum class SubscribeInputUrlFrom : BaseSubscribeFrom {
        NEW_RSS_SITE, UNKNOWN
    }

    /**
     * Contains SubscribeResult's four values under the same names, which therefore log the same
     * strings. It adds failures for an empty URL, an over-long URL and an invalid URL, plus
     * UNKNOWN.
     */
    enum class SubscribeInputUrlResult : Param {
        FAILURE_EMPTY_URL, FAILURE_EXCEED_URL_MAX_LENGTH, FAILURE_INVALID_URL,
        FAILURE_INVALID_URL_AS_RSS, FAILURE_NETWORK_ERROR, FAILURE_WRONG_PARAMETER, SUCCESS, UNKNOWN
    }

    enum class SubscribeKeywordFrom : BaseSubscribeFrom {
        CSX_AD, DEEP_DIG, INFLOW_SHARE, INFORMATION, NEW_RSS_SITE, OPML, PLAY_WEB_FOOTER,
        READ_TAG_KEYWORD, SEARCH_RESULT, SOCIALIFE_RSS_SITE, TREND_SEARCH, UNKNOWN
    }

    enum class SubscribeResult : Param {
        FAILURE_INVALID_URL_AS_RSS, FAILURE_NETWORK_ERROR, FAILURE_WRONG_PARAMETER, SUCCESS;

        companion object {
            /** The result logged for a subscribe request answered with the given code. */
            @JvmStatic
            fun fromResultCode(resultCode: ResultCode): SubscribeResult =
                SubscribeResultConverter.toSubscribeResult(resultCode)
        }
    }

    /**
     * These constants are in camel case and id only lowercases, so FeedGroup logs "feedgroup" with
     * no underscore.
     */
    enum class SubscribeType : Param {
        Feed, FeedGroup, Input, Keyword
    }

    enum class SwitcherTab : Param {
        CATEGORY_NEWS, MY_MAGAZINE
    }

    enum class SystemThemeType : Param {
        DARK, LIGHT, UNSUPPORTED;

        companion object {
            /** The night mode the device's configuration is in. */
            @JvmStatic
            fun fromContext(context: Context): SystemThemeType {
                // The resolver yields an id string, which is then matched against the constants'
                // ids rather than their names.
                val id = SystemThemeResolver.resolveSystemThemeId(context)
                // first throws NoSuchElementException unless the resolved id is "dark", "light" or
                // "unsupported"; no fallback constant is chosen.
                return entries.first { it.id == id }
            }
        }
    }

    enum class TabSelectStatus : Param {
        BOOKMARK, CATEGORY_NEWS, INITIAL, MY_MAGAZINE, RANKING
    }

    enum class TabUpdateMode : Param {
        NEW, OLD, REFRESH, UNKNOWN
    }

    enum class TargetContentHiddenReason : Param {
        LOADING_ERROR, SUBCATEGORY_NO_HIT, USER_CLOSE
    }

    enum class ThemeSelectFrom : Param {
        FORCE_DARK, FORCE_DIALOG, SETTING, THEME_CHANGE_READ_FOOTER
    }

    enum class ThemeType : Param {
        KEYWORD
    }

    enum class TopNewsReason : Param {
        NONE, TOP_NEWS_FILTER
    }

    enum class UnsubscribeFrom : Param {
        EDIT_MY_MAGAZINE_TAB, UNKNOWN
    }

    enum class UpdatedNotificationParam : Param {
        ENABLE, FEED_ID, TIME
    }

    enum class VideoAdType : Param {
        READ_RECTANGLE, READ_RELATED, READ_SAME_CATEGORY, SKIM, UNKNOWN
    }

    enum class WeatherRegisterFailureReason : Param {
        ADDRESS_ERROR, ADDRESS_NOT_MATCH, GPS_ERROR, GPS_OFF, PERMISSION_DENIED
    }

    enum class WeatherRegisterFrom : Param {
        OOBE, SETTING_SCREEN, SKIM_SECTION, WEATHER_SCREEN
    }

    enum class WeatherRegisterSequence : Param {
        LOCATION_LIST, REVISION, USE_GPS
    }

    enum class WeatherSectionDisappearedReason : Param {
        GET_FORECAST_EXCEPTION, RESPONSE_BODY_IS_NULL, SERVER_ERROR, TODAY_FORECAST_IS_INVALID,
        TOMORROW_FORECAST_IS_INVALID, WEATHER_MANAGER_IS_NULL
    }

    enum class WebPageResult : Param {
        FAILURE, SUCCESS
    }

}

/*
 * Works out how the app was launched from an incoming Intent and keeps the result as mutable state
 * for later readers: the launch source, the push action, the screen info and a payload for each
 * source, such as a deep-link target, a shortcut news id or share details. onReceiveIntent does
 * all the work. It first picks one AppStartFrom through an ordered chain of checks, then fills
 * only the payloads whose source matches. clearLaunchInfo strips the recognised extras and the
 * history flag from the Intent and resets the shortcut and share payloads, so a later pass over
 * the same Intent no longer sees them. resetDeepLinkInfo clears the deep-link payload separately.
 * LaunchExtra supplies the extra keys both methods read, and LockState is a small state machine
 * that decides whether start logs may be sent after a launch on a locked device.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
import android.net.Uri
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AppStartFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.InflowSharePath
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LaunchType
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.push.PushActionLookup
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import java.util.Locale

/**
 * 本アプリーション起動時に、Intentに格納されている起動時のパラメータを保持する
 */
class LaunchInfoHolder {
    // 起動時の日時
    val startTimeMillis: Long = System.currentTimeMillis()

    // 起動方法の情報
    var appStartFrom = AppStartFrom.UNKNOWN

    // 起動時のPushの情報
    var pushAction = PushAction.UNKNOWN

    /**
     * Target read from a deep link or a SHOWTAB push. uri is the launching URI, newsIds the tabs
     * to open, webUrl a page to open, and referrer the Intent's EXTRA_REFERRER when that extra is
     * a Uri. Every field defaults to an empty value rather than null.
     */
    class DeepLinkInfo {
        var uri: Uri = Uri.EMPTY
        var referrer: Uri = Uri.EMPTY
        /**
         * For a deep link this is filled by decoding the ids parameter and splitting it on commas,
         * so ids "1,2" gives ["1", "2"]. A SHOWTAB push adds at most one id.
         */
        var newsIds: MutableList<String> = mutableListOf()
        var webUrl: String = ""
    }

    /**
     * Replaced as a whole rather than changed in place: onReceiveIntent assigns a fresh instance
     * for SHOWTAB pushes and deep links, and resetDeepLinkInfo puts back an empty one.
     */
    var deepLinkInfo: DeepLinkInfo = DeepLinkInfo()

    // タブショートカットの情報
    class TabShortcutInfo {
        // An empty string means the launching Intent carried no PINNED_SHORTCUT_NEWS_ID.
        var newsId: String = ""
    }

    /**
     * Reset to an empty instance by clearLaunchInfo once the shortcut launch has been handled.
     */
    var tabShortcutInfo: TabShortcutInfo = TabShortcutInfo()

    // ショートカットリストの情報
    class ShortcutListInfo {
        // Shared by all five shortcut list and dialog sources; empty when SHORTCUT_LIST_NEWS_ID
        // was absent.
        var newsId: String = ""
    }

    var shortcutListInfo: ShortcutListInfo = ShortcutListInfo()

    /**
     * 起動時のスクリーン情報
     */
    var screenInfo: ScreenInfo = ScreenInfo.NONE

    /**
     * 起動時のインテントに付加している起動元タイプ情報
     */
    var launchType: LaunchType = LaunchType.UNKNOWN

    /**
     * Filled only for the four share sources (RSS URL, RSS type, text URL, text keyword) and reset
     * by clearLaunchInfo.
     */
    var shareInfo: InflowShareInfo = InflowShareInfo(InflowSharePath.UNKNOWN)


    fun isHttpUrl(url: String): Boolean {
        val l = url.lowercase(Locale.ENGLISH)
        return l.startsWith("http://") || l.startsWith("https://")
    }

    /**
     * clearLaunchInfo leaves deepLinkInfo alone, so apart from a new deep link or SHOWTAB push
     * this is the only way to drop a deep link that has been used.
     */
    fun resetDeepLinkInfo() = run { deepLinkInfo = DeepLinkInfo() }

    /**
     * Removes every LaunchExtra key present and the history flag, so the same Intent, if given to
     * onReceiveIntent again, falls through to the data, category and type checks. A null intent
     * only resets the held payloads. appStartFrom, pushAction, screenInfo and deepLinkInfo keep
     * their values.
     */
    fun clearLaunchInfo(intent: Intent?) {
        AppLogger.logMessage(this, "removeLaunchInfo")
        if (intent != null) {
            LaunchExtra.values().forEach { extra ->
                if (intent.hasExtra(extra.key)) {
                    intent.removeExtra(extra.key)
                }
            }
            if (intent.flags.and(FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                // The bit is subtracted only after it has been seen to be set; subtracting a bit
                // that is not set would borrow into the other flag bits.
                intent.flags -= FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            }
        }
        tabShortcutInfo = TabShortcutInfo()
        shortcutListInfo = ShortcutListInfo()
        shareInfo = InflowShareInfo(InflowSharePath.UNKNOWN)
    }

    /**
     * The when below stops at its first match, so its order is the priority. The history flag
     * beats every extra. Widget and notification extras come next, then push, then shortcuts. Only
     * when no launch extra is present are the data URI, category, MIME type and shared text
     * examined. After that, each payload step fills the state that matches the chosen source.
     */
    fun onReceiveIntent(intent: Intent) {
        var launchFrom: AppStartFrom = AppStartFrom.UNKNOWN
        var pushedAction: PushAction

        AppLogger.logMessage(this, "[RECEIVED_INTENT]$intent")
        // A task reopened from recent apps gets its original Intent back with its extras. Checking
        // this flag first keeps such a relaunch from being counted again as the notification or
        // widget launch.
        val hasHistoryFlag = intent.flags.and(FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0

        when {
            hasHistoryFlag -> launchFrom = AppStartFrom.HISTORY
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key) -> launchFrom =
                AppStartFrom.STREAM_WIDGET
            // A standard widget id extra counts as a stream widget launch even without the app's
            // own widget key.
            intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) -> launchFrom =
                AppStartFrom.STREAM_WIDGET
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION.key) -> launchFrom =
                AppStartFrom.FEED_UPDATE_NOTIFICATION
            //Appupdate
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_APP_UPDATE_NOTIFICATION.key) -> launchFrom =
                AppStartFrom.APP_UPDATE_NOTIFICATION
            //AppStart
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_APP_START_NOTIFICATION.key) -> launchFrom =
                AppStartFrom.APP_START_NOTIFICATION
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION.key) -> launchFrom =
                AppStartFrom.RANKING_NOTIFICATION
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_BOOKMARK_NOTIFICATION.key) -> launchFrom =
                AppStartFrom.BOOKMARK_NOTIFICATION
            // For pushes, lockup beats heads-up. Both are read as booleans that default to false,
            // so a key that is present with the value false falls through to PUSH_NOTIFICATION.
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_PUSH_NOTIFICATION.key) -> when {
                intent.getBooleanExtra(LaunchExtra.LAUNCHED_FROM_PUSH_LOCKUP.key, false) -> launchFrom =
                    AppStartFrom.PUSH_LOCKUP
                intent.getBooleanExtra(LaunchExtra.LAUNCHED_FROM_PUSH_HEADS_UP.key, false) -> launchFrom =
                    AppStartFrom.PUSH_HEADS_UP
                else -> launchFrom = AppStartFrom.PUSH_NOTIFICATION
            }
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_PINNED_SHORTCUT.key) -> launchFrom =
                AppStartFrom.TAB_SHORTCUT
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_INITIAL.key) -> launchFrom =
                AppStartFrom.SHORTCUT_LIST_INITIAL
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_BOOKMARK.key) -> launchFrom =
                AppStartFrom.SHORTCUT_LIST_BOOKMARK
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_RANKING.key) -> launchFrom =
                AppStartFrom.SHORTCUT_LIST_RANKING
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_DIALOG_RANKING.key) -> launchFrom =
                AppStartFrom.SHORTCUT_DIALOG_RANKING
            intent.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_LIST_RSS.key) -> launchFrom =
                AppStartFrom.SHORTCUT_LIST_RSS
            else//SCHEME://HOSTが一致したらAppStartFrom.DEEP_LINKとする
               -> {
                val isAppDeepLink = with(intent.data) {
                    if (this == null || this.toString().isEmpty()) return@with false // for smart cast error
                    "exampleapp://st" == "$scheme://$host"
                }
                when {
                    isAppDeepLink -> launchFrom = AppStartFrom.DEEP_LINK
                    // Reached only after the deep-link test, so a launcher-category Intent that
                    // carries the app's deep-link URI still counts as DEEP_LINK.
                    intent.hasCategory(Intent.CATEGORY_LAUNCHER) -> launchFrom = AppStartFrom.LAUNCHER
                    else -> when {
                        // Matches any data URI whose text contains this path, whatever comes
                        // before it. Null data becomes a null string, which TextUtils.isEmpty
                        // rejects.
                        intent.data?.toString().let {
                            !TextUtils.isEmpty(
                                it
                            ) && it?.contains("://c.app.example/st/rd/applaunch/") ?: false
                        } -> {
                            launchFrom = AppStartFrom.EXTERNAL_BROWSER_LAUNCH
                        }
                        else -> {
                            val intentType: String? = intent.type
                            val scheme: String? = intent.scheme
                            // Needs both an exact MIME match in the four XML types and a lowercase
                            // http or https scheme. "text/xml" passes, but "text/xml;
                            // charset=utf-8" or an "HTTP" scheme does not.
                            val isRssTypeShare: Boolean =
                                if (!TextUtils.isEmpty(intentType) && !TextUtils.isEmpty(scheme)) {
                                    listOf(
                                        "text/xml",
                                        "application/rss+xml",
                                        "application/atom+xml",
                                        "application/xml"
                                    ).contains(intentType) && (scheme == "http" || scheme == "https")
                                } else {
                                    false
                                }
                            when {
                                isRssTypeShare -> launchFrom = AppStartFrom.RSS_TYPE_SHARE
                                else -> {
                                    val intentData: Uri? = intent.data
                                    val isRssScheme: Boolean =
                                        !TextUtils.isEmpty(intent.scheme) && null != intentData && isHttpUrl(
                                            intentData.toString()
                                        )
                                    when {
                                        isRssScheme -> launchFrom = AppStartFrom.RSS_URL_SHARE
                                        else -> {
                                            if ("text/plain" == intent.type) {
                                                //テキスト連携
                                                val text =
                                                    intent.getStringExtra(Intent.EXTRA_TEXT)
                                                launchFrom = when {
                                                    text == null -> AppStartFrom.UNKNOWN
                                                    isHttpUrl(text) -> AppStartFrom.TEXT_URL_SHARE
                                                    else -> AppStartFrom.TEXT_KEYWORD_SHARE
                                                }
                                            } else {
                                                launchFrom = AppStartFrom.UNKNOWN
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // UNKNOWN never overwrites the held source. The payload steps below read the held value,
        // so after an unrecognised Intent they act on the previous source.
        if (launchFrom !== AppStartFrom.UNKNOWN) {
            appStartFrom = launchFrom
        }
        // The push action is read only for push launches. A missing PUSHED_ACTION_ID is looked up
        // as an empty key. Any non-push Intent yields NOT_PUSH, which does overwrite the held
        // action.
        if (intent.hasExtra(LaunchExtra.LAUNCHED_FROM_PUSH_NOTIFICATION.key)) {
            val pushedActionId = intent.getStringExtra(LaunchExtra.PUSHED_ACTION_ID.key)
            pushedAction = PushActionLookup.fromKey(pushedActionId ?: "")
        } else {
            pushedAction = PushAction.NOT_PUSH
        }
        // An UNKNOWN lookup result keeps the previously held pushAction.
        if (pushedAction !== PushAction.UNKNOWN) {
            this.pushAction = pushedAction
        }

        // Tests the local result rather than the held pushAction, so only this Intent's push can
        // build the tab target. The new DeepLinkInfo has an empty uri and at most one news id.
        if (pushedAction == PushAction.SHOWTAB) {
            val info = DeepLinkInfo()
            val newsId = intent.getStringExtra(LaunchExtra.PUSHED_ACTION_NEWS_ID.key)
            newsId?.let { info.newsIds.add(it) }
            deepLinkInfo = info
        }
        if (this.appStartFrom == AppStartFrom.FEED_UPDATE_NOTIFICATION) {
            val newsId: String = intent.getStringExtra(LaunchExtra.NOTIFICATION_NEWS_ID.key) ?: ""
            val postId: String = intent.getStringExtra(LaunchExtra.NOTIFICATION_POST_ID.key) ?: ""
            if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(postId)) {
            }
        }
        // A missing news id is stored as an empty string, which still replaces any earlier
        // shortcut info.
        if (this.appStartFrom == AppStartFrom.TAB_SHORTCUT) {
            val info = TabShortcutInfo()
            info.newsId = intent.getStringExtra(LaunchExtra.PINNED_SHORTCUT_NEWS_ID.key) ?: ""
            tabShortcutInfo = info
        }

        // All five shortcut list and dialog sources read the same SHORTCUT_LIST_NEWS_ID key.
        if ((appStartFrom == AppStartFrom.SHORTCUT_LIST_INITIAL) || (appStartFrom == AppStartFrom.SHORTCUT_LIST_BOOKMARK)
            || (appStartFrom == AppStartFrom.SHORTCUT_LIST_RANKING) || (appStartFrom == AppStartFrom.SHORTCUT_LIST_RSS) || appStartFrom == AppStartFrom.SHORTCUT_DIALOG_RANKING
        ) {
            val info = ShortcutListInfo()
            info.newsId = intent.getStringExtra(LaunchExtra.SHORTCUT_LIST_NEWS_ID.key) ?: ""
            shortcutListInfo = info
        }
        // 起動元に応じたスクリーン情報
        screenInfo = when (this.appStartFrom) {
            // The extra's id is looked up in ScreenInfo.bySid; a missing extra or an unmapped id
            // gives UNKNOWN. Every source not listed, including deep links and pushes, maps to
            // HOME.
            AppStartFrom.APP_START_NOTIFICATION -> {
                ScreenInfo.bySid[intent.getStringExtra(LaunchExtra.NOTIFICATION_SCREEN_INFO_ID.key) ?: ""] ?: ScreenInfo.UNKNOWN
            }
            AppStartFrom.APP_UPDATE_NOTIFICATION -> ScreenInfo.NOTIFICATION_APP_UPDATE
            AppStartFrom.STREAM_WIDGET -> ScreenInfo.WIDGET_APP_START
            else -> ScreenInfo.HOME
        }

        if (this.appStartFrom == AppStartFrom.RSS_URL_SHARE || this.appStartFrom == AppStartFrom.RSS_TYPE_SHARE || this.appStartFrom == AppStartFrom.TEXT_URL_SHARE || this.appStartFrom == AppStartFrom.TEXT_KEYWORD_SHARE
        ) {
            // Exactly one of the four following ifs matches. The URL variants parse the data
            // string or the shared text into uri, while the keyword variant keeps the raw text.
            var info = InflowShareInfo(InflowSharePath.UNKNOWN)
            if (this.appStartFrom == AppStartFrom.RSS_URL_SHARE) {

                val rawUri: String = intent.dataString ?: ""

                info = InflowShareInfo(InflowSharePath.RSS_URL_SCHEME)
                info.uri = Uri.parse(rawUri)

            }
            if (this.appStartFrom == AppStartFrom.RSS_TYPE_SHARE) {
                val rawUri = intent.dataString ?: ""
                info = InflowShareInfo(InflowSharePath.RSS_DATA_TYPE)
                info.uri = Uri.parse(rawUri)
            }
            if (this.appStartFrom == AppStartFrom.TEXT_URL_SHARE) {
                val rawUri: String = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""

                info = InflowShareInfo(InflowSharePath.TEXT_URL_SCHEME)
                info.uri = Uri.parse(rawUri)
            }
            if (appStartFrom == AppStartFrom.TEXT_KEYWORD_SHARE) {
                val rawUri: String = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                info = InflowShareInfo(InflowSharePath.TEXT_KEYWORD)
                info.keyword = rawUri
            }

            // Scheme and host come from EXTRA_STREAM when it holds a Uri, otherwise from the
            // Intent data. A plain text share with neither leaves them unset here.
            val uri = intent.extras?.get(Intent.EXTRA_STREAM) as? Uri ?: intent.data

            uri?.let {
                info.scheme = it.scheme ?: ""
                info.host = it.host ?: ""
            }

            // A missing MIME type is stored as an empty string.
            info.mime = intent.type ?: ""

            shareInfo = info
        }

        if (this.appStartFrom == AppStartFrom.DEEP_LINK) {
            val data = intent.data
            val info = DeepLinkInfo()
            run {
                if (data != null && data.toString().isNotEmpty()) {
                    val launch = data.getQueryParameter("launch")
                    if (!launch.isNullOrEmpty()) {
                        // 共通設定
                        info.uri = data

                        if (launch == "tab") {
                            // idsが無い場合はreferrerを取得しない
                            val value = data.getQueryParameter("ids") ?: return@run
                            info.newsIds = StringHelper.urlDecode(value).split(",").toMutableList()
                        } else if (launch == "web") {
                            val value = data.getQueryParameter("url") ?: ""
                            info.webUrl = StringHelper.urlDecode(value)
                        }
                        // referrer
                        val rawOriginalUri = intent.extras?.get(Intent.EXTRA_REFERRER)
                        // Only a Uri referrer is kept; a referrer supplied as a string is ignored.
                        if (rawOriginalUri is Uri) {
                            info.referrer = rawOriginalUri
                        }
                    }
                }
            }
            // Assigned even when parsing found nothing, so an earlier deep link is replaced by an
            // empty one.
            deepLinkInfo = info
        }
    }

    /**
     * Whether start/stop logs may be sent while the device was locked at launch: a start from the
     * lock screen sends its first start log, later ones wait until the app has stopped.
     */
    enum class LockState(val logSendable: Boolean) {
        NO_LOCK(true),
        LOCK_LOG_SENDABLE(true),
        LOCK_LOG_DISABLE(false);

        /**
         * Only NO_LOCK can move to LOCK_LOG_SENDABLE. Calling this again on a locked-state value
         * never turns sending back on.
         */
        fun setInitialKeyguardLock(isKeyguardLocked: Boolean): LockState =
            if (this == NO_LOCK && isKeyguardLocked) LOCK_LOG_SENDABLE else this

        /**
         * Sequence: NO_LOCK on a locked device becomes LOCK_LOG_SENDABLE, the first start log is
         * sent, then the state becomes LOCK_LOG_DISABLE and stays there until resetState. The
         * other states pass through unchanged.
         */
        fun stepStateAfterStartLog(): LockState = if (this == LOCK_LOG_SENDABLE) LOCK_LOG_DISABLE else this

        /**
         * Ignores the current state and always returns NO_LOCK.
         */
        fun resetState(): LockState = NO_LOCK
    }

    /**
     * アプリ起動時に受け入れるインテントのExtraのキー
     */
    enum class LaunchExtra(val key: String) {
        /**
         * clearLaunchInfo removes every key in this enum from the Intent, so a new entry is
         * cleared as well. Changing a key's string breaks matching with Intents built elsewhere
         * with the old string.
         */
        LAUNCHED_FROM_DAILY_NOTIFICATION("is_from_feed_update_notification"),
        LAUNCHED_FROM_APP_UPDATE_NOTIFICATION("is_from_app_update_notification"),
        LAUNCHED_FROM_APP_START_NOTIFICATION("is_from_app_start_notification"),
        LAUNCHED_FROM_RANKING_NOTIFICATION("is_from_ranking_notification"),
        LAUNCHED_FROM_BOOKMARK_NOTIFICATION("is_from_bookmark_notification"),
        LAUNCHED_FROM_CUSTOM_NOTIFICATION("is_from_custom_feed_update_notification"),
        LAUNCHED_FROM_STREAM_WIDGET("is_from_stream_widget"),
        LAUNCHED_FROM_SIMPLE_WIDGET("is_from_simple_widget"),
        LAUNCHD_FROM_JWA_WEATHER_NOTIFICATION("is_from_jwa_weather_notification"),
        LAUNCHD_FROM_CAMPAIGN_RESULT_NOTIFICATION("is_from_campaign_result_notification"),
        LAUNCHED_FROM_SHORTCUT_JWA_WEATHER("launched_from_shortcut_jwa_weather"),
        //Push
        LAUNCHED_FROM_PUSH_NOTIFICATION("is_from_push_notification"),
        LAUNCHED_FROM_PUSH_HEADS_UP("extra_push_heads_up"),
        LAUNCHED_FROM_PUSH_LOCKUP("extra_push_lockup"),
        LAUNCHED_FROM_PUSH_STYLE("extra_push_style"),
        LAUNCHED_FROM_PUSH_SUMMARY("extra_push_summary"),
        LAUNCHED_FROM_PINNED_SHORTCUT("launchd_from_pinned_shortcut"),
        LAUNCHED_FROM_SHORTCUT_LIST_INITIAL("launched_from_shortcut_list_initial"),
        LAUNCHED_FROM_SHORTCUT_LIST_BOOKMARK("launched_from_shortcut_list_bookmark"),
        LAUNCHED_FROM_SHORTCUT_LIST_RANKING("launched_from_shortcut_list_ranking"),
        LAUNCHED_FROM_SHORTCUT_DIALOG_RANKING("launched_from_shortcut_dialog_ranking"),
        LAUNCHED_FROM_SHORTCUT_LIST_RSS("launched_from_shortcut_list_rss"),

        NOTIFICATION_SPECIAL_NEWS_ID("notification_special_news_id"),
        NOTIFICATION_NEWS_ID("notification_news_id"),
        NOTIFICATION_POST_ID("notification_post_id"),
        NOTIFICATION_NOTIFICATION_ID("notification_notification_id"),
        NOTIFICATION_IS_EXPAND("notification_is_expand"),
        NOTIFICATION_IS_OFFICIAL("notification_is_official"),
        // ranking notification
        NOTIFICATION_RANKING_SPECIAL_NEWS_ID("notification_ranking_special_news_id"),
        NOTIFICATION_RANKING_NEWS_ID("notification_ranking_news_id"),
        NOTIFICATION_RANKING_POST_ID("notification_ranking_post_id"),
        NOTIFICATION_RANKING_RANK("notification_ranking_rank"),
        NOTIFICATION_RANKING_CATEGORY_ID("notification_ranking_category_id"),
        // bookmark notification
        NOTIFICATION_BOOKMARK_POST_NUM("notification_bookmark_post_num"),
        // daily notification
        NOTIFICATION_DAILY_POSITION("notification_daily_position"),
        NOTIFICATION_DAILY_SLOT_ID("notification_daily_slot_id"),
        NOTIFICATION_DAILY_NOTIFY_HOUR("notification_daily_hour"),
        NOTIFICATION_DAILY_NOTIFY_MINUTE("notification_daily_minute"),
        NOTIFICATION_REASON("notification_reason"),
        NOTIFICATION_REASON_DETAIL("notification_reason_detail"),
        NOTIFICATION_URL("notification_url"),
        NOTIFICATION_CAMPAIGN_ID("notification_campaign_id"),
        NOTIFICATION_TYPE("notification_type"),
        NOTIFICATION_DATE_STRING("notification_date_string"),
        // push notification
        PUSH_NOTIFICATION_ID("push_notification_id"),
        PUSHED_ACTION_ID("pushed_action"),
        PUSHED_ACTION_URL("pusheded_action_param"),
        /**
         * Read by onReceiveIntent as the single news id of a SHOWTAB push.
         */
        PUSHED_ACTION_NEWS_ID("pusheded_action_param2"),
        EXTRA_PUSH_EXPIRATION_TIME("extra_push_expiration_time"),
        // stream widget
        WIDGET_SPECIAL_NEWS_ID("widget_special_news_id"),
        WIDGET_NEWS_ID("widget_feed_id"),
        WIDGET_POST_ID("widget_post_id"),
        WIDGET_NEWS_NAME("widget_feed_name"),
        WIDGET_REASON("widget_reason"),
        WIDGET_REASON_DETAIL("widget_reason_detail"),
        WIDGET_WEATHER_URL("widget_weather_url"),
        TRANSIT_TAB_NEWSID("transit_tab_newsid"),
        /**
         * Its value is looked up in ScreenInfo.bySid to pick the screen for app-start notification
         * launches.
         */
        NOTIFICATION_SCREEN_INFO_ID("notification_app_start_layout"),
        PINNED_SHORTCUT_NEWS_ID("pinned_shortcut_news_id"),
        SHORTCUT_LIST_NEWS_ID("shortcut_list_news_id")
        ,
        PUSH_KEYWORD("push_keyword"),
        PUSH_TIME("push_time"),
        LAUNCHED_FROM_FEED_UPDATE_NOTIFICATION("launched_from_feed_update_notification"),
        LAUNCHED_FROM_RSS_REGISTER_NOTIFICATION("launched_from_rss_register_notification"),
        LAUNCHED_FROM_WIDGET_READ_MORE("launched_from_widget_read_more"),
        NOTIFICATION_CUSTOM_SLOT_ID("notification_custom_slot_id"),
        NOTIFICATION_DAILY_NOTIFY_LOGIC_TYPE("notification_daily_notify_logic_type"),
        NOTIFICATION_DAILY_RECOMMEND_TYPE("notification_daily_recommend_type"),
        NOTIFICATION_DEFAULT_SLOT("notification_default_slot"),
        NOTIFICATION_NEWS_COUNT("notification_news_count"),
        NOTIFICATION_NEWS_NAME("notification_news_name"),
        NOTIFICATION_RANKING_IS_SUMMARY_UNIT("notification_ranking_is_summary_unit"),
        NOTIFICATION_RANKING_LAUNCH_PATH("notification_ranking_launch_path"),
        NOTIFICATION_RSS_REGISTER_KEYWORD("notification_rss_register_keyword"),
        NOTIFICATION_RSS_REGISTER_LOGIC_TYPE_ID("notification_rss_register_logic_type_id"),
        NOTIFICATION_RSS_REGISTER_MATCH_COUNT("notification_rss_register_match_count"),
        NOTIFICATION_RSS_REGISTER_URL("notification_rss_register_url"),
        NOTIFICATION_TABOOLA_PLACEMENT("notification_taboola_placement"),
        NOTIFICATION_WEATHER_DATE("notification_weather_date"),
        NOTIFICATION_WEATHER_LOCATION("notification_weather_location"),
        NOTIFICATION_WEATHER_SLOT_ID("notification_weather_slot_id"),
        PUSH_IS_READ_TRANSITION("push_is_read_transition"),
        RESULT_EXTRA_FEED_URL("result_extra_feed_url")
    }
}

/*
 * Turns an incoming launch Intent into state describing where the app was started from and what it
 * should open. setUpLaunchInfo classifies the intent into an AppStartFrom by testing flags,
 * extras, data and type in a fixed priority order. It then derives the push action, the push tab
 * data, source-specific details (shortcut ids, shared URL or keyword, deep-link parameters,
 * campaign fields) and finally the initial ScreenInfo. Callers read the results from mutable
 * fields; startFrom and pushAction keep their earlier values when a new intent yields UNKNOWN, so
 * state carries over between calls. clearLaunchInfo strips the launch markers from the intent so
 * the same intent is not read as a new launch again.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AppStartFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.InflowSharePath
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LaunchType
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.push.PushActionLookup
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.*
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LockState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.util.UrlUtils
import java.util.Locale

class LaunchIntentHandler {
    /**
     * Captured once when the handler is constructed, not per intent, so repeated calls to
     * setUpLaunchInfo all see the same time.
     */
    val launchTimeMillis = System.currentTimeMillis()

    /**
     * Overwritten only when classification gives something other than UNKNOWN; the extra-info and
     * ScreenInfo steps in setUpLaunchInfo read this field, not the fresh result.
     */
    var startFrom = AppStartFrom.UNKNOWN
    var pushAction = PushAction.UNKNOWN
    var pushTabData = com.google.firebase.messaging.o_2(4)
    var pinnedShortcutInfo = LaunchInfoHolder.TabShortcutInfo()
        private set
    var shortcutListInfo = LaunchInfoHolder.ShortcutListInfo()
        private set
    var notificationInfo = CampaignResultInfo()
        private set
    var lockState: LaunchInfoHolder.LockState = LockState.NO_LOCK
    var screenInfo = ScreenInfo.NONE
        private set
    var launchType = LaunchType.UNKNOWN
    var inflowShareInfo = InflowShareInfo(InflowSharePath.UNKNOWN)
        private set

    /**
     * Removes every LaunchExtra key and the launched-from-history flag, so a later setUpLaunchInfo
     * on the same intent no longer matches those branches; a null intent skips that part. Only the
     * shortcut and inflow-share fields are reset here, while startFrom, pushAction, pushTabData,
     * notificationInfo and screenInfo keep their values.
     */
    fun clearLaunchInfo(intent: Intent?) {
        AppLogger.logMessage(this, "removeLaunchInfo")

        intent?.run {
            LaunchInfoHolder.LaunchExtra.values().forEach { extra ->
                val key = extra.key
                if (intent.hasExtra(key)) {
                    intent.removeExtra(key)
                }
            }
            // AND with the complement clears only the history bit and keeps every other flag.
            if (0 != intent.flags.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) {
                intent.flags = intent.flags.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY.inv())
            }
        }

        pinnedShortcutInfo = LaunchInfoHolder.TabShortcutInfo()
        shortcutListInfo = LaunchInfoHolder.ShortcutListInfo()
        inflowShareInfo = InflowShareInfo(InflowSharePath.UNKNOWN)
    }

    /**
     * Nothing is reset first, so values from an earlier intent stay unless a branch below replaces
     * them.
     */
    fun setUpLaunchInfo(intent: Intent) {
        AppLogger.logMessage(this, "[RECEIVED_INTENT]$intent")

        // extract AppStartFrom
        val type = when {
            0 != intent.flags.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) -> {
                AppStartFrom.HISTORY
            }
            intent.hasExtra(LAUNCHED_FROM_STREAM_WIDGET.key) -> {
                AppStartFrom.STREAM_WIDGET
            }
            intent.hasExtra(LAUNCHED_FROM_SIMPLE_WIDGET.key) -> {
                AppStartFrom.SIMPLE_WIDGET
            }
            // A bare app-widget id without either widget marker is also treated as the stream
            // widget.
            intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID) -> {
                AppStartFrom.STREAM_WIDGET
            }
            intent.hasExtra(LAUNCHED_FROM_DAILY_NOTIFICATION.key) -> {
                AppStartFrom.FEED_UPDATE_NOTIFICATION
            }
            intent.hasExtra(LAUNCHED_FROM_APP_UPDATE_NOTIFICATION.key) -> {
                AppStartFrom.APP_UPDATE_NOTIFICATION
            }
            intent.hasExtra(LAUNCHED_FROM_RANKING_NOTIFICATION.key) -> {
                AppStartFrom.RANKING_NOTIFICATION
            }
            intent.hasExtra(LAUNCHED_FROM_BOOKMARK_NOTIFICATION.key) -> {
                AppStartFrom.BOOKMARK_NOTIFICATION
            }
            intent.hasExtra(LAUNCHED_FROM_PUSH_NOTIFICATION.key) -> {
                // The heads-up flag is read only for push launches and defaults to false when
                // absent.
                if (intent.getBooleanExtra(LAUNCHED_FROM_PUSH_HEADS_UP.key, false)) {
                    AppStartFrom.PUSH_HEADS_UP
                } else {
                    AppStartFrom.PUSH_NOTIFICATION
                }
            }
            intent.hasExtra(LAUNCHD_FROM_JWA_WEATHER_NOTIFICATION.key) -> {
                AppStartFrom.JWA_WEATHER_NOTIFICATION
            }
            intent.hasExtra(LAUNCHED_FROM_PINNED_SHORTCUT.key) -> {
                AppStartFrom.TAB_SHORTCUT
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_LIST_INITIAL.key) -> {
                AppStartFrom.SHORTCUT_LIST_INITIAL
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_LIST_BOOKMARK.key) -> {
                AppStartFrom.SHORTCUT_LIST_BOOKMARK
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_LIST_RANKING.key) -> {
                AppStartFrom.SHORTCUT_LIST_RANKING
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_DIALOG_RANKING.key) -> {
                AppStartFrom.SHORTCUT_DIALOG_RANKING
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_LIST_RSS.key) -> {
                AppStartFrom.SHORTCUT_LIST_RSS
            }
            intent.hasExtra(LAUNCHED_FROM_SHORTCUT_JWA_WEATHER.key) -> {
                AppStartFrom.SHORTCUT_JWA_WEATHER
            }
            intent.hasExtra(LAUNCHD_FROM_CAMPAIGN_RESULT_NOTIFICATION.key) -> {
                AppStartFrom.CAMPAIGN_RESULT_NOTIFICATION
            }
            // Needs the exact scheme and host pair; when data is null the run block yields null,
            // which does not equal true, so the branch is skipped.
            intent.data?.run {
                toString().isNotEmpty() && "$scheme://$host" == "newssuite://st"
            } == true -> {
                AppStartFrom.DEEP_LINK
            }
            // Tested after the deep-link check, so a launcher-category intent that also carries
            // deep-link data is classified as DEEP_LINK.
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) -> {
                AppStartFrom.LAUNCHER
            }
            // Matches any data string containing a fixed launch path, whatever its scheme or host.
            intent.data?.run {
                !TextUtils.isEmpty(toString()) &&
                        toString().contains("://c.launch.example/st/rd/newssuite_applaunch/")
            } ?: false -> {
                AppStartFrom.EXTERNAL_BROWSER_LAUNCH
            }
            (intent.type to intent.scheme)
                .let {
                    when {
                        // Both MIME type and scheme must be non-empty; then the type must equal
                        // one of four XML feed types and the scheme must be exactly http or https,
                        // compared case-sensitively. For example, type application/rss+xml with
                        // scheme https gives RSS_TYPE_SHARE, while the same type with scheme
                        // content falls through.
                        TextUtils.isEmpty(it.first) || TextUtils.isEmpty(it.second) -> {
                            false
                        }
                        else -> {
                            val isRss = arrayOf(
                                "text/xml",
                                "application/rss+xml",
                                "application/atom+xml",
                                "application/xml"
                            ).any { mime -> mime == it.first }

                            val isScheme = it.second.let { scheme ->
                                "http".equals(scheme) || "https".equals(scheme)
                            }
                            isRss && isScheme
                        }
                    }
                } -> {
                AppStartFrom.RSS_TYPE_SHARE
            }
            // A shared text (ACTION_SEND text/plain): a web address or a keyword, as the older
            // holder (LaunchInfoHolder) tells them apart.
            Intent.ACTION_SEND == intent.action && "text/plain" == intent.type &&
                intent.getStringExtra(Intent.EXTRA_TEXT) != null -> {
                if (intent.getStringExtra(Intent.EXTRA_TEXT)!!.lowercase(Locale.ENGLISH)
                        .let { it.startsWith("http://") || it.startsWith("https://") }) {
                    AppStartFrom.TEXT_URL_SHARE
                } else {
                    AppStartFrom.TEXT_KEYWORD_SHARE
                }
            }
            // Last catch-all before UNKNOWN: any data Uri with a non-empty scheme whose lowercased
            // string begins with http, including a plain https link that has no feed MIME type.
            intent.data?.run {
                !intent.scheme.isNullOrEmpty() &&
                        toString().lowercase(Locale.ENGLISH).let {
                            it.startsWith("http") || it.startsWith("https")
                        }
            } ?: false -> {
                AppStartFrom.RSS_URL_SHARE
            }
            else -> AppStartFrom.UNKNOWN
        }
        // UNKNOWN leaves the previous source in place, so the extra-info step below then runs for
        // that earlier source against this new intent.
        if (type != AppStartFrom.UNKNOWN) {
            startFrom = type
        }

        // extract PushAction
        val actionId = if (intent.hasExtra(LAUNCHED_FROM_PUSH_NOTIFICATION.key)) {
            val pushedActionId = intent.getStringExtra(PUSHED_ACTION_ID.key)
            PushActionLookup.fromKey(pushedActionId ?: "")
        } else {
            PushAction.NOT_PUSH
        }
        if (actionId != PushAction.UNKNOWN) {
            pushAction = actionId
        }

        // extract PushTabData
        if (actionId == PushAction.SHOWTAB) {
            pushTabData = com.google.firebase.messaging.o_2(4).apply {
                val pushedNewsId = intent.getStringExtra(PUSHED_ACTION_NEWS_ID.key)

                @Suppress("UNCHECKED_CAST")
                pushedNewsId?.also { (d as MutableList<String>).add(it) }
            }
        }

        // extract additional info
        when (startFrom) {
            AppStartFrom.PUSH_NOTIFICATION -> {
                val newsId = intent.getStringExtra(NOTIFICATION_NEWS_ID.key) ?: ""
                val postId = intent.getStringExtra(NOTIFICATION_POST_ID.key) ?: ""
                if (!TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(postId)) {

                }
            }
            // A missing news-id extra is stored as an empty string rather than null, here and for
            // the shortcut lists below.
            AppStartFrom.TAB_SHORTCUT -> {
                pinnedShortcutInfo = LaunchInfoHolder.TabShortcutInfo().apply {
                    newsId = intent.getStringExtra(PINNED_SHORTCUT_NEWS_ID.key) ?: ""
                }
            }
            AppStartFrom.SHORTCUT_LIST_INITIAL,
            AppStartFrom.SHORTCUT_LIST_BOOKMARK,
            AppStartFrom.SHORTCUT_LIST_RANKING,
            AppStartFrom.SHORTCUT_DIALOG_RANKING,
            AppStartFrom.SHORTCUT_LIST_RSS -> {
                shortcutListInfo = LaunchInfoHolder.ShortcutListInfo().apply {
                    newsId = intent.getStringExtra(SHORTCUT_LIST_NEWS_ID.key) ?: ""
                }
            }
            AppStartFrom.RSS_URL_SHARE,
            AppStartFrom.RSS_TYPE_SHARE -> {
                var info = InflowShareInfo(InflowSharePath.UNKNOWN)
                if (startFrom == AppStartFrom.RSS_URL_SHARE) {
                    val url = intent.dataString ?: ""
                    info = InflowShareInfo(InflowSharePath.RSS_URL_SCHEME)
                    info.uri = Uri.parse(url)
                }
                if (startFrom == AppStartFrom.RSS_TYPE_SHARE) {
                    val dataType = intent.dataString ?: ""
                    info = InflowShareInfo(InflowSharePath.RSS_DATA_TYPE)
                    info.uri = Uri.parse(dataType)
                }
                var stream: Uri? = null
                // Extras are read untyped; only a Uri in EXTRA_STREAM is used, and a value of any
                // other type is ignored.
                val streamExtra = intent.extras?.get(Intent.EXTRA_STREAM)
                if (streamExtra is Uri) {
                    stream = streamExtra
                }
                // Scheme and host prefer the stream Uri over the intent data, so they can describe
                // a different Uri than info.uri; with neither present they are not set here.
                val uri = stream ?: intent.data
                uri?.also {
                    val imageExtensions = UrlUtils.imageExtensions
                    info.scheme = it.scheme ?: ""
                    info.host = it.host ?: ""
                }
                info.mime = intent.type ?: ""
                inflowShareInfo = info
            }
            AppStartFrom.TEXT_URL_SHARE,
            AppStartFrom.TEXT_KEYWORD_SHARE -> {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""
                inflowShareInfo = if (startFrom == AppStartFrom.TEXT_URL_SHARE) {
                    InflowShareInfo(InflowSharePath.TEXT_URL_SCHEME).apply {
                        uri = Uri.parse(text)
                        scheme = uri.scheme ?: ""
                        host = uri.host ?: ""
                    }
                } else {
                    // A keyword share carries the text as the keyword and no uri.
                    InflowShareInfo(InflowSharePath.TEXT_KEYWORD).apply { keyword = text }
                }
                inflowShareInfo.mime = intent.type ?: ""
            }
            AppStartFrom.DEEP_LINK -> {
                // Deep links always replace pushTabData, even when the data is empty or has no
                // launch parameter; in that case the fresh value is left unchanged.
                pushTabData = com.google.firebase.messaging.o_2(4).also { tabData ->
                    intent.data?.run {
                        if (toString().isEmpty()) return@run
                        val action = getQueryParameter("launch")
                        // Once launch is non-empty the data Uri itself is stored, then the action
                        // picks what else to copy: tab URL-decodes ids and splits on commas, so
                        // ids=a%2Cb becomes [a, b]; web copies the url parameter or an empty
                        // string; other values copy nothing extra.
                        if (!action.isNullOrEmpty()) {
                            tabData.b = this
                            when (action) {
                                "tab" -> {
                                    // A tab link without ids leaves through return@run, which also
                                    // skips recording the referrer below.
                                    val ids = getQueryParameter("ids") ?: return@run
                                    tabData.d = StringHelper.urlDecode(ids)
                                        .split(",") as MutableList<String>
                                }
                                "web" -> {
                                    tabData.a =
                                        getQueryParameter("url") ?: ""
                                }
                            }

                            // The referrer is kept only when it arrives as a Uri.
                            val referrer = intent.extras?.get(Intent.EXTRA_REFERRER)
                            if (referrer is Uri) {
                                tabData.c = referrer
                            }
                        }
                    }
                }
            }
            AppStartFrom.CAMPAIGN_RESULT_NOTIFICATION -> {
                // Missing URL or campaign-id extras become empty strings.
                notificationInfo = CampaignResultInfo().apply {
                    url = intent.getStringExtra(NOTIFICATION_URL.key) ?: ""
                    campaignId = intent.getStringExtra(NOTIFICATION_CAMPAIGN_ID.key) ?: ""
                }
            }
            else -> {
                // Other sources need no extra data and are only logged.
                AppLogger.logForClass(this::class.java, "setUpLaunchInfo startFrom:$startFrom is not extract")
            }
        }

        // ScreenInfo
        screenInfo = when (startFrom) {
            AppStartFrom.APP_UPDATE_NOTIFICATION -> ScreenInfo.NOTIFICATION_APP_UPDATE
            AppStartFrom.STREAM_WIDGET -> ScreenInfo.WIDGET_APP_START
            AppStartFrom.SIMPLE_WIDGET -> ScreenInfo.WIDGET_APP_START
            else -> ScreenInfo.HOME
        }
    }
}

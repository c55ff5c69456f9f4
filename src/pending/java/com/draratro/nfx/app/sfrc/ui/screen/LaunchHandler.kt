/*
 * Turns the intent that started or resumed the app into one navigation request, plus analytics
 * logs and cleanup of notifications that have been tapped. handleLaunchIntent checks the intent's
 * extras in a fixed order: widget, push, daily or custom notification, ranking notification,
 * bookmark notification. After those it checks the shortcut, share and deep-link info in the
 * shared LaunchInfoHolder. Only the first source that matches is handled. The branch asks the
 * registered LaunchCallback to show a tab or open a screen and settles on a LaunchPath. That path
 * is always reported last through onLaunchPath, and when no source matches it stays NORMAL.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.google.android.play.core.assetpacks.h0_2
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.DailyNotificationInfo
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.push.DelayedPushReceiver
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository2
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.UrlUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logtask.LogEventTask
import logtask.SelectBookmarkNotificationLog
import logtask.SelectDailyNotificationLog
import logtask.SelectPushNotificationLog
import logtask.SelectWidgetPostLog

class LaunchHandler(
    val context: Context,
) {

    /**
     * Singletons are fetched once, when the object is built, so every later call in this class
     * shares the same repository, preference and logger instances.
     */
    val accountRepository = AccountRepository2.getInstance(context)
    val itemRepository = ItemRepository.getInstance(context)
    val newsSuitePreferences = NewsSuitePreferences.getInstance(context)
    val activityLog = ActivityLogger.getInstance(context)
    /**
     * Exposed as a plain field for Java callers. Every use below is a safe call, so with no
     * callback set the intent is still parsed, logged and cleaned up, but nothing is shown.
     */
    @JvmField
    var callback : LaunchCallback? = null

    /**
     * Shortcut, share and deep-link data come from this application-wide holder rather than from
     * the intent. The deep-link branches reset it so that a link is acted on only once.
     */
    val launchInfoHolder = NewsSuiteApplication.getLaunchInfoHolder()

    /**
     * Navigation sink driven by handleLaunchIntent. Some methods are called inline; others are
     * queued on the main dispatcher and may run after onLaunchPath.
     */
    interface LaunchCallback {
        fun onReady()
        fun showTab(tabName: String)
        fun setTabs(tabList: List<String>)
        fun openReadPost(newsId: String, specialNewsId: String, postId: String, referrer: ReadReferrer)
        fun openPlayWeb(newsId: String, specialNewsId: String, postId: String, referrer: ReadReferrer, url: String, actionType: WebReferrer)
        fun openWeb(url: String, actionType: WebReferrer, filterExpressType: String, lineupType: String)
        fun showDailySummary(notificationType: Int, notificationDate: String)
        fun openReadFromNotification(newsId: String, specialNewsId: String, postId: String, referrer: ReadReferrer, trackingUrl: String, actionType: WebReferrer, recType: Int, urlScheme: String?)
        fun onPushPromotion()
        fun openBookmark()
        fun openSubscribe(type: String, from: LogParam.BaseSubscribeFrom)
        fun openSubscribeUri(uri: Uri, from: LogParam.BaseSubscribeFrom)
        fun onLaunchPath(path: LaunchPath)
        fun openWebTab(tabId: String, url: String, actionType: WebReferrer)
        fun openRanking(themeId: String, themeName: String, url: String, urlScheme: String?, actionType: ReadReferrer)
        fun onCompleted()
    }

    /**
     * Broad kind of screen a LaunchPath leads to; several paths share one target.
     */
    enum class LaunchTarget {
        TAB, READ, PLAYWEB, BOOKMARK, PREVIEW, BROWSER, CHROME, WIDGET_CONFIGURE, WEATHER_SETTING,
    }

    /**
     * Source-specific launch route reported to onLaunchPath. tabPosition defaults to 0; only the
     * two bookmark paths set it, to 3.
     */
    enum class LaunchPath(val target: LaunchTarget, val tabPosition : Int = 0) {
        NORMAL(LaunchTarget.TAB),
        OVERLAY_BROWSER(LaunchTarget.BROWSER),
        WIDGET_TO_READ(LaunchTarget.READ),
        WIDGET_TO_PLAYWEB(LaunchTarget.PLAYWEB),
        WIDGET_TO_SKIM(LaunchTarget.TAB),
        WIDGET_TO_CONFIGURE(LaunchTarget.WIDGET_CONFIGURE),
        WIDGET_TO_SETTING(LaunchTarget.WEATHER_SETTING),
        PUSH_WEB(LaunchTarget.BROWSER),
        PUSH_PLAYWEB(LaunchTarget.PLAYWEB),
        PUSH_READ(LaunchTarget.READ),
        PUSH_PROMOTION(LaunchTarget.TAB),
        PUSH_SHOW_TAB(LaunchTarget.TAB),
        DAILY_NOTIFICATION_READ(LaunchTarget.READ),
        DAILY_NOTIFICATION_PLAYWEB(LaunchTarget.PLAYWEB),
        DAILY_NOTIFICATION_CHROME(LaunchTarget.CHROME),
        RANKING_NOTIFICATION_READ(LaunchTarget.READ),
        RANKING_NOTIFICATION_PLAYWEB(LaunchTarget.PLAYWEB),
        BOOKMARK_NOTIFICATION(LaunchTarget.BOOKMARK, 3),
        PINNED_SHORTCUT(LaunchTarget.TAB),
        SHORTCUT_LIST_TO_TAB(LaunchTarget.TAB),
        SHORTCUT_LIST_TO_BOOKMARK(LaunchTarget.BOOKMARK, 3),
        SHARE_RSS_URL(LaunchTarget.PREVIEW),
        SHARE_KEYWORD(LaunchTarget.PREVIEW),
        DEEP_LINK_TAB(LaunchTarget.TAB),
        DEEP_LINK_WEB(LaunchTarget.BROWSER)
    }

    /**
     * Handles a tap on a daily or custom notification. It cancels the matching notification, asks
     * the callback to open content and sends one SelectDailyNotificationLog. The result is
     * DAILY_NOTIFICATION_READ for every branch except daily type on Nougat or later with the view
     * config off and the notification not expanded. That branch opens nothing and stays NORMAL.
     */
    fun handleDailyNotification(intent: Intent, from: ReadReferrer) : LaunchPath {
        var adjustedLaunchPath = LaunchPath.NORMAL
        DebugLog.debugClass(this::class.java, "handleDailyNotification")
        val specialNewsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.key) ?: ""
        val newsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.key) ?: ""
        val postId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key) ?: ""
        // Missing extras fall back to defaults: position 0, IDs and type -1, not expanded, empty
        // strings. These defaults flow unchanged into the log.
        val dailyPosition = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION.key, 0)
        val notificationId =  intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, -1)
        val dailyIndex = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.key, -1)
        val isExpand = intent.getBooleanExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)
        val reason = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON.key) ?: ""
        val reasonDetail = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL.key) ?: ""
        val dateString = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key) ?: ""

        val notificationController = NotificationController.getInstance(context)
        // Each branch ends with a DailyNotificationStyle expression, and that last value becomes
        // dailyStyle. For example, daily type on Nougat with the view config on and isExpand false
        // yields SUMMARY.
        val dailyStyle = if (DailyNotificationInfo.isDailyType(dailyIndex)) {
            // On newer releases the active notifications can be inspected, so cancellation depends
            // on how many daily ones remain. Older releases take the simpler branch below.
            if (NotificationController.isNougatOrLater()) {
                // ID of the daily notification for this job index, computed the same way it was
                // posted, so the cancel below targets that exact notification.
                val iD = DailyNotificationInfo.getNotificationId(notificationController.context, DailyNotificationInfo.getJobInfoByIndex(dailyIndex))
                val dailyNotifications = notificationController.notificationManager.activeNotifications.filter { it.tag == "daily" }
                // With zero or one daily-tagged notification still active, the daily notification
                // for this index is removed; with two or more it is left in place.
                if (dailyNotifications.size < 2) {
                    notificationController.notificationManager.cancel("daily", iD)
                }
                if (accountRepository.getBooleanConfig(ConfigInfo.NOTIFICATION_VIEW_ENABLE)) {
                    if (isExpand) {
                        // `from` is used only in openReadFromNotification calls; the openReadPost
                        // calls always pass DAILY_NOTIFICATION.
                        CoroutineScope(Dispatchers.Main).launch {
                            callback?.openReadFromNotification(newsId, specialNewsId, postId, from, "", WebReferrer.DAILY_NOTIFICATION, dailyIndex, dateString)
                        }
                        adjustedLaunchPath = LaunchPath.DAILY_NOTIFICATION_READ
                        LogParam.DailyNotificationStyle.MAIN
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            callback?.showDailySummary(dailyIndex, dateString)
                        }
                        // The summary case also cancels the tapped notification by its own extra
                        // ID. The expanded case relies only on the count-based cancel above.
                        notificationController.notificationManager.cancel("daily", notificationId)
                        adjustedLaunchPath = LaunchPath.DAILY_NOTIFICATION_READ
                        LogParam.DailyNotificationStyle.SUMMARY
                    }
                } else {
                    if (isExpand) {
                        CoroutineScope(Dispatchers.Main).launch {
                            callback?.openReadPost(newsId, specialNewsId, postId, ReadReferrer.DAILY_NOTIFICATION)
                        }
                        adjustedLaunchPath = LaunchPath.DAILY_NOTIFICATION_READ
                        LogParam.DailyNotificationStyle.MAIN
                    } else {
                        // No screen is opened and no notification is cancelled here, so the launch
                        // path stays NORMAL and only the log records this style.
                        LogParam.DailyNotificationStyle.SUMMARY_LAUNCH
                    }
                }

            } else  {
                if (accountRepository.getBooleanConfig(ConfigInfo.NOTIFICATION_VIEW_ENABLE)) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.openReadFromNotification(newsId, specialNewsId, postId, from, "", WebReferrer.DAILY_NOTIFICATION, dailyIndex, dateString)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.openReadPost(newsId, specialNewsId, postId, ReadReferrer.DAILY_NOTIFICATION)
                    }
                }
                // Pre-Nougat taps always cancel the tapped notification and are logged as
                // BIG_HEADER, whether or not the view config is on.
                notificationController.notificationManager.cancel("daily", notificationId)
                adjustedLaunchPath = LaunchPath.DAILY_NOTIFICATION_READ
                LogParam.DailyNotificationStyle.BIG_HEADER
            }
        } else {
            // Not a daily type, as for custom notifications. The tab is switched before the post
            // opens, inside one main-thread block, and the "custom" tag is cancelled instead of
            // "daily".
            CoroutineScope(Dispatchers.Main).launch {
                callback?.showTab(newsId)
                callback?.openReadPost(newsId, specialNewsId, postId, ReadReferrer.DAILY_NOTIFICATION)
            }
            notificationController.notificationManager.cancel("custom", notificationId)
            adjustedLaunchPath = LaunchPath.DAILY_NOTIFICATION_READ
            LogParam.DailyNotificationStyle.BIG_HEADER
        }

        // Schedule fields default to -1 when absent; they are only logged.
        val hour = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.key, -1)
        val minute = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.key, -1)
        val slotId = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_SLOT_ID.key, -1)
        // This handler always logs the not-recommended type.
        val isRecommendId = LogParam.DailyRecommendType.NOT_RECOMMEND.id
        activityLog.sendLog(LogEvent.SELECT_DAILY_NOTIFICATION.isMaintenanceLog, SelectDailyNotificationLog(newsId, postId, dailyStyle, dailyPosition, isExpand,
            isRecommendId, reason, reasonDetail, slotId, hour, minute, notificationId, dailyIndex,
            activityLog, LogEvent.SELECT_DAILY_NOTIFICATION))
        return adjustedLaunchPath
    }

    /**
     * Entry point for each launch or new intent. A null intent reports NORMAL at once. Otherwise
     * the first matching branch below sets launchPath, and onLaunchPath is called exactly once at
     * the end.
     */
    fun handleLaunchIntent(intent: Intent?) {
        DebugLog.infoClass(this::class.java, "handleLaunchIntent: ${intent}")
        if (intent == null) {
            callback?.onLaunchPath(LaunchPath.NORMAL)
            return
        }

        var launchPath = LaunchPath.NORMAL

        // Widget launches are checked first. Inside, the weather action wins over a post ID, which
        // wins over a bare news ID.
        if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key)) {
            if ("com.draratro.nfx.app.sfrc.widget.STREAM_SHOW_WEATHER" == intent.action) {
                // With no weather URL extra, nothing is logged or opened, but the path is still
                // set to WIDGET_TO_PLAYWEB.
                intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_WEATHER_URL.key)?.let {
                    ActivityLogger.getInstance(context).logAction(ActionLog.TAP_WIDGET_WEATHER_AREA)
                    ActivityLogger.getInstance(context).logExternalTransition(LogParam.ExternalTransitionType.URL, LogParam.ExternalTransitionFrom.WIDGET, it)
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.openPlayWeb("", "", "", ReadReferrer.WIDGET, it, WebReferrer.WIDGET)
                    }
                }
                launchPath = LaunchPath.WIDGET_TO_PLAYWEB
            } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key)) {
                val newsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key) ?: ""
                val rssId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key) ?: ""
                val postId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key) ?: ""
                val favoriteList = ArrayList<String>()
                // Blocks the calling thread until the favourite post IDs are loaded, so isFavorite
                // is settled before the widget log is sent.
                runBlocking {
                    favoriteList.addAll(itemRepository.getFavoritePostIds())
                }
                val isFavorite = favoriteList.contains(postId)
                val configurePostReason = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON.key) ?: ""
                val configurePostReasonDetail = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON_DETAIL.key) ?: ""
                // The tab switch happens inline even when an ID is empty. The post opens only when
                // all three IDs are non-empty; otherwise the path stays NORMAL and no post log is
                // sent.
                callback?.showTab(newsId)
                if (newsId.isNotEmpty() && rssId.isNotEmpty() && postId.isNotEmpty()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.openReadPost(newsId, rssId, postId, ReadReferrer.WIDGET)
                    }
                    val widgetLogger = ActivityLogger.getInstance(context)
                    widgetLogger.sendLog(LogEvent.SELECT_WIDGET_POST.isMaintenanceLog, SelectWidgetPostLog(newsId, postId, isFavorite, configurePostReason, configurePostReasonDetail, widgetLogger, LogEvent.SELECT_WIDGET_POST))
                    launchPath = LaunchPath.WIDGET_TO_READ
                }
            } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key)) {
                var newsId = ""
                // A null extra leaves newsId as the empty string rather than skipping the branch.
                intent.getStringExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key)?.let {
                    newsId = it
                }
                ActivityLogger.getInstance(context).logAction(ActionLog.TAP_APP_WIDGET_NEWS_NAME)
                val widgetLogger = ActivityLogger.getInstance(context)
                widgetLogger.sendLog(LogEvent.TRANSIT_TAB_FROM_WIDGET.isMaintenanceLog, LogEventTask(newsId, widgetLogger, LogEvent.TRANSIT_TAB_FROM_WIDGET, 1))
                callback?.showTab(newsId)
                launchPath = LaunchPath.WIDGET_TO_SKIM
            }
        } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.PUSHED_ACTION_ID.key)) {
            val controller = PushNotificationController.getInstance(context)
            val actionId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.PUSHED_ACTION_ID.key) ?: ""
            // Post time of the tapped push, defaulting to 0 when absent; used below to rank it
            // among active push notifications.
            val time = intent.getLongExtra(LaunchInfoHolder.LaunchExtra.PUSH_TIME.key, 0L)
            var pushAction = PushAction.fromValue(actionId)
            val pushActionUrl = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.PUSHED_ACTION_URL.key) ?: ""
            val pushActionNewsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.PUSHED_ACTION_NEWS_ID.key) ?: ""
            var targetId = ""
            val isExpand = intent.getBooleanExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)
            val pushStyle = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_PUSH_STYLE.key) ?: ""
            val postId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key) ?: ""
            val keyWord = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.PUSH_KEYWORD.key) ?: ""

            when (pushAction) {
                PushAction.SHOWTAB -> {
                    val categoryList = itemRepository.getCategoryTabIds()
                    // Picks the first category tab ID that contains the pushed news ID as a
                    // substring. Because every string contains "", an empty pushed ID matches the
                    // first tab. No match gives "".
                    val shownNewsId = categoryList.firstOrNull{ it.contains(pushActionNewsId) } ?: ""
                    // The tab is shown only if the matched ID is a category tab or one of the two
                    // fixed tab names. The deep-link info is reset first, so a pending deep link
                    // cannot override this tab.
                    if (itemRepository.getCategoryTabIds().contains(shownNewsId) || shownNewsId == "rss_site" || shownNewsId == "ranking") {
                        launchInfoHolder.resetDeepLinkInfo()
                        targetId = shownNewsId
                        callback?.showTab(shownNewsId)
                        launchPath = LaunchPath.PUSH_SHOW_TAB
                    }
                }
                PushAction.WEB -> {
                    // An empty URL leaves the path NORMAL and opens nothing. Otherwise a post ID
                    // takes priority over a keyword, and the keyword over a plain web page.
                    if (pushActionUrl.isNotEmpty()) {
                        if (postId.isNotEmpty()) {
                            CoroutineScope(Dispatchers.Main).launch {
                                callback?.openPlayWeb("", "", postId, ReadReferrer.PUSH_NOTIFICATION, pushActionUrl, WebReferrer.PUSH_NOTIFICATION)
                            }
                            // Opened with a post ID, so the log records it as READ and the path as
                            // PUSH_READ, even though the intent's action was WEB.
                            pushAction = PushAction.READ
                            launchPath = LaunchPath.PUSH_READ
                            targetId = postId
                        } else if (keyWord.isNotEmpty()){
                            CoroutineScope(Dispatchers.Main).launch {
                                callback?.openWebTab(keyWord, pushActionUrl, WebReferrer.PUSH_NOTIFICATION)
                            }
                            targetId = keyWord
                            launchPath = LaunchPath.PUSH_PLAYWEB
                        } else {
                            CoroutineScope(Dispatchers.Main).launch {
                                callback?.openWeb(pushActionUrl, WebReferrer.PUSH_NOTIFICATION, pushActionNewsId, postId)
                            }
                            launchPath = LaunchPath.PUSH_WEB
                        }

                    }
                }
                PushAction.INFO -> {
                    callback?.onPushPromotion()
                    launchPath = LaunchPath.PUSH_PROMOTION
                }
                else -> { /* no op */ }
            }

            var notificationPosition = -1
            var notificationNum = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Number of active notifications whose group key contains the push channel ID. It
                // stays -1 below Nougat, where active notifications cannot be read here.
                notificationNum = controller.notificationManager.activeNotifications
                        .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id)}
                        .count()
            }

            run {
                // Ranks the tapped push by recency among active push notifications, leaving out ID
                // 30000. For example, a tapped time of 300 with others at 500 and 100 sorts to
                // [500, 300, 100], giving position 2. Below Nougat it stays -1.
                val timeList = ArrayList<Long>()
                timeList.add(time)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    timeList.addAll(controller.notificationManager.activeNotifications
                            .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id)}
                            .filter { it.id != 30000 }
                            .map { it.postTime }
                    )
                    timeList.sort()
                    timeList.reverse()
                    notificationPosition = timeList.indexOf(time) + 1
                }

                // Cancel the push summary notification when only it is left
                DebugLog.debugClass(DelayedPushReceiver::class.java, "cancelNotify")
                // The push list is fetched again after the ranking step, and the cancel depends
                // only on this fresh count being exactly one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val pushNotifications = controller.notificationManager.activeNotifications
                            .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id)}
                    if (pushNotifications.size == 1) {
                        controller.notificationManager.cancel(30000)
                    }
                }
            }
            // May be null when the extra is missing; passed to the log unchanged.
            val notificationId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.PUSH_NOTIFICATION_ID.key)
            activityLog.sendLog(LogEvent.SELECT_PUSH_NOTIFICATION.isMaintenanceLog, SelectPushNotificationLog(notificationId, pushStyle, isExpand, pushAction, pushActionUrl, targetId, notificationNum, notificationPosition,
                    activityLog, LogEvent.SELECT_PUSH_NOTIFICATION))

        } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION.key)) {
            // Daily and custom notifications share one handler; only the referrer passed in
            // differs.
            launchPath = handleDailyNotification(intent, ReadReferrer.DAILY_NOTIFICATION)
        } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_CUSTOM_NOTIFICATION.key)) {
            launchPath = handleDailyNotification(intent, ReadReferrer.CUSTOM_NOTIFICATION)
        } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION.key)) {
            val newsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_SPECIAL_NEWS_ID.key) ?: ""
            val rssId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_NEWS_ID.key) ?: ""
            val postId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_POST_ID.key) ?: ""
            val recommendId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_CATEGORY_ID.key) ?: ""
            val notificationId = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, -1)
            val notificationType = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.key, -1)
            val rankingPosition = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_RANK.key, -1)
            val isExpand = intent.getBooleanExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)
            // The ranking path is set unconditionally, and unlike the other notification branches
            // no selection log is sent and nothing is cancelled.
            launchPath = LaunchPath.RANKING_NOTIFICATION_READ

            CoroutineScope(Dispatchers.Main).launch {
                callback?.openRanking(rssId, newsId, recommendId, postId, ReadReferrer.RANKING_NOTIFICATION)
            }
        } else if (intent.hasExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_BOOKMARK_NOTIFICATION.key)) {
            val cancelNotificationController = BookmarkNotificationController.getInstance(context)
            // Clears the bookmark notification by its fixed ID before opening the bookmark screen.
            cancelNotificationController.notificationManager.cancel(50000)

            // The ID logged here is read from the notification's post-ID extra.
            val newsId = intent.getStringExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key) ?: ""
            val postNum = intent.getIntExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_BOOKMARK_POST_NUM.key, 0)

            CoroutineScope(Dispatchers.Main).launch {
                callback?.openBookmark()
            }
            activityLog.sendLog(LogEvent.SELECT_BOOKMARK_NOTIFICATION.isMaintenanceLog, SelectBookmarkNotificationLog(newsId, postNum, activityLog, LogEvent.SELECT_BOOKMARK_NOTIFICATION, 0))
            launchPath = LaunchPath.BOOKMARK_NOTIFICATION
        } else if (!TextUtils.isEmpty(launchInfoHolder.tabShortcutInfo.shortcutId)) {
            // The shortcut ID is used directly as the tab ID to show.
            val position = launchInfoHolder.tabShortcutInfo.shortcutId
            if (position.isNotEmpty()) {
                callback?.showTab(position)
                val shortcutIconManager = ShortcutIconManager.getInstance(context)
                // Usage is reported to the system ShortcutManager only on API levels above N_MR1.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    shortcutIconManager.context.getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(position)
                }
                launchPath = LaunchPath.PINNED_SHORTCUT
            }
        } else if (!TextUtils.isEmpty(launchInfoHolder.shortcutListInfo.shortcutId)) {
            val id = launchInfoHolder.shortcutListInfo.shortcutId
            if (id.isNotEmpty()) {
                // The literal ID "bookmark" opens the bookmark screen; any other list shortcut ID
                // is treated as a tab ID.
                if ("bookmark" == id) {
                    CoroutineScope(Dispatchers.Main).launch {
                        callback?.openBookmark()
                    }
                    launchPath = LaunchPath.SHORTCUT_LIST_TO_BOOKMARK
                } else {
                    callback?.showTab(id)
                    launchPath = LaunchPath.SHORTCUT_LIST_TO_TAB
                }
            }
        } else if (launchInfoHolder.shareInfo.path.let {
                    when (it) {
                        LogParam.InflowSharePath.UNKNOWN -> false
                        LogParam.InflowSharePath.RSS_URL_SCHEME, LogParam.InflowSharePath.RSS_DATA_TYPE, LogParam.InflowSharePath.TEXT_URL_SCHEME -> !TextUtils.isEmpty(launchInfoHolder.shareInfo.uri.toString())
                        LogParam.InflowSharePath.TEXT_KEYWORD -> !TextUtils.isEmpty(launchInfoHolder.shareInfo.keyword)
                    }
                }) {// share has priority
            // The keyword goes to subscription search, and the URL-style paths pass the URI. Both
            // log the share with the calling package, action and type.
            if (launchInfoHolder.shareInfo.path == LogParam.InflowSharePath.TEXT_KEYWORD) {
                val keyword = launchInfoHolder.shareInfo.keyword
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.openSubscribe(keyword, LogParam.BaseSubscribeFrom.SHARE)
                }
                activityLog.logInflowShare(launchInfoHolder.shareInfo.path, keyword, launchInfoHolder.shareInfo.callingPackage, launchInfoHolder.shareInfo.action, launchInfoHolder.shareInfo.type)
                launchPath = LaunchPath.SHARE_KEYWORD
                }
            else if (launchInfoHolder.shareInfo.path == LogParam.InflowSharePath.RSS_URL_SCHEME
                    || launchInfoHolder.shareInfo.path == LogParam.InflowSharePath.RSS_DATA_TYPE
                    || launchInfoHolder.shareInfo.path == LogParam.InflowSharePath.TEXT_URL_SCHEME ) {
                val url = launchInfoHolder.shareInfo.uri
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.openSubscribeUri(url, LogParam.BaseSubscribeFrom.SHARE)
                }
                activityLog.logInflowShare(launchInfoHolder.shareInfo.path, url.toString(), launchInfoHolder.shareInfo.callingPackage, launchInfoHolder.shareInfo.action, launchInfoHolder.shareInfo.type)
                launchPath = LaunchPath.SHARE_RSS_URL
                }
        } else if (launchInfoHolder.deepLinkInfo.newsIds.any { it.isNotEmpty() }) {
            val positions = launchInfoHolder.deepLinkInfo.newsIds
            // The link type and data are passed on before the tabs are resolved, so this happens
            // even when no tab matches.
            AppsFlyerLogClient.getInstance(context).handleDeepLinkIntent(launchInfoHolder.deepLinkInfo.linkType, launchInfoHolder.deepLinkInfo.linkData.toString())

            if (positions.isEmpty()) {
                launchPath = LaunchPath.NORMAL
            } else {
                val tabs = itemRepository.getCategoryNewsIds()
                val tabIdList = ArrayList<String>()
                // Each requested ID maps to the first category news ID that contains it, or to ""
                // if none does, so the result keeps the same order and length. For example,
                // ["sports"] against ["top", "news_sports"] gives ["news_sports"].
                positions.forEach { position -> tabIdList.add(tabs.firstOrNull{ it.contains(position) } ?: "") }

                // The deep link is consumed before the tabs are handed over; the reported path
                // remains NORMAL.
                launchInfoHolder.resetDeepLinkInfo()
                callback?.setTabs(tabIdList)
                launchPath = LaunchPath.NORMAL
            }
        } else if (!TextUtils.isEmpty(launchInfoHolder.deepLinkInfo.url)) {
            val url = launchInfoHolder.deepLinkInfo.url
            AppsFlyerLogClient.getInstance(context).handleDeepLinkIntent(launchInfoHolder.deepLinkInfo.linkType, launchInfoHolder.deepLinkInfo.linkData.toString())
            launchPath = LaunchPath.NORMAL
            // The reset happens before validation, so an invalid URL is also consumed and is not
            // retried on a later launch.
            launchInfoHolder.resetDeepLinkInfo()
            if (url.isNotEmpty()) {
                if (!UrlUtil.isValidUrl(url)) {
                    // An invalid URL is logged as a target URL error; the path stays NORMAL and
                    // nothing opens.
                    activityLog.logError(LogParam.ErrorTargetId.TARGET_URL_ERROR.id, h0_2.h(url))
                } else {
                    // Opened inline, not through the main-dispatcher queue used by most other
                    // branches.
                    callback?.openWeb(url, WebReferrer.DEEP_LINK_WEB, "", "")
                    launchPath = LaunchPath.DEEP_LINK_WEB
                }
            }
        }

        // Always reached for a non-null intent, carrying NORMAL whenever no branch matched or a
        // branch found too little data to navigate.
        callback?.onLaunchPath(launchPath)
    }

}

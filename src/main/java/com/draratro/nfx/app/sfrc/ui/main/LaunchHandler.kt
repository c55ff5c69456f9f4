/*
 * Routes a start intent of the main screen to the screen it should open, and records how the app
 * was opened. handleLaunchIntent checks the intent's marker extras in a fixed order: widget, push,
 * daily and custom notification, ranking, bookmark, weather shortcut and weather notification.
 * When none is present it falls back to the shortcut, share, deep link and campaign data kept in
 * launchInfoHolder. Widget intents go to handleWidget and daily or custom intents go to
 * handleDailyNotification, and both return the chosen LaunchPath. Along the way the handlers
 * cancel the tapped notification, send activity log events and drive mainView, either directly or
 * through coroutines on the main dispatcher. Every call of handleLaunchIntent ends by passing the
 * chosen path to mainView.onLaunchPath, which is NORMAL when nothing matched.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.notification.builder.RankingNotificationBuilder
import com.draratro.nfx.app.sfrc.push.DelayedPushReceiver
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.push.PushActionLookup
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.UrlUtils
import app.tls.AppEntryPoint
import app.cyvivik.util.NotificationJobInfoResolver
import dagger.hilt.EntryPoints
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.CountLogTask
import app.activitylog.tasks.DailyNotificationLogTask2
import app.activitylog.tasks.ErrorLogTask
import app.activitylog.tasks.IntValueLogTask
import app.activitylog.tasks.MixedLogTask
import app.activitylog.tasks.SingleValueLogTask
import app.activitylog.tasks.UrlLogTask

/**
 * The only mutable field is mainView. Repositories, notification controllers and log clients come
 * in through the constructor, and each handler reads only the ones its intent requires.
 */
class LaunchHandler(
    val logClient: ActivityLogManager,
    val itemRepository: ItemRepository,
    val appInfoManager: AppInfoManager,
    val launchInfoHolder: LaunchIntentHandler,
    val notificationController: NotificationController,
    val weatherNotificationController: WeatherNotificationController,
    val bookmarkNotificationController: BookmarkNotificationController,
    val pushNotificationController: PushNotificationController,
    val shortcutIconManager: ShortcutIconManager,
    val appsFlyerLogClient: AppsFlyerLogClient,
) {

    /**
     * Screen callback target. While it is null, every UI call below is skipped by the safe calls,
     * but logging and notification cancelling still run and a LaunchPath is still chosen.
     */
    var mainView: MainEventController? = null

    /** The kind of screen that a launch path ends on. */
    enum class LaunchTarget {
        TAB, READ, PLAYWEB, BOOKMARK, PREVIEW, BROWSER, WEATHER, NOTIFICATION,
    }

    /** Where a start intent was routed; tabPosition is the bottom tab that the path selects (bookmarks: 3). */
    enum class LaunchPath(val target: LaunchTarget, val tabPosition: Int = 0) {
        /**
         * Only BOOKMARK_NOTIFICATION and SHORTCUT_LIST_TO_BOOKMARK pass a tabPosition; all other
         * entries keep the default 0.
         */
        NORMAL(LaunchTarget.TAB),
        WIDGET_TO_READ(LaunchTarget.READ),
        WIDGET_TO_SKIM(LaunchTarget.TAB),
        WIDGET_TO_JWA_WEATHER(LaunchTarget.WEATHER),
        PUSH_WEB(LaunchTarget.BROWSER),
        PUSH_PLAYWEB(LaunchTarget.PLAYWEB),
        PUSH_READ(LaunchTarget.READ),
        PUSH_PROMOTION(LaunchTarget.TAB),
        PUSH_SHOW_TAB(LaunchTarget.TAB),
        PUSH_WEATHER(LaunchTarget.WEATHER),
        PUSH_NOTIFICATION_VIEW(LaunchTarget.NOTIFICATION),
        DAILY_NOTIFICATION_READ(LaunchTarget.READ),
        RANKING_NOTIFICATION_READ(LaunchTarget.READ),
        RANKING_NOTIFICATION_NOTIFICATION_VIEW(LaunchTarget.NOTIFICATION),
        BOOKMARK_NOTIFICATION(LaunchTarget.BOOKMARK, 3),
        JWA_WEATHER_NOTIFICATION(LaunchTarget.WEATHER),
        SHORTCUT_JWA_WEATHER(LaunchTarget.WEATHER),
        PINNED_SHORTCUT(LaunchTarget.TAB),
        SHORTCUT_LIST_TO_TAB(LaunchTarget.TAB),
        SHORTCUT_LIST_TO_BOOKMARK(LaunchTarget.BOOKMARK, 3),
        SHARE_RSS_URL(LaunchTarget.PREVIEW),
        SHARE_TEXT_URL(LaunchTarget.PREVIEW),
        SHARE_TEXT_KEYWORD(LaunchTarget.PREVIEW),
        DEEP_LINK_WEB(LaunchTarget.BROWSER),
        CAMPAIGN_RESULT_PLAYWEB(LaunchTarget.PLAYWEB),
    }

    /**
     * Decides the route for a widget tap and returns it; a null intent, or one with no recognised
     * action or extra, gives NORMAL. The branches are tried in order: the two weather actions,
     * then a post id extra (open an article), then a news id extra (only pick a tab). So an intent
     * with both a post id and a news id takes the article branch.
     */
    fun handleWidget(intent: Intent?): LaunchPath {
        if (intent == null) return LaunchPath.NORMAL
        var launchPath =
            LaunchPath.NORMAL
        // Both weather actions log their own tap action and open weather; they differ only in the
        // action that is logged.
        if ("com.draratro.nfx.app.sfrc.widget.SIMPLE_SHOW_JWA_WEATHER" == intent.action) {

            logClient.sendAction(ActionLog.TAP_APP_SIMPLE_WIDGET_WEATHER_AREA)

            // Screen calls inside launch run later on the main dispatcher, while selectTab
            // elsewhere in this method runs at once on the calling thread.
            CoroutineScope(Dispatchers.Main).launch {
                mainView?.showWeather()
            }
            launchPath =
                LaunchPath.WIDGET_TO_JWA_WEATHER
        } else if ("com.draratro.nfx.app.sfrc.widget.STREAM_SHOW_JWA_WEATHER" == intent.action) {

            logClient.sendAction(ActionLog.TAP_APP_STREAM_WIDGET_WEATHER_AREA)

            CoroutineScope(Dispatchers.Main).launch {
                mainView?.showWeather()
            }
            launchPath =
                LaunchPath.WIDGET_TO_JWA_WEATHER
        } else if (intent.hasExtra(LaunchExtra.WIDGET_POST_ID.key)) {
            // 記事読むを開始した場合
            val specialNewsId =
                intent.getStringExtra(LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key).orEmpty()
            val newsId = intent.getStringExtra(LaunchExtra.WIDGET_NEWS_ID.key).orEmpty()
            val postId = intent.getStringExtra(LaunchExtra.WIDGET_POST_ID.key).orEmpty()
            // Any news id containing "ranking" maps to the single "ranking" tab, so
            // "ranking_sports" selects "ranking"; other ids are used as the tab name unchanged.
            // The tab is selected even when the article below is not opened.
            if (newsId.contains("ranking")) {
                mainView?.selectTab(
                    "ranking"
                )
            } else {

                mainView?.selectTab(newsId)
            }
            // The article opens only when all three ids are non-empty. If any is missing, the tab
            // selection above stays and the path remains NORMAL. specialNewsId is checked here but
            // not passed on.
            if (newsId.isNotEmpty() && specialNewsId.isNotEmpty() && postId.isNotEmpty()) {

                var readReferrer = ReadReferrer.SIMPLE_WIDGET
                var appStartFrom = LogParam.AppStartFrom.SIMPLE_WIDGET.id
                // Referrer and start source default to the simple widget. The stream flag is
                // checked first, so an intent that carries both flags counts as the stream widget.
                if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key
                    )
                ) {
                    readReferrer = ReadReferrer.STREAM_WIDGET
                    appStartFrom = LogParam.AppStartFrom.STREAM_WIDGET.id
                } else if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key
                    )
                ) {
                    readReferrer = ReadReferrer.SIMPLE_WIDGET
                    appStartFrom = LogParam.AppStartFrom.SIMPLE_WIDGET.id
                }
                // Reason and reasonDetail default to empty strings and are passed unchanged to
                // showWidgetRead together with the chosen referrer and start source.
                val reason = intent.getStringExtra(LaunchExtra.WIDGET_REASON.key).orEmpty()
                val reasonDetail =
                    intent.getStringExtra(
                        LaunchExtra.WIDGET_REASON_DETAIL.key
                    ).orEmpty()
                CoroutineScope(Dispatchers.Main).launch {
                    mainView?.showWidgetRead(
                        newsId, postId, readReferrer, reason, reasonDetail, appStartFrom
                    )
                }
                launchPath =
                    LaunchPath.WIDGET_TO_READ
            }
        } else if (intent.hasExtra(LaunchExtra.WIDGET_NEWS_ID.key)) {
            val newsId = intent.getStringExtra(LaunchExtra.WIDGET_NEWS_ID.key).orEmpty()
            // The read-more flag picks which tap action is logged. In both cases the simple-widget
            // flag is checked before the stream one. With neither flag nothing is logged, but the
            // tab is still selected.
            if (intent.hasExtra(LaunchExtra.LAUNCHED_FROM_WIDGET_READ_MORE.key)) {


                if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key
                    )
                ) {

                    logClient.sendAction(ActionLog.TAP_APP_SIMPLE_WIDGET_READ_MORE)

                    logClient.logAppStartFrom(
                        newsId,
                        LogParam.AppStartFrom.SIMPLE_WIDGET.id
                    )
                } else if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key
                    )
                ) {

                    logClient.sendAction(ActionLog.TAP_APP_STREAM_WIDGET_READ_MORE)


                    logClient.logAppStartFrom(
                        newsId,
                        LogParam.AppStartFrom.STREAM_WIDGET.id
                    )
                }
            } else {
                if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key
                    )
                ) {

                    logClient.sendAction(ActionLog.TAP_APP_SIMPLE_WIDGET_NEWS_NAME)

                    logClient.logAppStartFrom(
                        newsId,
                        LogParam.AppStartFrom.SIMPLE_WIDGET.id
                    )
                } else if (intent.hasExtra(
                        LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key
                    )
                ) {

                    logClient.sendAction(ActionLog.TAP_APP_STREAM_WIDGET_NEWS_NAME)

                    logClient.logAppStartFrom(
                        newsId,
                        LogParam.AppStartFrom.STREAM_WIDGET.id
                    )
                }
            }
            // Same "ranking" mapping as in the article branch.
            if (newsId.contains("ranking")) {
                mainView?.selectTab(
                    "ranking"
                )
            } else {

                mainView?.selectTab(newsId)
            }

            // A news id without a post id always yields WIDGET_TO_SKIM, whether or not a log was
            // sent.
            launchPath =
                LaunchPath.WIDGET_TO_SKIM
        }
        return launchPath
    }

    /**
     * Handles a tap on a daily or custom notification. It reads the notification extras, tidies
     * the notification shade, opens either the article or the notification list depending on
     * isExpand, and sends one SELECT_DAILY_NOTIFICATION event. It returns DAILY_NOTIFICATION_READ
     * for every non-null intent, whichever screen was opened.
     */
    fun handleDailyNotification(
        intent: Intent?,
        readReferrer: ReadReferrer,
        webReferrer: WebReferrer
    ): LaunchPath {
        AppLogger.debug(
            LaunchHandler::class.java, "handleDailyNotification"
        )

        if (intent == null) return LaunchPath.NORMAL

        val specialNewsId =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.key).orEmpty()
        val newsId =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_NEWS_ID.key).orEmpty()
        val postId =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_POST_ID.key).orEmpty()
        // Missing extras fall back to defaults: position 0, notification id -1, and the
        // SLOT_INVALID index for both slots.
        val dailyPosition =
            intent.getIntExtra(LaunchExtra.NOTIFICATION_DAILY_POSITION.key, 0)
        val rawNotificationId =
            intent.getIntExtra(LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, -1)
        val rawDefaultSlot =
            intent.getIntExtra(
                LaunchExtra.NOTIFICATION_DEFAULT_SLOT.key, NotificationDefaultSlot.SLOT_INVALID.index
            )
        val rawCustomSlotId =
            intent.getIntExtra(
                LaunchExtra.NOTIFICATION_CUSTOM_SLOT_ID.key,
                NotificationCustomSlot.SLOT_INVALID.index
            )
        val isExpand =
            intent.getBooleanExtra(LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)
        val reason =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_REASON.key).orEmpty()
        val reasonDetail =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_REASON_DETAIL.key)
                .orEmpty()

        val date =
            intent.getStringExtra(LaunchExtra.NOTIFICATION_DATE_STRING.key).orEmpty()

        val dailyNotifyLogicType =
            intent.getStringExtra(
                LaunchExtra.NOTIFICATION_DAILY_NOTIFY_LOGIC_TYPE.key
            ).orEmpty()
        // The logic type string is resolved once here. It is used both to refine the referrer
        // below and, as its numeric id turned into text, in the log.
        val logicType =
            LogicType.fromApiName(dailyNotifyLogicType)

        // Only the DAILY_NOTIFICATION referrer is refined. With RANKING it becomes
        // DAILY_NOTIFICATION_RANKING_LOGIC, and with SUB_CATEGORY_RANKING it becomes the
        // sub-category variant. A CUSTOM_NOTIFICATION referrer passes through unchanged whatever
        // the logic type.
        val read = when {
            readReferrer == ReadReferrer.DAILY_NOTIFICATION
                    && logicType == LogicType.RANKING -> {
                ReadReferrer.DAILY_NOTIFICATION_RANKING_LOGIC
            }
            readReferrer == ReadReferrer.DAILY_NOTIFICATION
                    && logicType == LogicType.SUB_CATEGORY_RANKING -> {
                ReadReferrer.DAILY_NOTIFICATION_SUBCATEGORY_RANKING_LOGIC
            }
            else -> {
                readReferrer
            }
        }

        // The cancel tag follows the slot: a default-slot job gives "daily" and anything else
        // gives "custom". Only the single-notification cancel in the collapsed branch uses this
        // tag.
        val tag = when (NotificationJobInfoResolver.jobInfoForDefaultIndex(rawDefaultSlot).isDefaultNotification()) {
            true -> "daily"
            else -> "custom"
        }

        val summaryNotificationId = NotificationJobUtils.getNotificationId(
            NotificationJobInfoResolver.jobInfoForDefaultIndex(rawDefaultSlot)
        )
        // The count is taken before the tapped notification is cancelled further down. Only
        // "daily"-tagged notifications are counted, even when the tag chosen above is "custom".
        val notificationManager = notificationController.notificationManager
        // Drop the group summary once at most one daily notification is left
        if (notificationManager.activeNotifications.filter { it.tag == "daily" }.size < 2) {
            notificationManager.cancel("daily", summaryNotificationId)
        }

        // Expanded taps open the article and log style MAIN, without cancelling the tapped
        // notification here. Collapsed taps open the list for the slot and date, cancel the tapped
        // notification by tag and id, and log SUMMARY.
        val style: LogParam.DailyNotificationStyle = when {
            isExpand -> {
                CoroutineScope(Dispatchers.Main).launch {
                    mainView?.showDailyNotificationRead(
                        newsId,
                        specialNewsId,
                        postId,
                        read, webReferrer, rawDefaultSlot, date,
                        rawCustomSlotId
                    )
                }

                LogParam.DailyNotificationStyle.MAIN
            }

            else -> {
                CoroutineScope(Dispatchers.Main).launch {
                    mainView?.showDailyNotificationView(
                        rawDefaultSlot, date, rawCustomSlotId
                    )
                }

                notificationManager.cancel(tag, rawNotificationId)
                LogParam.DailyNotificationStyle.SUMMARY
            }
        }

        val launchPath =
            LaunchPath.DAILY_NOTIFICATION_READ

        // Hour and minute default to -1 when absent. index reads the same custom slot extra as
        // rawCustomSlotId but falls back to -1 instead of SLOT_INVALID, and this value is the one
        // that goes into the log.
        val setTime = intent.getIntExtra(
            LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.key, -1
        )
        val setSubTime = intent.getIntExtra(
            LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.key, -1
        )
        val index = intent.getIntExtra(LaunchExtra.NOTIFICATION_CUSTOM_SLOT_ID.key, -1)
        // The recommend field is fixed to NOT_RECOMMEND for every tap handled here.
        val recommend = LogParam.DailyRecommendType.NOT_RECOMMEND.id
        val notifyLogicType = logicType.id.toString()

        // One event is sent per call, after the screen work has been queued, so it is sent even
        // when mainView is null.
        logClient.sendEvent(
            LogEvent.SELECT_DAILY_NOTIFICATION,
            DailyNotificationLogTask2(
                newsId,
                postId,
                style,
                dailyPosition,
                isExpand,
                recommend,
                reason,
                reasonDetail,
                index,
                setTime,
                setSubTime,
                rawNotificationId,
                rawDefaultSlot,
                notifyLogicType,
                logClient,
                LogEvent.SELECT_DAILY_NOTIFICATION
            )
        )
        return launchPath
    }

    /**
     * Entry point for every start intent. A null intent reports NORMAL at once. Otherwise exactly
     * one branch of the chain below runs, chosen by the first marker extra present, and the path
     * it sets is reported at the end. Launched screen calls are dispatched on the main dispatcher,
     * so when this runs on the main thread, onLaunchPath can run before those screens are shown.
     */
    fun handleLaunchIntent(intentParam: Intent?) {
        AppLogger.info(
            LaunchHandler::class.java,
            "handleLaunchIntent: $intentParam"
        )

        if (intentParam == null) {
            mainView?.onLaunchPath(
                LaunchPath.NORMAL
            )
            return
        }
        var launchPath =
            LaunchPath.NORMAL
        // Either widget flag sends the intent to handleWidget, ahead of all push and notification
        // markers.
        if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key) || intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key)) {
            launchPath = handleWidget(intentParam)

        } else if (intentParam.hasExtra(LaunchExtra.PUSHED_ACTION_ID.key)) {
            val pushNotificationId =
                intentParam.getStringExtra(LaunchExtra.PUSHED_ACTION_ID.key).orEmpty()
            // Push time defaults to 0 when absent; it is the value used below to rank this push
            // among the active ones.
            val pushTime = intentParam.getLongExtra(LaunchExtra.PUSH_TIME.key, 0)
            // action is a var because the WEB branch rewrites it to READ or WEB_POST. The
            // rewritten value is the one UrlLogTask receives.
            var action =
                PushActionLookup.fromKey(pushNotificationId)

            var url =
                intentParam.getStringExtra(LaunchExtra.PUSHED_ACTION_URL.key).orEmpty()
            val newsId =
                intentParam.getStringExtra(LaunchExtra.PUSHED_ACTION_NEWS_ID.key).orEmpty()
            val isExpand =
                intentParam.getBooleanExtra(LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)
            val isSummaryUi =
                intentParam.getBooleanExtra(LaunchExtra.LAUNCHED_FROM_PUSH_SUMMARY.key, false)
            val isReadTransition =
                intentParam.getBooleanExtra(LaunchExtra.PUSH_IS_READ_TRANSITION.key, false)
            val pushStyle = intentParam.getStringExtra(LaunchExtra.LAUNCHED_FROM_PUSH_STYLE.key).orEmpty()
            val postId =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_POST_ID.key).orEmpty()
            val date =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_DATE_STRING.key).orEmpty()
            // Read once here and passed unchanged to both showPushRead and showPushPlayWeb.
            val pushViewEnabled =
                appInfoManager.getBoolean(
                    AppInfoBoolean.PUSH_NOTIFICATION_VIEW_ENABLE_V20
                )
            // Post id or tab name that goes into the push selection log
            var logParam = ""

            when (action) {

                PushAction.WEB -> {

                    // A WEB push with an empty url opens nothing: the path stays NORMAL and action
                    // stays WEB.
                    when {

                        url.isNotEmpty() -> {

                            when {

                                // With a post id, the push goes to the article (read transition)
                                // or to the in-app web view. Without one it opens the plain web
                                // screen and leaves logParam empty.
                                postId.isNotEmpty() -> {

                                    if (isReadTransition) {

                                        // runBlocking holds the calling thread until the
                                        // repository lookup returns, so the choice between the
                                        // article and the web fallback is made before this method
                                        // goes on.
                                        val post: Post? =
                                            runBlocking(EmptyCoroutineContext) {
                                                itemRepository.getPostSuspend(postId)
                                            }

                                        if (post != null) {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                mainView?.showPushRead(
                                                    pushViewEnabled,
                                                    postId,
                                                    url,
                                                    date
                                                )
                                            }

                                            launchPath =
                                                LaunchPath.PUSH_READ
                                        } else {

                                            // When the post cannot be loaded, an error log with
                                            // the post id is sent and the url opens in the web
                                            // view instead; action still becomes READ below.
                                            logClient.sendError(
                                                ErrorLog.READ_PUSH_GET_POST,
                                                ErrorLogTask(
                                                    postId, logClient, ErrorLog.READ_PUSH_GET_POST, 0
                                                )
                                            )

                                            CoroutineScope(Dispatchers.Main).launch {
                                                mainView?.showPlayWeb(url)
                                            }

                                            launchPath =
                                                LaunchPath.PUSH_PLAYWEB
                                        }
                                        action =
                                            PushAction.READ
                                    } else {
                                        CoroutineScope(Dispatchers.Main).launch {
                                            mainView?.showPushPlayWeb(
                                                pushViewEnabled,
                                                url,
                                                postId,
                                                date
                                            )
                                        }

                                        launchPath =
                                            LaunchPath.PUSH_PLAYWEB
                                        action =
                                            PushAction.WEB_POST
                                    }
                                    // Both post-id outcomes log the post id as the selection
                                    // parameter.
                                    logParam = postId
                                }
                                else -> {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        mainView?.showPushWeb(url, newsId, postId)
                                    }

                                    launchPath =
                                        LaunchPath.PUSH_WEB
                                }
                            }
                        }
                    }
                }

                // Opens the push notification list for the date in the intent. This action also
                // gets 0 for both the active count and the position below.
                PushAction.SUMMARY -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        mainView?.showPushNotificationView(date)
                    }

                    launchPath =
                        LaunchPath.PUSH_NOTIFICATION_VIEW
                }

                PushAction.SHOWTAB -> {

                    // The literal news id "weather" opens the weather screen instead of a tab.
                    if (newsId == "weather") {
                        CoroutineScope(Dispatchers.Main).launch {
                            mainView?.showWeather()
                        }

                        launchPath =
                            LaunchPath.PUSH_WEATHER
                    } else {
                        // The tab is found by substring: the first tag id that contains newsId.
                        // For example, newsId "sports" with tag ids ["top", "sports_jp"] gives
                        // "sports_jp". With no match the result is empty and no tab is selected.
                        // An empty newsId matches the first tag id, since every string contains
                        // the empty string.
                        val tabName =
                            itemRepository.categoryManager.getTagIds(false).firstOrNull { it.contains(newsId) }.orEmpty()
                        // Only a found tag id, or one of the names "rss_site" and "ranking",
                        // passes. pushTabData is replaced before the tab is selected, and the tab
                        // name becomes the log parameter.
                        if (itemRepository.categoryManager.getTagIds(false).contains(tabName) || "rss_site" == tabName || "ranking" == tabName
                        ) {
                            launchInfoHolder.pushTabData =
                                com.google.firebase.messaging.o_2(4)
                            mainView?.selectTab(tabName)
                            launchPath =
                                LaunchPath.PUSH_SHOW_TAB
                            logParam = tabName
                        }
                    }
                }

                PushAction.INFO -> {

                    mainView?.bootSequenceManager

                    launchPath =
                        LaunchPath.PUSH_PROMOTION
                }
                else -> {
                }
            }
            // activePushCount is the number of active notifications whose group key contains the
            // push channel id, leaving out id 30000. It is 0 for SUMMARY and -1 when push grouping
            // is off.
            val activePushCount = if (action == PushAction.SUMMARY) {
                0
            } else if (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                    .appInfoManager()
                    .getBoolean(AppInfoBoolean.PUSH_NOTIFICATION_GROUPING_ENABLE_V20)
            ) {
                pushNotificationController.notificationManager.activeNotifications
                    .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id) }
                    .filter { it.id != 30000 }
                    .size
            } else {
                -1
            }

            // pushPosition ranks this push by time among the active grouped pushes, newest first,
            // counting from 1. With pushTime 300 and active post times 100 and 500, the sorted
            // list [100, 300, 500] is reversed to [500, 300, 100], giving 2. pushTime is always in
            // the list, so the result is at least 1, and indexOf takes the first equal time if
            // times repeat. It is 0 for SUMMARY and -1 when grouping is off.
            val pushPosition = if (action == PushAction.SUMMARY) {
                0
            } else {
                val postTimes = ArrayList<Long>()
                postTimes.add(pushTime)
                if (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                        .appInfoManager()
                        .getBoolean(AppInfoBoolean.PUSH_NOTIFICATION_GROUPING_ENABLE_V20)
                ) {
                    val activeNotifications = pushNotificationController.notificationManager.activeNotifications!!
                    val pushNotifications = activeNotifications
                        .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id) }
                        .filter { it.id != 30000 }
                    for (notification in pushNotifications) {
                        postTimes.add(notification.postTime)
                    }
                    // Newest first, position counted from 1
                    postTimes.sort()
                    postTimes.reverse()
                    postTimes.indexOf(pushTime) + 1
                } else {
                    -1
                }
            }

            AppLogger.debug(DelayedPushReceiver::class.java, "cancelNotify")
            // Clean-up happens only with grouping on. A summary-list tap cancels every push-group
            // notification by id, while a single tap cancels id 30000 once exactly one push-group
            // notification remains. This runs after the count and position above, so they still
            // see the notifications that are cancelled here.
            if (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                    .appInfoManager()
                    .getBoolean(AppInfoBoolean.PUSH_NOTIFICATION_GROUPING_ENABLE_V20)
            ) {
                val notificationManager = pushNotificationController.notificationManager
                val pushNotifications = notificationManager.activeNotifications
                    .filter { it.groupKey.contains(NotificationChannelManager.ChannelInfo.PUSH.id) }
                if (isSummaryUi) {
                    for (notification in pushNotifications) {
                        notificationManager.cancel(notification.id)
                    }
                } else if (pushNotifications.size == 1) {
                    notificationManager.cancel(30000)
                }
            }

            val notificationId = intentParam.getStringExtra(
                LaunchExtra.PUSH_NOTIFICATION_ID.key
            )

            // Exactly one SELECT_PUSH_NOTIFICATION event is sent per push tap. It carries the
            // possibly rewritten action, the url, logParam, the count and the position.
            // notificationId is passed as read and is null when the extra is absent.
            logClient.sendEvent(
                LogEvent.SELECT_PUSH_NOTIFICATION,
                UrlLogTask(
                    notificationId,
                    pushStyle,
                    isExpand,
                    action,
                    url,
                    logParam,
                    activePushCount,
                    pushPosition,
                    logClient,
                    LogEvent.SELECT_PUSH_NOTIFICATION
                )
            )

        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION.key)) {
            // Daily and custom notifications share one handler and differ only in the referrers
            // passed in.
            launchPath = handleDailyNotification(
                intentParam,
                ReadReferrer.DAILY_NOTIFICATION,
                WebReferrer.DAILY_NOTIFICATION
            )
        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_CUSTOM_NOTIFICATION.key)) {
            launchPath = handleDailyNotification(
                intentParam,
                ReadReferrer.CUSTOM_NOTIFICATION,
                WebReferrer.CUSTOM_NOTIFICATION
            )
        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION.key)) {
            val newsId =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_RANKING_NEWS_ID.key).orEmpty()

            val postId =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_RANKING_POST_ID.key).orEmpty()
            val categoryId =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_RANKING_CATEGORY_ID.key)
                    .orEmpty()
            val rawNotificationId =
                intentParam.getIntExtra(LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, -1)

            val rawDefaultSlot =
                intentParam.getIntExtra(
                    LaunchExtra.NOTIFICATION_DEFAULT_SLOT.key, NotificationDefaultSlot.SLOT_INVALID.index
                )
            val date =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_DATE_STRING.key).orEmpty()
            val defaultRank =
                intentParam.getIntExtra(LaunchExtra.NOTIFICATION_RANKING_RANK.key, -1)
            val isExpand =
                intentParam.getBooleanExtra(LaunchExtra.NOTIFICATION_IS_EXPAND.key, false)

            // The target screen comes as a serializable extra. When it is missing or of another
            // type, nothing is opened and the path stays NORMAL, though the cancel and the log
            // below still run.
            val rankingLaunchPath =
                intentParam.getSerializableExtra(LaunchExtra.NOTIFICATION_RANKING_LAUNCH_PATH.key) as? RankingNotificationBuilder.NotificationLaunchPath
            val isSummary = intentParam.getBooleanExtra(LaunchExtra.NOTIFICATION_RANKING_IS_SUMMARY_UNIT.key, false)

            when (rankingLaunchPath) {
                RankingNotificationBuilder.NotificationLaunchPath.READ -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        mainView?.showRankingNotificationRead(
                            rawDefaultSlot,
                            date,
                            newsId,
                            postId
                        )
                    }
                    launchPath = LaunchPath.RANKING_NOTIFICATION_READ
                }

                RankingNotificationBuilder.NotificationLaunchPath.PUSH_VIEW -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        mainView?.showRankingNotificationView(rawDefaultSlot, date)
                    }
                    launchPath = LaunchPath.RANKING_NOTIFICATION_NOTIFICATION_VIEW
                }
                else -> {
                }
            }

            // A summary-unit tap removes the ranking group summary only when fewer than two
            // "ranking" notifications are active. Any other tap cancels just the tapped
            // notification, using id -1 if the extra was missing.
            if (isSummary) {
                val summaryNotificationId = NotificationJobUtils.getNotificationId(
                    NotificationJobInfoResolver.jobInfoForDefaultIndex(rawDefaultSlot)
                )
                val notificationManager = notificationController.notificationManager
                // Drop the group summary once at most one ranking notification is left
                if (notificationManager.activeNotifications.filter { it.tag == "ranking" }.size < 2) {
                    notificationManager.cancel("ranking", summaryNotificationId)
                }
            } else {
                notificationController.notificationManager.cancel("ranking", rawNotificationId)
            }
            // The ranking log carries the rank, which is -1 when the extra is absent, and the
            // expand flag, which is false when absent.
            logClient.sendEvent(
                LogEvent.SELECT_RANKING_NOTIFICATION,
                MixedLogTask(
                    postId,
                    defaultRank,
                    isExpand,
                    categoryId,
                    rawDefaultSlot,
                    logClient,
                    LogEvent.SELECT_RANKING_NOTIFICATION
                )
            )

        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_BOOKMARK_NOTIFICATION.key)) {
            // Bookmark taps first cancel the notification with the fixed id 50000, then open the
            // bookmark screen and log the post id and the bookmark count (0 when absent).
            bookmarkNotificationController.notificationManager.cancel(50000)
            val postId =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_POST_ID.key).orEmpty()

            val bookmarkCount =
                intentParam.getIntExtra(LaunchExtra.NOTIFICATION_BOOKMARK_POST_NUM.key, 0)

            CoroutineScope(Dispatchers.Main).launch {
                mainView?.showBookmark()
            }

            logClient.sendEvent(
                LogEvent.SELECT_BOOKMARK_NOTIFICATION,
                IntValueLogTask(
                    postId,
                    bookmarkCount,
                    logClient,
                    LogEvent.SELECT_BOOKMARK_NOTIFICATION,
                    3
                )
            )
            launchPath =
                LaunchPath.BOOKMARK_NOTIFICATION

        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_JWA_WEATHER.key)) {
            // A weather shortcut only opens the weather screen; no notification is cancelled and
            // no log is sent here.
            CoroutineScope(Dispatchers.Main).launch {
                mainView?.showWeather()
            }
            launchPath =
                LaunchPath.SHORTCUT_JWA_WEATHER

        } else if (intentParam.hasExtra(LaunchExtra.LAUNCHD_FROM_JWA_WEATHER_NOTIFICATION.key)) {
            // Weather notification taps open weather, cancel the "weather" notification with id
            // 90000, and log the city slot, location and announce time. The slot falls back to
            // SLOT_INVALID and the time to 0.
            CoroutineScope(Dispatchers.Main).launch {
                mainView?.showWeather()
            }
            weatherNotificationController.notificationManager.cancel("weather", 90000)
            val cityId =
                intentParam.getIntExtra(LaunchExtra.NOTIFICATION_WEATHER_SLOT_ID.key, NotificationDefaultSlot.SLOT_INVALID.index)
            val locationName =
                intentParam.getStringExtra(LaunchExtra.NOTIFICATION_WEATHER_LOCATION.key).orEmpty()
            val announceTime =
                intentParam.getLongExtra(LaunchExtra.NOTIFICATION_WEATHER_DATE.key, 0)

            logClient.sendEvent(
                LogEvent.SELECT_WEATHER_NOTIFICATION,
                CountLogTask(
                    cityId,
                    locationName,
                    announceTime,
                    logClient,
                    LogEvent.SELECT_WEATHER_NOTIFICATION,
                    0
                )
            )
            launchPath =
                LaunchPath.JWA_WEATHER_NOTIFICATION
        } else {

            // With no marker extra, the launch is resolved from launchInfoHolder in priority
            // order. A pinned shortcut comes first. Share, deep link and campaign data are checked
            // next, but only when no shortcut-list id is set; otherwise the shortcut-list id is
            // used.
            val pinnedShortcutId = launchInfoHolder.pinnedShortcutInfo.newsId
            if (!TextUtils.isEmpty(pinnedShortcutId)) {
                if (pinnedShortcutId.length != 0) {
                    mainView?.selectTab(pinnedShortcutId)
                    // Reports the shortcut as used to ShortcutManager; the safe call skips this if
                    // the service is unavailable.
                    shortcutIconManager.context.getSystemService(ShortcutManager::class.java)
                        ?.reportShortcutUsed(pinnedShortcutId)
                    launchPath = LaunchPath.PINNED_SHORTCUT
                }
            } else if (TextUtils.isEmpty(launchInfoHolder.shortcutListInfo.newsId)) {
                var shareHandled = false
                val inflowShareInfo = launchInfoHolder.inflowShareInfo
                // Each share path sets shareHandled only when its data is non-empty, so an empty
                // share falls through to the deep link and campaign checks below.
                when (inflowShareInfo.path) {
                    LogParam.InflowSharePath.UNKNOWN -> {
                    }
                    // A shared web address is offered for subscription like an RSS address; a shared
                    // keyword is offered as a keyword feed.
                    LogParam.InflowSharePath.TEXT_URL_SCHEME -> {
                        if (!TextUtils.isEmpty(inflowShareInfo.uri.toString())) {
                            shareHandled = true
                            CoroutineScope(Dispatchers.Main).launch {
                                externalAppShareAction(this@LaunchHandler, inflowShareInfo.uri)
                            }
                            launchPath = LaunchPath.SHARE_TEXT_URL
                        }
                    }
                    LogParam.InflowSharePath.TEXT_KEYWORD -> {
                        if (inflowShareInfo.keyword.isNotEmpty()) {
                            shareHandled = true
                            CoroutineScope(Dispatchers.Main).launch {
                                mainView?.screenManager?.subscribeKeyword(
                                    inflowShareInfo.keyword, LogParam.SubscribeFrom.INFLOW_SHARE, ReadReferrer.KEYWORD_PREVIEW
                                )
                            }
                            launchPath = LaunchPath.SHARE_TEXT_KEYWORD
                        }
                    }
                    LogParam.InflowSharePath.RSS_URL_SCHEME,
                    LogParam.InflowSharePath.RSS_DATA_TYPE -> {
                        if (!TextUtils.isEmpty(inflowShareInfo.uri.toString())) {
                            shareHandled = true
                            val shareInfo = launchInfoHolder.inflowShareInfo
                            val sharePath = shareInfo.path
                            if (sharePath == LogParam.InflowSharePath.RSS_URL_SCHEME || sharePath == LogParam.InflowSharePath.RSS_DATA_TYPE) {
                                val uri = shareInfo.uri
                                CoroutineScope(Dispatchers.Main).launch {
                                    mainView?.showRssSubscription(uri)
                                }
                                val data = uri.toString()
                                // The log entry holds the path id, the uri text, and the scheme,
                                // host and mime type, with null parts written as empty strings.
                                // The entry is built inside a lambda handed to sendEvent.
                                logClient.sendEvent(
                                    LogEvent.INFLOW_SHARE_INFO,
                                    {
                                        logClient.addEventLog(
                                            LogEvent.INFLOW_SHARE_INFO,
                                            arrayListOf(shareInfo.path.id, data, shareInfo.scheme ?: "", shareInfo.host ?: "", shareInfo.mime ?: "")
                                        )
                                    }
                                )
                                launchPath = LaunchPath.SHARE_RSS_URL
                            }
                        }
                    }
                }

                // Deep link and campaign handling run only when no share was handled. The list in
                // d is tried before the string in a, and the campaign data only when both are
                // empty.
                if (!shareHandled) {
                    val appsFlyerDeepLinkInfo =
                        launchInfoHolder.pushTabData
                    var hasOneLink = false
                    // hasOneLink is true if at least one entry is non-empty; a list of only empty
                    // strings counts as no link.
                    for (id in appsFlyerDeepLinkInfo.d as List<String>) {
                        if (id.isNotEmpty()) {
                            hasOneLink = true
                            break
                        }
                    }

                    if (hasOneLink) {
                        val channelIds = appsFlyerDeepLinkInfo.d as List<String>
                        appsFlyerLogClient.handleDeepLink(
                            appsFlyerDeepLinkInfo.b as Uri,
                            appsFlyerDeepLinkInfo.c?.toString()
                        )
                        if (channelIds.isEmpty()) {
                            launchPath = LaunchPath.NORMAL
                        } else {
                            val allNewsIds = itemRepository.categoryManager.getTagIds(false)
                            val newsIdList = ArrayList<String>()
                            // Each id is matched by substring to the first tag id that contains
                            // it, keeping the input order; an id with no match adds an empty
                            // string. For example, ["eco", "xyz"] against ["top", "economy"] gives
                            // ["economy", ""]. The path stays NORMAL even though the skim screen
                            // is requested.
                            for (channelId in channelIds) {
                                newsIdList.add(allNewsIds.firstOrNull { it.contains(channelId) }.orEmpty())
                            }
                            launchInfoHolder.pushTabData =
                                com.google.firebase.messaging.o_2(4)
                            mainView?.screenManager?.waitLoadAndShowSkimScreen(ArrayList(newsIdList))
                            launchPath = LaunchPath.NORMAL
                        }
                    } else if ((appsFlyerDeepLinkInfo.a as String).isNotEmpty()) {
                        val deepLinkUrl = appsFlyerDeepLinkInfo.a as String
                        appsFlyerLogClient.handleDeepLink(
                            appsFlyerDeepLinkInfo.b as Uri,
                            appsFlyerDeepLinkInfo.c?.toString()
                        )
                        launchPath = LaunchPath.NORMAL
                        launchInfoHolder.pushTabData =
                            com.google.firebase.messaging.o_2(4)
                        // Only a non-empty url that UrlUtils accepts opens the web view as
                        // DEEP_LINK_WEB. Otherwise the url is logged as a target error and the
                        // path stays NORMAL. pushTabData is replaced in both cases.
                        if (deepLinkUrl.isNotEmpty() && UrlUtils.isValidUrl(deepLinkUrl)) {
                            CoroutineScope(Dispatchers.Main).launch {
                                mainView?.showPlayWeb(deepLinkUrl)
                            }
                            launchPath = LaunchPath.DEEP_LINK_WEB
                        } else {
                            logClient.logError(LogParam.ErrorTargetId.TARGET_URL_ERROR.id, deepLinkUrl)
                        }
                    } else {
                        val campaignResultInfo = launchInfoHolder.notificationInfo
                        // Campaign results need both a url and a campaign id. The id is logged
                        // before the url opens in the web view.
                        if (campaignResultInfo.url.isNotEmpty() && campaignResultInfo.campaignId.isNotEmpty()) {
                            val campaignUrl = campaignResultInfo.url
                            val campaignId = campaignResultInfo.campaignId
                            if (campaignUrl.isEmpty()) {
                                launchPath = LaunchPath.NORMAL
                            } else {
                                logClient.sendEvent(
                                    LogEvent.SELECT_CAMPAIGN_RESULT_NOTIFICATION,
                                    SingleValueLogTask(
                                        7,
                                        LogEvent.SELECT_CAMPAIGN_RESULT_NOTIFICATION,
                                        logClient,
                                        campaignId
                                    )
                                )
                                CoroutineScope(Dispatchers.Main).launch {
                                    mainView?.showPlayWeb(campaignUrl)
                                }
                                launchPath = LaunchPath.CAMPAIGN_RESULT_PLAYWEB
                            }
                        }
                    }
                }
            } else {
                // A shortcut-list id of "bookmark" opens the bookmark screen on the bookmark path;
                // any other id is used directly as the tab name.
                val shortcutId = launchInfoHolder.shortcutListInfo.newsId
                if (shortcutId.length != 0) {
                    when (shortcutId) {
                        "bookmark" -> {
                            CoroutineScope(Dispatchers.Main).launch {
                                mainView?.showBookmark()
                            }
                            launchPath = LaunchPath.SHORTCUT_LIST_TO_BOOKMARK
                        }
                        else -> {
                            mainView?.selectTab(
                                shortcutId
                            )
                            launchPath = LaunchPath.SHORTCUT_LIST_TO_TAB
                        }
                    }
                }
            }
        }
        // Reported once for every non-null intent, after all branches, with the path set by
        // whichever branch ran.
        mainView?.onLaunchPath(launchPath)
    }
}

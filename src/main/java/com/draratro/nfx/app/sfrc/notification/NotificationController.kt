/*
 * Receives notification jobs and hands them to the daily and ranking notifiers on a background
 * coroutine. It refuses jobs until account setup is complete and logs why. The settings-tool entry
 * point skips that check and runs only the daily notifier. update keeps the bookmark alarm in step
 * with its preference, either by asking BookmarkNotificationController to schedule it or by
 * cancelling it through AlarmScheduler.
 */
package com.draratro.nfx.app.sfrc.notification

import app.activitylog.tasks.ActivityLogManager
import app.tls.AppEntryPoint
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.AppComponent2
import android.app.NotificationManager
import android.content.Context
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectDailyNotificationReason
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 一般および設定ツールからの通知を統括するクラス
class NotificationController(
    private val context: NewsSuiteApplication,
    private val itemRepository: ItemRepository,
    private val logClient: ActivityLogManager,
    private val channelManager: NotificationChannelManager,
    private val preferences: NewsSuitePreferences,
    private val accountRepository: AccountRepository,
    private val userInfo: AccountState,
    private val dailyNotifier: DailyNotifier,
    private val rankingNotifier: RankingNotifier
) {
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun executeNotify(info: NotificationJobInfo) {
        AppLogger.debug(this, "executeNotify $info")
        // Before setup is complete the job is dropped: a NOT_READY_TO_USE rejection is logged with
        // empty strings and the job's default slot index, and neither notifier runs.
        if (!userInfo.isSetupComplete) {
            AppLogger.debug(this, "checkNotifiable FALSE: initial state")
            logClient.logRejectDailyNotification(
                "", "", RejectDailyNotificationReason.NOT_READY_TO_USE,
                info.defaultSlot.index
            )
            return
        }

        // Each call starts a new IO scope that is not tied to any lifecycle, so the method returns
        // at once. The two notifiers run one after the other in the same coroutine, so an
        // exception from the daily notifier keeps the ranking notifier from running.
        CoroutineScope(Dispatchers.IO).launch {
            dailyNotifier.executeNotify(info)
            rankingNotifier.executeNotify(info)
        }
    }

    fun executeNotifyForSettingTool(info: NotificationJobInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            dailyNotifier.executeNotify(info)
        }
    }

    /** Hands [info]'s job to the notification job service, as its alarm does when it fires. */
    fun scheduleJob(info: NotificationJobInfo) {
        CoachmarkComposables.scheduleJob(context, info)
    }

    /**
     * Brings the bookmark notification's alarm in line with its setting: set when the setting is
     * on, cancelled when it is off.
     */
    fun update() {
        if (preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE)) {
            val component = EntryPoints.get(context, AppEntryPoint::class.java) as AppComponent2
            (component.bookmarkNotificationController.get() as BookmarkNotificationController).scheduleNotification()
        } else {
            // Cancelling matches only an alarm set with this same request code and action, so
            // these must stay equal to the pair used when the bookmark alarm is scheduled.
            AlarmScheduler.cancelAlarm(context, PendingRequestCode.BOOKMARK, NotificationAlarmBroadcast.AlarmAction.BOOKMARK_NOTIFY)
        }
    }
}

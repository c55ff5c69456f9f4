/*
 * Gates and schedules bookmark notifications. executeNotify launches executeNotifyJob on a new IO
 * scope only when the user preference and the system channel both allow it. scheduleNotification
 * replaces any pending bookmark alarm with a fresh one. The public fields act as shared
 * dependencies, and BookmarkImageTarget reads the notification dependencies, notification manager,
 * badge manager and log client from this controller.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ActivityLogManager
import app.notification.NotificationDependencies
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookmarkNotificationController(
    val context: NewsSuiteApplication,
    val environment: NewsSuiteEnvironment,
    val itemRepository: ItemRepository,
    val accountRepository: AccountRepository,
    val logClient: ActivityLogManager,
    val preferences: NewsSuitePreferences,
    val badgeManager: BadgeManager,
    val channelManager: NotificationChannelManager,
    val bookmarkNotificationBuilder: NotificationDependencies
) {

    /**
     * Resolved once when the controller is built. BookmarkImageTarget cancels and posts through
     * it.
     */
    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun executeNotify() {
        val isEnabledPreference = preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_NOTIFICATION_ENABLE)
        // Both checks must pass. A channel switched off in system settings blocks the job even
        // when the app preference is on, and the reverse also holds.
        if (isEnabledPreference && channelManager.isChannelEnabled(NotificationChannelManager.ChannelInfo.BOOKMARK)) {
            CoroutineScope(Dispatchers.IO).launch(block = executeNotifyJob(this))
        } else {
            AppLogger.debug(this, "Bookmark notification is not enable")
        }
    }

    fun scheduleNotification() {
        // Cancelling with the same request code and action first keeps a single bookmark alarm
        // pending, however often this is called.
        AlarmScheduler.cancelAlarm(context, PendingRequestCode.BOOKMARK, NotificationAlarmBroadcast.AlarmAction.BOOKMARK_NOTIFY)
        val options = Bundle()
        val timeLimit = TimeUnit.HOURS.toMillis(24)
        AlarmScheduler.setExecutionAlarm(
            context,
            PendingRequestCode.BOOKMARK,
            NotificationAlarmBroadcast.AlarmAction.BOOKMARK_NOTIFY,
            20,
            0,
            timeLimit,
            options
        )
    }
}

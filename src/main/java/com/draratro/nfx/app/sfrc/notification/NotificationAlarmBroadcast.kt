/*
 * Receives alarm and system time broadcasts and turns them into notification scheduling work, and
 * also builds, sets and cancels the alarms that deliver them. System time changes and boot re-arm
 * every notification family through the injected controllers and stop there. The receiver's own
 * actions are mapped to an AlarmAction, then to a NotificationJobInfo chosen with the
 * "notification_type" extra, and only a valid job is handed to CoachmarkComposables.scheduleJob.
 * The companion side creates broadcast PendingIntents addressed back to this receiver, so the
 * action strings set there must match the ids tested in onReceive.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.tls.AppEntryPoint
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.util.DebugLog
import dagger.hilt.EntryPoints
import java.util.Calendar
import java.util.Random

class NotificationAlarmBroadcast : BroadcastReceiver() {
    /**
     * Each id is the Intent action string that createPendingIntent sets and onReceive compares, so
     * changing an id orphans alarms already set under the old value.
     */
    enum class AlarmAction(var id: String) {
        UNKNOWN(""),
        RANKING_NOTIFY("com.draratro.nfx.app.sfrc.notification.RANKING_NOTIFY"),
        DAILY_NOTIFY("com.draratro.nfx.app.sfrc.notification.EXECUTE_NOTIFY"),
        CUSTOM_NOTIFY("com.draratro.nfx.app.sfrc.notification.CUSTOM_NOTIFY"),
        BOOKMARK_NOTIFY("com.draratro.nfx.app.sfrc.notification.BOOKMARK_NOTIFY"),
        APP_START_NOTIFY("com.draratro.nfx.app.sfrc.notification.APP_START_NOTIFY"),
        CAMPAIGN_NOTIFY("com.draratro.nfx.app.sfrc.notification.CAMPAIGN_NOTIFY"),
        WEATHER("com.draratro.nfx.app.sfrc.notification.WEATHER_NOTIFY");
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (context.applicationContext == null || context.applicationContext !is NewsSuiteApplication) {
            return
        }
        val action = intent.action
        val bundle = intent.extras
        DebugLog.debugObject(this, "onReceive: action = $action")
        if (TextUtils.isEmpty(action)) {
            return
        }
        // The casts assume the entry point and the lazily provided controllers have these concrete
        // types; any other type throws ClassCastException here.
        val component = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2
        val scheduler = component.notificationScheduler.get() as NotificationScheduler
        val bookmarkController = component.bookmarkNotificationController.get() as BookmarkNotificationController
        val weatherController = component.weatherNotificationController.get() as WeatherNotificationController
        val campaignController = component.campaignNotificationController.get() as CampaignNotificationController
        when (action) {
            // Reboot clears AlarmManager alarms and clock or zone changes move wall-clock targets,
            // so every family is re-armed and the method returns without mapping a job.
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_DATE_CHANGED -> {
                scheduler.resetDailyNotifications()
                scheduler.resetCustomNotifications()
                bookmarkController.scheduleNotification()
                weatherController.resetWeatherNotification()
                campaignController.reserveNotification()
                return
            }
            else -> {
            }
        }
        var actionId = AlarmAction.UNKNOWN
        // RANKING_NOTIFY and APP_START_NOTIFY have no mapping here, so they stay UNKNOWN and fall
        // through to the empty branch.
        when (action) {
            AlarmAction.DAILY_NOTIFY.id -> actionId = AlarmAction.DAILY_NOTIFY
            AlarmAction.CUSTOM_NOTIFY.id -> actionId = AlarmAction.CUSTOM_NOTIFY
            AlarmAction.BOOKMARK_NOTIFY.id -> actionId = AlarmAction.BOOKMARK_NOTIFY
            AlarmAction.CAMPAIGN_NOTIFY.id -> actionId = AlarmAction.CAMPAIGN_NOTIFY
            AlarmAction.WEATHER.id -> actionId = AlarmAction.WEATHER
            else -> {
            }
        }
        // A missing bundle or key falls back to slot 0; a slot with no job schedules nothing.
        val slotIndex = bundle?.getInt("notification_type", 0) ?: 0
        val jobInfo = when (actionId) {
            AlarmAction.CUSTOM_NOTIFY -> NotificationJobInfo.jobInfoForCustomSlot(NotificationCustomSlot.slotFromIndex(slotIndex))
            AlarmAction.DAILY_NOTIFY -> NotificationJobInfo.jobInfoForDefaultIndex(slotIndex)
            AlarmAction.BOOKMARK_NOTIFY -> NotificationJobInfo.BOOKMARK_NOTIFICATION_JOB
            AlarmAction.CAMPAIGN_NOTIFY -> NotificationJobInfo.CAMPAIGN_RESULT_NOTIFICATION_JOB
            // Slot 1 picks job 1; any other value, including the fallback 0, picks job 0.
            AlarmAction.WEATHER -> if (slotIndex == 1) NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 else NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0
            else -> NotificationJobInfo.INVALID
        }
        // Unmapped actions end as INVALID, so only known jobs reach the scheduler.
        if (jobInfo != NotificationJobInfo.INVALID) {
            CoachmarkComposables.scheduleJob(context, jobInfo)
        }
    }

    companion object {
        /**
         * A null context or request code makes this a no-op. Alarm matching compares action,
         * component and request code but not extras, so the empty Bundle still finds the alarm set
         * by createPendingIntent.
         */
        fun cancelAlarm(context: Context?, requestCode: PendingRequestCode?, action: AlarmAction) {
            if (context != null && requestCode != null) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val pendingIntent = createPendingIntent(context, requestCode, action, Bundle())
                alarmManager.cancel(pendingIntent)
            }
        }

        fun createPendingIntent(context: Context, requestCode: PendingRequestCode, action: AlarmAction, extras: Bundle): PendingIntent {
            val intent = Intent(context, NotificationAlarmBroadcast::class.java)
            intent.action = action.id
            intent.putExtras(extras)
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            // Android 12 and later require an explicit mutability flag on PendingIntents; older
            // versions take FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            // The request code separates alarms that share one action, such as several daily
            // slots.
            return PendingIntent.getBroadcast(context, requestCode.requestCode, intent, flags)
        }

        fun setExecutionAlarm(context: Context, pendingRequestCode: PendingRequestCode, notificationAlarmAction: AlarmAction, hour: Int, minute: Int, interval: Long, bundle: Bundle) =
            AlarmScheduler.setExecutionAlarm(context, pendingRequestCode, notificationAlarmAction, hour, minute, interval, bundle)

        /**
         * Fires at executeHour:executeMinute minus the configured offset, pushed to tomorrow if
         * that time has passed, then delayed by a random number of extra days. Seconds and
         * milliseconds are kept from the current time. Example: now 10:00, hour 8, minute 0,
         * offset 60000 ms gives today 07:59, which is past, so tomorrow 07:59; randomDays 3 adds
         * 0, 1 or 2 more days.
         */
        fun scheduleRepeating(context: Context, requestCode: PendingRequestCode, alarmAction: AlarmAction, executeHour: Int, executeMinute: Int, interval: Long, randomDays: Int, extras: Bundle) {
            val pendingIntent = createPendingIntent(context, requestCode, alarmAction, extras)
            // nextInt(n) returns 0 to n-1, so randomDays 1 always adds nothing, and a negative
            // value throws IllegalArgumentException.
            val randomDays = if (randomDays != 0) Random().nextInt(randomDays) else randomDays
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val behindMills = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).appInfoManager()
                .getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20)
            val calendar = Calendar.getInstance()
            // 開始時刻
            val startMillis = calendar.timeInMillis
            // 選択された時間
            calendar[Calendar.HOUR_OF_DAY] = executeHour
            calendar[Calendar.MINUTE] = executeMinute
            // Subtracting the offset makes the alarm fire earlier; a negative offset would make it
            // fire later.
            calendar.add(Calendar.MILLISECOND, -behindMills)
            // Comparing against the offset-adjusted target, not the raw hour, decides whether
            // today's slot has already passed.
            if (startMillis > calendar.timeInMillis) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            calendar.add(Calendar.DAY_OF_MONTH, randomDays)
            val triggerAtMillis = calendar.timeInMillis
            try {
                // A SecurityException is only logged, leaving no alarm set for this request code.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pendingIntent)
            } catch (e: SecurityException) {
                DebugLog.logStackTrace(e)
            }
        }
    }
}

package com.draratro.nfx.app.sfrc.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.CustomSlot
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo
import com.draratro.nfx.app.sfrc.util.DebugLog
import java.util.Calendar
import java.util.Random

class NotificationAlarmBroadcast : BroadcastReceiver() {
    enum class AlarmAction(var id: String) {
        UNKNOWN(""),
        RANKING_NOTIFY("com.draratro.nfx.app.sfrc.notification.RANKING_NOTIFY"),
        DAILY_NOTIFY("com.draratro.nfx.app.sfrc.notification.EXECUTE_NOTIFY"),
        CUSTOM_NOTIFY("com.draratro.nfx.app.sfrc.notification.CUSTOM_NOTIFY"),
        BOOKMARK_NOTIFY("com.draratro.nfx.app.sfrc.notification.BOOKMARK_NOTIFY"),
        APP_START_NOTIFY("com.draratro.nfx.app.sfrc.notification.APP_START_NOTIFY");
    }

    /**
     * Everything below relies on the app's own application object, so a receiver call with any
     * other application context is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (context.applicationContext == null || context.applicationContext !is NewsSuiteApplication) {
            return
        }
        val action = intent.action
        val bundle = intent.extras
        DebugLog.d(this, "onReceive: action = $action")
        if (TextUtils.isEmpty(action)) {
            return
        }
        val bookmarkController = BookmarkNotificationController.getInstance(context)
        val helper = NotificationHelper.getInstance(context)
        val appStartNotificationController = AppStartNotificationController.getInstance(context)
        when (action) {
            // Alarms are removed on reboot, and wall-clock triggers go stale when time, date or
            // zone change, so every schedule is rebuilt from settings and nothing else runs.
            Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_DATE_CHANGED -> {
                helper.scheduleAll()
                helper.scheduleCustom()
                bookmarkController.scheduleNotify()
                appStartNotificationController.scheduleNotify()
                return
            }
            else -> {
            }
        }
        var actionId = AlarmAction.UNKNOWN
        // RANKING_NOTIFY has no mapping here, so it stays UNKNOWN and falls through to the empty
        // branch.
        when (action) {
            AlarmAction.DAILY_NOTIFY.id -> actionId = AlarmAction.DAILY_NOTIFY
            AlarmAction.CUSTOM_NOTIFY.id -> actionId = AlarmAction.CUSTOM_NOTIFY
            AlarmAction.BOOKMARK_NOTIFY.id -> actionId = AlarmAction.BOOKMARK_NOTIFY
            AlarmAction.APP_START_NOTIFY.id -> actionId = AlarmAction.APP_START_NOTIFY
            else -> {
            }
        }
        when (actionId) {
            AlarmAction.CUSTOM_NOTIFY -> {
                if (bundle != null) {
                    // A missing key falls back to slot 0. An unknown slot, or a slot with no entry
                    // in sSlotMap, still schedules a job, but with INVALID. A null bundle
                    // schedules nothing.
                    val slotIndex = bundle.getInt("notification_type", CustomSlot.SLOT_0.index)
                    val slot = CustomSlot.slotByIndex(slotIndex)
                    // スロットに対応するジョブ、なければINVALID
                    val jobInfo = if (slot != null && ScheduleJobInfo.sSlotMap[slot.index] != null) {
                        ScheduleJobInfo.sSlotMap[slot.index]
                    } else {
                        ScheduleJobInfo.INVALID
                    }
                    NotificationJob.scheduleJob(context, jobInfo)
                }
            }
            AlarmAction.DAILY_NOTIFY -> {
                // The next daily alarm is set before the bundle check, so it runs even when the
                // extras are missing.
                helper.scheduleDaily()
                if (bundle != null) {
                    when (bundle.getInt("notification_type", 0)) {
                        0 -> NotificationJob.scheduleJob(context, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0)
                        1 -> NotificationJob.scheduleJob(context, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_1)
                        2 -> NotificationJob.scheduleJob(context, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_2)
                        3 -> NotificationJob.scheduleJob(context, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_3)
                        else -> NotificationJob.scheduleJob(context, ScheduleJobInfo.INVALID)
                    }
                }
            }
            AlarmAction.BOOKMARK_NOTIFY -> {
                NotificationJob.scheduleJob(context, ScheduleJobInfo.BOOKMARK_NOTIFICATION_JOB)
            }
            AlarmAction.APP_START_NOTIFY -> {
                appStartNotificationController.executeNotify()
            }
            else -> {
            }
        }
    }

    companion object {
        fun cancelAlarm(context: Context?, requestCode: PendingRequestCode?, action: AlarmAction) {
            if (context != null && requestCode != null) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // An empty Bundle is enough to cancel because PendingIntent matching ignores
                // extras. Request code and action alone must equal those used when scheduling.
                val pendingIntent = createPendingIntent(context, requestCode, action, Bundle())
                alarmManager.cancel(pendingIntent)
            }
        }

        fun createPendingIntent(context: Context, requestCode: PendingRequestCode, action: AlarmAction, extras: Bundle): PendingIntent {
            val intent = Intent(context, NotificationAlarmBroadcast::class.java)
            intent.action = action.id
            intent.putExtras(extras)
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
            // instead of keeping the old ones. Android 12 and later reject PendingIntents without
            // a mutability flag.
            var flags = PendingIntent.FLAG_UPDATE_CURRENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            return PendingIntent.getBroadcast(context, requestCode.requestCode, intent, flags)
        }

        fun scheduleRepeating(context: Context, requestCode: PendingRequestCode, alarmAction: AlarmAction, executeHour: Int, executeMinute: Int, interval: Long, randomDays: Int, extras: Bundle) {
            val pendingIntent = createPendingIntent(context, requestCode, alarmAction, extras)
            // Adds 0 to randomDays-1 extra days to spread the first trigger. For example, 3 gives
            // 0, 1 or 2 days.
            val randomDays = if (randomDays != 0) Random().nextInt(randomDays) else randomDays
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val behindMills = NewsSuiteApplication.getInstance().notificationDelayMillis
            val calendar = Calendar.getInstance()
            // 開始時刻
            val startMillis = calendar.timeInMillis
            // 選択された時間
            calendar[Calendar.HOUR_OF_DAY] = executeHour
            calendar[Calendar.MINUTE] = executeMinute
            // The target is moved earlier by the configured delay before being compared with now.
            // For example, at 10:00 with 09:00 chosen and no delay, the target has passed, so it
            // moves to 09:00 tomorrow, plus any random days.
            calendar.add(Calendar.MILLISECOND, -behindMills)
            if (startMillis > calendar.timeInMillis) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            calendar.add(Calendar.DAY_OF_MONTH, randomDays)
            val triggerAtMillis = calendar.timeInMillis
            // If the alarm cannot be set, the exception is only logged and no alarm exists for
            // this request code.
            try {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pendingIntent)
            } catch (e: SecurityException) {
                DebugLog.logStackTrace(e)
            }
        }
    }
}

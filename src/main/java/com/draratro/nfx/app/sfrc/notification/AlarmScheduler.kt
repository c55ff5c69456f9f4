/*
 * Schedules and cancels repeating wakeup alarms that deliver an action to
 * NotificationAlarmBroadcast. setExecutionAlarm turns an hour and minute into the next matching
 * wall-clock time and shifts it earlier by an offset read from account settings. It then registers
 * the alarm with AlarmManager, and cancelAlarm removes it again. Both go through
 * createAlarmPendingIntent, so an alarm is identified by its request code and action, and
 * cancelling needs the same pair that was used to set it.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Calendar

object AlarmScheduler {

    fun setExecutionAlarm(
        context: Context,
        requestCode: PendingRequestCode,
        alarmAction: NotificationAlarmBroadcast.AlarmAction,
        hour: Int,
        min: Int,
        interval: Long,
        bundle: Bundle
    ) {
        val pendingIntent = createAlarmPendingIntent(context, requestCode, alarmAction, bundle)
        if (context == null || pendingIntent == null) {
            return
        }

        // Fetched through the Hilt entry point on the application instance only to read account
        // settings for the offset; the !! throws if that instance is not set yet.
        val notificationScheduler =
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                .notificationSchedulerLazy.get() as NotificationScheduler
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Weather alarms move earlier by a random amount in [0, configured msec), and by 0 when
        // the setting is 0 or less or SHA1PRNG is missing. Other actions use the configured
        // wakeup offset of all notifications.
        val weatherLocationOffset = when (alarmAction) {
            NotificationAlarmBroadcast.AlarmAction.WEATHER -> {
                var randOffset = 0
                notificationScheduler.accountSettingsLazy.value.getInt(AppInfoInt.WEATHER_NOTIFICATION_WAKEUP_OFFSET_MSEC_V20).apply {
                    if (this > 0) {
                        try {
                            randOffset = SecureRandom.getInstance("SHA1PRNG").nextInt(this)
                        } catch (e: NoSuchAlgorithmException) {
                            AppLogger.logError(e)
                        }
                    }
                }
                randOffset
            }
            else -> {
                notificationScheduler.accountSettingsLazy.value.getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20)
            }
        }

        AppLogger.debugForClass(
            NotificationAlarmBroadcast::class.java,
            "setExecutionAlarm randOffset: $weatherLocationOffset"
        )

        // タイマーセット
        var cal = Calendar.getInstance()
        // now is read before the hour and minute are set, and seconds and milliseconds stay those
        // of the current time. At 10:30:20 with hour 7, min 0 and an offset of 5000, cal becomes
        // 07:00:15 today, which is before now, so the next line moves it to 07:00:15 tomorrow.
        val now = cal.timeInMillis.also { cal.set(Calendar.HOUR_OF_DAY, hour); cal.set(Calendar.MINUTE, min); cal.add(Calendar.MILLISECOND, -weatherLocationOffset) }
        if (now > cal.timeInMillis) {
            cal.add(Calendar.DATE, 1)
        }
        cal.add(Calendar.DATE, 0)
        val amount = cal.timeInMillis

        try {
            // RTC_WAKEUP fires at wall-clock time and wakes the device, and later runs follow
            // every interval milliseconds; a SecurityException is only logged, which leaves no
            // alarm set.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, amount, interval, pendingIntent)
        } catch (e: SecurityException) {
            AppLogger.logError(e)
        }
    }

    fun cancelAlarm(
        context: Context?,
        requestCode: PendingRequestCode?,
        action: NotificationAlarmBroadcast.AlarmAction
    ) {
        if (context == null || requestCode == null) {
            return
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // An empty Bundle is enough because PendingIntent matching ignores extras, so this finds
        // the alarm set with the same request code and action and lets cancel remove it.
        val pendingIntent = createAlarmPendingIntent(
            context,
            requestCode,
            action,
            Bundle()
        )
        alarmManager.cancel(pendingIntent)
    }

    fun createAlarmPendingIntent(
        context: Context?,
        requestCode: PendingRequestCode,
        alarmAction: NotificationAlarmBroadcast.AlarmAction,
        params: Bundle
    ): PendingIntent {
        val alarmIntent = Intent(context, NotificationAlarmBroadcast::class.java)
        alarmIntent.action = alarmAction.id
        alarmIntent.putExtras(params)

        // FLAG_UPDATE_CURRENT makes a later call with the same request code and action replace the
        // extras of the existing PendingIntent instead of creating another; from Android 12 a
        // mutability flag must be given, so FLAG_MUTABLE is added there.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        else PendingIntent.FLAG_UPDATE_CURRENT

        return PendingIntent.getBroadcast(context, requestCode.requestCode, alarmIntent, flag)
    }
}

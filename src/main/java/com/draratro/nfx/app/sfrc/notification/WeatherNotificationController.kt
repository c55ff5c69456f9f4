/*
 * Schedules and runs the two daily weather notification slots. resetWeatherNotification cancels
 * the alarms of both slots and registers them again to repeat every 24 hours, each at its job's
 * hour and minute and with the slot index in the alarm bundle. Once account setup is complete,
 * executeNotify launches WeatherNotificationExecution on the main dispatcher. buildWeatherSummary
 * builds the text body from a forecast response for JOB_0 or JOB_1.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.common.base.l_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.DailyForecastJwa
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastResponse
import com.draratro.nfx.app.sfrc.weather.JwaWeatherRepository
import com.draratro.nfx.app.sfrc.weather.getWeatherTelopWithEmoji
import app.activitylog.tasks.ActivityLogManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A handler class for executing Weather notification.
 */
@Singleton
class WeatherNotificationController @Inject constructor(
    val context: NewsSuiteApplication,
    val environment: NewsSuiteEnvironment,
    val logClient: ActivityLogManager,
    val weatherRepository: JwaWeatherRepository,
    val channelManager: NotificationChannelManager,
    val preferences: NewsSuitePreferences,
    private val userInfo: AccountState) {

    // region ===== private member
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {

        @JvmStatic
        fun buildWeatherSummary(jobInfo: NotificationJobInfo, weather: JwaWeatherForecastResponse) : String {
            // JOB_0 uses forecast entry 0 and JOB_1 uses entry 1. Any other job gets an empty
            // prefix and suffix. For example, a telop with emoji T and probPrecip 30 gives "T 30%"
            // as the first line.
            val (prefix, suffix) = when (jobInfo) {
                NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> {
                    val info = l_2.f(weather.dailyInfo.forecast, 0) as DailyForecastJwa
                    val todaysWeatherTelop = getWeatherTelopWithEmoji(info.weatherTelop)
                    todaysWeatherTelop to "${info.probPrecip}%"
                }
                NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> {
                    val info = l_2.f(weather.dailyInfo.forecast, 1) as DailyForecastJwa
                    val todaysWeatherTelop = getWeatherTelopWithEmoji(info.weatherTelop)
                    todaysWeatherTelop to "${info.probPrecip}%"
                }
                else -> "" to ""
            }
            // The comment line is always appended after the newline. For other jobs the result is
            // therefore a single space, a newline and the comment.
            return "$prefix $suffix\n${weather.commentInfo.comment}"
        }
    }
    // endregion

    // region ===== public method
    /**
     * Execute Weather notification.
     * @param jobInfo notification info.
     */
    fun executeNotify(jobInfo: NotificationJobInfo) {
        AppLogger.info(this.javaClass, "executeNotify")

        // Before setup is complete, the method returns silently and launches nothing.
        if (!userInfo.isSetupComplete) return

        // A new CoroutineScope is created on every call. executeNotify returns at once without
        // waiting for the execution to finish.
        CoroutineScope(Dispatchers.Main).launch {
            WeatherNotificationExecution(this@WeatherNotificationController, jobInfo).execute()
        }
    }

    fun resetWeatherNotification() {
        AppLogger.verbose(this.javaClass, "resetWeatherNotification")

        // alarm関係
        // 天気alarm初期化
        NotificationAlarmBroadcast.cancelAlarm(context,
                PendingRequestCode.WEATHER_SLOT_0,
                NotificationAlarmBroadcast.AlarmAction.WEATHER)
        // Both slots are cancelled before either is rescheduled, so every call reschedules them
        // from the current hour and minute values.
        NotificationAlarmBroadcast.cancelAlarm(context,
                PendingRequestCode.WEATHER_SLOT_1,
                NotificationAlarmBroadcast.AlarmAction.WEATHER)

        val hour0 = NotificationJobUtils.getHour(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
        val minute0 = NotificationJobUtils.getMinute(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
        val info0 = NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0
        val bundle0 = Bundle()
        // The bundle carries the slot index as "notification_type", not the job enum itself.
        bundle0.putInt("notification_type", info0.defaultSlot.index)
        // The interval is 24 hours in milliseconds, which is 86,400,000.
        NotificationAlarmBroadcast.setExecutionAlarm(
                context = context,
                pendingRequestCode = PendingRequestCode.WEATHER_SLOT_0,
                notificationAlarmAction = NotificationAlarmBroadcast.AlarmAction.WEATHER,
                hour = hour0,
                minute = minute0,
                interval = TimeUnit.HOURS.toMillis(24),
                bundle = bundle0)

        val hour1 = NotificationJobUtils.getHour(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1)
        val minute1 = NotificationJobUtils.getMinute(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1)
        val info1 = NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1
        val bundle1 = Bundle()
        bundle1.putInt("notification_type", info1.defaultSlot.index)
        // Slot 1 is scheduled the same way as slot 0 but with its own request code and its own
        // hour and minute.
        NotificationAlarmBroadcast.setExecutionAlarm(
                context = context,
                pendingRequestCode = PendingRequestCode.WEATHER_SLOT_1,
                notificationAlarmAction = NotificationAlarmBroadcast.AlarmAction.WEATHER,
                hour = hour1,
                minute = minute1,
                interval = TimeUnit.HOURS.toMillis(24),
                bundle = bundle1)
    }
    // endregion
}

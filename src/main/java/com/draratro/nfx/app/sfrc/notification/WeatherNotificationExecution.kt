/*
 * Builds and posts the daily weather forecast notification for one weather job slot. execute runs
 * a chain of checks in order: the function is enabled, the weather channel is enabled, the slot
 * setting is enabled, a saved location exists, the forecast came from live or cached data, and the
 * forecast is no older than 12 hours. A failing check sends a reject log with the slot index and a
 * reason, then returns. A passing run builds a launch intent carrying slot, location and forecast
 * time, posts the notification under a fixed tag and id, and sends a show count log.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.PendingIntent
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode
import app.activitylog.tasks.CountLogTask

class WeatherNotificationExecution(
    private val controller: WeatherNotificationController,
    private val jobInfo: NotificationJobInfo
) {
    suspend fun execute() {
        // The first four rejects log an empty location and time 0, because no forecast has been
        // read yet.
        if (!controller.environment.isJwaWeatherEnable()) {
            controller.logClient.logRejectWeatherNotification(
                slot = jobInfo.defaultSlot.index,
                location = "",
                targetTimeMillis = 0,
                reason = LogParam.RejectDailyNotificationReason.FUNCTION_INFO_DISABLED
            )
            return
        }
        if (!controller.channelManager.isChannelEnabled(NotificationChannelManager.ChannelInfo.WEATHER)) {
            controller.logClient.logRejectWeatherNotification(
                slot = jobInfo.defaultSlot.index,
                location = "",
                targetTimeMillis = 0,
                reason = LogParam.RejectDailyNotificationReason.CHANNEL_DISABLED
            )
            return
        }
        if (!jobInfo.isEnabled()) {
            controller.logClient.logRejectWeatherNotification(
                slot = jobInfo.defaultSlot.index,
                location = "",
                targetTimeMillis = 0,
                reason = LogParam.RejectDailyNotificationReason.SETTING_DISABLED
            )
            return
        }

        val location = controller.preferences.getWeatherLocation1()
        // Only the first saved weather location is used.
        if (location.isNotSetData) {
            controller.logClient.logRejectWeatherNotification(
                slot = jobInfo.defaultSlot.index,
                location = "",
                targetTimeMillis = 0,
                reason = LogParam.RejectDailyNotificationReason.LOCATION_NOT_FOUND
            )
            return
        }

        val result = controller.weatherRepository.getWeatherForecast(location.code)
        when (result.responseCode) {
            // SUCCESS and CACHE both proceed, so cached data passes this check and is filtered by
            // age below; any other code is logged with the same LOCATION_NOT_FOUND reason as a
            // missing location.
            JwaWeatherResultCode.SUCCESS, JwaWeatherResultCode.CACHE -> {
            }
            else -> {
                controller.logClient.logRejectWeatherNotification(
                    slot = jobInfo.defaultSlot.index,
                    location = "",
                    targetTimeMillis = 0,
                    reason = LogParam.RejectDailyNotificationReason.LOCATION_NOT_FOUND
                )
                return
            }
        }

        val forecast = result.forecast
        // A null forecast returns without any reject log.
        if (forecast == null) {
            return
        }

        // Forecasts older than 12 hours are not notified
        val expirationPeriod = 43200000L
        // Age is measured from the forecast update time: with now at 50,000,000 ms and an update
        // time of 5,000,000 ms, the difference of 45,000,000 exceeds 43,200,000, so the run is
        // rejected as OLD_DATA.
        if ((System.currentTimeMillis() - forecast.updateInfo.date.time) > expirationPeriod) {
            controller.logClient.logRejectWeatherNotification(
                slot = jobInfo.defaultSlot.index,
                location = location.locationForLog,
                targetTimeMillis = forecast.updateInfo.date.time,
                reason = LogParam.RejectDailyNotificationReason.OLD_DATA
            )
            return
        }

        val launchIntent = LaunchInfoHolder.LaunchExtra.LAUNCHD_FROM_JWA_WEATHER_NOTIFICATION
        // The request code comes from the job info, so slots with different codes get separate
        // PendingIntents; FLAG_UPDATE_CURRENT keeps a matching one but replaces its extras with
        // the ones below.
        val pendingRequestCode = jobInfo.getPendingRequestCode().requestCode
        val contentIntent =
            UrlLaunchHelper.createLaunchIntent(controller.context, launchIntent, true).apply {
                putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_WEATHER_SLOT_ID.key, jobInfo.defaultSlot.index)
                // The location is read again from preferences here rather than reusing the value
                // checked above.
                putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_WEATHER_LOCATION.key, controller.preferences.getWeatherLocation1().locationForLog)
                putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_WEATHER_DATE.key, forecast.updateInfo.date.time)
            }
        val pendingIntent = PendingIntent.getActivity(
            controller.context,
            pendingRequestCode,
            contentIntent,
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId = NotificationChannelManager.ChannelInfo.WEATHER.id
        // Only the two weather jobs map to a title: the morning job gets the morning title and the
        // evening job the evening one.
        @StringRes val titleResource = when (jobInfo) {
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> R.string.weather_notification_title_morning
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> R.string.weather_notification_title_evening
            else -> 0
        }
        val appName = NewsSuiteApplication.instance?.getString(titleResource, *arrayOf<Any>()) ?: ""
        // For a title T and city C the subtext reads " T:C" with a leading space; if the
        // application instance is null the title part is empty.
        val subText = " " + appName + ":" + forecast.updateInfo.cityName

        val builder = NotificationCompat.Builder(controller.context, channelId).apply {
            setSmallIcon(R.drawable.ic_notification)
            setColor(controller.context.getColor(R.color.notification_color))
            setSubText(subText)
            setGroup(channelId)
            // The same summary fills both the collapsed text and the expanded BigTextStyle body.
            setContentText(WeatherNotificationController.buildWeatherSummary(jobInfo, forecast))
            val bigTextStyle = NotificationCompat.BigTextStyle().run {
                bigText(WeatherNotificationController.buildWeatherSummary(jobInfo, forecast))
            }
            setStyle(bigTextStyle)
            setContentIntent(pendingIntent)
            setPriority(NotificationPriority.HIGH.priority)
            setCategory("news")
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        val notification = builder.build()

        // Tag and id are the same for every slot, so a new weather notification replaces the
        // previous one instead of stacking.
        val weatherNotificationId = 90000
        controller.notificationManager.apply {
            cancel("weather", weatherNotificationId)
            notify("weather", weatherNotificationId, notification)
        }

        // The show log carries the slot, location, forecast time and a count of 1.
        controller.logClient.sendLog(
            LogEvent.SHOW_WEATHER_NOTIFICATION,
            CountLogTask(
                jobInfo.defaultSlot.index, location.locationForLog, forecast.updateInfo.date.time, controller.logClient, LogEvent.SHOW_WEATHER_NOTIFICATION, 1
            )
        )
    }
}

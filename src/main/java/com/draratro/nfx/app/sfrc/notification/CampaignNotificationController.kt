/*
 * Shows the campaign notification on demand and reserves a wake-up alarm for when the campaign
 * result opens. executeNotify launches executeNotifyJob on the IO dispatcher only while the
 * campaign channel is enabled. reserveNotification reads the result open date from the campaign
 * manager's app info and cancels the previous campaign alarm. It then sets a one-shot RTC_WAKEUP
 * alarm at that date, and the alarm's broadcast carries the CAMPAIGN_NOTIFY action.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ActivityLogManager
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CampaignNotificationController(
    val context: NewsSuiteApplication,
    val logClient: ActivityLogManager,
    val channelManager: NotificationChannelManager,
    val campaignManager: CampaignManager
) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun executeNotify() {
        AppLogger.traceStatic(
            CampaignNotificationController::class.java, "executeNotify"
        )

        val isEnabled =
            channelManager.isChannelEnabled(NotificationChannelManager.ChannelInfo.CAMPAIGN)
        if (!isEnabled) {
            AppLogger.debug(this, "Campaign notification channel is not enable")
            return
        }

        CoroutineScope(Dispatchers.IO).launch(block = executeNotifyJob(this))
    }

    fun reserveNotification() {
        AppLogger.traceStatic(
            CampaignNotificationController::class.java, "reserveNotification"
        )

        // With no campaign info or no result open date there is nothing to schedule. The earlier
        // alarm then stays in place, because the cancel below is never reached.
        val campaignParam = campaignManager.appInfoManager.getCampaignInfoParam() ?: return
        val resultOpenDate = campaignParam.campaignResultOpenDate ?: return
        val calendar = Calendar.getInstance()
        calendar.time = resultOpenDate

        AlarmScheduler.cancelAlarm(
            context,
            PendingRequestCode.CAMPAIGN_RESULT,
            NotificationAlarmBroadcast.AlarmAction.CAMPAIGN_NOTIFY
        )
        val options = Bundle()
        val alarmIntent = AlarmScheduler.createAlarmPendingIntent(
            context,
            PendingRequestCode.CAMPAIGN_RESULT,
            NotificationAlarmBroadcast.AlarmAction.CAMPAIGN_NOTIFY,
            options
        )

        if (context != null && alarmIntent != null) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            calendar.add(Calendar.SECOND, 0)
            val triggerAtMillis = calendar.timeInMillis
            try {
                // Since API level 19, set() lets the system defer delivery, so the alarm can fire
                // somewhat after the open date. A SecurityException is logged, and in that case no
                // alarm is set.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent)
            } catch (e: SecurityException) {
                AppLogger.error(e)
            }
        }
    }
}

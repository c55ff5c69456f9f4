/*
 * Posts a one-time campaign result notification that opens the result page URL when tapped.
 * execute first checks three conditions on controller.campaignManager: the result page is open,
 * the base URL is not empty, and the notification is still enabled. If any check fails it writes a
 * debug log and returns. Once past the checks it turns the flag off before building anything, so
 * each later call stops at the third check. The URL and campaign id travel as extras in a launch
 * intent wrapped in a PendingIntent, the notification is posted under a fixed id, and a show event
 * is sent and flushed through controller.logClient.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import app.activitylog.tasks.SingleValueLogTask

class CampaignNotificationExecution(
    private val scope: CoroutineScope,
    private val controller: CampaignNotificationController
) {
    suspend fun execute() {
        if (!controller.campaignManager.isOpenResultPage()) {
            AppLogger.debug(scope, "Campaign notification not open result page")
            return
        }
        val resultPageUrl =
            controller.campaignManager.appInfoManager.getCampaignInfoParam()?.resultPageBaseUrl ?: ""
        if (resultPageUrl.isEmpty()) {
            AppLogger.debug(scope, "Campaign notification result page url is empty")
            return
        }
        if (!controller.campaignManager.isResultNotificationEnable()) {
            AppLogger.debug(scope, "Campaign notification was already disable")
            return
        }

        // Disabling comes before the notification is built, so the flag is already cleared if
        // posting later fails or the system service is missing; a repeat run then returns at the
        // check above.
        controller.campaignManager.disableResultNotification()

        // A missing campaign info param yields an empty id, which is still put into the extras and
        // the log.
        val campaignId: String =
            controller.campaignManager.appInfoManager.getCampaignInfoParam()?.campaignId ?: ""

        val launchIntent = LaunchInfoHolder.LaunchExtra.LAUNCHD_FROM_CAMPAIGN_RESULT_NOTIFICATION
        val pendingRequestCode = PendingRequestCode.CAMPAIGN_RESULT.requestCode
        val contentIntent =
            UrlLaunchHelper.createLaunchIntent(controller.context, launchIntent, true).apply {
                putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_URL.key, resultPageUrl)
                putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_CAMPAIGN_ID.key, campaignId)
            }
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code so the
        // new extras take effect; from Android 12 (S) a mutability flag must be given, hence
        // FLAG_MUTABLE there.
        val pendingIntent = PendingIntent.getActivity(
            controller.context,
            pendingRequestCode,
            contentIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            else PendingIntent.FLAG_CANCEL_CURRENT
        )

        val channelId = NotificationChannelManager.ChannelInfo.CAMPAIGN.id
        val builder = NotificationCompat.Builder(controller.context, channelId).apply {
            setSmallIcon(R.drawable.ic_notification)
            setAutoCancel(true)
            setPriority(NotificationPriority.MAX.priority)
            setGroup(channelId)
            setGroupSummary(false)
            setColor(controller.context.getColor(R.color.notification_color))
            setContentTitle(controller.context.getString(R.string.app_title))
            setContentText(controller.context.getString(R.string.campaign_result_notification_open_prompt_message))
            setContentIntent(pendingIntent)
            setCategory("news")
            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
        }
        val notification = builder.build()

        val notificationManager =
            controller.context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Cancelling and re-posting under this one fixed id keeps at most one campaign result
        // notification shown.
        val campaignResultId = 80000
        // If the service lookup gives null, nothing is posted but the log below is still sent.
        notificationManager?.apply {
            cancel(campaignResultId)
            notify(campaignResultId, notification)
        }

        controller.logClient.sendLog(
            LogEvent.SHOW_CAMPAIGN_RESULT_NOTIFICATION,
            SingleValueLogTask(
                11,
                LogEvent.SHOW_CAMPAIGN_RESULT_NOTIFICATION,
                controller.logClient,
                campaignId
            )
        )
        controller.logClient.flushLogs()
    }
}

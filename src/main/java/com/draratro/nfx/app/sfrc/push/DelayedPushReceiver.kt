/*
 * Receives the alarm broadcast that PushService schedules for an accepted push message, and shows
 * the notification once the random delay has passed. Broadcasts with any other action are ignored.
 * The message is rebuilt from the JSON string PushService put in the extras, and the push channel
 * is checked again before notifying. The receiver logs the planned offset next to the delay it
 * actually measured, then hands the message to PushNotificationController.executeNotify.
 */
package com.draratro.nfx.app.sfrc.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectPushReason
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager.ChannelInfo
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CropAndLogTask
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import tasks.RejectPushNotification

@AndroidEntryPoint
class DelayedPushReceiver : Hilt_DelayedPushReceiver() {

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var manager: NotificationChannelManager

    @Inject
    lateinit var pushNotificationController: PushNotificationController

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base class injects the fields in this call, so it must stay before
        // any use of logClient, manager or pushNotificationController.
        super.onReceive(context, intent)
        AppLogger.i(DelayedPushReceiver::class.java, "onReceive: ")
        val action = intent.action
        logClient.logReceiveBroadcast(DelayedPushReceiver::class.java.name, action)
        // Only the action that PushService sets on its alarm intent passes this check; any other
        // action, or a null one, returns after the receipt is logged.
        if ("com.draratro.nfx.app.sfrc.push.DELAYED_PUSH" != action) {
            AppLogger.i(DelayedPushReceiver::class.java, "onReceive: context/intent is null > rejected")
            return
        }
        val delayedParam =
            PushMessage(intent.getStringExtra("push_notification_parameter") ?: "")
        // The channel may have been turned off during the delay, so it is checked again here. If
        // it is off, a rejection is logged with the stored uid instead of notifying.
        if (!manager.isChannelEnabled(ChannelInfo.PUSH)) {
            AppLogger.d(this, "onReceive: channel is disabled > rejected")
            val event = LogEvent.REJECT_PUSH_NOTIFICATION
            logClient.postLogTask(
                event,
                RejectPushNotification(
                    delayedParam.uid,
                    RejectPushReason.PUSH_SETTING_DISABLED,
                    logClient,
                    event,
                    21,
                )
            )
            logClient.setUploadLimitMinimal()
            return
        }
        val calculatedOffset = intent.getIntExtra("push_calculated_offset", -1)
        val originalTimeMillis = intent.getLongExtra("push_original_time", -1)
        AppLogger.d(this, "pushParameter: $delayedParam")
        AppLogger.d(this, "calculatedOffset: $calculatedOffset")
        AppLogger.d(this, "originalTimeMillis: $originalTimeMillis")
        intent.removeExtra("push_notification_parameter")
        intent.removeExtra("push_calculated_offset")
        intent.removeExtra("push_original_time")
        // Seconds since PushService read its creation time. For example, an alarm planned with
        // offset 900 that fires 940 s after scheduling logs 900 and 940 side by side.
        val realOffsetSec =
            ((System.currentTimeMillis() - originalTimeMillis) / 1000).toInt()
        val event = LogEvent.DELAYED_PUSH_OFFSET
        logClient.postLogTask(
            event,
            CropAndLogTask(
                delayedParam.uid,
                calculatedOffset,
                realOffsetSec,
                logClient,
                event,
                3,
            )
        )
        pushNotificationController.executeNotify(delayedParam)
    }
}

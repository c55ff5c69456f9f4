/*
 * Builds the PendingIntent that opens the app when a daily or custom-time news notification, or
 * one of its tap areas, is pressed. createPendingIntent starts from UrlLaunchHelper's launch
 * intent, tags where the launch came from, and copies the item IDs, tap position, ranking reason
 * and the job's slot and time into extras for the launched screen to read. The caller supplies the
 * request code. With FLAG_UPDATE_CURRENT, an existing matching PendingIntent keeps its identity
 * and has its extras replaced. The constructor's appInfoManager and preferences are accepted but
 * not kept as properties.
 */
package app.notification

import android.app.PendingIntent
import android.os.Build
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.notification.builder.DailyNotificationBuilder
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import newsitem.ItemInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only context is kept as a property; both the launch intent and PendingIntent.getActivity receive
 * it.
 */
class DailyNotificationIntentFactory(
    val context: NewsSuiteApplication,
    appInfoManager: AppInfoManager,
    preferences: NewsSuitePreferences
) {
    fun createPendingIntent(
        itemInfo: ItemInfo,
        clickInfo: DailyNotificationBuilder.ClickInfo,
        notificationId: Int,
        jobInfo: NotificationJobInfo,
        requestCode: Int
    ): PendingIntent {
        // The job kind selects the launch source: a default job is tagged as a daily-notification
        // launch and any other job as a custom-notification launch, so the launched screen can
        // tell the two apart.
        val launchExtra = if (jobInfo.isDefaultNotification()) {
            LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION
        } else {
            LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_CUSTOM_NOTIFICATION
        }
        val intent = UrlLaunchHelper.createLaunchIntent(
            context,
            launchExtra,
            true
        ).apply {
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.key, itemInfo.newsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key, itemInfo.postId)
            // The logic type is added for every click except SUMMARY, so a summary tap's intent
            // has no NOTIFICATION_DAILY_NOTIFY_LOGIC_TYPE extra and the reader must cope with its
            // absence.
            if (clickInfo != DailyNotificationBuilder.ClickInfo.SUMMARY) {
                putExtra(
                    LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_LOGIC_TYPE.key,
                    itemInfo.dailyNotifyLogicType.apiName
                )
            }
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, clickInfo.expanded)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, notificationId)
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION.key,
                clickInfo.dailyPosition.id
            )
            // A null topNewsReason is sent as the id of LogParam.TopNewsReason.NONE, so this extra
            // always holds an id.
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON.key,
                itemInfo.topNewsReason?.id ?: LogParam.TopNewsReason.NONE.id
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL.key,
                itemInfo.reasonDetail
            )
            // The custom slot index, hour, minute and default slot index together let the receiver
            // tell which scheduled job produced the tap.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_CUSTOM_SLOT_ID.key, jobInfo.customSlot.index)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.key, NotificationJobUtils.getHour(jobInfo))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.key, NotificationJobUtils.getMinute(jobInfo))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DEFAULT_SLOT.key, jobInfo.defaultSlot.index)
            // The date is taken when the PendingIntent is built, not when it is tapped, as
            // year/month/day joined by slashes in the default locale; a new formatter is made on
            // each call, so none is shared between threads.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key, SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
        }
        // From API 31 a PendingIntent must state its mutability, and getActivity rejects one that
        // states neither, so FLAG_MUTABLE is added only there.
        val flag = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Intents that differ only in extras count as equal, so the request code is what keeps
        // PendingIntents for different tap areas apart.
        return PendingIntent.getActivity(context, requestCode, intent, flag)
    }
}

/*
 * Builds the PendingIntent for taps on a ranking notification. The request code is the job's
 * notification ID plus the tap area's offset, so each area gets its own PendingIntent. The extras
 * carry the item IDs, category, rank, expanded state, launch path, slot, date and summary-unit
 * flag. FLAG_CANCEL_CURRENT cancels any matching PendingIntent before making a new one, so earlier
 * handles stop working. context must be assigned before createPendingIntent is called.
 */
package app.notification

import android.app.PendingIntent
import android.os.Build
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.notification.builder.RankingNotificationBuilder
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import newsitem.ItemInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RankingNotificationIntentFactory {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var context: NewsSuiteApplication

    fun createPendingIntent(
        itemInfo: ItemInfo,
        categoryId: String,
        clickInfo: RankingNotificationBuilder.ClickInfo,
        jobInfo: NotificationJobInfo,
        isSummaryUnit: Boolean
    ): PendingIntent? {
        // Example: a notification ID of 100 and an offset of 2 give request code 102, while the
        // NOTIFICATION_ID extra below still carries 100.
        val requestCode = NotificationJobUtils.getNotificationId(jobInfo) + clickInfo.notificationIdOffset
        val rank = clickInfo.rank
        val expanded = clickInfo.expanded
        val launchPath = clickInfo.launchPath

        // Every ranking launch gets the same source tag, whatever kind of job it comes from.
        val intent = UrlLaunchHelper.createLaunchIntent(
            context,
            LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION,
            true
        ).apply {
            // The IDs, category, rank and launch path use ranking-specific keys, while the
            // expanded, notification ID, default slot and date keys are the same ones the daily
            // factory writes.
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_NEWS_ID.key,
                itemInfo.newsId
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_POST_ID.key,
                itemInfo.postId
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_CATEGORY_ID.key,
                categoryId
            )
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_RANK.key, rank)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, expanded)
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_LAUNCH_PATH.key,
                launchPath
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key,
                NotificationJobUtils.getNotificationId(jobInfo)
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_DEFAULT_SLOT.key,
                jobInfo.defaultSlot.index
            )
            // As in the daily factory, the date is taken when the intent is built, not when it is
            // tapped.
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key,
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(
                    Date(System.currentTimeMillis())
                )
            )
            putExtra(
                LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_IS_SUMMARY_UNIT.key,
                isSummaryUnit
            )
        }

        // CANCEL_CURRENT replaces the old PendingIntent for the same request code instead of
        // updating its extras in place; FLAG_MUTABLE is added only where API 31 requires a
        // mutability flag.
        val flag = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        return PendingIntent.getActivity(context, requestCode, intent, flag)
    }
}

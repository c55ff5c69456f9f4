/*
 * Builds the tap targets and bound views for ranking notifications. createRankingClickIntent
 * derives its request code from the schedule's notification id plus the ClickInfo offset. It packs
 * the post ids, the category, the rank, the expanded flag and today's date into an Intent for
 * InitialActivity and returns it as an activity PendingIntent. bindNotificationViews applies the
 * same title, longer-side image and hue-tinted background steps as the daily builder.
 */
package com.draratro.nfx.app.sfrc.notification.builder

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo
import com.draratro.nfx.app.sfrc.notification.DailyNotificationInfo
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.util.ImageColorUtil
import com.draratro.nfx.app.sfrc.util.ImageUtil
import notificationdata.RankingNotificationData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RankingNotificationBuilder(var context: Context) {
    /**
     * rank is the article position sent to the app. NORMAL1, BIG1 and LAUNCHER all carry rank 1
     * and are told apart by offset and expanded. Offsets are unique but not contiguous (1-4, 8-22).
     * The grouped notifications (GROUP_BIG1-5 and their SUMMARY) also say where a tap leads.
     */
    enum class ClickInfo(var rank: Int, var expanded: Boolean, val notificationIdOffset: Int, val launchPath: NotificationLaunchPath = NotificationLaunchPath.READ) {
        NORMAL1(1, false, 1),
        NORMAL2(2, false, 2),
        NORMAL3(3, false, 3),
        NORMAL4(4, false, 4),
        BIG1(1, true, 8),
        BIG2(2, true, 9),
        BIG3(3, true, 10),
        BIG4(4, true, 11),
        BIG5(5, true, 12),
        BIG6(6, true, 13),
        BIG7(7, true, 14),
        BIG8(8, true, 15),
        LAUNCHER(1, false, 21),
        GROUP_BIG1(1, true, 16),
        GROUP_BIG2(2, true, 17),
        GROUP_BIG3(3, true, 18),
        GROUP_BIG4(4, true, 19),
        GROUP_BIG5(5, true, 20),
        SUMMARY(1, false, 22, NotificationLaunchPath.PUSH_VIEW)
    }

    /** Where a tap on a ranking notification leads: the post itself, or the notification list. */
    enum class NotificationLaunchPath { READ, PUSH_VIEW }

    /**
     * The notification id is looked up twice, once for the request code and once for the extra.
     * For example, id 500 with BIG3 gives request code 510, while the extra carries 500.
     */
    fun createRankingClickIntent(data: RankingNotificationData, categoryId: String?, clickInfo: ClickInfo, info: ScheduleJobInfo): PendingIntent? {
        val requestCode = DailyNotificationInfo.getNotificationId(context, info) + clickInfo.notificationIdOffset
        val rank = clickInfo.rank
        val expand = clickInfo.expanded

        val launchExtra = LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION
        val intent = Intent(context, InitialActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(launchExtra.key, true)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_SPECIAL_NEWS_ID.key, data.specialNewsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_NEWS_ID.key, data.newsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_POST_ID.key, data.postId)
            // categoryId may be null and is passed on as it is.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_CATEGORY_ID.key, categoryId)
            // In these extras LAUNCHER, SUMMARY and NORMAL1 look identical, and so do BIG1 and
            // GROUP_BIG1; only the request code separates them.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_RANK.key, rank)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, expand)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, DailyNotificationInfo.getNotificationId(context, info))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.key, info.notificationType)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key, SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
        }

        // FLAG_CANCEL_CURRENT discards any earlier pending intent with this request code, so a
        // holder of the old one can no longer fire it. On API 31 and above the intent is declared
        // mutable.
        return PendingIntent.getActivity(context, requestCode, intent,
            if (Build.VERSION.SDK_INT >= 31) {
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            })
    }


    fun bindNotificationViews(views: RemoteViews, content: RankingNotificationData, imageViewId: Int, titleViewId: Int): RemoteViews {
        val title = content.title
        val image = content.image

        views.setTextViewText(titleViewId, title)

        if (image != null) {
            val w = image.width
            val h = image.height
            // Takes w when w >= h and h otherwise, so a 200x300 image gives 300 and a square image
            // gives its own width.
            val size = (w).takeIf { it >= h } ?: h
            val srcBmp = ImageUtil.cropToAspect(image, size, size)

            views.setImageViewBitmap(imageViewId, srcBmp)

            val hue = ImageColorUtil.getHue(image)
            val saturation = TypedValue().run {
                context.resources.getValue(R.dimen.default_color_convert_saturation, this, true)
                this.float
            }
            val value = TypedValue().run {
                context.resources.getValue(R.dimen.default_color_convert_value, this, true)
                this.float
            }
            val defaultColor = ContextCompat.getColor(context, R.color.color_pick_default_gray)

            // Uses the same 178 alpha and gray fallback as the daily builder; a hue below zero
            // selects the fallback.
            val color = when (hue >= 0) {
                true -> Color.HSVToColor((255 * 0.7f).toInt(), floatArrayOf(hue, saturation, value))
                // default gray with the alpha replaced
                else -> (defaultColor and 0xffffff) + ((255 * 0.7f).toInt() shl 24)
            }
            views.setInt(titleViewId, "setBackgroundColor", color)
        }

        return views
    }
}

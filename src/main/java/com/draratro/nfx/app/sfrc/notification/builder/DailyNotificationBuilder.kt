/*
 * Builds the tap targets and the bound views for daily notifications. Both click methods fill an
 * Intent for InitialActivity with the post's ids, the ClickInfo position and expanded flag, the
 * schedule's hour, minute and type, and today's date. Each then wraps that Intent in an activity
 * PendingIntent. The two differ only in which launch marker they set and in where the request code
 * comes from. bindNotificationViews sets the title, places the image sized from its longer side
 * and tints the title background from the image's hue; no state is kept between calls apart from
 * the context.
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
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.CustomSlot
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo
import com.draratro.nfx.app.sfrc.notification.DailyNotificationInfo
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.util.ImageColorUtil
import com.draratro.nfx.app.sfrc.util.ImageUtil
import notificationdata.NotificationData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DailyNotificationBuilder(
    val context: Context,
    resourceManager: ResourceInfoManager,
    newsSuitePreferences: NewsSuitePreferences
) {
    /**
     * Each tap target in a daily notification. An entry holds the position logged for it, whether
     * it belongs to the expanded layout, and an offset added to the notification id to form a
     * request code. Offsets run from 1 to 17 without gaps, so two targets of one notification
     * never share a request code.
     */
    enum class ClickInfo(
        val dailyPosition: LogParam.DailyPosition,
        var expanded: Boolean,
        val notificationIdOffset: Int
    ) {
        NORMAL1(LogParam.DailyPosition.BIG_HEADER_VIEW_1, false, 1),
        NORMAL2(LogParam.DailyPosition.BIG_HEADER_VIEW_2, false, 2),
        NORMAL3(LogParam.DailyPosition.BIG_HEADER_VIEW_3, false, 3),
        NORMAL4(LogParam.DailyPosition.BIG_HEADER_VIEW_4, false, 4),
        BIG1(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_1, true, 5),
        BIG2(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_2, true, 6),
        BIG3(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_3, true, 7),
        BIG4(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_4, true, 8),
        BIG5(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_5, true, 9),
        BIG6(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_6, true, 10),
        BIG7(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_7, true, 11),
        BIG8(LogParam.DailyPosition.BIG_HEADER_EXPAND_VIEW_8, true, 12),
        LAUNCHER(LogParam.DailyPosition.UPPER_LEFT, false, 13),
        SUMMARY(LogParam.DailyPosition.ALL_VIEW, false, 14),
        MAIN_1(LogParam.DailyPosition.MAIN_1, true, 15),
        MAIN_2(LogParam.DailyPosition.MAIN_2, true, 16),
        MAIN_3(LogParam.DailyPosition.MAIN_3, true, 17),
    }


    /**
     * Builds the PendingIntent for one tap target. The launch marker depends on whether
     * info.notificationType is a daily index, so custom schedules use this same path but are
     * reported as launched from a custom notification.
     */
    fun createDailyClickIntent(data: NotificationData, clickInfo: ClickInfo, id: Int, info: ScheduleJobInfo): PendingIntent {
        val expand = clickInfo.expanded

        val launchExtra = when (DailyNotificationInfo.isDailyIndex(info.notificationType)) {
            true -> LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION
            else -> LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_CUSTOM_NOTIFICATION
        }
        val intent = Intent(context, InitialActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TASK
            // drops any existing task, so the launch begins from InitialActivity in an empty task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(launchExtra.key, true)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.key, data.specialNewsId)

            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.key, data.specialNewsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.key, data.newsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key, data.postId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, expand)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, id)

            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION.key, clickInfo.dailyPosition.id)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON.key, data.reason.id)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL.key, data.reasonDetail)
            // The slot id is always SLOT_INVALID here; the hour and minute are taken from the
            // schedule through DailyNotificationInfo instead.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_SLOT_ID.key, CustomSlot.SLOT_INVALID)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.key, DailyNotificationInfo.getInitialHour(context, info))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.key, DailyNotificationInfo.getInitialMinute(context, info))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.key, info.notificationType)
            // The date is stamped when the intent is built, not when the user taps, so a
            // notification tapped on a later day still carries the day it was built.
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key, SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
        }
        // Example: id 100 with NORMAL2 gives request code 102, and with BIG1 gives 105, so each
        // target of one notification gets its own PendingIntent instead of overwriting another's
        // extras.
        val requestCode = id + clickInfo.notificationIdOffset
        // FLAG_UPDATE_CURRENT keeps a matching pending intent but replaces its extras with these.
        // API 31 and above require an explicit mutability flag, and here the intent is made
        // immutable.
        return PendingIntent.getActivity(context, requestCode, intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }


    /**
     * Carries the same extras as createDailyClickIntent but always marks the launch as coming from
     * the daily notification. The caller supplies the request code directly instead of id plus
     * offset, so keeping codes distinct is the caller's job.
     */
    fun createDailyFixedClickIntent(data: NotificationData, clickInfo: ClickInfo, id: Int, info: ScheduleJobInfo, requestCode: Int): PendingIntent {
        val expand = clickInfo.expanded

        val launchExtra = LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION
        val intent = Intent(context, InitialActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(launchExtra.key, true)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.key, data.specialNewsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.key, data.newsId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key, data.postId)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.key, expand)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.key, id)

            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION.key, clickInfo.dailyPosition.id)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON.key, data.reason.id)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL.key, data.reasonDetail)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_SLOT_ID.key, CustomSlot.SLOT_INVALID)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.key, DailyNotificationInfo.getInitialHour(context, info))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.key, DailyNotificationInfo.getInitialMinute(context, info))
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.key, info.notificationType)
            putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.key, SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(System.currentTimeMillis())))
        }
        return PendingIntent.getActivity(context, requestCode, intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
    }


    /**
     * Fills one title view and one image view. When the content has no image, only the title text
     * is set and the title background is left as it was.
     */
    fun bindNotificationViews(views: RemoteViews, content: NotificationData, imageViewId: Int, titleViewId: Int): RemoteViews {
        val title = content.title
        val image = content.image

        views.setTextViewText(titleViewId, title)

        if (image != null) {
            val w = image.width
            val h = image.height
            // The longer side is used for both dimensions: a 300x200 image gives size 300, so the
            // request is 300x300.
            val size = if (w < h) { h } else { w }
            val srcBmp = ImageUtil.cropToAspect(image, size, size)

            views.setImageViewBitmap(imageViewId, srcBmp)

            // A negative hue selects the gray fallback below.
            val hue = ImageColorUtil.getHue(image)
            // Saturation and value are read from dimen resources as raw floats, so they are tuned
            // in resources rather than in code.
            val saturation = TypedValue().run {
                context.resources.getValue(R.dimen.default_color_convert_saturation, this, true)
                this.float
            }
            val value = TypedValue().run {
                context.resources.getValue(R.dimen.default_color_convert_value, this, true)
                this.float
            }
            val defaultColor = ContextCompat.getColor(context, R.color.color_pick_default_gray)

            // Alpha is (255 * 0.7f).toInt() = 178 (0xB2) in both branches. The fallback keeps the
            // gray's RGB bits and places 178 in the top byte. Adding works like OR because the
            // masked top byte is zero, so 0xFF888888 becomes 0xB2888888.
            val color = when (hue >= 0) {
                true -> Color.HSVToColor((255 * 0.7f).toInt(), floatArrayOf(hue, saturation, value))
                // default gray with the alpha replaced
                else -> (defaultColor and 0xffffff) + ((255 * 0.7f).toInt() shl 24)
            }
            // The color is applied through setInt by method name, because RemoteViews can only
            // reach view setters that way.
            views.setInt(titleViewId, "setBackgroundColor", color)
        }

        return views
    }
}

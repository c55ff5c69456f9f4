/*
 * Builds and posts the grouped daily or custom news notification. notifyNotificationJob returns a
 * coroutine block that takes at most three posts and loads each post and its picture. It builds
 * one child per post plus a summary, all sharing one group key. It then cancels the earlier group
 * under the same tag and id, posts the summary and the children, and logs the display. postIdList
 * must hold at least one item, because the summary opens items[0]. executeCustomNotifyJob
 * refreshes a custom feed first, then passes its posts to the notifier's notifyNonAdNotification.
 */
package com.draratro.nfx.app.sfrc.notification

import android.graphics.drawable.BitmapDrawable
import androidx.core.app.NotificationCompat
import coil.Coil
import coil.executeBlocking
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.database.item.entity.getImageUrl
import com.draratro.nfx.app.sfrc.database.item.entity.getTitle
import com.draratro.nfx.app.sfrc.notification.builder.DailyNotificationBuilder
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.util.AppLogger
import imagerequest.ImageRequestFactory
import imageutil.extractBitmap
import kotlinx.coroutines.CoroutineScope
import newsitem.ItemInfo

/** The posts a daily or custom notification shows at most: a group summary and three mains. */
private const val MAX_NOTIFY_POST_NUM = 3

/**
 * Click kinds by child position. It has exactly MAX_NOTIFY_POST_NUM entries, so indexing it by the
 * position from mapIndexed over the taken items stays in range.
 */
private val mainClicks = listOf(
    DailyNotificationBuilder.ClickInfo.MAIN_1,
    DailyNotificationBuilder.ClickInfo.MAIN_2,
    DailyNotificationBuilder.ClickInfo.MAIN_3
)

/**
 * Posts a daily or custom notification group for [postIdList] (in list order, at most three
 * posts), then logs it. Each post becomes one notification with its picture; the group summary
 * opens the first post.
 */
internal fun notifyNotificationJob(
    notifier: DailyNotifier,
    postIdList: List<ItemInfo>,
    info: NotificationJobInfo,
    zoneId: String,
    subZoneId: String
): suspend CoroutineScope.() -> Unit = {
    val context = notifier.context
    val channel = if (info.isDefaultNotification()) {
        // Default notifications use the daily-ranking channel and all others the custom one. The
        // channel id is also the prefix of groupKey, followed by notificationId.
        NotificationChannelManager.ChannelInfo.DAILY_RANKING
    } else {
        NotificationChannelManager.ChannelInfo.CUSTOM
    }
    val notificationId = NotificationJobUtils.getNotificationId(info)
    val groupKey = channel.id + notificationId
    val titleResId = NotificationJobUtils.getTitleResId(info)
    val subText = if (titleResId != 0) context.getString(titleResId) else notifier.itemRepository.getNewsById(zoneId)?.headline ?: ""
    val size = context.resources.getDimensionPixelSize(R.dimen.common_line_height_x2)
    val items = postIdList.take(MAX_NOTIFY_POST_NUM)

    val builder = notifier.dailyBuilder
    val summary = NotificationCompat.Builder(context, channel.id)
        .setSmallIcon(R.drawable.ic_notification)
        .setColor(context.getColor(R.color.notification_color))
        .setGroup(groupKey)
        .setGroupSummary(true)
        .setSubText(subText)
        .setContentIntent(builder.createPendingIntent(items[0], DailyNotificationBuilder.ClickInfo.SUMMARY, notificationId, info,
            notificationId + DailyNotificationBuilder.ClickInfo.SUMMARY.notificationIdOffset))
        .setPriority(NotificationPriority.MAX.priority)
        .setCategory("news")
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .build()

    val children = items.mapIndexed { index, item ->
        val post = notifier.itemRepository.getPostSuspend(item.postId)
        // A picture that fails to load leaves the notification without one.
        val bitmap = post?.let {
            // executeBlocking runs the image load on the coroutine's own thread. The picture is
            // square: the pixel value of common_line_height_x2 serves as both width and height. A
            // null post skips loading.
            try {
                val request = ImageRequestFactory(0).create(context, it.getImageUrl(), widthPx = size, heightPx = size)
                (Coil.imageLoader(context).executeBlocking(request).drawable as? BitmapDrawable)?.extractBitmap()
            } catch (e: Exception) {
                // Any load failure is logged and yields null, so setLargeIcon and bigPicture
                // receive null and the child shows no picture.
                AppLogger.logException(e)
                null
            }
        }
        // Positions 0 to 2 map to MAIN_1 to MAIN_3. Each child's pending intent gets the request
        // code notificationId plus that click's offset.
        val click = mainClicks[index]
        // Children are later posted at notificationId + 1, + 2 and + 3 under the same tag. With
        // notificationId 500 and two posts, the summary is 500 and the children are 501 and 502. A
        // post that cannot be found still yields a child, with empty text.
        NotificationCompat.Builder(context, channel.id)
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setGroup(groupKey)
            .setGroupSummary(false)
            .setSubText(subText)
            .setContentText(post?.getTitle() ?: "")
            .setContentIntent(builder.createPendingIntent(item, click, notificationId, info, notificationId + click.notificationIdOffset))
            .setPriority(NotificationPriority.MAX.priority)
            .setColor(context.getColor(R.color.notification_color))
            .setCategory("news")
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setLargeIcon(bitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            .build()
    }

    // The tag LaunchHandler cancels a tapped notification by.
    val tag = if (info.isDefaultNotification()) "daily" else "custom"
    // The old group of this id is removed before the new one is posted.
    notifier.notificationManager.cancel(tag, notificationId)
    children.forEachIndexed { index, _ -> notifier.notificationManager.cancel(tag, notificationId + index + 1) }
    notifier.notificationManager.notify(tag, notificationId, summary)
    children.forEachIndexed { index, notification ->
        notifier.notificationManager.notify(tag, notificationId + index + 1, notification)
    }

    notifier.sendShowDailyNotificationLog(items, info)
    notifier.logClient.setUploadLimitMinimal()
}

/**
 * Refreshes the custom notification's feed, then notifies its newest posts (or logs the
 * rejection when the feed has none).
 */
internal fun executeCustomNotifyJob(
    request: UpdatePostListRequest,
    notifier: DailyNotifier,
    info: NotificationJobInfo
): suspend CoroutineScope.() -> Unit = {
    notifier.itemRepository.updatePostList(request)
    val posts = notifier.itemRepository.getPostsSuspend(request.prefixedNewsId)
    val items = posts.map { ItemInfo(request.newsId, it.uid) }
    notifier.notifyNonAdNotification(request.newsId, request.prefixedNewsId, info, items)
}

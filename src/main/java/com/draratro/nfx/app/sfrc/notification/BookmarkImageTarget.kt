/*
 * Turns the image loaded for bookmarked posts into one bookmark notification. The controller
 * supplies the context, item repository, notification manager, badge manager and log client. The
 * notification text and inbox lines come from the post titles, and its tap intent carries the
 * first post id and the post count. Any earlier bookmark notification is replaced, the badge is
 * refreshed and the display is logged. The first id in the list drives the text, the intent and
 * the log.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.Notification
import android.app.PendingIntent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import coil.target.Target
import app.activitylog.tasks.IntValueLogTask

class BookmarkImageTarget(
    val controller: BookmarkNotificationController,
    val notifiedPostIdList: List<String>
) : Target {
    override fun onSuccess(result: Drawable) {
        // Only a BitmapDrawable can serve as the large icon. Any other drawable ends the callback
        // with no notification, badge update or log.
        val largeIcon = if (result is BitmapDrawable) {
            result.bitmap
        } else return

        val notificationDependencies = controller.bookmarkNotificationBuilder
        val channel = NotificationChannelManager.ChannelInfo.BOOKMARK
        val context = notificationDependencies.context
        val builder = NotificationCompat.Builder(context, channel.id)
        builder.setSmallIcon(R.drawable.ic_stat_notification)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationPriority.MAX.priority)
        builder.setGroup(channel.id)
        builder.setGroupSummary(false)
        builder.setColor(context.getColor(R.color.notification_accent_color))
        builder.setLargeIcon(largeIcon)
        val title = context.getString(R.string.notification_text)
        builder.setContentTitle(title)
        // The collapsed text shows only the first post's title, and it is null when the repository
        // has no such post.
        val titleFirstItem = notificationDependencies.itemRepository
            .getPostById(notifiedPostIdList[0])
            ?.title
        builder.setContentText(titleFirstItem)

        // 複数件のときは各記事のタイトルを一覧表示する
        if (notifiedPostIdList.size >= 2) {
            val inboxStyle = NotificationCompat.InboxStyle(builder)
            inboxStyle.setBigContentTitle(title)
            for (postId in notifiedPostIdList) {
                val post = notificationDependencies.itemRepository.getPostById(postId)
                val itemTitle = post?.title ?: ""
                // Posts missing from the repository or with empty titles are skipped, so the inbox
                // can hold fewer lines than the id count that the intent and the log still report.
                if (itemTitle.isNotEmpty()) inboxStyle.addLine("- $itemTitle")
            }
            builder.setStyle(inboxStyle)
        }

        val infoIntent = UrlLaunchHelper.createLaunchIntent(
            context,
            LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_BOOKMARK_NOTIFICATION,
            true
        )
        val notificationRequestCode = PendingRequestCode.BOOKMARK.requestCode
        infoIntent.putExtra(
            LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.key,
            notifiedPostIdList.first()
        )
        infoIntent.putExtra(
            LaunchInfoHolder.LaunchExtra.NOTIFICATION_BOOKMARK_POST_NUM.key,
            notifiedPostIdList.count()
        )
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code so the new
        // extras take effect. From API level S on, mutability must be declared explicitly, and
        // FLAG_MUTABLE is chosen there.
        val pendingInfoIntent = PendingIntent.getActivity(
            context,
            notificationRequestCode,
            infoIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                0
            } else {
                PendingIntent.FLAG_MUTABLE
            }
        )
        builder.setContentIntent(pendingInfoIntent)
        builder.setCategory("news")
        builder.setVisibility(Notification.VISIBILITY_PRIVATE)

        val notification = builder.build()
        val notificationManager = controller.notificationManager
        // The same fixed id is cancelled and then reused, so a new bookmark notification replaces
        // the previous one instead of stacking beside it.
        notificationManager.cancel(50000)
        notificationManager.notify(
            50000,
            notification
        )

        controller.badgeManager.updateBadge(LogParam.BadgeFrom.BOOKMARK_NOTIFICATION)

        controller.logClient.postLogTask(
            LogEvent.SHOW_BOOKMARK_NOTIFICATION,
            IntValueLogTask(
                notifiedPostIdList[0],
                notifiedPostIdList.size,
                controller.logClient,
                LogEvent.SHOW_BOOKMARK_NOTIFICATION,
                2
            )
        )
        controller.logClient.setUploadLimitMinimal()
    }
}

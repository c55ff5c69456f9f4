/*
 * Builds the coroutine bodies that the notification controllers launch. Each function returns a
 * suspend lambda over CoroutineScope, so nothing runs until the caller starts it in a scope. The
 * campaign body hands the scope and controller to CampaignNotificationExecution. The bookmark body
 * reads the unread bookmarks and loads one picture through Coil. The app-update controller gets
 * two separate bodies: one refreshes the function info through the account repository, and the
 * other posts the notification that opens the launch intent.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import coil.Coil
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.database.item.entity.getImageUrl
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger
import imagerequest.ImageRequestFactory
import kotlinx.coroutines.CoroutineScope

/** The campaign result notification, posted by CampaignNotificationExecution. */
internal fun executeNotifyJob(controller: CampaignNotificationController): suspend CoroutineScope.() -> Unit = {
    CampaignNotificationExecution(this, controller).execute()
}

/**
 * The bookmark notification: the bookmarked posts not read yet, newest first, shown with the first
 * post's picture once it has loaded (BookmarkImageTarget posts it). Nothing is shown without
 * unread bookmarks.
 */
internal fun executeNotifyJob(controller: BookmarkNotificationController): suspend CoroutineScope.() -> Unit = {
    val unreadPosts = controller.itemRepository.getBookmarkUnreadPostsSuspend()
    if (unreadPosts.isEmpty()) {
        AppLogger.debug(controller, "no unread bookmark")
    } else {
        val context = controller.context
        // The pixel value of the two-line-height dimension is used as both the width and the
        // height, so the requested picture is square.
        val size = context.resources.getDimensionPixelSize(R.dimen.common_line_height_x2)
        // Only the first unread post's picture is requested. The list is known to be non-empty in
        // this branch, so index 0 exists.
        val request = ImageRequestFactory(0).create(context, unreadPosts[0].getImageUrl(), widthPx = size, heightPx = size)
        // The target gets the uids of every unread post, not only the first, in the order the
        // repository returned them.
        val target = BookmarkImageTarget(controller, unreadPosts.map { it.uid })
        // execute suspends until Coil finishes the request and returns a result object rather than
        // throwing when the load fails.
        val result = Coil.imageLoader(context).execute(request)
        // When the result carries no drawable, onSuccess is skipped and this body posts nothing.
        result.drawable?.let { target.onSuccess(it) }
    }
}

/** Refreshes the server's function info that the updated app reads. */
internal fun updateFeedsJob(controller: AppUpdateNotificationController): suspend CoroutineScope.() -> Unit = {
    controller.accountRepository.updateFunctionInfo()
}

/** Tells the user the app was updated; a tap opens the app. */
internal fun postNotificationJob(controller: AppUpdateNotificationController, context: Context): suspend CoroutineScope.() -> Unit = {
    val launchIntent = UrlLaunchHelper.createLaunchIntent(context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_APP_UPDATE_NOTIFICATION, true)
    val pendingIntent = PendingIntent.getActivity(
        context,
        PendingRequestCode.APP_UPDATE.requestCode,
        launchIntent,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_CANCEL_CURRENT
    )
    val notification = NotificationCompat.Builder(context, NotificationChannelManager.ChannelInfo.APP_UPDATE.id)
        .setSmallIcon(R.drawable.ic_notification)
        .setColor(context.getColor(R.color.notification_color))
        .setContentTitle(context.getString(R.string.app_title))
        .setContentText(context.getString(R.string.app_update_notification_message))
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)
        .setPriority(NotificationPriority.HIGH.priority)
        .setCategory("news")
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .build()
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.notify(PendingRequestCode.APP_UPDATE.requestCode, notification)
}

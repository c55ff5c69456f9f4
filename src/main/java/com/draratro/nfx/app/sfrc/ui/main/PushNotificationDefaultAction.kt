/*
 * Routes a default push notification either into the notification view or straight to its URL,
 * chosen by notificationViewEnabled. When enabled, the open is handed to the screen manager's
 * transition queue as a NotificationWebRunnable rather than run at once; when disabled, the URL
 * opens directly with the PUSH web referrer.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun pushNotificationDefaultAction(
    notificationViewEnabled: Boolean,
    handler: LaunchHandler,
    url: String,
    postId: String,
    notificationDate: String,
) {
    if (notificationViewEnabled) {
        val mainView = handler.mainView
        if (mainView != null) {
            val screenManager = mainView.screenManager
            // Queued as a NotificationWebRunnable carrying the push slot, an invalid custom slot and
            // the push_notification id, instead of opening immediately.
            screenManager.screenTransitionQueue.executeTransition(
                NotificationWebRunnable(
                    screenManager,
                    NotificationDefaultSlot.SLOT_PUSH.index,
                    notificationDate,
                    NotificationCustomSlot.SLOT_INVALID.index,
                    url,
                    "push_notification",
                    postId,
                    "",
                    WebReferrer.PUSH
                )
            )
        }
    } else {
        // On this path no slot is involved, and postId and notificationDate go unused.
        handler.mainView?.openUrl(url, WebReferrer.PUSH)
    }
}

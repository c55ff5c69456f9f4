/*
 * Opens a push notification either in the notification view through openNews or as a plain post
 * through openPost, chosen by notificationViewEnabled.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationDefaultSlot
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun pushNotificationViewAction(
    notificationViewEnabled: Boolean,
    handler: LaunchHandler,
    postId: String,
    url: String,
    notificationDate: String,
) {
    // When enabled, openNews gets "push_notification" as both the news and special news id, the
    // push slot with an invalid custom slot, and the URL in the fifth position, where the daily
    // action passes an empty string.
    if (notificationViewEnabled) {
        handler.mainView?.openNews(
            "push_notification",
            "push_notification",
            postId,
            ReadReferrer.PUSH,
            url,
            WebReferrer.PUSH,
            NotificationDefaultSlot.SLOT_PUSH.index,
            notificationDate,
            NotificationCustomSlot.SLOT_INVALID.index
        )
    } else {
        // When disabled, only the post id is used; url and notificationDate are ignored.
        handler.mainView?.openPost("push_notification", postId, ReadReferrer.PUSH)
    }
}

/*
 * Opens the post from a tapped push notification in the web player, marking push as the source
 * throughout.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer

// プッシュ通知タップから起動
internal fun LaunchHandler.handlePushNotificationOpen(postId: String, url: String) {
    callback?.openPlayWeb("push_notification", "push_notification", postId, ReadReferrer.PUSH, url, WebReferrer.PUSH)
}

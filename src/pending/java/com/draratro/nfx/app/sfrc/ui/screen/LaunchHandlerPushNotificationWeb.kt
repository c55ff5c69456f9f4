/*
 * Opens a push URL via the callback with push referrer and IDs.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.common.WebReferrer

// プッシュ通知から起動
internal fun LaunchHandler.handlePushNotificationWeb(url: String, newsId: String, postId: String) {
    callback?.openWeb(url, WebReferrer.PUSH, newsId, postId)
}

/*
 * Opens a push notification's URL as a web page, passing its news and post ids with the PUSH
 * referrer.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun pushNotificationNewsAction(handler: LaunchHandler, url: String, newsId: String, postId: String) {
    handler.mainView?.openWebPage(url, WebReferrer.PUSH, newsId, postId)
}

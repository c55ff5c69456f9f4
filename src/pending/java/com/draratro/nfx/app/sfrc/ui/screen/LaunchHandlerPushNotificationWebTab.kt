/*
 * Opens a push URL in a web tab keyed by the given keyword.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.common.WebReferrer

// プッシュ通知から起動(WebTab)
internal fun LaunchHandler.handlePushNotificationWebTab(url: String, keyword: String) {
    callback?.openWebTab(url, keyword, WebReferrer.PUSH)
}

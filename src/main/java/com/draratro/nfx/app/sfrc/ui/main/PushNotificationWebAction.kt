/*
 * Opens a push notification's URL directly with the PUSH web referrer.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun pushNotificationWebAction(handler: LaunchHandler, url: String) {
    handler.mainView?.openUrl(url, WebReferrer.PUSH)
}

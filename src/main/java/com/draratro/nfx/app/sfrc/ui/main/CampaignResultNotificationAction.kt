/*
 * Opens the campaign result notification's URL in the main view with the
 * CAMPAIGN_RESULT_NOTIFICATION web referrer; a null main view skips it.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun campaignResultNotificationAction(handler: LaunchHandler, url: String) {
    handler.mainView?.openUrl(url, WebReferrer.CAMPAIGN_RESULT_NOTIFICATION)
}

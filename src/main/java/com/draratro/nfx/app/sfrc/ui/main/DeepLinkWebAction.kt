/*
 * Opens a deep-link URL as a web page with the DEEP_LINK_WEB referrer and empty news and post ids.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.WebReferrer

internal fun deepLinkWebAction(handler: LaunchHandler, url: String) {
    handler.mainView?.openWebPage(url, WebReferrer.DEEP_LINK_WEB, "", "")
}

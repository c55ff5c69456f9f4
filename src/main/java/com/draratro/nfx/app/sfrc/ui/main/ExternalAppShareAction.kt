/*
 * Subscribes to a URI shared in from another app through the screen manager, passing INFLOW_SHARE
 * as the subscribe source and REGISTER_PREVIEW as the read referrer.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.net.Uri
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer

internal fun externalAppShareAction(handler: LaunchHandler, uri: Uri) {
    val mainView = handler.mainView
    // Without a main view the shared URI is ignored.
    if (mainView != null) {
        mainView.screenManager.subscribeUrl(
            uri, LogParam.SubscribeFrom.INFLOW_SHARE, ReadReferrer.REGISTER_PREVIEW
        )
    }
}

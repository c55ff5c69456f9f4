/*
 * Passes a URI shared from another app to subscribe, tagged as share inflow.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import android.net.Uri
import com.draratro.nfx.app.sfrc.activitylog.LogParam

// 他アプリからの共有から起動(URI登録)
internal fun LaunchHandler.handleExternalAppShareUri(uri: Uri) {
    callback?.openSubscribeUri(uri, LogParam.SubscribeFrom.INFLOW_SHARE)
}

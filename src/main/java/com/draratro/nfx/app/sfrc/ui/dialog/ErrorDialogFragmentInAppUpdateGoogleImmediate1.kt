/*
 * Picks one of two upgrade paths for a dialog. When accountRepository reports the function ready,
 * a callback bound to the fragment and activity goes to mainEventController.checkAppUpdate.
 * Otherwise a market URL for the app's package opens through UrlLaunchHelper, tagged with the
 * invalid-version referrer.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Activity
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger

// Starts Google's immediate in-app update when the function is enabled, otherwise opens the store page.
internal suspend fun MessageDialogFragment2.runInAppUpdateGoogleImmediate(activity: Activity) {
    val callback = InAppUpdateCallback(this, activity)
    if (accountRepository.isFunctionReady(FunctionInfo.GOOGLE_IN_APP_UPDATE)) {
        mainEventController.checkAppUpdate(callback, true)
    } else {
        AppLogger.debug(this, "Install new sfrc")
        UrlLaunchHelper.openExternalBrowser(
            activity,
            "market://details?id=com.draratro.nfx.app.sfrc",
            WebReferrer.INVALID_VERSION_DIALOG,
            "",
            ""
        )
    }
}

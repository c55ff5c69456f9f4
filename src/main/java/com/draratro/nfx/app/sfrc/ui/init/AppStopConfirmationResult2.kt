/*
 * Records a screen change from the app-stop confirmation dialog back to the screen held in
 * currentScreenInfo.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun WelcomeFragment.appStopConfirmedRestore() {
    accountRepository.updateScreenInfo(ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG, WelcomeFragment.currentScreenInfo)
}

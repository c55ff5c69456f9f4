/*
 * Records a screen change from the app-stop confirmation dialog to the home screen.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun WelcomeFragment.appStopConfirmedHome() {
    accountRepository.updateScreenInfo(ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG, ScreenInfo.HOME)
}

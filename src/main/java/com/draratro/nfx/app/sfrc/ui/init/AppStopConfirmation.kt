/*
 * Records a screen change from the welcome flow's current screen to the app-stop confirmation
 * dialog.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun WelcomeFragment.updateScreenInfoAppStopConfirmation() {
    accountRepository.updateScreenInfo(WelcomeFragment.currentScreenInfo, ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG)
}

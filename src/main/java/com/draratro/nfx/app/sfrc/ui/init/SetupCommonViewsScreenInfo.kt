/*
 * Records a screen change from currentScreenInfo to the skim-ready screen.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun WelcomeFragment.updateScreenInfoSkimReady() {
    accountRepository.updateScreenInfo(WelcomeFragment.currentScreenInfo, ScreenInfo.OOBE_SKIM_READY)
}

/*
 * Records a screen change from the given previous screen to currentScreenInfo.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

internal suspend fun WelcomeFragment.updateScreenInfoOnLocaleChanged(prevScreenInfo: ScreenInfo) {
    accountRepository.updateScreenInfo(prevScreenInfo, WelcomeFragment.currentScreenInfo)
}

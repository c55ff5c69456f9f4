package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo

/**
 * Records a move from locale selection back to the splash screen.
 */
internal suspend fun InitialSetupFragment.updateLocaleSelectScreen() {
    accountRepository.updateScreenInfo(ScreenInfo.OOBE_LOCALE_SELECT, ScreenInfo.OOBE_SPLASH)
}

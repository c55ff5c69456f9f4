/*
 * Extensions on InitialSetupFragment that record a screen change from OOBE locale selection to the
 * OOBE splash through its account repository, either suspending or launched in its lifecycle
 * scope.
 */
package com.draratro.nfx.app.sfrc.ui.init

import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import kotlinx.coroutines.launch

internal suspend fun InitialSetupFragment.updateLocaleSelectScreen() {
    accountRepository.updateScreenInfo(ScreenInfo.OOBE_LOCALE_SELECT, ScreenInfo.OOBE_SPLASH)
}

/** Starts updateLocaleSelectScreen in the fragment's lifecycle scope. */
fun InitialSetupFragment.launchUpdateLocaleSelectScreen() = lifecycleScope.launch { updateLocaleSelectScreen() }

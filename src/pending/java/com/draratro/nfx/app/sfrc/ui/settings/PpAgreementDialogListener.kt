package com.draratro.nfx.app.sfrc.ui.settings

import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import kotlinx.coroutines.launch

class PpAgreementDialogListener(private val fragment: OthersPreferenceFragment, private val dialogLauncher: DialogLauncher) {
    /**
     * Logs the return from the agreement dialog to the client-log screen, mirroring the event
     * logged on open.
     */
    fun onDialogResult() {
        fragment.lifecycleScope.launch {
            fragment.accountRepository.logScreenEvent(ScreenInfo.SETTINGS_PP_AGREE_DIALOG, ScreenInfo.SETTINGS_ITEM_CLIENT_LOG)
        }
    }
}

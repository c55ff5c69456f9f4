/*
 * Handles the answers from the two dialogs opened from OthersPreferenceFragment's user-log row.
 * Each handler holds that fragment and reads its public injected fields. The agreement handler
 * records only the screen change back to the settings item, whatever the answer.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import kotlinx.coroutines.launch

class PpAgreementDialogListener(private val fragment: OthersPreferenceFragment, private val dialogLauncher: DialogLauncher) : DialogResultHandler() {
    override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: Bundle?) {
        // Launched in the fragment's lifecycleScope, so the update is dropped if the fragment's
        // lifecycle has already ended.
        fragment.lifecycleScope.launch {
            fragment.accountRepository.updateScreenInfo(ScreenInfo.SETTINGS_PP_AGREE_DIALOG, ScreenInfo.SETTINGS_ITEM_CLIENT_LOG)
        }
    }
}

/** The answer to the user-log confirmation: OK (1001) turns user logging on and checks its row. */
class UserLogConfirmationListener(private val fragment: OthersPreferenceFragment) : DialogResultHandler() {
    override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: Bundle?) {
        // Any other code, including a cancel, leaves the row unchecked as the fragment left it.
        if (resultCode != 1001) return
        fragment.logClient.setLogEnabled(true)
        fragment.userLogPreference.isChecked = true
        // The campaign condition is saved only while the fragment is still attached to an
        // activity.
        fragment.activity?.let { fragment.campaignManager.saveUserCondition(CampaignCondition.CLIENT_LOG_ON, it) }
    }
}

/*
 * Intercepts back presses from construction onward, because the callback is created enabled. Mode
 * 0 shows a cancelable exit confirmation on a WelcomeFragment, with AppStopDialogListener handling
 * the answer. Any other mode sends the back screen info from an AboutNewsSitesActivity and closes
 * it.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import kotlinx.coroutines.launch

class WelcomeBackPressedCallback(
    val target: Any,
    val mode: Int
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (mode) {
            0 -> {
                val fragment = target as WelcomeFragment
                val args = Bundle()
                args.putString("message", fragment.resources.getString(R.string.message_welcome_stop))
                args.putString("positive_button_text", fragment.resources.getString(R.string.common_dialog_recover_button_default))
                args.putString("negative_button_text", fragment.resources.getString(R.string.common_dialog_cancel_button_default))
                args.putBoolean("cancelable", true)
                val dialog = MessageDialogFragment()
                // The screen-info update is launched and not awaited, so the dialog is shown right
                // away.
                fragment.lifecycleScope.launch {
                    fragment.updateScreenInfoAppStopConfirmation()
                }
                DialogManager.showWithListener(
                    fragment.dialogLauncher,
                    dialog,
                    DialogID.INITIAL_EXIT,
                    true,
                    args,
                    AppStopDialogListener(fragment)
                )
            }
            else -> {
                val activity = target as AboutNewsSitesActivity
                // Screen info is sent before finish, while the activity is still running.
                activity.sendBackScreenInfo()
                activity.finish()
            }
        }
    }
}

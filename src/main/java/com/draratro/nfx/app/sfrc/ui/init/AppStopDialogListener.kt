/*
 * Turns the app-stop dialog's result into an action on the welcome fragment: result code 1001 runs
 * the fragment's home handler, clears the launch info and ends the activity, while any other code
 * runs the restore handler.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import kotlinx.coroutines.launch

class AppStopDialogListener(private val fragment: WelcomeFragment) : DialogResultHandler() {
    override fun onDialogResult(id: DialogID, resultCode: Int, bundle: Bundle?) {
        when (resultCode) {
            1001 -> {
                // The coroutine is tied to the fragment's lifecycle, so it is cancelled if the
                // fragment is destroyed first, which finish() below can bring about.
                fragment.lifecycleScope.launch {
                    fragment.appStopConfirmedHome()
                }
                fragment.launchInfoHolder.clearLaunchInfo(fragment.requireActivity().intent)
                fragment.requireActivity().finish()
            }
            else -> {
                fragment.lifecycleScope.launch {
                    // Every other result records the return to the welcome page.
                    fragment.appStopConfirmedRestore()
                }
            }
        }
    }
}

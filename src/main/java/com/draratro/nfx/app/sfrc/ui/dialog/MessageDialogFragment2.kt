package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.ui.init.appComponent
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch

/**
 * The error message dialog (ERROR_MESSAGE, ERROR_FINISH, ERROR_MARKET) that shows the "text"
 * argument. OK sends 1001; for ERROR_FINISH it then closes the activity, and for ERROR_MARKET it
 * starts the app update.
 */
class MessageDialogFragment2 : BaseDialogFragment() {

    lateinit var accountRepository: AccountRepository
    lateinit var mainEventController: MainEventController

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(arguments?.getString("text") ?: "")
        builder.setPositiveButton(R.string.ok) { _, _ ->
            sendResult(1001)
            when (dialogId) {
                DialogID.ERROR_FINISH -> requireActivity().finish()
                DialogID.ERROR_MARKET -> {
                    // Looked up while still attached; the update runs after the dialog closes.
                    val activity = requireActivity()
                    accountRepository = activity.appComponent().accountRepository.get() as AccountRepository
                    mainEventController = EntryPoints.get(activity, AppComponent::class.java).mainEventController.get() as MainEventController
                    activity.lifecycleScope.launch { runInAppUpdateGoogleImmediate(activity) }
                }
                else -> Unit
            }
        }
        return builder.create()
    }
}

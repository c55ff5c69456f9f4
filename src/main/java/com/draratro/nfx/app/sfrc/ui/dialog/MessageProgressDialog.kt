/*
 * Shows a ProgressDialog whose message comes from a string resource id in the arguments.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import com.draratro.nfx.app.sfrc.R

class MessageProgressDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = arguments
        val dialog = ProgressDialog(requireContext())
        // Through DialogManager the arguments always exist, so the default message appears only
        // when there are none and callers must supply message_res_id.
        if (b == null) {
            dialog.setMessage(getString(R.string.dialog_message_processing))
        } else {
            dialog.setMessage(getString(b.getInt("message_res_id")))
        }
        return dialog
    }
}

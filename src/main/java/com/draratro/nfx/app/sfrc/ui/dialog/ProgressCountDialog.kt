/*
 * Creates a horizontal, non-cancelable ProgressDialog whose maximum is count_num from the
 * arguments. It exposes the dialog so callers can move progress up from 0 toward that maximum.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ProgressCountDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = arguments
        progressDialog = if (b != null) {
            createProgressDialog(b.getInt("count_num", 0), b.getCharSequence("message"))
        } else {
            // Without arguments the maximum is 0 and the message is empty.
            createProgressDialog(0, "")
        }
        return progressDialog
    }

    fun createProgressDialog(countNum: Int, message: CharSequence?): ProgressDialog {
        return ProgressDialog(requireContext()).also {
            it.setMessage(message)
            it.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            it.max = countNum
            it.progress = 0
            it.isIndeterminate = false
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }
}

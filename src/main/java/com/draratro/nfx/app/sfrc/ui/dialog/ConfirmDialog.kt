/*
 * Shows a quit confirmation whose OK and Cancel buttons both go to ExitConfirmClickListener. Code
 * 0 finishes the activity, and code 1 only reports 1002 and closes the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import com.draratro.nfx.app.sfrc.R

class ConfirmDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(activity).apply {
            setMessage(R.string.word_quit)
            setPositiveButton(R.string.word_ok, ExitConfirmClickListener(this@ConfirmDialog, 0))
            setNegativeButton(R.string.word_cancel, ExitConfirmClickListener(this@ConfirmDialog, 1))
        }

        return builder.create().also {
            // Back presses and outside taps are disabled, so the user has to choose one of the two
            // buttons.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }
}

/*
 * On any message it enables the WebDialogFragment's positive button and marks it ready, so
 * WebDialogFragment.onStart stops disabling it.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import androidx.appcompat.app.AlertDialog

class DialogHandler : Handler() {

    lateinit var fragment: WebDialogFragment
    /**
     * Set only when the dialog exists at delivery; otherwise it stays false.
     */
    var ready = false
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        fragment.dialog?.apply {
            (this as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).apply {
                isEnabled = true
                ready = true
            }
        }
    }
}

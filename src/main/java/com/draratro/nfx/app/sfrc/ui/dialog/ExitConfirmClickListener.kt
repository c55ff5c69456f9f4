/*
 * Handles the quit confirmation buttons. Code 0 sends 1001, dismisses the dialog, sets the
 * activity result to -11 and finishes the activity; any other code sends 1002 and only dismisses.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface

class ExitConfirmClickListener(private val owner: ConfirmDialog, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                owner.sendResult(1001)
                owner.dismiss()
                owner.activity!!.run{
                    setResult(-11)
                    finish()
                }
            }
            else -> {
                owner.sendResult(1002)
                owner.dismiss()
            }
        }
    }
}

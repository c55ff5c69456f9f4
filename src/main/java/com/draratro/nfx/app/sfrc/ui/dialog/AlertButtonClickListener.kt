/*
 * Turns the button index fixed at construction into a result code, reports that code to the owning
 * MessageDialogFragment, then dismisses the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface

class AlertButtonClickListener(
    private val owner: MessageDialogFragment,
    private val pos: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Index 0 gives 1001, 1 gives 1002 and any other index 1003; MessageDialogFragment passes
        // 0, 1 and 2 for its positive, negative and neutral buttons.
        when (pos) {
            0 -> {
                owner.sendResult(1001)
                dialog.dismiss()
            }
            1 -> {
                owner.sendResult(1002)
                dialog.dismiss()
            }
            else -> {
                owner.sendResult(1003)
                dialog.dismiss()
            }
        }
    }
}

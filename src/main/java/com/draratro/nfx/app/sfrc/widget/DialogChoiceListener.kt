/*
 * Routes clicks from the image size dialog. Mode 0, used for the cancel button, reports result
 * 1002 to the fragment and closes the dialog. Any other mode treats click index 0 or 1 as the
 * chosen size and passes it, with the widget id, to the fragment's itemListener.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.DialogInterface

class DialogChoiceListener(private val dialog: ImageSizeDialogFragment, val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(mode) {
            0 -> {
                this.dialog.sendResult(1002)
                dialog.dismiss()
            }
            else -> {
                dialog.apply {
                    if (which.toString() == "0") {
                        this@DialogChoiceListener.dialog.itemListener.changeImageSize(this@DialogChoiceListener.dialog.widgetId, "0")
                    }
                    else if (which.toString() == "1") {
                        this@DialogChoiceListener.dialog.itemListener.changeImageSize(this@DialogChoiceListener.dialog.widgetId, "1")
                    }
                }
                this.dialog.dismiss()
            }
        }
    }

}

package com.draratro.nfx.app.sfrc.ui.dialog

/** The result codes a dialog sends through BaseDialogFragment.sendResult. */
object DialogConstants {
    const val BUTTON_POSITIVE = 1001
    const val BUTTON_NEGATIVE = 1002
    const val BUTTON_CANCEL = 1004
}

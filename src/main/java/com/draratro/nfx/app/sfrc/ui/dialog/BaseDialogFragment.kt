/*
 * Keeps the dialog id that DialogManager stores in the arguments and reads it back in onCreate. It
 * sends button and cancel results through DialogResultDispatcher under that id.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment() {

    var dialogId: DialogID = DialogID.UNKNOWN

    fun sendResult(resultCode: Int) {
        DialogResultDispatcher.dispatchResult(dialogId, resultCode, arguments)
    }

    fun sendResultWithBundle(resultCode: Int, data: Bundle?) {
        DialogResultDispatcher.dispatchResult(dialogId, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Arguments, when present, must carry key_dialog_id as DialogManager.showInternal sets
            // it, because a missing value fails the cast to the non-null DialogID.
            dialogId = getSerializable("key_dialog_id") as DialogID
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        sendResult(1004)
    }
}

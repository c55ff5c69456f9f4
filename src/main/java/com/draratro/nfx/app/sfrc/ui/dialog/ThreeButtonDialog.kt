/*
 * Builds a titled alert dialog whose custom view holds three buttons labelled from string
 * resources. Each button is handled by a DialogButtonClickListener on this fragment, with codes 0,
 * 1 and 2 in view order.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.draratro.nfx.app.sfrc.R

class ThreeButtonDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val builder = AlertDialog.Builder(requireContext())
        val view = View.inflate(requireContext(), R.layout.dialog_three_button, null)

        view.findViewById<Button>(R.id.dialogActionButton).apply {
            setText(R.string.feedlist_dialog_message_registration)
            setOnClickListener(DialogButtonClickListener(
                this@ThreeButtonDialog,
                0
            ))
        }

        view.findViewById<Button>(R.id.dialogInputUrlButton).apply {
            setText(R.string.feedlist_button_typeurl)
            setOnClickListener(DialogButtonClickListener(
                this@ThreeButtonDialog,
                1
            ))
        }

        view.findViewById<Button>(R.id.dialogQrcodeButton).apply {
            setText(R.string.feedlist_button_readqr)
            setOnClickListener(DialogButtonClickListener(
                this@ThreeButtonDialog,
                2
            ))
        }

        // The title and message come from the builder and appear above the custom view.
        builder.setView(view).also {
            it.setTitle(R.string.feedlist_dialog_title_registration)
            it.setMessage(R.string.feedlist_dialog_message_description)
        }

        // Set after DialogManager applied isAwakeDialog, so this dialog stays cancelable, and a
        // cancel sends result 1004 through BaseDialogFragment.onCancel.
        isCancelable = true
        return builder.create()
    }
}

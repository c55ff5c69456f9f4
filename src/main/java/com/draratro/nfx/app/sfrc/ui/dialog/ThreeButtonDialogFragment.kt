package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.draratro.nfx.app.sfrc.R

/**
 * A message over three stacked buttons. The arguments give the message and the button texts as
 * string ids (message, top_button_text, middle_button_text, bottom_button_text); a tap reports 1001
 * (top), 1002 (middle) or 1003 (bottom) through DialogActionClickListener.
 */
class ThreeButtonDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val view = View.inflate(requireContext(), R.layout.dialog_three_button, null)
        val buttons = listOf(
            R.id.dialogActionButton to "top_button_text",
            R.id.dialogInputUrlButton to "middle_button_text",
            R.id.dialogQrcodeButton to "bottom_button_text",
        )
        buttons.forEachIndexed { kind, (id, key) ->
            view.findViewById<Button>(id).apply {
                setText(args.getInt(key))
                setOnClickListener(DialogActionClickListener(this@ThreeButtonDialogFragment, kind))
            }
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getInt("message"))
            .setView(view)
            .create()
    }
}

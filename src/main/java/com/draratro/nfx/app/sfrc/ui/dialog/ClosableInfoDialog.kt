/*
 * Builds an alert dialog whose description and underlined link show only in the closed state, with
 * a positive and a neutral button tied to DialogClickListener codes 0 and 1. The closed flag comes
 * from the arguments and also picks the positive button's label.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R

class ClosableInfoDialog : HiltDialogFragmentBase() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val b = arguments
        // Missing arguments count as closed, so the description shows, and the link shows too when
        // there is a URL.
        val closed = b?.getBoolean("closed") ?: true

        val builder = AlertDialog.Builder(requireContext())
        val view: View = View.inflate(requireContext(), R.layout.view_closable_info_dialog, null)
        val s = view.findViewById<TextView>(R.id.synnc_viewer_description)
        s.visibility = if (closed) View.VISIBLE else View.GONE

        val link = view.findViewById<TextView>(R.id.tvLink)
        // With no application instance the URL is empty, which hides the link below even in the
        // closed state.
        val url = NewsSuiteApplication.instance?.getString(R.string.custom_customise_info_link, *arrayOf<Any>()) ?: ""
        if (url.isNotEmpty() && closed) {
            link.visibility = View.VISIBLE
            link.paintFlags = link.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            link.setOnClickListener(DeclineClickListener(this, url, 2))
        }
        else {
            link.visibility = View.GONE
        }

        builder.setView(view).also {
            it.setPositiveButton(if (closed) R.string.button_yes else R.string.button_ok_info,
                DialogClickListener(this, 0))

            it.setNeutralButton(R.string.button_no,
                DialogClickListener(this, 1))
        }

        return builder.create()
    }
}

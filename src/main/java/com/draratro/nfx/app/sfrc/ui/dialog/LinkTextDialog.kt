/*
 * Shows a message built from a format string with two phrases inserted into it. The first phrase
 * gets the theme's link colour and the second its no-link colour, and an OK view is wired to a
 * DispatchClickListener with code 10.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import app.dispatch2.DispatchClickListener
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView

class LinkTextDialog : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val builder = AlertDialog.Builder(requireContext())
        val view = View.inflate(requireContext(), R.layout.view_link_text_dialog, null)
        val linkTextView = view.findViewById<NewsSuiteTextView>(R.id.text)
        val colorLink = getString(R.string.subscribe_edit_direct_inter_list)
        val colorNotLink = getString(R.string.subscribe_edit_direct_inter_myfeed)
        // Both phrases must occur in the formatted text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start.
        val fulltext = getString(R.string.subscribe_edit_direct_desc_text, colorLink, colorNotLink)
        val spanText = SpannableString(fulltext)

        // Without a context the span colour falls back to 0
        val typedArrayLink = context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.Color_TextViewLink))
        val spanTextColorLink = ForegroundColorSpan(
            typedArrayLink?.getColor(0, 0) ?: 0
        )

        // indexOf finds the first occurrence, so a phrase at index 12 with length 5 is coloured
        // from 12 to 17, end exclusive.
        spanText.setSpan(
            spanTextColorLink,
            fulltext.indexOf(colorLink),
            fulltext.indexOf(colorLink) + colorLink.length,
            0
        )
        val typedArrayNotLink =
            context?.theme?.obtainStyledAttributes(intArrayOf(R.attr.Color_TextViewNoLink))
        val spanTextColorNotLink =
            ForegroundColorSpan(typedArrayNotLink?.getColor(0, 0) ?: 0)
        spanText.setSpan(
            spanTextColorNotLink,
            fulltext.indexOf(colorNotLink),
            fulltext.indexOf(colorNotLink) + colorNotLink.length,
            0
        )
        linkTextView.text = spanText

        val okButton = view.findViewById<NewsSuiteTextView>(R.id.ok)
        okButton.setOnClickListener(DispatchClickListener(this, 10))

        builder.setView(view)
        // This runs after DialogManager set isCancelable from isAwakeDialog, so the dialog is
        // cancelable whatever the caller passed.
        isCancelable = true
        return builder.create()
    }
}

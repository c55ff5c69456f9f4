/*
 * Builds an AlertDialog entirely from its arguments bundle: an optional title or custom title
 * view, the message, a positive button, a negative button only when cancelable, and an optional
 * neutral button and icon. Every button reports through AlertButtonClickListener with its own
 * index.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

class MessageDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        val builder = AlertDialog.Builder(activity)

        // The fragment must be created with arguments; a missing bundle throws here.
        val title = args!!.getCharSequence("title")
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title)
        }

        val customTitle = args.getCharSequence("custom_title")
        if (!TextUtils.isEmpty(customTitle)) {
            // The custom title is a TextView whose color comes from a theme attribute of the
            // activity, or 0 when no activity is attached.
            builder.setCustomTitle(TextView(requireContext()).apply {
                text = customTitle
                setMinLines(3)
                val context: Context? = activity
                setTextColor(
                    if (context == null) 0
                    else com.google.common.base.l_2.a(
                        context.theme.obtainStyledAttributes(intArrayOf(2130969903)),
                        "obtainStyledAttributes(...)",
                        0,
                        0
                    )
                )
                textSize = 18f
                val scale = this@MessageDialogFragment.resources.displayMetrics.density
                // Converts dp to pixels with rounding: at density 1.5, 25 dp gives 25*1.5+0.5 =
                // 38, 15 dp gives 23 and 5 dp gives 8.
                val horizontalPadding = (25 * scale + 0.5f).toInt()
                val topPadding = (15 * scale + 0.5f).toInt()
                val bottomPadding = (5 * scale + 0.5f).toInt()
                setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
            })
        }

        builder.setMessage(args.getCharSequence("message", ""))
        builder.setPositiveButton(
            args.getCharSequence("positive_button_text", ""),
            AlertButtonClickListener(this, 0)
        )
        val cancelable = args.getBoolean("cancelable", false)
        // A non-cancelable dialog gets no negative button, even if text for one was supplied.
        if (cancelable) {
            val negativeText = args.getCharSequence("negative_button_text")
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, AlertButtonClickListener(this, 1))
            }
        }
        val neutralText = args.getCharSequence("neutral_button_text")
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, AlertButtonClickListener(this, 2))
        }
        // -1 marks that no icon resource was given.
        val icon = args.getInt("icon", -1)
        if (icon != -1) {
            builder.setIcon(icon)
        }

        return builder.create().apply {
            setCanceledOnTouchOutside(cancelable)
        }
    }

}

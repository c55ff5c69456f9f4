/*
 * Shows web content from the arguments in an alert dialog whose buttons depend on mode: mode 1
 * gives one OK button, and mode 2 gives cancel plus an allow button that starts disabled. In mode
 * 2, onStart disables the allow button until DialogWebViewClient sees the page finish. A second
 * later the DialogHandler enables the button again and sets ready. Each button gets a
 * DialogConfirmClickListener with this fragment, its arguments and a code.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.draratro.nfx.app.sfrc.R

class WebDialogFragment : BaseDialogFragment() {

    lateinit var handler: DialogHandler
    /**
     * Read from the arguments in onCreateDialog, defaulting to 1; any other value gives a dialog
     * with no buttons.
     */
    var mode = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val b = arguments
        mode = b?.getInt("mode", 1) ?: 1
        // A new handler is made each time the dialog is created, so ready starts false again when
        // the dialog is rebuilt.
        handler = DialogHandler().apply { fragment = this@WebDialogFragment }

        val text = b?.getString("text") ?: ""
        val view = View.inflate(activity, R.layout.dialog_web_view, null)
        val webView = view.findViewById<WebView>(R.id.web).apply {
            visibility = View.VISIBLE
        }

        return AlertDialog.Builder(activity).also {
            it.setView(view)
            webView.apply {
                val documentName = b?.getString("document") ?: ""
                webViewClient = DialogWebViewClient(
                    documentName,
                    this@WebDialogFragment,
                    activity,
                    b,
                    requireActivity()
                )
                // The text argument is the page URL of the terms or the privacy policy, which loads
                // as a page, or else the HTML itself (empty when absent), with no base or history URL.
                if (URLUtil.isNetworkUrl(text)) loadUrl(text)
                else loadDataWithBaseURL(null, text, "text/html; charset=utf-8", "UTF-8", null)
            }

            if (mode == 1)
                it.setPositiveButton(R.string.button_ok,
                    DialogConfirmClickListener(this@WebDialogFragment, b, 0))
            else if (mode == 2) {
                it.setNegativeButton(R.string.button_cancel,
                    DialogConfirmClickListener(this@WebDialogFragment, b, 1))
                it.setPositiveButton(R.string.soft_info_allow_button,
                    DialogConfirmClickListener(this@WebDialogFragment, b, 2))
            }
        }.create().also {
            it.show()
        }
    }

    override fun onStart() {
        super.onStart()
        if (mode == 2) {
            // Once ready is true, a later onStart, such as when the app returns to the foreground,
            // leaves the button enabled.
            val sendable = handler.ready
            if (!sendable) {
                (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).apply {
                    isEnabled = false
                }
            }
        }
    }
}

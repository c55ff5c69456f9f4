/*
 * Builds the about dialog as an AlertDialog. Its body is the raw about resource, read line by line
 * and prefixed with a newline, with web URLs turned into links whose taps go through
 * AboutDialogLinkListener. A close button dismisses the fragment.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import com.draratro.nfx.app.sfrc.util.TouchableLinkMovementMethod
import android.text.SpannableString
import android.text.util.Linkify
import androidx.appcompat.app.AlertDialog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class LicenseDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val view = View.inflate(activity, R.layout.about_dialog, null)

        val aboutTxt = view.findViewById<TextView>(R.id.about_body)
        val activity = activity
        val aboutString = StringBuilder()
        if (activity != null) {
            val reader = BufferedReader(InputStreamReader(activity.resources.openRawResource(R.raw.about)))
            try {
                while (true) {
                    // Every line gets a trailing newline, so the text always ends with one even if
                    // the resource does not.
                    val line = reader.readLine() ?: break
                    aboutString.append(line).append('\n')
                }
            } catch (e: IOException) {
                // A read error is only logged, and the dialog still shows whatever lines were read
                // before it.
                AppLogger.error(TextFormatUtils::class.java, e.message)
            } finally {
                // A failure while closing the reader is discarded.
                runCatching { reader.close() }
            }
        }
        // The leading newline puts a blank line above the text; if activity was null, the body is
        // just this newline.
        val about = "\n$aboutString"
        // The movement method sends taps on the linked URLs to the listener, so every link opens
        // through openUrl.
        aboutTxt.text = SpannableString(about).also { Linkify.addLinks(it, Linkify.WEB_URLS) }
        aboutTxt.movementMethod = TouchableLinkMovementMethod(AboutDialogLinkListener(this))
        builder.setPositiveButton(R.string.close) { _, _ -> dismiss() }
        builder.setView(view)
        return builder.create()
    }
}

/*
 * Fills a TextView with HTML from a DescriptionHtml. It sets the selection callback, parses the
 * HTML through HtmlManager, and lays an ImageLinkSpan over every image span. It then sets the text
 * to the result of HtmlUtils.applyLinkClickSpans and installs a TouchableLinkMovementMethod so
 * link taps reach onLinkClick.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import android.content.Context
import android.net.Uri
import android.text.Spannable
import android.text.style.ImageSpan
import android.widget.TextView
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.DescriptionHtml
import com.draratro.nfx.app.sfrc.ui.read.HtmlManager
import com.draratro.nfx.app.sfrc.util.HtmlUtils
import com.draratro.nfx.app.sfrc.util.TouchableLinkMovementMethod

class ReadTextBinder(
    val mainHost: ScreenManager?,
    val context: Context,
    val readItem: DescriptionHtml,
    val onImageClick: (url: String) -> Unit,
    val onLinkClick: (uri: Uri) -> Unit,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        val html = readItem
        setSelectionCallback(mainHost, textView)
        val htmlManager = HtmlManager(context = context)
        // If parsing returns null, the selection callback is already set, but the TextView keeps
        // its previous text and movement method.
        val spanned = htmlManager.parseHtml(html = html.htmlText, profileUrl = html.profileUrl, textView = textView) ?: return
        // Only a Spannable result can take new spans, so any other Spanned goes on without
        // clickable images.
        if (spanned is Spannable) {
            // Make every image in the text clickable
            spanned.getSpans(0, spanned.length, ImageSpan::class.java).forEach { imageSpan ->
                val flags = spanned.getSpanFlags(imageSpan)
                val start = spanned.getSpanStart(imageSpan)
                val end = spanned.getSpanEnd(imageSpan)
                // The click span reuses the image span's start, end and flags, so both cover
                // exactly the same characters.
                spanned.setSpan(ImageLinkSpan(imageSpan = imageSpan, onImageClick = onImageClick), start, end, flags)
            }
        }
        textView.text = HtmlUtils.applyLinkClickSpans(null, spanned, onLinkClick)
        textView.movementMethod = TouchableLinkMovementMethod(urlClickListener = onLinkClick)
    }
}

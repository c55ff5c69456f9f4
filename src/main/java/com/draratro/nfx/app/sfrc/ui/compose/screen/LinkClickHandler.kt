/*
 * Opens a link tapped inside an article through ScreenRenderers.openLink. The mode fixed at
 * construction decides the argument type and the web referrer.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.content.Context
import android.net.Uri
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

// In-article link click: a Uri in modes 0 and 1, a URL string from the web view otherwise
class LinkClickHandler(
    val context: Context,
    val sourceScreen: String,
    val sourceId: String,
    val readViewModel: ReadViewModel?,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(param: Any?) {
        when (mode) {
            // Both Uri modes pass the link as a string, with an empty third argument and the
            // in-article link referrer, so they behave the same.
            0 -> {
                val link = param as Uri
                ScreenRenderers.openLink(
                    context, link.toString(), "", sourceScreen, sourceId, readViewModel, WebReferrer.READ_IN_ARTICLE_LINK
                )
            }
            1 -> {
                val link = param as Uri
                ScreenRenderers.openLink(
                    context, link.toString(), "", sourceScreen, sourceId, readViewModel, WebReferrer.READ_IN_ARTICLE_LINK
                )
            }
            else -> {
                // Any mode other than 0 or 1, such as 2, expects a String and tags the open as
                // coming from the web view. A Uri arriving here throws ClassCastException.
                val url = param as String
                ScreenRenderers.openLink(
                    context, url, "", sourceScreen, sourceId, readViewModel, WebReferrer.READ_IN_ARTICLE_WEBVIEW
                )
            }
        }
    }
}

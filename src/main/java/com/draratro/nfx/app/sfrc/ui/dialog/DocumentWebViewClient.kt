package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper

/**
 * WebView client of a document (terms, privacy policy, notice) shown inside the app: a tapped link
 * opens in the external browser instead of inside the document's WebView.
 */
open class DocumentWebViewClient(private val context: Context, val documentName: String) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        UrlLaunchHelper.openExternalBrowser(context, url, WebReferrer.TOSPP, null, null)
        return true
    }
}

/*
 * WebView that applies fixed settings at construction and attaches the same Referer header to
 * every URL load, through either loadUrl overload.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.HashMap

open class NewsSuiteWebView : WebView {

    /**
     * JvmOverloads generates both the code-only constructor and the layout-inflation constructor,
     * and each one runs the settings below.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0, 0) {
        val webSettings: WebSettings = settings
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true

        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    }

    /**
     * Final so subclasses cannot skip the header. A new map is built for each call.
     */
    final override fun loadUrl(url: String) {
        AppLogger.debug(this, "loadUrl : $url")

        val extraHeaders = HashMap<String, String>()
        extraHeaders["Referer"] = "http://referer.example/app/"
        super.loadUrl(url, extraHeaders)
    }

    final override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // Writes into the caller's map, replacing any Referer it already held.
        additionalHttpHeaders["Referer"] = "http://referer.example/app/"
        super.loadUrl(url, additionalHttpHeaders)
    }

}

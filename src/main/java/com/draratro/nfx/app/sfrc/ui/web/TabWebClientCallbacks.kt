package com.draratro.nfx.app.sfrc.ui.web

import android.webkit.WebView
import com.draratro.nfx.app.sfrc.util.AppLogger

/**
 * Page events of a tab web page: the pull-to-refresh indicator ends when a load finishes.
 */
class TabWebClientCallbacks(
    val fragment: TabWebFragment
) : WebClientListener {
    override fun onPageLoadFinished(url: String, errorCode: Int, description: String, statusCode: Long, metaStatuscode: Int) {
        AppLogger.debug(TabWebFragment::class, "pageLoadFinish $errorCode")
        fragment.onPageLoaded()
    }

    override fun onPageLoadBlocked(message: String, reportUrl: String, metaStatusCode: Boolean) {
        fragment.onPageLoaded()
    }

    override fun onLoadResource(view: WebView?, url: String?) = Unit

    override fun onPageLoadStarted() = Unit
}

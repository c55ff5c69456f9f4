/*
 * Receives WebView progress and page-load events for one PlayWebFragment and reflects them in its
 * binding. The progress bar follows load progress. A finished load either shows the web view or
 * swaps in the error toolbar. Blocked and finished loads are reported through the fragment's
 * logClient. Each finished load writes its outcome to fragment.isLoadFailed. The reload click
 * handler reads that flag to choose between prepareUrl and a plain WebView reload. Requests for
 * YouTube video info are diverted to the external browser.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.net.Uri
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.webkit.WebView
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger

class PlayWebClientCallbacks(
    val fragment: PlayWebFragment
) : WebProgressListener, WebClientListener {
    override fun onProgressChanged(progressChanged: Int) {
        AppLogger.debug(PlayWebFragment::class, "progress $progressChanged")
        fragment.binding.progressBar.progress = progressChanged
    }

    override fun onPageLoadBlocked(
        message: String,
        reportUrl: String,
        metaStatusCode: Boolean
    ) {
        AppLogger.debug(PlayWebFragment::class, "pageLoadBlocked")
        val logManager = fragment.logClient
        val postId: String = fragment.args.postId
        val event = LogEvent.URL_BLOCK
        // The log parameters are positional: post id, block message, report URL, then the Boolean
        // status as "true" or "false".
        logManager.addEventLog(event, arrayListOf(postId, message, reportUrl, metaStatusCode.toString()))
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        // The prefix match is case-sensitive and covers only the plain http host, so an https
        // request for the same path is not diverted.
        if (view != null && url != null && url.startsWith("http://www.youtube.com/get_video_info", false)) {
            val queryParameter = Uri.parse(url).getQueryParameter("video_id")
            if (queryParameter != null) {
                UrlLaunchHelper.openExternalBrowser(
                    fragment.activity,
                    "http://www.youtube.com/watch?v=$queryParameter",
                    WebReferrer.WEBVIEW,
                    fragment.args.newsId,
                    fragment.args.postId
                )
                fragment.reloadPage()
            }
        }
    }

    override fun onPageLoadFinished(
        url: String,
        errorCode: Int,
        description: String,
        statusCode: Long,
        metaStatuscode: Int
    ) {
        AppLogger.debug(PlayWebFragment::class, "pageLoadFinish")
        // The load counts as a success only with no WebView error and a meta status of 0 or 404. A
        // meta status of 404 therefore still shows the page, while a meta status of 500 or any
        // non-zero errorCode goes to the failure branch.
        if (errorCode == 0 && (metaStatuscode == 0 || metaStatuscode == 404)) {
            // Fades the progress bar out over 700 ms while it is marked invisible.
            val alphaAnimation: Animation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 700L
            fragment.binding.progressBar.startAnimation(alphaAnimation)
            fragment.binding.progressBar.visibility = View.INVISIBLE
            fragment.binding.webView.visibility = View.VISIBLE
            fragment.binding.toolbarBinding.root.visibility = View.GONE
            // The flag is cleared before updateNavButtons, so the buttons are refreshed against
            // the succeeded state.
            fragment.isLoadFailed = false
            fragment.updateNavButtons()
            val logManager = fragment.logClient
            val postId = fragment.args.postId
            val newsId: String = fragment.args.newsId
            // A success always logs error code 0 and meta status 0, even when the meta status was
            // 404.
            logManager.logWebPageLoaded(
                url,
                postId,
                LogParam.WebPageResult.SUCCESS,
                0,
                description,
                0,
                statusCode,
                newsId
            )
        } else {
            // A failure hides the web view and shows the toolbar with its reload action. The real
            // errorCode and meta status are logged so the failure cause is kept.
            fragment.binding.toolbarBinding.root.visibility = View.VISIBLE
            fragment.isLoadFailed = true
            fragment.binding.webView.visibility = View.GONE
            fragment.binding.progressBar.visibility = View.INVISIBLE
            val logManager = fragment.logClient
            val postId = fragment.args.postId
            val newsId: String = fragment.args.newsId
            logManager.logWebPageLoaded(
                url,
                postId,
                LogParam.WebPageResult.FAILURE,
                errorCode,
                description,
                metaStatuscode,
                statusCode,
                newsId
            )
        }
    }

    /**
     * Only logs here. The progress bar is reset by onProgressChanged, not at start.
     */
    override fun onPageLoadStarted() {
        AppLogger.debug(PlayWebFragment::class, "pageLoadStart")
    }
}

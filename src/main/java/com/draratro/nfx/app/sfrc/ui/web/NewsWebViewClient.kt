/*
 * Drives page loads in a WebView: it times each load, keeps the main-frame error code and HTTP
 * status, and hands them to pageListener when the page finishes. A 404 on a campaign result host
 * switches off campaign result notifications, dialogs and banners. shouldOverrideUrlLoading routes
 * every navigation. Non-network URLs go to a scheme handler or an Android intent; network URLs go
 * to an external browser, the custom URL opener, image-feed subscription, the fraud block, or back
 * to the WebView. onPageStarted must run before onPageFinished for the timing and error code to
 * belong to the same page.
 */
package com.draratro.nfx.app.sfrc.ui.web

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SingleValueLogTask
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.UrlUtils
import app.config.ConfigStore
import app.tls.AppEntryPoint
import app.tls.EntryPoint
import app.dispatch2.TaskRunnable
import dagger.hilt.EntryPoints
import entrypoint.EntryPointAccessor
import java.net.URISyntaxException

class NewsWebViewClient(
    private val context: Context,
    private val startUrl: String,
    private val extraInfo: WebViewExtraInfo?
) : WebViewClient() {

    /**
     * newsId and referrerId are never reassigned and are passed unchanged to every external launch
     * and log task that uses them.
     */
    private val newsId = ""

    private val referrerId = ""
    private val activityLogger: ActivityLogManager
    private val userAccount: AppInfoManager
    private val campaignManager: CampaignManager

    @JvmField
    var pageListener: WebClientListener? = null
    private var pageStartTime: Long = 0

    @JvmField
    var urlHandler: ((String) -> Any?)? = null
    /**
     * Error of the current page, set by either onReceivedError overload and cleared in
     * onPageStarted. httpStatusCode holds a main-frame HTTP error status and is cleared after
     * onPageFinished reports it.
     */
    private var errorCode = 0
    private var httpStatusCode = 0

    init {
        activityLogger = EntryPoints.get(
            NewsSuiteApplication.instance!!,
            AppEntryPoint::class.java
        ).scopeProvider()
        userAccount = EntryPoints.get(
            NewsSuiteApplication.instance!!,
            AppEntryPoint::class.java
        ).accountManager()
        // Throws ClassCastException unless the entry point object also implements AppComponent2.
        campaignManager = (EntryPoints.get(
            NewsSuiteApplication.instance!!,
            AppEntryPoint::class.java
        ) as AppComponent2).campaignManagerProvider.get() as CampaignManager
    }

    /**
     * This older overload has no request to check, so any error it receives becomes the page's
     * error code.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        AppLogger.debug(NewsWebViewClient::class.java, "onReceivedError errorCode = $errorCode")
        super.onReceivedError(view, errorCode, description, failingUrl)
        this.errorCode = errorCode
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        AppLogger.debug(NewsWebViewClient::class.java, "onReceivedError error= $error")
        super.onReceivedError(view, request, error)
        // Subresource failures, such as a broken image, are ignored; only the main document sets
        // errorCode.
        if (request.isForMainFrame) {
            errorCode = error.errorCode
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        pageListener?.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        AppLogger.debug(NewsWebViewClient::class.java, "onPageFinished url = $url")
        super.onPageFinished(view, url)
        // Milliseconds since onPageStarted: a load started at 1,000 and finished at 1,850 gives
        // 850. If no start was seen, pageStartTime is 0 and the result is the full clock value.
        val loadTime = System.currentTimeMillis() - pageStartTime
        pageListener?.onPageLoadFinished(url, errorCode, view.originalUrl ?: "", loadTime, httpStatusCode)
        // Cleared so the next page reports 0 unless it gets its own HTTP error.
        httpStatusCode = 0
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        AppLogger.debug(NewsWebViewClient::class.java, "onPageStarted url = $url")
        super.onPageStarted(view, url, favicon)
        pageListener?.onPageLoadStarted()
        pageStartTime = System.currentTimeMillis()
        errorCode = 0
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        AppLogger.debug(NewsWebViewClient::class.java, "onReceivedHttpError errorResponse = ${errorResponse.statusCode}")
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            httpStatusCode = errorResponse.statusCode
        }
        val uri = request.url
        // A missing page on a campaign result host turns the campaign result off
        if (errorResponse.statusCode == 404) {
            // A 404 for /favicon.ico is skipped; only other missing paths count.
            if ((uri.path ?: "") != "/favicon.ico") {
                AppLogger.debug(NewsWebViewClient::class.java, "### disableCampaignResult url = $startUrl ")
                val urlString = (uri.scheme ?: "") + "://" + (uri.host ?: "")
                if (campaignManager.isResultPageUrl(urlString)) {
                    campaignManager.disableResultNotification()
                    campaignManager.disableResultDialog()
                    campaignManager.disableResultBanner()
                }
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppLogger.info(this, "shouldOverrideUrlLoading() url = $url")
        // Empty URLs get WebView's default handling.
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(view, url)
        }
        // True only for http and https URLs.
        val isNetworkUrl = URLUtil.isNetworkUrl(url)
        if (!isNetworkUrl) {
            // The loading-dialog flag is false for InitialActivity and true for OverlayWebActivity
            // and SettingsActivity. Any other context gets no scheme handler and falls through to
            // return false.
            val needToShowLoadingDialog = context !is InitialActivity
            val schemeActionHandler: SchemeActionHandler?
            if (context is InitialActivity) {
                schemeActionHandler =
                    SchemeActionHandler(
                        context,
                        DialogManager(context),
                        ConfigStore(DialogID.PLAYVIEW_SUBSCRIBE_FEED, LogParam.SubscribeFrom.UNKNOWN, needToShowLoadingDialog)
                    )
            } else if (context is OverlayWebActivity) {
                schemeActionHandler =
                    SchemeActionHandler(
                        context,
                        DialogManager(context),
                        ConfigStore(DialogID.PLAYVIEW_SUBSCRIBE_FEED, LogParam.SubscribeFrom.UNKNOWN, needToShowLoadingDialog)
                    )
            } else if (context is SettingsActivity) {
                schemeActionHandler =
                    SchemeActionHandler(
                        context,
                        DialogManager(context),
                        ConfigStore(DialogID.PLAYVIEW_SUBSCRIBE_FEED, LogParam.SubscribeFrom.UNKNOWN, true)
                    )
            } else {
                schemeActionHandler = null
            }
            if (schemeActionHandler != null) {
                // A scheme the handler accepts is consumed here. A tab-transit action is also
                // logged with the first parsed URL entry, or with an empty tab if there is none.
                if (schemeActionHandler.handleSchemeAction(url)) {
                    val urlParser = schemeActionHandler.urlParser.parseSchemeAction(url)
                    if (SocialifeSchemeAction.TRANSIT_TAB == urlParser.first) {
                        val tab = schemeActionHandler.urlList?.firstOrNull() ?: ""
                        val event = LogEvent.TRANSIT_TAB_FROM_WEB
                        activityLogger.postLogTask(
                            event,
                            SingleValueLogTask(5, event, activityLogger, tab)
                        )
                    }
                    return true
                }
                AppLogger.info(this, "intent: Url =  $url")
                // An intent URI that cannot be parsed returns false, leaving the URL to WebView's
                // default handling.
                val intent = try {
                    Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                } catch (ex: URISyntaxException) {
                    AppLogger.warn(this, "Bad URI $url: ${ex.message}")
                    return false
                }
                // Adding BROWSABLE and clearing the component and selector mean only
                // activities that accept browsable implicit intents can be resolved and started.
                // The page cannot name a specific component.
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                // The intent is started only when some installed activity resolves it; loading
                // then stops so the WebView stays on the current page.
                if (context.packageManager.resolveActivity(intent, 0) != null) {
                    context.startActivity(intent)
                    view.stopLoading()
                    return true
                }
                val packageName = intent.getPackage()
                if (!TextUtils.isEmpty(packageName)) {
                    val marketUrl = "market://search?q=pname:" + packageName
                    UrlLaunchHelper.openExternalBrowser(context, marketUrl, WebReferrer.WEBVIEW, newsId, referrerId)
                    view.stopLoading()
                    return true
                }
            }
            // Reached when no handler exists, or when neither an activity nor a package was found;
            // false lets WebView try the URL itself.
            return false
        }

        // Excluded hosts and external URLs leave the app for an outside browser.
        if (UrlUtils.containsExcludedHost(url)) {
            UrlLaunchHelper.openExternalBrowser(context, url, WebReferrer.WEBVIEW, newsId, referrerId)
        } else if (UrlUtils.containsExcludedHost(url) || UrlLaunchHelper.isExternalUrl(url)) {
            UrlLaunchHelper.openExternalBrowser(context, url, WebReferrer.WEBVIEW, newsId, referrerId)
        } else if (UrlLaunchHelper.isCustomUrl(url)) {
            // Custom URLs open through the app's own launcher.
            UrlLaunchHelper.openUrlWithPostId(context, url, 600, WebReferrer.WEBVIEW, newsId, referrerId)
        } else {
            // Matching is case-sensitive, so .JPG does not match .jpg. Any match consumes the
            // navigation. Only InitialActivity turns it into a feed subscription; in other
            // contexts the link does nothing.
            for (extension in UrlUtils.imageExtensions) {
                if (url.endsWith(extension as String, false)) {
                    if (context is InitialActivity) {
                        val uri = Uri.parse(url)
                        val component =
                            EntryPointAccessor.get(EntryPoint::class.java, context) as AppComponent
                        component.mainViewModel.subscribeUrl(
                            uri,
                            LogParam.SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER,
                            ReadReferrer.REGISTER_PREVIEW
                        )
                    }
                    return true
                }
            }
            // Fraud URLs are never loaded. The listener gets the blocked URL, the page's original
            // URL, and whether the hit test type is 0, which is
            // WebView.HitTestResult.UNKNOWN_TYPE.
            if (userAccount.isFraudUrl(url)) {
                if (pageListener != null) {
                    pageListener!!.onPageLoadBlocked(url, view.originalUrl ?: "", view.hitTestResult.type == 0)
                }
                AppLogger.warn(this, "Hit BlackList url = $url")
                return true
            }

            // With extra info, an internal page transition is logged and then loaded in place. Any
            // other transition is consumed, and only InitialActivity opens it in an external
            // browser.
            if (extraInfo != null) {
                if (extraInfo.pageTransition == NSWebViewClient.PageTransition.INTERNAL.id) {
                    val event = LogEvent.INTERNAL_WEB_VIEW_TRANSITION
                    activityLogger.postLogTask(
                        event,
                        TaskRunnable(
                            url,
                            WebReferrer.WEB_VIEW_TAB,
                            newsId,
                            activityLogger,
                            event,
                            8
                        )
                    )
                    return super.shouldOverrideUrlLoading(view, url)
                }
                if (context is InitialActivity) {
                    val component =
                        EntryPointAccessor.get(EntryPoint::class.java, context) as AppComponent
                    component.mainViewModel
                        .openExternalBrowser(WebReferrer.WEB_VIEW_TAB, url, url, newsId, referrerId)
                }
                return true
            } else if (urlHandler != null) {
                urlHandler!!.invoke(url)
                return true
            }
            AppLogger.info(this, "redirect Url = $url")
            return super.shouldOverrideUrlLoading(view, url)
        }
        // Reached after the external-browser and custom-URL branches, which have already handled
        // the URL.
        return true
    }
}

package app.ads

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.ArgsLogTask
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

/**
 * The web view client the app hands its article views (mode 3, the post id in target), and the
 * base of the ADG ad view's client (mode 0, the ad view in target). R8 had merged into it the
 * clients of Google Mobile Ads' native bridge and ad controller and of the UMP consent form, and
 * ADG's link confirmation; those SDKs are stand-ins here, and their roles stay in them.
 */
open class MultiWebViewClient : WebViewClient {

    val mode: Int
    val target: Any

    /* for ADG */
    constructor(group: ViewGroup, mode: Int) {
        this.mode = mode
        target = group
    }

    constructor(postId: String) {
        mode = 3
        target = postId
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (mode) {
            // Fraud URLs are blocked and logged with the post id held in target. Other URLs get
            // default handling.
            3 -> {
                val app = NewsSuiteApplication.instance!!
                val accountManager = EntryPoints.get(app, AppEntryPoint::class.java).accountManager
                val scopeProvider = EntryPoints.get(app, AppEntryPoint::class.java).scopeProvider
                if (accountManager.isFraudUrl(url!!)) {
                    // A hit test of UNKNOWN_TYPE is recorded as isDirectSrc.
                    val isDirectSrc = view!!.hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE
                    val originalUrl = view.originalUrl
                    val postId = target as String
                    scopeProvider.postLogTask(
                            LogEvent.URL_BLOCK,  ArgsLogTask(
                            postId,
                            url,
                            originalUrl,
                            isDirectSrc,
                            scopeProvider,
                            LogEvent.URL_BLOCK
                    )
                    )
                    AppLogger.log(this, "Hit BlackList url = $url")
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}

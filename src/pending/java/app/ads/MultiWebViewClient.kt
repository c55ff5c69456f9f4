package app.ads

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.google.android.gms.ads.internal.client.zzbb
import com.google.android.gms.ads.internal.util.client.zzf
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zze
import com.google.android.gms.ads.internal.zzu
import com.google.android.gms.internal.ads.zzavv
import com.google.android.gms.internal.ads.zzfdx
import com.google.android.gms.internal.ads.zzfnc
import com.google.android.gms.internal.ads.zzfoa
import com.google.android.gms.internal.consent_sdk.zzbv
import com.google.android.gms.internal.consent_sdk.zzg
import com.socdm.d.adgeneration.ADG
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.util.AppLogger

import app.activitylog.tasks.ArgsLogTask
import app.tls.AppEntryPoint

import java.util.Locale

import kotlin.reflect.w

/**
 * One client serves several hosts. The mode value picks the behaviour and fixes the runtime type
 * of target, which each handler casts back.
 */
class MultiWebViewClient : WebViewClient {

    val mode: Int
    val target: Any

    /* for ADG and the consent form */
    constructor(group: ViewGroup, mode: Int) {
        // Callers pass 0 with an ADG or 2 with a zzbv. The handlers cast target to match, so any
        // other pairing throws ClassCastException.
        this.mode = mode
        target = group
    }

    constructor(nativeBridge: zzfnc) {
        mode = 1
        target = nativeBridge
    }

    constructor(postId: String) {
        mode = 3
        target = postId
    }

    constructor(adController: zzu) {
        mode = 4
        target = adController
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return when(mode) {
            // Returning true tells the WebView the dead renderer was handled, so the app process
            // keeps running.
            1 -> {
                val nativeBridge = target as zzfnc
                android.util.Log.w(
                    "NativeBridge",
                    "WebView renderer gone: " + detail!!.toString() + "for WebView: " + view
                )
                // The bridge is replaced only when the dead view is its own.
                if (nativeBridge.a() === view) {
                    android.util.Log.w(
                        "NativeBridge",
                        "Deallocating the Native bridge as it is unusable. No further events will be generated " + "for this session."
                    )
                    nativeBridge.b = zzfoa(null)
                }
                // A WebView whose renderer is gone can't be reused, so it is destroyed whether or
                // not it belonged to the bridge.
                view!!.destroy()
                return true;
            }
            else -> super.onRenderProcessGone(view, detail)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when(mode) {
            // Reports code 1 and then zze(0). Each remote call has its own try, so one failure
            // doesn't skip the other.
            4 -> {
                val adController = target as zzu
                try {
                    if (adController.g != null) {
                        adController.g.zzf(zzfdx.d(1, null, null))
                    }
                } catch (e: RemoteException) {
                    zze.zza
                    zzo.zzl("#007 Could not call remote method.", e)
                }
                try {
                    if (adController.g != null) {
                        adController.g.zze(0)
                    }
                } catch (e: RemoteException) {
                    zze.zza
                    zzo.zzl("#007 Could not call remote method.", e)
                }
                return;
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    /* for ADG, the consent form, NewsPicks and the ad controller */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when (mode) {
            // Mode 0 always returns true, so the WebView never navigates itself. Links open
            // outside it, or nothing happens.
            0 -> {
                val adg = target as ADG
                ADG.A(adg, view)
                if (!view!!.equals(ADG.o(adg).a().a)) {
                    view.destroy()
                }
                // && binds tighter than ||, so this accepts a valid URL, or any non-empty string
                // when ADG.l(adg).b is set.
                if (URLUtil.isValidUrl(url) || ADG.l(adg).b && !TextUtils.isEmpty(url)) {
                    // When ADG.t(adg) holds, the user confirms first. Cancel only closes the
                    // dialog.
                    if (ADG.t(adg)) {
                        val builder = AlertDialog.Builder(ADG.k(adg)).apply {
                            setTitle("リンク先に遷移する")
                            setPositiveButton("OK", OpenLinkClickListener(this@MultiWebViewClient, view, url!!))
                            setNegativeButton("Cancel", DialogClickListener(0))
                            setCancelable(true)
                        }
                        builder.show()
                    } else {
                        ADG.n(adg).onClickAd()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // NEW_TASK lets startActivity work when ADG.k(adg) is not an Activity
                        // context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // onClickAd has already fired, so a missing handler is logged rather than
                        // thrown.
                        try {
                            ADG.k(adg).startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            ADG.j(adg).logger.g("Failed to start activity.", e)
                        }
                    }
                }
                true
            }
            2 -> {
                val consentView = target as zzbv
                if (url != null && url.startsWith("consent://")) {
                    consentView.b.b(url)
                    true
                } else {
                    false
                }
            }
            // Fraud URLs are blocked and logged with the post id held in target. Other URLs get
            // default handling.
            3 -> {
                val app = NewsSuiteApplication.instance!!
                val accountManager = (w.m(app, AppEntryPoint::class.java) as AppEntryPoint).accountManager
                val scopeProvider = (w.m(app, AppEntryPoint::class.java) as AppEntryPoint).scopeProvider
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
            4 -> {
                val adController = target as zzu
                if (url!!.startsWith(adController.zzr())) {
                    return false
                }
                // Reports code 3 and zze(3), then resizes to 0.
                if (url.startsWith("gmsg://noAdLoaded")) {
                    try {
                        if (adController.g != null) {
                            adController.g.zzf(zzfdx.d(3, null, null))
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    try {
                        if (adController.g != null) {
                            adController.g.zze(3)
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    adController.D2(0)
                    return true
                }
                // Reports the same 1 and 0 as onReceivedError, then resizes to 0.
                if (url.startsWith("gmsg://scriptLoadFailed")) {
                    try {
                        if (adController.g != null) {
                            adController.g.zzf(zzfdx.d(1, null, null))
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    try {
                        if (adController.g != null) {
                            adController.g.zze(0)
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    adController.D2(0)
                    return true
                }
                var str: String?
                if (url.startsWith("gmsg://adResized")) {
                    try {
                        if (adController.g != null) {
                            adController.g.zzi()
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    var i = 0
                    str = Uri.parse(url).getQueryParameter("height")
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            zzbb.zzb()
                            i = zzf.zzC(adController.d, Integer.parseInt(str))
                        } catch (e: NumberFormatException) {
                        }
                    }
                    adController.D2(i)
                    return true
                } else if (url.startsWith("gmsg://")) {
                    return true
                } else {
                    // For a plain URL, g is notified and h rewrites the URL if h is set. If the
                    // rewrite throws, the unchanged URL is kept, and the result opens externally.
                    str = url
                    try {
                        if (adController.g != null) {
                            adController.g.zzc()
                            adController.g.zzh()
                        }
                    } catch (e: RemoteException) {
                        zze.zza
                        zzo.zzl("#007 Could not call remote method.", e)
                    }
                    if (adController.h != null) {
                        var parse = Uri.parse(url)
                        try {
                            parse = adController.h.a(parse, adController.d, null, null)
                        } catch (e: zzavv) {
                            zze.zza
                            zzo.zzk("Unable to process ad data", e)
                        }
                        str = parse.toString()
                    }
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(str)
                    adController.d.startActivity(intent)
                    return true
                }
            }
            else -> {
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when(mode) {
            2 -> {
                val consentView = target as zzbv
                // Flag c makes the log and the flag set happen only on the first finished load.
                if (!consentView.c) {
                    Log.d("UserMessagingPlatform", "Wall html loaded.")
                    consentView.c = true
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (mode == 2) {
            val consentView = target as zzbv
            // Locale.US keeps the %d digits ASCII on any device locale.
            val localizedString = String.format(
                Locale.US,
                "WebResourceError(%d, %s): %s",
                errorCode, failingUrl, description
            )
            val formLoadError = zzg(2, localizedString)
            // getAndSet(null) hands the failure to the listener at most once. Later errors find
            // null and report nothing.
            val loadFailureListener = consentView.b.g.i.getAndSet(null)
                    as com.google.android.gms.internal.consent_sdk.i_2?
            loadFailureListener?.onConsentFormLoadFailure(formLoadError.zza())
            return
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        when(mode) {
            2 -> {
                val consentView = target as zzbv
                if (url != null) {
                    if (url.startsWith("consent://")) {
                        consentView.b.b(url)
                    }
                }
                return
            }
            else -> super.onLoadResource(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        if (mode == 2) {
            val url = request!!.url.toString()
            val consentView = target as zzbv
            if (url != null) {
                if (url.startsWith("consent://")) {
                    consentView.b.b(url)
                    return true
                }
            }
            return false
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}

/*
 * Loads one web ad for the AdClient contract. It builds the view parameters from app, account and
 * device data, then creates the ad view inside a new FrameLayout and starts loading. The
 * WebAdListener created here reports the outcome back through the callback stored on this object.
 * Calls are expected in this order: loadAd first, then show to send the impression, then terminate
 * to release the view, the callback and the activity reference. Because the activity is held
 * weakly, each step checks whether it is gone.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import android.content.Context
import android.os.Build
import android.widget.FrameLayout

import com.draratro.csx.ad.mobile.exception.AdException
import com.draratro.csx.ad.mobile.param.AdNetworkParams
import com.draratro.csx.ad.mobile.param.WebAdViewParamWithGoogleAdId
import com.draratro.csx.ad.mobile.view.WebAdViewWithGoogleAdId
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.DeviceType2
import app.tls.AppEntryPoint
import adconfig.AdConfig2

import dagger.hilt.EntryPoints
import java.lang.ref.WeakReference


/**
 * activityRef is untyped; this class casts it to Context, and the listener casts it to
 * FragmentActivity.
 */
class WebAdLoader(val activityRef: WeakReference<Any>) : AdClient {

    var adView: WebAdViewWithGoogleAdId? = null
    var callback: AdEventReporter? = null
    /**
     * Set by the listener only on a successful load.
     */
    var result: AdResponse? = null

    override fun loadAd(request: AdLoadRequest, reporter: AdEventReporter?) {
        // Stored before the activity check so that even the destroyed-activity failure reaches the
        // reporter.
        callback = reporter

        activityRef.get() ?: run {
            callback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, "NEWSSUITE_Activity is Destroyed"))
            return
        }

        // The success response carries this container, not the ad view itself.
        val layout = FrameLayout(activityRef.get()!! as Context)

        val env = AdConfig2()
        val param = WebAdViewParamWithGoogleAdId().apply {
            isGoogleAdIdTargeting = true
            setEnv(env.environment)
            setCountry(env.country)
            setEntityId(env.entityId)
            val adParam = AdNetworkParams()
            val samParams = adParam.SAMParams()
            // The ns_ values are sent to the ad network as flexible key-value parameters; each
            // application lookup goes through the Hilt entry point.
            samParams.setFlexibleParamStringValue("ns_client_version_name", env.appInfo.getVersionName())
            samParams.setFlexibleParamStringValue(
                "ns_service_locale",
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountProfile().locale
            )
            samParams.setFlexibleParamBooleanValue(
                "ns_category_news_enabled",
                EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).environment().isInTrial()
            )
            samParams.setFlexibleParamStringValue("ns_device_name", env.deviceInfo.deviceModel)
            samParams.setFlexibleParamStringValue("ns_manufacturer", env.deviceInfo.deviceManufacturer)
            samParams.setFlexibleParamStringValue("ns_os_version", Build.VERSION.RELEASE)
            samParams.setFlexibleParamStringValue("ns_device_type", DeviceType2.getDeviceType().csxParam)
            samParams.setFlexibleParamStringValue("ns_brand", env.deviceInfo.deviceBrand)
            // If attaching these parameters fails, the error is only logged and the load
            // continues.
            try {
                adParam.setAdNetworkParams(samParams)
            } catch (e: AdException) {
                AppLogger.error(e)
            }
            setAdNetworkParams(adParam)
            windowId = request.firstWindowId()
            width = request.frameWidthPx
            // The listener gets the loader itself so that it can read the callback and activity
            // and write result.
            listener = WebAdListener(this@WebAdLoader, request, layout)
        }

        try {
            // Both the view constructor and loadAd can throw AdException; either way, the failure
            // is reported with a null view and the exception text.
            WebAdViewWithGoogleAdId(activityRef.get() as Context?, param).apply {
                isHorizontalScrollBarEnabled = false
                isVerticalScrollBarEnabled = false
                // Assigned before loadAd so that listener callbacks, show and terminate can reach
                // the view.
                adView = this
                layout.addView(this)
            }
            adView?.loadAd()
        } catch (e: AdException) {
            AppLogger.error(e)
            callback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, e.toString()))
        }
    }

    override fun show() {
        // If show runs before loadAd or after terminate, the null view means it does nothing.
        adView?.apply {
            sendImpression()
            AppLogger.debug(WebAdLoader::class.java, "sendImpression")
        }
    }

    override fun terminate() {
        adView?.destroy()
        adView = null
        // Clearing the callback and the activity reference makes any late listener callback report
        // nothing and treat the activity as gone.
        callback = null
        activityRef.clear()
    }
}

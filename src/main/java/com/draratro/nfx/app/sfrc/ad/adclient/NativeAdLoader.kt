/*
 * Loads one native ad through an AdMob AdLoader. StoreTask receives the loaded ad together with
 * this loader, the request and the callback, and an AdListener reports failures and clicks. The
 * loader holds state that other callbacks share: callback and videoStarted are read and written by
 * VideoAdLifecycleCallbacks, and response must be set before a click can be reported.
 * resolveSubType sorts a loaded ad by its mediation adapter class and, for AdMob, by whether it
 * carries video.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import adview.AdmobRequestFactory
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.facebook.FacebookMediationAdapter
import com.google.ads.mediation.inmobi.InMobiAdapter
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.util.AppLogger
import sqlite.StoreTask

class NativeAdLoader(val context: NewsSuiteApplication) : AdClient {
    var callback: AdEventReporter? = null
    var loaded = false
    var videoStarted = false
    var response: AdResponse? = null
    /**
     * The anonymous listener uses the callback parameter, not the field, so terminate does not
     * stop it from reporting.
     */
    override fun loadAd(request: AdLoadRequest, callback: AdEventReporter?) {
        this.callback = callback
        val loader = AdLoader.Builder(context, request.firstWindowId())
            .forNativeAd(StoreTask(this, 10, request, callback))
            .withAdListener(object : AdListener() {
                // A failed load reports a response without a view; a click on the loaded ad is
                // reported as its selection.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // The failure is reported as a response with no view and an OTHERS_OR_UNKNOWN
                    // subtype, carrying the error message.
                    callback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, error.message))
                }

                override fun onAdClicked() {
                    // A click is dropped while response is still null.
                    response?.let { callback?.reportAdSelected(it) }
                }
            })
            .build()
        // Unlike the banner path, this passes no id, no size and false for collapsible.
        loader.loadAd(AdmobRequestFactory.buildAdRequest(null, null, false))
    }

    override fun show() {}

    /**
     * Clearing the field stops the video lifecycle reports, which read it on each event.
     */
    override fun terminate() {
        callback = null
    }

    companion object {
        @JvmStatic
        fun resolveSubType(nativeAd: NativeAd): AdSubType {
            val mediationAdapter =
                if (nativeAd.responseInfo == null) null else nativeAd.responseInfo!!.mediationAdapterClassName
            AppLogger.log(NativeAdLoader::class.java, "CustomEventClass Native: $mediationAdapter")
            // An ad without media content is OTHERS_OR_UNKNOWN even when its adapter is known.
            val mediaContent = nativeAd.mediaContent ?: return AdSubType.OTHERS_OR_UNKNOWN
            val isVideo = mediaContent.hasVideoContent()
            val type = if (nativeAd.responseInfo == null) null else nativeAd.responseInfo!!.mediationAdapterClassName
            if (FacebookMediationAdapter::class.java.name == type) {
                return AdSubType.FAN
            } else if (PangleMediationAdapter::class.java.name == type) {
                return AdSubType.PANGLE
            } else if (InMobiAdapter::class.java.name == type) {
                return AdSubType.INMOBI
            } else if (AdMobAdapter::class.java.name == type || type == null) {
                return if (isVideo) AdSubType.ADMOB_VIDEO else AdSubType.ADMOB_IMAGE
            }
            return AdSubType.OTHERS_OR_UNKNOWN
        }
    }
}

/*
 * Turns a loaded native ad into an AdResponse that is stored on the loader and reported. The ad's
 * text and image fields go into an AdDetailInfo, and an AdmobNativeAd built from the request
 * creates the view. Paid-event and video callbacks are attached to that response. The casts need
 * first, second and third to hold the loader, request and reporter.
 */
package sqlite

import adview.AdmobNativeAd
import android.view.View
import com.google.android.gms.ads.nativead.NativeAd
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdDetailInfo
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.adclient.NativeAdLoader
import com.draratro.nfx.app.sfrc.ad.adclient.VideoAdLifecycleCallbacks
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import ads.DispatchTask

/**
 * The native ad loader's load listener (kind 10): first is the loader, second the request and
 * third the reporter. The transport, consent and ad-id roles R8 had merged into this class are
 * library code nothing here calls, and are left to their libraries.
 */
class StoreTask(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(sdkResponse: NativeAd) {
        val loader = first as NativeAdLoader
        // Missing text fields become empty strings, so AdDetailInfo always gets non-null text.
        val title = sdkResponse.headline ?: ""
        val message = sdkResponse.body ?: ""
        val title2 = sdkResponse.advertiser ?: ""
        val action = sdkResponse.callToAction ?: ""
        // Only the first image is read, and getOrNull keeps an ad with no images from throwing
        // here.
        val url = sdkResponse.images.getOrNull(0)?.uri.toString()
        val image = sdkResponse.icon?.uri.toString()

        val detailInfo = AdDetailInfo(title, message, title2, action, url, image)

        val subType: AdSubType = NativeAdLoader.resolveSubType(sdkResponse)
        val request = second as AdLoadRequest
        val nativeAd = AdmobNativeAd(loader.context, sdkResponse, request)
        nativeAd.adSubType = NativeAdLoader.resolveSubType(sdkResponse)
        val view: View = nativeAd.createView(request, detailInfo)
        val adResponse = AdResponse(request, view, subType, "")
        // Paid events go to a DispatchTask of kind 14 that carries the loader and this response.
        sdkResponse.setOnPaidEventListener(DispatchTask(14, loader, adResponse))
        val mediaContent = sdkResponse.mediaContent
        // Either the media content or its video controller may be null, and then no video
        // callbacks are set.
        if (mediaContent != null) {
            val videoController = mediaContent.videoController
            if (videoController != null) {
                val videoAdLifecycleCallbacks =
                    VideoAdLifecycleCallbacks(loader, adResponse, videoController, LogParam.VideoAdType.UNKNOWN)
                videoController.setVideoLifecycleCallbacks(videoAdLifecycleCallbacks)
            }
        }
        // Detail info is attached before the response is stored and reported, so the loader and
        // reporter see it filled in.
        adResponse.adDetailInfo = detailInfo
        loader.response = adResponse
        (third as AdEventReporter).reportAdLoadResult(adResponse)
    }
}

/*
 * Loads one native ad per window id in parallel, suspending each request until its loader callback
 * resumes it, and builds a horizontal carousel from the results. If there are no window ids or any
 * window yields no ad, the listener gets a failure response with no view. Otherwise the first ad
 * picks the subtype and the area text fills the header. Area requests also wrap the carousel in a
 * native ad container bound to the first ad and get an event listener and detail info. The
 * finished response goes to lastResponse and then to the listener.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import databinding.AdNCarouselBinding
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import net.draratro.newssuite.NsadNativeAd
import net.draratro.newssuite.NsadNativeAdContainerView
import net.draratro.newssuite.NsadNativeAdLoader

/**
 * The subtype is chosen only by the ad's height, and any unlisted height falls back to
 * OTHERS_OR_UNKNOWN.
 */
private fun NsadNativeAd.NativeAdData.subType(): AdSubType = when (this.height) {
    0 -> AdSubType.NEWS_SUITE
    211 -> AdSubType.GMOAM
    else -> AdSubType.OTHERS_OR_UNKNOWN
}

internal suspend fun NSADNWAdClient.loadCarouselAd(request: AdLoadRequest) = coroutineScope {
    val carouselItems = request.windowIds.mapIndexed { index, id ->
        async {
            // The continuation is handed to AdLoaderCallback along with the window index, so this
            // request stays suspended until that callback resumes it.
            suspendCoroutine<NsadNativeAd.NativeAdData?> { cont ->
                val requestTypes = buildRequestTypes(request)
                val loader = NsadNativeAdLoader(context, id, requestTypes, 1, AdLoaderCallback(cont, this@loadCarouselAd, index, request))
                loader.load(context)
                loaders.add(loader)
            }
        }
    }.mapNotNull {
        // mapNotNull drops windows that returned null, so the size check below can detect a
        // partial load.
        it.await()
    }

    // For example, with three window ids and one null result, two items remain, which is not
    // three, so the whole carousel fails.
    if (carouselItems.size != request.windowIds.size || request.windowIds.size <= 0) {
        listener?.onAdLoaded(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, "NEWSSUITE_" + "Carousel load failure"))
        return@coroutineScope
    }

    // This is read from carouselItems before any shuffle, because the shuffle acts only on the
    // adapter's mapped list.
    val adData = carouselItems[0]
    val adSubType = adData.subType()

    val layoutInflater = LayoutInflater.from(context)
    val carouselLayout = AdNCarouselBinding.inflate(layoutInflater).apply {
        // カルーセルテキストの設定
        title.text = request.areaTitle
        title.visibility = if (title.text.isEmpty()) View.GONE else View.VISIBLE
        sponsor.text = sponsor.context.getString(R.string.ad_mark) + "  " + request.areaSponsor
        // The sponsor check uses areaSponsor because the label's text always carries the ad mark
        // prefix and is never empty.
        sponsor.visibility = if (request.areaSponsor.isEmpty()) View.GONE else View.VISIBLE
        cta.text = request.areaCta
        cta.visibility = if (cta.text.isEmpty()) View.GONE else View.VISIBLE

        carousel.layoutManager = LinearLayoutManager(carousel.context, RecyclerView.HORIZONTAL, false)
        val adapter = NSADNWAdClient.CarouselAdapter(carousel.context, logSender)
        adapter.items = carouselItems.map { NSADNWAdClient.CarouselItem(request, it) }.toMutableList()
        if (request.hasAreaInfo()) {
            adapter.items.shuffle()
        }
        carousel.adapter = adapter
    }

    val view =
        if (request.hasAreaInfo()) {
            // This response has no view and is only handed to logSender.
            val logOnlyResponse = AdResponse(request, null, adSubType, "")
            logSender.send(logOnlyResponse, 1)
            NsadNativeAdContainerView(context).apply {
                addView(carouselLayout.root)
                setAdModel(adData)
            }
        } else {
            carouselLayout.root
        }
    val adResponse = AdResponse(request, view, adSubType)

    // AREA広告の場合のみイベントリスナーと詳細情報を設定
    if (request.hasAreaInfo()) {
        (view as? NsadNativeAdContainerView)?.apply {
            nativeAdListener = AdNativeEventListener(this@loadCarouselAd, adResponse)
            setNsadNativeAdEventListener(nativeAdListener)
        }
        adResponse.detailInfo = AdResponse.DetailInfo(
            title = request.areaTitle,
            sponsor = request.areaSponsor,
            cta = request.areaCta,
            width = "${adData.width}"
        )
    }

    // lastResponse is set before the listener is notified.
    lastResponse = adResponse
    listener?.onAdLoaded(adResponse)
}

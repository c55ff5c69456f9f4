/*
 * Builds and binds an AdMob native ad view. createView wraps the superclass layout in a
 * NativeAdView, and the bind methods then register asset views on it before setNativeAd attaches
 * the ad. nativeAdView is shared state set by createView, and until then every bind step that
 * touches it does nothing. For image ads in the listed list-style placements, MediaView
 * registration is deferred to AdMediaCropListener, which registers the view after layout and
 * cropping.
 */
package adview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdMainTextType
import com.draratro.nfx.app.sfrc.ad.AdDetailInfo
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdViewBuilder
import com.draratro.nfx.app.sfrc.ad.AdViewHolder
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class AdmobNativeAd(context: NewsSuiteApplication, val nativeAd: NativeAd, val adRequest: AdLoadRequest) : AdViewBuilder(context) {

    var nativeAdView: NativeAdView? = null

    var adSubType: AdSubType = AdSubType.OTHERS_OR_UNKNOWN

    override fun bindImage(adBinder: AdViewHolder, adDetail: AdDetailInfo) {
        adBinder.iconView?.visibility = View.GONE
        adBinder.mediaView?.visibility = View.VISIBLE
        adBinder.facebookMediaView?.visibility = View.GONE
        // Only ADMOB_IMAGE ads in N_NATIVE format whose placement is listed below take the
        // deferred crop path; every other case falls through to the immediate registration at the
        // end.
        if (adSubType == AdSubType.ADMOB_IMAGE && adRequest.format == AdFormat.N_NATIVE) {
            when (adRequest.placeType) {
                AdPlaceType.SKIM,
                AdPlaceType.RANKING,
                AdPlaceType.SEARCH_RESULT,
                AdPlaceType.ALL_TAB_LATEST,
                AdPlaceType.READ_RELATED,
                AdPlaceType.READ_SAME_CATEGORY,
                AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                AdPlaceType.NOTIFICATION_VIEW_MANY_READ,
                AdPlaceType.NOTIFICATION_VIEW_LATEST -> {
                    // 画像はAdMobのNativeAdを取得してくる必要がある。
                    val d = nativeAd.images.firstOrNull()?.drawable ?: run {
                        // With no image drawable there is nothing to crop, so the MediaView is
                        // registered right away.
                        nativeAdView?.mediaView = adBinder.mediaView
                        return
                    }
                    // If the media view, the ad view or the observer is missing, the method
                    // returns without registering any MediaView.
                    val mediaView = adBinder.mediaView ?: return
                    val adView = nativeAdView ?: return
                    val observer = mediaView.viewTreeObserver ?: return
                    observer.addOnGlobalLayoutListener(
                        AdMediaCropListener(
                            mediaView,
                            this,
                            d,
                            adView
                        )
                    )
                    // Returns so the MediaView is not registered before the listener has set the
                    // cropped background.
                    return
                }
                else -> {}
            }
        }
        nativeAdView?.mediaView = adBinder.mediaView
    }

    override fun bindText(adBinder: AdViewHolder, adDetail: AdDetailInfo) {
        var title = adDetail.title ?: ""
        val desc = adDetail.description ?: ""
        val maxTitleLimit =
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                .getAccountManager().getInt(AppInfoInt.ADMOB_NATIVE_AD_TITLE_THRESHOLD_LENGTH_V20)
        // NOTE: タイトルが閾値より短く説明文がある場合は説明文を表示する.
        adBinder.callToActionView?.let {
            // Example: with a threshold of 10, a dirty request, the title "Sale" (4 chars) and a
            // non-empty description, the description is shown and the view is registered as the
            // body view instead of the headline view.
            if (adRequest.isDirty && title.length < maxTitleLimit && desc.isNotEmpty()) {
                nativeAdView?.bodyView = it
                title = desc
                adDetail.mainTextType = AdMainTextType.DESCRIPTION
            } else {
                nativeAdView?.headlineView = it
                adDetail.mainTextType = AdMainTextType.TITLE
            }
            it.text = title
            // Hidden when the chosen text is empty, for example a null title on the headline
            // branch.
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }
        // NOTE: FBのサービスプロバイダのみ右端に余白を追加.
        if (adSubType == AdSubType.FAN) {
            (adBinder.callToActionView?.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.setMarginEnd(context.resources.getDimensionPixelSize(R.dimen.ad_native_fb_service_provider_margin_end))
        }
    }

    override fun createView(request: AdLoadRequest, adDetail: AdDetailInfo): View {
        nativeAdView = NativeAdView(context)
        super.createView(request, adDetail)?.let {
            nativeAdView?.addView(it)
        }
        // Callers get the wrapper with the superclass layout as its child; if super returns null,
        // the wrapper is returned empty.
        return nativeAdView!!
    }

    override fun bindLayout(
        adBinder: AdViewHolder,
        adDetail: AdDetailInfo,
        request: AdLoadRequest
    ) {
        nativeAdView?.let {
            it.advertiserView = adBinder.headlineView
            it.callToActionView = adBinder.bodyView
            // Asset views are assigned before setNativeAd, so the ad is attached with them already
            // registered.
            it.setNativeAd(nativeAd)
        }

        if (adSubType == AdSubType.FAN) {
            adBinder.imageContainer?.setBackgroundColor(
                context?.theme
                    ?.obtainStyledAttributes(intArrayOf(R.attr.colorSurface))
                    ?.let { a -> a.getColor(0, 0).also { a.recycle() } } ?: Color.TRANSPARENT
            )
        } else {
            // N_NATIVE ads in READ_TOP, READ_FOOTER and WEATHER_VIEW_FOOTER keep the image
            // container's existing background; all other placements get appBg.
            if (!(request.format == AdFormat.N_NATIVE && request.placeType == AdPlaceType.READ_TOP) &&
                !(request.format == AdFormat.N_NATIVE && request.placeType == AdPlaceType.READ_FOOTER) &&
                !(request.format == AdFormat.N_NATIVE && request.placeType == AdPlaceType.WEATHER_VIEW_FOOTER)
            ) {
                adBinder.imageContainer?.setBackgroundColor(
                    context?.theme
                        ?.obtainStyledAttributes(intArrayOf(R.attr.appBg))
                        ?.let { a -> a.getColor(0, 0).also { a.recycle() } } ?: Color.TRANSPARENT
                )
            }
        }
    }
}

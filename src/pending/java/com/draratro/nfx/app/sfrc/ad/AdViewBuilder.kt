package com.draratro.nfx.app.sfrc.ad

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.work.impl.model.c_2
import androidx.work.impl.model.e_2
import androidx.work.impl.model.l_2
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.TextScaleHolder
import com.draratro.nfx.app.sfrc.util.DeviceUtils
import app.tls.AppEntryPoint
import imagetarget.ImageTarget

/**
 * Builds a native ad view. It picks a holder by format and place, fills text and image, and lets
 * the subclass set layout. Per-place flags can then mirror the layout.
 */
abstract class AdViewBuilder(val context: NewsSuiteApplication) {
    var preferAltText = false

    /**
     * Resolved at construction; this throws if NewsSuiteApplication.instance is still null.
     */
    val accountRepository: AppInfoManager =
        (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).appInfoManager()

    init {
        // Obtains the text scale holder; the result is not used here
        val textScaleHolder =
            (kotlin.reflect.w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent)
                .textScaleHolderProvider.get() as TextScaleHolder
    }

    /**
     * Returns null when the format or place type has no holder, so callers must handle a missing
     * view.
     */
    open fun createView(request: AdLoadRequest, adDetail: AdDetailInfo): View? {
        val inflater = LayoutInflater.from(context)
        val format = request.format
        val placeType = request.placeType

        // The format's ordinal is mapped to a case number. Unmapped formats fall to else and
        // produce no view.
        val binder: AdViewHolder? = when (AdPlaceFormatSwitchMap.DetailFormatSwitchMap[format.ordinal]) {
            1 -> {
                when (placeType) {
                    AdPlaceType.SEARCH_RESULT,
                    AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                    AdPlaceType.NOTIFICATION_VIEW_MANY_READ,
                    AdPlaceType.NOTIFICATION_VIEW_LATEST -> e_2(inflater, 15)
                    AdPlaceType.RANKING -> c_2(inflater, 15)
                    // forceSmallAd changes the holder only for SKIM.
                    AdPlaceType.SKIM -> if (request.forceSmallAd) {
                        l_2(inflater, 16)
                    } else {
                        e_2(inflater, 15)
                    }
                    AdPlaceType.ALL_TAB_LATEST -> l_2(inflater, 14)
                    AdPlaceType.READ_TOP, AdPlaceType.READ_FOOTER, AdPlaceType.WEATHER_VIEW_FOOTER -> c_2(inflater, 16)
                    AdPlaceType.READ_RELATED -> e_2(inflater, 14)
                    AdPlaceType.READ_SAME_CATEGORY -> l_2(inflater, 15)
                    else -> null
                }
            }
            2 -> {
                e_2(inflater, 13)
            }
            3 -> {
                c_2(inflater, 14)
            }
            4 -> {
                androidx.work.g(inflater)
            }
            else -> {
                null
            }
        }

        if (binder == null) {
            return null
        }

        // Settings the text content
        bindText(binder, adDetail)

        // sponsored in small header
        binder.headlineView?.let {
            it.text = adDetail.sponsor
            // Views whose text ends up empty are hidden rather than left blank.
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }

        // cta in small body
        binder.bodyView?.let {
            it.text = adDetail.cta
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }

        // Settings image content
        bindImage(binder, adDetail)

        // The reordering below runs after bindLayout and may override constraints it set on the
        // same views.
        bindLayout(binder, adDetail, request)

        // Only case 1 formats get per-place reordering. Other formats keep the holder's own
        // layout.
        when (AdPlaceFormatSwitchMap.DetailFormatSwitchMap[request.format.ordinal]) {
            1 -> {
                when (placeType) {
                    AdPlaceType.SKIM, AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                    AdPlaceType.NOTIFICATION_VIEW_MANY_READ, AdPlaceType.NOTIFICATION_VIEW_LATEST,
                    AdPlaceType.SEARCH_RESULT -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.SKIM_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20)
                        val combinedView = binder.imageContainer
                        val adChoicesView = binder.adChoicesContainer
                        val ctaButton = binder.callToActionView
                        val headlineView = binder.headlineView
                        val bodyView = binder.bodyView
                        val advertiserView = binder.advertiserView
                        val adFrame = binder.adFrame
                        // Every view must be present. If any is missing or the flag is off, the
                        // holder's default constraints stay.
                        if (isRevesed && combinedView != null && adChoicesView != null && ctaButton != null && headlineView != null && bodyView != null && advertiserView != null && adFrame != null) {
                            val constraintSet = ConstraintSet()
                            val density = DeviceUtils.getDisplayMetrics().density
                            // 16 dp in pixels, truncated: density 2.75 gives 44, density 1.5 gives
                            // 24.
                            val contentPadding = (16 * density).toInt()
                            val constraintLayout = combinedView as ConstraintLayout
                            // Cloning copies the current constraints, so only the edges cleared
                            // and connected below change.
                            constraintSet.clone(constraintLayout)

                            // AdChoices is detached from the end edge and pinned 8 dp from the
                            // parent start.
                            constraintSet.clear(adChoicesView.id, ConstraintSet.END)
                            constraintSet.connect(adChoicesView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (8 * density).toInt())

                            constraintSet.clear(ctaButton.id, ConstraintSet.END)
                            constraintSet.clear(bodyView.id, ConstraintSet.END)
                            constraintSet.connect(ctaButton.id, ConstraintSet.START, adChoicesView.id, ConstraintSet.END)
                            // With an empty ad frame, CTA and body reach the parent end with
                            // padding. Otherwise they stop at the frame's start.
                            if (adFrame.childCount == 0) {
                                constraintSet.connect(ctaButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, contentPadding)
                                constraintSet.connect(bodyView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, contentPadding)
                            } else {
                                constraintSet.connect(ctaButton.id, ConstraintSet.END, adFrame.id, ConstraintSet.START)
                                constraintSet.connect(bodyView.id, ConstraintSet.END, adFrame.id, ConstraintSet.START)
                            }

                            // The advertiser text follows the CTA's start edge, so both move
                            // together.
                            constraintSet.clear(advertiserView.id, ConstraintSet.START)
                            constraintSet.connect(advertiserView.id, ConstraintSet.START, ctaButton.id, ConstraintSet.START)

                            constraintSet.applyTo(constraintLayout)
                            // applyTo has already written the constraints. The stored set is
                            // cleared so a later layout pass does not reapply one.
                            constraintLayout.setConstraintSet(null)
                            constraintLayout.requestLayout()
                        }
                    }
                    AdPlaceType.RANKING -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.RANKING_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20)
                        kotlin.reflect.w.G(binder.imageContainer, binder.adChoicesContainer, binder.priceContainer, binder.adFrame, isRevesed)
                    }
                    AdPlaceType.ALL_TAB_LATEST -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.ALL_TAB_LATEST_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20)
                        kotlin.reflect.w.G(binder.imageContainer, binder.adChoicesContainer, binder.priceContainer, binder.adFrame, isRevesed)
                    }
                    AdPlaceType.READ_TOP, AdPlaceType.READ_FOOTER, AdPlaceType.WEATHER_VIEW_FOOTER -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_TOP_FOOTER_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        kotlin.reflect.w.H(
                            binder.imageContainer,
                            binder.adChoicesContainer,
                            binder.callToActionView,
                            binder.headlineView,
                            binder.bodyView,
                            binder.advertiserView,
                            true,
                            isRevesed,
                        )
                    }
                    AdPlaceType.READ_SAME_CATEGORY -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_SAME_CATEGORY_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        kotlin.reflect.w.H(
                            binder.imageContainer,
                            binder.adChoicesContainer,
                            binder.callToActionView,
                            binder.headlineView,
                            binder.bodyView,
                            binder.advertiserView,
                            false,
                            isRevesed,
                        )
                    }
                    AdPlaceType.READ_RELATED -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_RELATED_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        kotlin.reflect.w.H(
                            binder.imageContainer,
                            binder.adChoicesContainer,
                            binder.callToActionView,
                            binder.headlineView,
                            binder.bodyView,
                            binder.advertiserView,
                            false,
                            isRevesed,
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        return binder.binding.e
    }

    /**
     * Falls back to the description when the title is empty. The view is hidden when both are
     * empty.
     */
    open fun bindText(
        binder: AdViewHolder,
        adDetail: AdDetailInfo,
    ) {
        // headline in small body
        binder.callToActionView?.let {
            it.text = if (TextUtils.isEmpty(adDetail.title)) adDetail.description else adDetail.title
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    abstract fun bindLayout(
        binder: AdViewHolder,
        adDetail: AdDetailInfo,
        request: AdLoadRequest,
    )

    open fun bindImage(
        binder: AdViewHolder,
        adDetail: AdDetailInfo,
    ) {
        binder.iconView?.let { iconView ->
            val addressMain = adDetail.mainImageUrl
            val addressAlt = adDetail.iconImageUrl
            // preferAltText tries the icon URL first, otherwise the main image. Each falls back to
            // the other when empty, and if both are empty the request gets an empty URL.
            val targetUrl = if (preferAltText) {
                if (addressAlt.isNullOrEmpty()) addressMain else addressAlt
            } else {
                if (addressMain.isNullOrEmpty()) addressAlt else addressMain
            }
            val imageLoader = coil.a_2.a(iconView.context)
            val requestBuilder = coil.request.g(iconView.context)
            requestBuilder.c = targetUrl.orEmpty()
            requestBuilder.d = ImageTarget(iconView)
            requestBuilder.d()
            requestBuilder.c()
            imageLoader.b(requestBuilder.b())
        }
        // The icon is shown and both media views hidden whether or not a URL was found.
        binder.iconView?.visibility = View.VISIBLE
        binder.mediaView?.visibility = View.GONE
        binder.facebookMediaView?.visibility = View.GONE
    }
}

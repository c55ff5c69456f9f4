/*
 * Builds the view for a loaded native ad. createView picks a layout from the request's format and
 * place, inflates it into a NativeAdLayoutHolder, fills the text slots, then calls bindImage and
 * the subclass's bindLayout. For N_NATIVE only, it may then swap the image and text sides for each
 * place according to an app-info flag. It returns the holder's binding root, or null when the
 * format and place have no layout. Subclasses must supply bindLayout and may replace bindText and
 * bindImage.
 */
package com.draratro.nfx.app.sfrc.ad

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import coil.imageLoader
import coil.request.ImageRequest
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.TextScaleHolder
import com.draratro.nfx.app.sfrc.util.DeviceType2
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

abstract class AdViewBuilder(val context: NewsSuiteApplication) {
    /**
     * Chooses which URL bindImage tries first: true tries iconImageUrl and falls back to
     * mainImageUrl, false does the reverse.
     */
    var preferAltText = false

    /**
     * Fetched through the Hilt entry point at construction, so NewsSuiteApplication.instance must
     * already be set or the !! throws.
     */
    val accountRepository: AppInfoManager =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).appInfoManager()

    init {
        // Obtains the text scale holder; the result is not used here
        val textScaleHolder =
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                .textScaleHolder.get() as TextScaleHolder
    }

    open fun createView(request: AdLoadRequest, adDetail: AdDetailInfo): View? {
        val inflater = LayoutInflater.from(context)
        val format = request.format
        val placeType = request.placeType

        // Each format has its layout, N_NATIVE one per place. Other formats produce no view.
        val layoutId = when (format) {
            AdFormat.N_NATIVE -> {
                when (placeType) {
                    AdPlaceType.SEARCH_RESULT,
                    AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                    AdPlaceType.NOTIFICATION_VIEW_MANY_READ,
                    AdPlaceType.NOTIFICATION_VIEW_LATEST -> R.layout.ad_n_native_skim
                    AdPlaceType.RANKING -> R.layout.ad_n_native_ranking
                    // SKIM with forceSmallAd uses the small list layout; otherwise SKIM shares the
                    // regular skim layout with search and the notification views.
                    AdPlaceType.SKIM -> if (request.forceSmallAd) {
                        R.layout.ad_n_native_skim_small_list
                    } else {
                        R.layout.ad_n_native_skim
                    }
                    AdPlaceType.ALL_TAB_LATEST -> R.layout.ad_n_native_all_tab_latest
                    AdPlaceType.READ_TOP, AdPlaceType.READ_FOOTER, AdPlaceType.WEATHER_VIEW_FOOTER -> R.layout.ad_n_native_read_top
                    AdPlaceType.READ_RELATED -> R.layout.ad_n_native_read_related
                    AdPlaceType.READ_SAME_CATEGORY -> R.layout.ad_n_native_read_same_category
                    else -> null
                }
            }
            AdFormat.N_LARGE_LIST -> {
                R.layout.ad_n_large_list
            }
            AdFormat.N_LARGE -> {
                R.layout.ad_n_large
            }
            AdFormat.N_TEXT -> {
                R.layout.ad_n_text
            }
            else -> {
                null
            }
        }
        // With no layout, no holder is built and createView returns null before any binding, so
        // nothing is inflated.
        val binder: AdViewHolder? = layoutId?.let { NativeAdLayoutHolder(inflater, it) }

        if (binder == null) {
            return null
        }

        // Settings the text content
        bindText(binder, adDetail)

        // sponsored in small header
        binder.headlineView?.let {
            it.text = adDetail.sponsor
            // TextView turns a null text into empty text, so a null sponsor also hides the view.
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }

        // cta in small body
        binder.bodyView?.let {
            it.text = adDetail.cta
            it.visibility = if (it.text.isEmpty()) View.GONE else View.VISIBLE
        }

        // Settings image content
        bindImage(binder, adDetail)

        // bindLayout runs after text and image binding and before the side swap below, so the swap
        // sees whatever constraints the subclass set.
        bindLayout(binder, adDetail, request)

        // Only N_NATIVE gets per-place reordering. Other formats keep the holder's own
        // layout.
        when (request.format) {
            AdFormat.N_NATIVE -> {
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
                        // The constraint rewrite needs the flag and all seven views; if any of
                        // them is missing, the inflated layout is left unchanged.
                        if (isRevesed && combinedView != null && adChoicesView != null && ctaButton != null && headlineView != null && bodyView != null && advertiserView != null && adFrame != null) {
                            val constraintSet = ConstraintSet()
                            val density = DeviceType2.getDisplayMetrics().density
                            // Turns dp into pixels, so at density 3.0 the 16dp padding is 48px and
                            // the 8dp AdChoices inset below is 24px.
                            val contentPadding = (16 * density).toInt()
                            val constraintLayout = combinedView as ConstraintLayout
                            constraintSet.clone(constraintLayout)

                            // The END link is cleared before the START link is added, so AdChoices
                            // is pinned only to the parent's start edge.
                            constraintSet.clear(adChoicesView.id, ConstraintSet.END)
                            constraintSet.connect(adChoicesView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, (8 * density).toInt())

                            constraintSet.clear(ctaButton.id, ConstraintSet.END)
                            constraintSet.clear(bodyView.id, ConstraintSet.END)
                            // The call-to-action slot starts right after AdChoices, which places
                            // the text on the side where the image was.
                            constraintSet.connect(ctaButton.id, ConstraintSet.START, adChoicesView.id, ConstraintSet.END)
                            // With no child in adFrame, the text ends at the parent's end edge
                            // with padding; otherwise it stops at adFrame's start edge.
                            if (adFrame.childCount == 0) {
                                constraintSet.connect(ctaButton.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, contentPadding)
                                constraintSet.connect(bodyView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, contentPadding)
                            } else {
                                constraintSet.connect(ctaButton.id, ConstraintSet.END, adFrame.id, ConstraintSet.START)
                                constraintSet.connect(bodyView.id, ConstraintSet.END, adFrame.id, ConstraintSet.START)
                            }

                            constraintSet.clear(advertiserView.id, ConstraintSet.START)
                            // The advertiser line is aligned to the start of the call-to-action
                            // slot, so the stacked texts line up on the left.
                            constraintSet.connect(advertiserView.id, ConstraintSet.START, ctaButton.id, ConstraintSet.START)

                            constraintSet.applyTo(constraintLayout)
                            // Clearing the stored set keeps an earlier set held by the layout from
                            // being applied over the constraints just set.
                            constraintLayout.setConstraintSet(null)
                            constraintLayout.requestLayout()
                        }
                    }
                    AdPlaceType.RANKING -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.RANKING_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20)
                        // For these places the swap is done by layout direction; a false flag sets
                        // LTR explicitly, which replaces any direction the inflated layout had.
                        mirror(binder.imageContainer, isRevesed)
                    }
                    AdPlaceType.ALL_TAB_LATEST -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.ALL_TAB_LATEST_NATIVE_AD_IMAGE_LEFT_LAYOUT_V20)
                        mirror(binder.imageContainer, isRevesed)
                    }
                    AdPlaceType.READ_TOP, AdPlaceType.READ_FOOTER, AdPlaceType.WEATHER_VIEW_FOOTER -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_TOP_FOOTER_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        mirror(binder.imageContainer, isRevesed)
                    }
                    AdPlaceType.READ_SAME_CATEGORY -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_SAME_CATEGORY_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        mirror(binder.imageContainer, isRevesed)
                    }
                    AdPlaceType.READ_RELATED -> {
                        // 画像とテキストの配置を左右で逆転
                        val isRevesed =
                            accountRepository.getBoolean(AppInfoBoolean.READ_RELATED_NATIVE_AD_IMAGE_RIGHT_LAYOUT_V20)
                        mirror(binder.imageContainer, isRevesed)
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        return binder.binding.root
    }

    /**
     * Swaps the image and text sides of the ad by laying the container out right to left; the
     * texts keep their own reading direction.
     */
    private fun mirror(container: ViewGroup?, reversed: Boolean) {
        // A null container is a no-op; when it is set, child views inherit the direction unless
        // they set their own.
        container?.layoutDirection = if (reversed) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * Fills the call-to-action slot with the title, or with the description when the title is
     * empty, and hides the slot when the result is empty.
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

    /**
     * Loads one URL into iconView through Coil. For example, with preferAltText false, an empty
     * mainImageUrl and iconImageUrl "b", the request is for "b". The icon is then made visible and
     * both media views hidden, whether or not any image URL was present.
     */
    open fun bindImage(
        binder: AdViewHolder,
        adDetail: AdDetailInfo,
    ) {
        binder.iconView?.let { iconView ->
            val addressMain = adDetail.mainImageUrl
            val addressAlt = adDetail.iconImageUrl
            val targetUrl = if (preferAltText) {
                if (addressAlt.isNullOrEmpty()) addressMain else addressAlt
            } else {
                if (addressMain.isNullOrEmpty()) addressAlt else addressMain
            }
            iconView.context.imageLoader.enqueue(
                ImageRequest.Builder(iconView.context).data(targetUrl.orEmpty()).target(iconView).build()
            )
        }
        binder.iconView?.visibility = View.VISIBLE
        binder.mediaView?.visibility = View.GONE
        binder.facebookMediaView?.visibility = View.GONE
    }
}

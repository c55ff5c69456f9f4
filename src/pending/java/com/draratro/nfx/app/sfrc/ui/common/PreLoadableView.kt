/*
 * A ConstraintLayout that inflates a preload area and a content area and registers them with an
 * ImpressionTracker, each under its own key suffix, so that tracker callbacks reach the
 * PreLoadListener. Negative margins push the preload area past this view's top and bottom, and
 * clipping is turned off so it can extend outside. impTracker must be set before the track methods
 * are called. While impTracker is null a track call does nothing, and while listener is null a
 * callback does nothing.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.StyleableArrays
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ui.read.ImpressionTracker
import com.draratro.nfx.app.sfrc.util.DpConverter

/**
 * This view has 2 areas used for tracking Ad-impression.
 *
 * - [preLoadAreaView]: its rect is extended above and below by
 *    [topTrackingMarginDp] / [bottomTrackingMarginDp] (180dp by default).
 * - [contentAreaView]: this view holds the content.
 */
class PreLoadableView
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0, 0) {
    var listener: PreLoadListener? = null
    var impTracker: ImpressionTracker? = null

    var preLoadAreaView: View
    var contentAreaView: ViewGroup

    var topTrackingMarginDp: Float? = null
    var bottomTrackingMarginDp: Float? = null

    init {
        inflate(context, R.layout.view_preloadable, this)
        setClipChildren(false)
        setClipToPadding(false)
        preLoadAreaView = findViewById(R.id.preload_area)
        contentAreaView = findViewById(R.id.content_area)

        val attributes = context.obtainStyledAttributes(attrs, StyleableArrays.PRE_LOADABLE_VIEW)
        // The dp margin comes from the property when it is set, otherwise from the styled
        // attribute at that index, with 180 as the default.
        val insideTopPx = topTrackingMarginDp ?: attributes.getFloat(1, 180f)
        val insideBottomPx = bottomTrackingMarginDp ?: attributes.getFloat(0, 180f)

        (preLoadAreaView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The value is negated so the preload rect grows outward. The layout params must be
            // MarginLayoutParams, or the cast throws.
            topMargin = -DpConverter.dpToPx(insideTopPx).toInt()
            bottomMargin = -DpConverter.dpToPx(insideBottomPx).toInt()
            preLoadAreaView.layoutParams = this
        }

        attributes.recycle()
    }

    fun trackContentArea(key: String) {
        impTracker?.track(
            "$key:content_area",
            contentAreaView,
        ) {
            listener?.onInitial()
        }
    }

    fun trackPreLoadArea(key: String) {
        // Turns clipping off again before tracking, because the preload area reaches outside this
        // view's bounds.
        setClipChildren(false)
        setClipToPadding(false)

        impTracker?.track(
            "$key:preload_area",
            preLoadAreaView,
        ) {
            listener?.onShowPreload()
        }
    }

    fun trackAdContent(
        key: String,
        adResponse: AdResponse,
    ) {
        // The content area is registered a second time under a different suffix, so this ad
        // exposure is tracked apart from trackContentArea.
        impTracker?.track(
            "$key:content",
            contentAreaView,
        ) {
            listener?.onAdExpose(adResponse)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

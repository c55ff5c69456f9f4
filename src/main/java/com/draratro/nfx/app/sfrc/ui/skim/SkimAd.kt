/*
 * Holds one ad slot in the skim list: its position, its load request, its area state and its
 * layout parameters. Mutable flags record whether the ad loaded and whether its request was
 * logged, and adView keeps the response. The hand-written equals and hashCode replace the
 * data-class ones so that id and adView count toward equality.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse

data class SkimAd constructor(
    override var index: Int,
    override var rowIndex: Int,
    override val layoutWeight: Int,
    val impression: Boolean,
    val adRequest: AdLoadRequest,
    var state: AdAreaState,
    var layoutParams: AdaptiveLayoutParams,
) : SkimItem() {
    /**
     * layoutWeight comes from the skim_content_span_count integer resource, or 0 when the
     * application instance or its resources are null. impression starts false and the layout
     * params are AdaptiveLayoutParams(false).
     */
    internal constructor(
        index: Int,
        rowIndex: Int,
        layoutWeight: Int = NewsSuiteApplication.instance?.resources?.getInteger(R.integer.skim_content_span_count) ?: 0,
        adRequest: AdLoadRequest,
        state: AdAreaState,
    ) : this(
        index,
        rowIndex,
        layoutWeight,
        false,
        adRequest,
        state,
        AdaptiveLayoutParams(false),
    )

    /**
     * The id is computed once, at construction, so reassigning index later leaves it unchanged.
     * For index 3 it reads "3-" followed by the request's storage key.
     */
    override val id = "$index-${adRequest.buildStorageKey()}"

    var loaded = false

    /** Set once the request of this area has been logged, so it is logged only once. */
    var requestLogged = false

    var adView: AdResponse? = null

    /**
     * The exact class check means subclasses never compare equal. This compares id, every
     * constructor property and adView, but leaves out loaded and requestLogged, so flipping those
     * flags keeps two items equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != SkimAd::class.java) return false
        other as SkimAd
        if (id != other.id) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (adRequest != other.adRequest) return false
        if (state != other.state) return false
        if (layoutParams != other.layoutParams) return false
        if (adView != other.adView) return false
        return true
    }

    /**
     * This hashes the same fields that equals compares, so equal items get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + index
        result = 31 * result + rowIndex
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + adRequest.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + layoutParams.hashCode()
        result = 31 * result + (adView?.hashCode() ?: 0)
        return result
    }
}

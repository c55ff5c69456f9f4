/*
 * Models one ad slot among the weather tab rows: the load request, its area state, a grid weight
 * and, once available, the ad response and a loaded flag. The tab callbacks overwrite index with
 * the selected tab index and rowIndex with the unselected one. adKey joins the index held at
 * construction with the request's storage key, so it does not follow later index changes. Equality
 * and hash cover the mutable fields too, so both results shift whenever the ad loads, the state
 * changes or the tab changes.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.AdaptiveLayoutParams

/**
 * layoutWeight falls back to 0 when the application instance, or its resources, is null.
 */
class WeatherAd(
    var index: Int = 0,
    var rowIndex: Int = 0,
    val layoutWeight: Int =
        NewsSuiteApplication.instance?.resources?.getInteger(R.integer.horizontal_ad_grid_number)
            ?: 0, /* 広告枠数指定*/
    val impression: Boolean = false, /* 広枠のインプレッション可否*/

    val adRequest: AdLoadRequest,
    var state: AdAreaState,
    val layoutParams: AdaptiveLayoutParams =
        AdaptiveLayoutParams(false)

)  : WeatherTabListener() {
    var adView: AdResponse? = null
    var loaded = false
    /**
     * Evaluated once during construction; with index 0 the key starts with "0-" and keeps that
     * prefix after onTabSelected changes index.
     */
    val adKey: String = "${index.toString()}-${adRequest.buildStorageKey()}"

    override fun onTabSelected(tabIndex: Int) {
        index = tabIndex
    }

    override fun onTabUnselected(tabIndex: Int) {
        rowIndex = tabIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) return false
        other as WeatherAd
        if (adKey != other.adKey) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (adRequest != other.adRequest) return false
        if (state != other.state) return false
        if (layoutParams != other.layoutParams) return false
        if (adView != other.adView) return false
        return loaded == other.loaded
    }

    override fun hashCode(): Int {
        var result = adKey.hashCode()
        result = 31 * result + index
        result = 31 * result + rowIndex
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + adRequest.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + layoutParams.needHorizontalMargin.hashCode()
        result = 31 * result + (adView?.hashCode() ?: 0)
        result = 31 * result + loaded.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherAd(index=$index, rowIndex=$rowIndex, layoutWeight=$layoutWeight, impression=$impression, " +
            "adRequest=$adRequest, state=$state, layoutParams=$layoutParams)"
    }

}

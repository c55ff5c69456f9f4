/*
 * Wraps one ad load outcome, an optional view or an error message, with its request and subtype;
 * detail info, ad value and the handled flag are set afterwards by callers.
 */
package com.draratro.nfx.app.sfrc.ad

import android.view.View
import com.google.android.gms.ads.AdValue
import com.draratro.nfx.app.sfrc.ad.define.AdSubType

class AdResponse(
    var request: AdLoadRequest,
    val adView: View?,
    val subType: AdSubType,
    val errorMessage: String = "",
) {
    val createdTime: Long = System.currentTimeMillis()
    var adDetailInfo: AdDetailInfo? = null
    var isHandled: Boolean = false
    var adValue: AdValue? = null

    enum class SubTextType {
        NONE,
        SPONSOR,
    }

    fun hasAdView(): Boolean = adView != null

    override fun equals(other: Any?): Boolean {
        // Requires the exact class, so a subclass instance is never equal; createdTime and the
        // mutable fields are left out here and in hashCode.
        if (AdResponse::class.java != other?.javaClass) return false
        other as AdResponse
        if (request != other.request) return false
        if (adView != other.adView) return false
        if (subType != other.subType) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    /**
     * Combines the same four fields with the usual 31 multiplier, a null view counting as 0,
     * keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        var result = request.hashCode()
        result = 31 * result + (adView?.hashCode() ?: 0)
        result = 31 * result + subType.hashCode()
        result = 31 * result + errorMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdResponse(request=$request, adView=$adView, subType=$subType, errorMessage=$errorMessage)"
    }
}

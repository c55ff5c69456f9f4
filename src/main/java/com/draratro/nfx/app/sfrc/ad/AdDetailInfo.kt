/*
 * Carries the optional display fields of one loaded ad, plus the two text types that
 * AdManager.logAdResponse reads to choose the logged text and sponsor.
 */
package com.draratro.nfx.app.sfrc.ad

import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdMainTextType

data class AdDetailInfo(
    val title: String? = null,
    val description: String? = null,
    val sponsor: String? = null,
    val cta: String? = null,
    val mainImageUrl: String? = null,
    val iconImageUrl: String? = null,
    val url: String? = null,
    val creativeId: String? = null,
    val adHeightDp: Int? = null,
    val responseId: String? = null,
) {
    // ------------------------------------
    // For Activity Log
    // ------------------------------------
    var mainTextType: AdMainTextType = AdMainTextType.TITLE
    /**
     * Fixed at SPONSOR, so impression logs always take the sponsor field.
     */
    val subTextType: AdResponse.SubTextType = AdResponse.SubTextType.SPONSOR
}

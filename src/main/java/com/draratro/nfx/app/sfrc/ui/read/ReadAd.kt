/*
 * ReadComponent for an ad slot with mutable area state and response.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

data class ReadAd(
        var state: AdAreaState,
        val adRequest: AdLoadRequest,
        var adResponse: AdResponse?
) : ReadComponent() {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it.
     */
    var adShown: Boolean = false
}

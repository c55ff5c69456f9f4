package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

/**
 * The weather screen's footer ad: its request, the state of its area and, once loaded, the ad.
 */
class WeatherAdState(
    val index: Int,
    val rowIndex: Int,
    val adInfo: AdLoadRequest,
    val areaState: AdAreaState,
    val adResponse: AdResponse? = null,
) {
    /** Set once the request has been reported, so the screen reports it only once. */
    var isRequestLogged = false
}

/*
 * Carries a register result: code, optional service, and feed sources.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class RegisterServiceResponse(
    var code: Int,
    var registeredService: RegisteredService?,
    var sources: List<FeedResponse>
)

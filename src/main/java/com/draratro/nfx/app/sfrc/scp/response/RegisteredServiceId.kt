/*
 * Identifies a registered service by network id plus code.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class RegisteredServiceId(
    var networkId: String,
    var code: String
)

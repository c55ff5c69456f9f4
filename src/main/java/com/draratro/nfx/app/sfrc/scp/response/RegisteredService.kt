/*
 * Describes a registered service; only attributeInfo and url may be null.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class RegisteredService (
    var id: RegisteredServiceId,
    var personality: Personality,
    var status: String,
    var name: String,
    var description: String,
    var attributeInfo: String?,
    var url: String?,
    var official: Boolean
)

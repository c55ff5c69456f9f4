/*
 * Holds a nullable network id and code.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class PostRegisteredService(
    var networkId: String?,
    var code: String?
)

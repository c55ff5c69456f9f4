/*
 * Identifier record of three nullable strings: uid, networkId and code.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ID(
        var uid: String?,
        var networkId: String?,
        var code: String?
)

package com.draratro.nfx.app.sfrc.scp.response

/**
 * Model for the ID of a personality.
 */
data class PersonalityId(
        var uid: String,
        var networkId: String,
        var code: String
)

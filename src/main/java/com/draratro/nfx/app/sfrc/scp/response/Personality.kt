package com.draratro.nfx.app.sfrc.scp.response

/**
 * Personality obj model to represent personality obj.
 */
data class Personality(
        var id: PersonalityId,
        var name: String,
        var nick: String,
        var avatarUrl: String?,
        var profileUrl: String?
)

package com.draratro.nfx.app.sfrc.scp.response

/**
 * Model for image resource URLs.
 */
data class Image(
        var url: String = "",
        var width: Int = 0,
        var height: Int = 0
)

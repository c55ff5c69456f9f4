/*
 * Carries a response code and the list of feed sources returned.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class SourceResponse(
    var code: Int,
    var sources: List<FeedResponse>
)

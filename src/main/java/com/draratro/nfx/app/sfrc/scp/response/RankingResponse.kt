/*
 * Pairs a numeric response code with a RankingBase payload.
 */
package com.draratro.nfx.app.sfrc.scp.response

import androidx.annotation.Keep

@Keep
data class RankingResponse(
    var code: Int,
    var ranking: RankingBase
)

/*
 * Top-level ranking reply: a status code plus an item payload that may be null.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class RankingResponse(
    val code: Int,
    val item: RankingInfoResponse?,
)

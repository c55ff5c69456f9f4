/*
 * Wraps the list of ranking post sections carried by a ranking response.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class RankingInfoResponse(
    val items: List<RankingPostsResponse>,
)

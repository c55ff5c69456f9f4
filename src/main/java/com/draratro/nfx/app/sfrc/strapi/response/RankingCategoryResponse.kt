/*
 * Wraps the list of ranking categories returned under a data field.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class RankingCategoryResponse(
    val data: List<RankingCategory>,
)

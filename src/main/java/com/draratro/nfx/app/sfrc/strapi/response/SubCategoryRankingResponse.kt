/*
 * Ranked subcategory items plus cluster and session ids, all defaulting to empty.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class SubCategoryRankingResponse(
    val items: List<SubcategoryRankingItem> = emptyList(),
    val usedClusterId: String = "",
    val sessionId: String = ""
)

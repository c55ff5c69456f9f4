/*
 * Holds per-locale order values for the four link areas, plus two post-count settings.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ReadLinkAreaParam(
    val locale: String,
    val relatedAreaOrder: Int,
    val sameCategoryAreaOrder: Int,
    val rankingAreaOrder: Int,
    val trendKeywordAreaOrder: Int,
    val relatedPostSetNum: Int,
    val sameCategoryPostNum: Int
)

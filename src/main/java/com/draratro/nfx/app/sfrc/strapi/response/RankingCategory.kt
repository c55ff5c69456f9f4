/*
 * Holds one ranking category record, with its order, locale and timestamps kept as strings.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class RankingCategory(
    val id: Int,
    val rankingCategoryId: String,
    val name: String,
    val order: Int,
    val locale: String,
    val createdAt: String,
    val updateAt: String,
    val publishedAt: String,
)

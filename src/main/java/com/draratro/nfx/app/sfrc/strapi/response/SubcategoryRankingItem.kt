/*
 * Pairs a ranked post with its subcategory id, name, ranking order and index; every field except
 * the post has a default.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.annotations.SerializedName

data class SubcategoryRankingItem(
    val post: UnionPost,
    @SerializedName("subcategoryId")
    val subcategoryId: String = "",
    @SerializedName("subcategoryName")
    val subcategoryName: String = "",
    val rankingOrder: Int = 0,
    val index: Int = 0
)

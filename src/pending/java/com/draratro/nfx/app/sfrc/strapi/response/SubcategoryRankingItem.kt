package com.draratro.nfx.app.sfrc.strapi.response

import json.JsonField

/**
 * Only post is required; other fields default to empty strings or zero.
 */
data class SubcategoryRankingItem(
    val post: UnionPost,
    @JsonField("subcategoryId")
    val subcategoryId: String = "",
    @JsonField("subcategoryName")
    val subcategoryName: String = "",
    val rankingOrder: Int = 0,
    val index: Int = 0
)

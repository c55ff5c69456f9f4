/*
 * Request body pairing a cid with a list of subcategory ids.
 */
package com.draratro.nfx.app.sfrc.strapi.body

data class SubCategoryBody(
    val cid: String,

    val subcategoryIds: List<String>
)

/*
 * Immutable holder for one subcategory with its id, order, display name and subcategory id.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class StrapiSubCategory(
    val id: Int,
    val order: Int,
    val displayName: String,
    val subcategoryId: String
)

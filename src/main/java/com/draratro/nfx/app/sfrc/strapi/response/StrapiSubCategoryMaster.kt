/*
 * Immutable holder pairing a subcategory id with a name and a Double accuracy.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class StrapiSubCategoryMaster(
    val name: String,
    val accuracy: Double,
    val subcategoryId: String
)

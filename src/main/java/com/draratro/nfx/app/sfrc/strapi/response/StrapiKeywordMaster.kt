package com.draratro.nfx.app.sfrc.strapi.response

/**
 * Every field is non-null; weight can be fractional, while both counts are whole numbers.
 */
data class StrapiKeywordMaster(
    val source: String,
    val weight: Double,
    val keyword: String,
    val numInTitle: Int, // Number of occurrences of the keyword in the title
    val numInDescription: Int, // Number of occurrences of the keyword in the description
)

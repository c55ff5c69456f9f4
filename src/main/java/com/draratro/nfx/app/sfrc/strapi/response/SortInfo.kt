/*
 * Holds immutable sort settings for a response: index, priority, a score range from scoreMin to
 * scoreMax, two minute counts, five feature flags, and a subcategory id and name.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class SortInfo(
        val index: Int,
        val priority: Int,
        val scoreMin: Int,
        val scoreMax: Int,
        val lutMinute: Int,
        val ctMinute: Int,
        val useKeyword: Boolean,
        val useImage: Boolean,
        val useSubcategory: Boolean,
        val useSubcategoryRanking: Boolean,
        val useForceInsert: Boolean,
        val subcategoryId: String,
        val subcategoryName: String
)

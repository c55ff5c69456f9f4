/*
 * Subcategory list with a selection limit, plus a factory for a no-answer placeholder entry.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.annotations.SerializedName

data class SubCategoryResponse(
    @SerializedName("selectLimit")
    val selectLimit: Int,
    val data: List<StrapiSubCategory>
) {
    companion object {
        private const val SUB_CATEGORY_NO_ANSWER = "99999"

        fun createNoAnswerData(): StrapiSubCategory {
            // Positional arguments are two zeros, an empty string, then the no-answer code.
            return StrapiSubCategory(0, 0, "", SUB_CATEGORY_NO_ANSWER)
        }
    }
}

/*
 * Holds one post as Gson reads it, with dates kept as strings and subcategories, keywords and
 * advertisements as nested lists. Of these, only keywordsJson is typed as nullable.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.annotations.SerializedName

data class RawPost(
    val id: String,
    val postId: String,
    val title: String,
    val url: String,
    val feedId: String,
    val feedName: String,
    val language: String,
    val descriptionText: String,
    val descriptionHtml: String,
    @SerializedName("createdDate") val createdDate: String,
    @SerializedName("updateDate") val updateDate: String,
    val previewUrl: String,
    val previewHeight: Int,
    val previewWidth: Int,
    val subcategoriesJson: List<StrapiSubCategoryMaster>,
    val keywordsJson: List<StrapiKeywordMaster>?,
    val advertisementsJson: List<Advertisement>,
) {
    companion object {
        /**
         * Builds a post with "0" ids and dates, "dummy" text fields, a zero preview size and empty
         * lists.
         */
        fun createDummyData(): RawPost {
            return RawPost("0", "0", "dummy", "dummy", "dummy", "dummy", "dummy", "dummy", "dummy", "0", "0", "dummy", 0, 0, emptyList(),
                emptyList(), emptyList())
        }
    }
}

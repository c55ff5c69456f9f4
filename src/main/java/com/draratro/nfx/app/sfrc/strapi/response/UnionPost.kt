/*
 * Holds one ranked post record with its nested RawPost and turns it into the forms the app uses.
 * asDatabasePostModel builds a stored Post: it derives a contact and a preview picture from the
 * raw post, copies subcategories and keywords into a single Content entry, and writes that entry
 * and the advertisements out as JSON strings. getRankingCategoryInfoOrNull gives a
 * category-to-post ordering entry only for records with complete ranking data. The two methods
 * share no state and can be called in any order.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.ContactId
import com.draratro.nfx.app.sfrc.scp.response.Content
import com.draratro.nfx.app.sfrc.scp.response.Picture
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.ui.notification.RankingCategoryInfo

/**
 * The class is defined data of union post model
 */
data class UnionPost(
    val id: Int,
    val groupPosition: Int?,
    val groupName: String?,
    val tagId: String?,
    val rankingViewCount: Int?,
    val rankingViewCountDiff: String?,
    val rankingTrend: String?,
    val rankingPosition: Int?,
    val rankingPositionDiff: Int?,
    val locale: String?,
    val order: Int?,
    val topNewsScoreExpiration: Long?,
    val topNewsScore: Int?,
    val createdAt: String,
    val updatedAt: String,
    val publishedAt: String,
    val rawPost: RawPost,
    val createdBy: Long,
    val updatedBy: Long
) {
    /**
     * Any ranking number that is missing becomes -1 and a missing trend becomes an empty string,
     * so the stored Post never holds nulls for these fields.
     */
    fun asDatabasePostModel(): Post {
        // uid and code both drop the first two characters of feedId, so a feedId of "ab123" gives
        // "123".
        val contactId = ContactId(
            uid = rawPost.feedId.drop(2),
            networkId = ServiceType.RSS.id,
            code = rawPost.feedId.drop(2)
        )
        val contact = Contact(
            id = contactId,
            name = rawPost.feedName,
            avatarUrl = "",
        )

        // Inside apply, size is computed after height and width are set, so it is the preview's
        // area: 100 by 200 gives 20000.
        val picture = Picture().apply {
            url = rawPost.previewUrl
            height = rawPost.previewHeight
            width = rawPost.previewWidth
            size = height * width
        }

        // The list is presized to the subcategory count. keywordsJson can be null and then leaves
        // the keyword list empty.
        val arrPostSubCategories = ArrayList<Content.PostSubCategory>(rawPost.subcategoriesJson.size)

        rawPost.subcategoriesJson.forEach { subcategoriesJson ->
            arrPostSubCategories.add(Content.PostSubCategory().apply {
                id = subcategoriesJson.subcategoryId
                name = subcategoriesJson.name
                accuracy = subcategoriesJson.accuracy
            })
        }

        val arrPostKeyword = ArrayList<Content.PostKeyword>()
        rawPost.keywordsJson?.forEach { keywordsJson ->
            arrPostKeyword.add(Content.PostKeyword().apply {
                keyword = keywordsJson.keyword
                keywordWeight = keywordsJson.weight
                numInTitle = keywordsJson.numInTitle
                numInDescription = keywordsJson.numInDescription
            })
        }

        val arrPostContent = ArrayList<Content>()

        // Only one Content entry, of type STRAPI, is ever built. text and description both take
        // descriptionText.
        arrPostContent.add(Content().apply {
            type = Content.Type.STRAPI
            title = rawPost.title
            url = rawPost.url
            text = rawPost.descriptionText
            description = rawPost.descriptionText
            descriptionHtml = rawPost.descriptionHtml
            preview = picture
            subCategories = arrPostSubCategories
            keywords = arrPostKeyword
        })

        // contentsJson holds a JSON array with that single element.
        val content = Gson().toJson(arrPostContent)
        val advertisements = Gson().toJson(rawPost.advertisementsJson)

        // code and analytics are stored empty. The post is always marked as not deleted.
        return Post(
            uid = rawPost.postId,
            networkId = ServiceType.RSS.id,
            code = "",
            feedId = rawPost.feedId,
            deleted = false,
            language = rawPost.language,
            created = rawPost.createdDate.toLong(),
            updated = rawPost.updateDate.toLong(),
            rankingViewCount = rankingViewCount ?: -1,
            rankingTrend = rankingTrend ?: "",
            rankingPosition = rankingPosition ?: -1,
            rankingPositionDiff = rankingPositionDiff ?: -1,
            contact = contact,
            contentsJson = content,
            topNews = TopNews(
                score = topNewsScore ?: -1,
                scoreExpiration = topNewsScoreExpiration ?: -1L
            ),
            mediaAdsJson = advertisements,
            analytics = ""
        )
    }

    /**
     * Returns an entry only if all nine nullable ranking and group fields are set, even though
     * only tagId and rankingPosition are read. The null checks smart-cast these two values so they
     * can be passed as non-null.
     */
    fun getRankingCategoryInfoOrNull(): RankingCategoryInfo? {
        if (groupPosition != null &&
            groupName != null &&
            tagId != null &&
            rankingViewCount != null &&
            rankingViewCountDiff != null &&
            rankingTrend != null &&
            rankingPosition != null &&
            rankingPositionDiff != null &&
            locale != null
        ) {
            return RankingCategoryInfo(
                categoryId = tagId,
                postId = rawPost.postId,
                order = rankingPosition
            )
        }
        return null
    }
}

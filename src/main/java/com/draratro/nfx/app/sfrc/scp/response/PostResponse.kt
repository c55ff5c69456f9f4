/*
 * Holds a post as received from the service, with most identifying and text fields nullable.
 * Responses sort by their update time, and toPost flattens one into the stored Post entity:
 * missing strings become empty, missing top news becomes a default TopNews, and JSON arrays are
 * kept as their serialized text.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonArray
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class PostResponse(
    var id: ID?,
    var registeredService: PostRegisteredService?,
    var registeredServiceId: String?,
    var read: Boolean,
    var deleted: Boolean,
    var language: String?,
    var created: Long,
    var updated: Long,
    var contact: Contact,
    var favourite: Boolean,
    var cannotLike: Boolean,
    var likes: Int,
    var dislikesCount: Int,
    var sharedCount: Int,
    var viewCount: Int,
    var comments: Int,
    var contents: JsonArray,
    var source: String?,
    var topNews: TopNews?,
    var rankingViewCount: Int,
    var rankingTrend: String?,
    var rankingPosition: Int,
    var rankingPositionDiff: Int,
    var advertisement: JsonArray?,
    var analytics: String?
) : Comparable<PostResponse> {
    /**
     * Orders ascending by updated alone, so two responses with the same timestamp compare as 0
     * even when every other field differs.
     */
    override fun compareTo(other: PostResponse): Int {
        return updated.compareTo(other.updated)
    }
}

/**
 * Read, favourite, cannotLike, the like, dislike, share, view and comment counts, source and
 * registeredServiceId are dropped here.
 */
fun PostResponse.toPost(): Post {
    // networkId is both the post's networkId and the prefix of its feedId: "ab" plus service code
    // "x" gives "abx".
    val code = this.id?.networkId ?: ""
    // An absent advertisement array is stored as an empty string, while contents is always
    // serialized because it is non-null.
    return Post(
        uid = this.id?.uid ?: "",
        networkId = code,
        code = this.id?.code ?: "",
        feedId = "$code${this.registeredService?.code ?: ""}",
        deleted = this.deleted,
        language = this.language ?: "",
        created = this.created,
        updated = this.updated,
        rankingViewCount = this.rankingViewCount,
        rankingTrend = this.rankingTrend ?: "",
        rankingPosition = this.rankingPosition,
        rankingPositionDiff = this.rankingPositionDiff,
        contact = this.contact,
        contentsJson = this.contents.toString(),
        topNews = this.topNews ?: TopNews(),
        mediaAdsJson = this.advertisement?.toString() ?: "",
        analytics = this.analytics ?: "",
    )
}

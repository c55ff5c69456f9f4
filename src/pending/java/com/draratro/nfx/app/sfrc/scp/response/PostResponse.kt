package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.c_2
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
    var contents: c_2,
    var source: String?,
    var topNews: TopNews?,
    var rankingViewCount: Int,
    var rankingTrend: String?,
    var rankingPosition: Int,
    var rankingPositionDiff: Int,
    var advertisement: c_2?,
    var analytics: String?
) : Comparable<PostResponse> {
    /**
     * Orders by update time alone, so sorting puts older posts first, and posts with equal updated
     * values compare as equal even when other fields differ.
     */
    override fun compareTo(other: PostResponse): Int {
        return updated.compareTo(other.updated)
    }
}

/**
 * Missing optional fields become empty strings or a default TopNews.
 */
fun PostResponse.toPost(): Post {
    // networkId is both registeredCode and the prefix of registeredKey: "ab" plus service code "x"
    // gives "abx".
    val code = this.id?.networkId ?: ""
    return Post(
        id = this.id?.uid ?: "",
        registeredCode = code,
        code = this.id?.code ?: "",
        registeredKey = "$code${this.registeredService?.code}",
        isDeleted = this.deleted,
        language = this.language ?: "",
        created = this.created,
        updated = this.updated,
        rankingViewCount = this.rankingViewCount,
        rankingTrend = this.rankingTrend ?: "",
        rankingPosition = this.rankingPosition,
        rankingPositionDiff = this.rankingPositionDiff,
        contact = this.contact,
        contents = this.contents.toString(),
        topNews = this.topNews ?: TopNews(),
        advertisement = this.advertisement?.toString() ?: "",
        analytics = this.analytics ?: "",
    )
}

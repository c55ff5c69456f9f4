/*
 * Holds one feed's metadata as a data class whose properties are all mutable. Nullable properties
 * such as description, url, image and kwAttribution may be absent, while the rest are declared
 * non-null.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonObject

/**
 * The origin property stays an untyped Gson JsonObject, so its structure is not checked by this
 * class.
 */
data class FeedResponse(
        var id: String,
        var tags: List<String>,
        var title: String,
        var description: String?,
        var keywords: List<String>?,
        var url: String?,
        var image: Image?,
        var creationDate: Long,
        var lastPostDate: Long,
        var popularity: Int,
        var language: String,
        var countries: List<String>,
        var sourceUrl: String?,
        var icon: Image?,
        var position: Int,
        var networkId: String,
        var code: String,
        var logoUrl: String?,
        var darkModeLogoUrl: String?,
        var origin: JsonObject?,
        var official: Boolean,
        var fulltext: Boolean,
        var blockInArticleAds: Boolean,
        var kwService: String?,
        var kwAttribution: KeywordAttribution?
)

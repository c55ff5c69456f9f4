/*
 * Rebuilds a Feed from a stored JSON object and adds predicates that classify a feed by its
 * serviceType and kwService. The parsed Feed's contact is filled from the same top-level fields as
 * the feed itself. The keyword predicates overlap, so one feed can satisfy several of them.
 */
@file:JvmName("FeedKt")

package com.draratro.nfx.app.sfrc.database.item.entity

import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.ContactId
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.google.gson.JsonParser

// Builds a Feed from the stored original-feed JSON; null when the JSON is empty.
fun String.jsonToOriginalFeed(): Feed? {
    // Only the empty string yields null. Gson's asJsonObject throws when the top-level JSON value
    // is not an object.
    if (this.isEmpty()) return null
    val responseJson = JsonParser.parseString(this).asJsonObject
    // "id", "network_id" and "code" fill both the feed and its ContactId, and "title" fills two
    // Contact slots. The "official" flag goes into Contact and also becomes 1 or 0. The last three
    // fields are empty, so this Feed's originalFeed is null.
    return Feed(
        JsonUtils.optString(responseJson, "id"),
        JsonUtils.optString(responseJson, "network_id"),
        JsonUtils.optString(responseJson, "code"),
        JsonUtils.optString(responseJson, "description"),
        JsonUtils.optString(responseJson, "url"),
        Contact(
            ContactId(
                JsonUtils.optString(responseJson, "id"),
                JsonUtils.optString(responseJson, "network_id"),
                JsonUtils.optString(responseJson, "code")
            ),
            JsonUtils.optString(responseJson, "title"),
            JsonUtils.optString(responseJson, "title"),
            "",
            "",
            JsonUtils.optString(responseJson, "source_url"),
            JsonUtils.optBoolean(responseJson, "official"),
            false,
            false,
            JsonUtils.optString(responseJson, "logo_url"),
            ""
        ),
        if (JsonUtils.optBoolean(responseJson, "official")) 1 else 0,
        "",
        "",
        ""
    )
}

/**
 * Reads the flag straight from the contact.
 */
val Feed.isFulltext: Boolean
    get() = contact.fulltext

val Feed.isNsKeyword: Boolean
    get() = serviceType == ServiceType.KEYWORD && kwService == Feed.KeywordService.NS.id

/**
 * An empty kwService also counts as Bing, while NS requires exactly "ns".
 */
val Feed.isBingKeyword: Boolean
    get() = serviceType == ServiceType.KEYWORD && (kwService == Feed.KeywordService.BING.id || kwService.isEmpty())

val Feed.isRss: Boolean
    get() = serviceType == ServiceType.RSS

val Feed.isAllNews: Boolean
    get() = serviceType == ServiceType.ALL_NEWS

/**
 * True for every keyword feed, whichever kwService it has, so it covers both the NS and the Bing
 * cases.
 */
val Feed.isMyKeyword: Boolean
    get() = (serviceType == ServiceType.KEYWORD)

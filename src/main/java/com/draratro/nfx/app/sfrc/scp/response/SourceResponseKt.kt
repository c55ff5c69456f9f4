/*
 * Turns a source response into database Feed entities and a map from source id to tags. Each
 * FeedResponse becomes a Feed that holds a nested Contact built from the same response. Missing
 * optional text fields become empty strings, so Feed and Contact get no nulls for them.
 */
@file:JvmName("SourceResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.database.item.entity.Feed

fun SourceResponse.asDatabaseFeedModel(): List<Feed> {
    val feed:ArrayList<Feed> = arrayListOf()
    sources.forEach{
        feed.add(it.asDatabaseFeedModel())
    }
    return feed.toList()
}

fun FeedResponse.asDatabaseFeedModel(): Feed {
    // Contact(config)に設定する項目
    val contactId = ContactId(this.id,this.networkId,this.code)
    val name = (this.title)
    val icon = this.icon?.url ?: ""
    val owner = ""
    val sourceUrl = this.sourceUrl
    val official = this.official
    val fullText = this.fulltext
    val blockInArticleAds = this.blockInArticleAds
    val logoUrl = this.logoUrl ?: ""
    val darkModeLogoUrl = this.darkModeLogoUrl ?: ""
    // The title is passed as both of Contact's name arguments.
    val contact = Contact(contactId,name,name,icon,owner,sourceUrl,
        official,fullText,blockInArticleAds,logoUrl,darkModeLogoUrl)
    // Feedに設定する項目
    val id = this.id
    val networkId = this.networkId
    val code = this.code
    val description = this.description ?: ""
    val url = this.url ?: ""
    val isOfficial = this.official
    val kwService = this.kwService ?: ""
    // Only the service value "ns" picks the ns attribution; any other value, including null, uses
    // the bing one.
    val kwAttribution = if(this.kwService == "ns") {
        this.kwAttribution?.ns ?: ""
    } else {
        this.kwAttribution?.bing ?: ""
    }
    val origin = this.origin?.toString() ?: ""
    // The official flag is stored as 1 or 0, not as a Boolean.
    return Feed(id,networkId,code,description,url,contact,if (isOfficial) 1 else 0,
        kwService,kwAttribution, origin)
}

fun SourceResponse.asReferenceInfo(): Map<String, List<String>> {
    val referenceInfo = mutableMapOf<String, List<String>>()
    sources.forEach {
        // A repeated id overwrites the earlier entry, so the last source's tags are kept.
        referenceInfo[it.id] = it.tags
    }
    return referenceInfo
}

package com.draratro.nfx.app.sfrc.database.item.entity

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.scp.response.Content
import com.draratro.nfx.app.sfrc.scp.response.Picture
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import app.tls.AppEntryPoint
import json.parseJsonString
import kotlin.math.min
import kotlin.reflect.w
import sizing.PixelSize
import sizing.Size

fun Post.getTitle(): String {
    for (content in contents) {
        if (content.title.isNotEmpty()) {
            return content.title
        }
    }
    return ""
}

fun Post.getImageUrl(): String {
    var url = ""
    var maxWidth = 0
    var maxHeight = 0
    for (content in contents) {
        val picture = content.preview

        // If there is no url field skip
        if (picture.url.isEmpty()) {
            continue
        }

        // A picture replaces the current best only when it is at least as wide and at least as
        // tall, so 500x200 does not replace 400x300. On ties the later content wins.
        if (picture.width >= maxWidth && picture.height >= maxHeight) {
            url = picture.url
            maxWidth = picture.width
            maxHeight = picture.height
        }
    }
    return url
}

fun Post.getImageSize(): Int {
    var size = 0
    var maxWidth = 0
    var maxHeight = 0
    for (content in contents) {
        val picture = content.preview

        // If there is no url field skip
        if (picture.url.isEmpty()) {
            continue
        }

        // Same rule as getImageUrl, so the size returned belongs to the picture whose url
        // getImageUrl returns.
        if (picture.width >= maxWidth && picture.height >= maxHeight) {
            size = picture.size
            maxWidth = picture.width
            maxHeight = picture.height
        }
    }
    return size
}

fun Post.hasPhoto(): Boolean {
    return getImageUrl().isNotEmpty()
}

private fun getLargestPicture(post: Post): Picture? {
    var width = 0
    var height = 0
    var pictureData: Picture? = null

    val contents = post.contents
    // Returns null both for no contents and when no preview has a url, so the width and height
    // helpers give 0.
    if (contents.isEmpty()) {
        return null
    }

    //calculate largest picture
    for (content in contents) {
        val picture: Picture = content.preview

        // If there is no url field skip
        if (picture.url.isEmpty()) {
            continue
        }

        if (picture.width >= width && picture.height >= height) {
            width = picture.width
            height = picture.height
            pictureData = picture
        }
    }
    return pictureData
}

private fun getImageWidth(post: Post): Int {
    return getLargestPicture(post)?.width ?: 0
}

private fun getImageHeight(post: Post): Int {
    return getLargestPicture(post)?.height ?: 0
}

/**
 * Thresholds apply to the shorter side: a 300x40 picture has min 40, so it is not even small.
 */
fun Post.hasSmallPhoto() = min(getImageWidth(this), getImageHeight(this)) >= 50
fun Post.hasMiddlePhoto() = min(getImageWidth(this), getImageHeight(this)) >= 200
fun Post.hasLargePhoto() = min(getImageWidth(this), getImageHeight(this)) >= 360

fun Post.getDescription(): String {
    for (content in contents) {
        if (content.description.isNotEmpty()) {
            return content.description
        }
    }
    return ""
}

fun Post.getDescriptionHtml(): String {
    for (content in contents) {
        if (content.descriptionHtml.isNotEmpty()) {
            return content.descriptionHtml
        }
    }
    return ""
}

fun Post.getUrl(): String {
    for (content in contents) {
        // Both LINK and STRAPI contents carry the article url. The first non-empty one wins.
        if ((content.type == Content.Type.LINK || content.type == Content.Type.STRAPI) && content.url.isNotEmpty()) {
            return content.url
        }
    }
    return ""
}

fun Post.getValidScore(): Int {
    return topNews.validScore
}

fun Post.getRawScore(): Int {
    return topNews.score
}

fun Post.getNegativeScore(): Float {
    // Only the first LINK content counts, even if its score is unset. 0 when there is none.
    return contents.firstOrNull { it.type == Content.Type.LINK }?.negativeScore ?: 0f
}

fun Post.getContentRefUrl(): String {
    for (content in contents) {
        for (ref in content.feedRef) {
            if (!StringHelper.isEmpty(ref.url)) {
                return ref.url ?: ""
            }
        }
    }
    return ""
}

fun Post.getUpdatedDate(): String {
    return TextFormatUtils.formatDate(created)
}

fun Post.getProfileUrl(): String {
    return contact.profileUrl ?: ""
}

fun Post.getName(): String {
    val name = contact.name
    val builder = StringBuilder(name)
    val serviceType = serviceType

    if (serviceType == ServiceType.KEYWORD) {
        val linkRssSource = getLinkRssSource()
        // The suffix is added only when both parts are non-empty, giving "Name - Source".
        if (name.isNotEmpty() && linkRssSource.isNotEmpty()) {
            builder.append(" - ")
            builder.append(linkRssSource)
        }
    }
    return builder.toString()
}

fun Post.getMainCategoryIdList(thresholdValue: Float): List<String> {
    val mainCategoryIdList = mutableListOf<String>()
    for (content in contents) {
        if (content.subCategories.isNotEmpty()) {
            for (subCategory in content.subCategories) {
                if (subCategory.isValid(thresholdValue) && subCategory.mainCategoryId.isNotEmpty()) {
                    mainCategoryIdList.add(subCategory.mainCategoryId)
                }
            }
            // Only the first content that has sub-categories is used. Later contents are ignored
            // even if none of these pass the threshold.
            break
        }
    }
    return mainCategoryIdList
}

fun Post.getSubCategoryMap(thresholdValue: Float): Map<String, String> {
    val subCategoryMap = mutableMapOf<String, String>()
    for (content in contents) {
        if (content.subCategories.isNotEmpty()) {
            for (subCategory in content.subCategories) {
                if (subCategory.isValid(thresholdValue)) {
                    // Sub-categories with a null id or name are dropped. A repeated id keeps the
                    // later name.
                    subCategory.id?.let {
                        subCategory.name?.let { it1 ->
                            subCategoryMap[it] = it1
                        }
                    }
                }
            }
            break
        }
    }
    return subCategoryMap
}

fun Post.getSubCategoryListWithAccuracy(): List<String> {
    val subCategories = mutableListOf<String>()
    for (content in contents) {
        if (content.subCategories.isNotEmpty()) {
            for (subCategory in content.subCategories) {
                subCategories.add("${subCategory.name}(${subCategory.accuracy})")
            }
            break
        }
    }
    return subCategories
}

private fun hasLinkRss(post: Post): Boolean {
    for (content in post.contents) {
        if (content.type == Content.Type.LINK) {
            return true
        }
    }
    return false
}

fun Post.getLinkRssSource(): String {
    var source = ""
    if (hasLinkRss(this)) {
        // The loop does not stop at the first match, so the last LINK content's source is
        // returned.
        for (content in contents) {
            if (content.type == Content.Type.LINK) {
                source = content.source
            }
        }
    }
    return source
}

fun Post.getKeywordList(): List<String> {
    val keywordsItem = mutableListOf<String>()
    for (content in contents) {
        if (content.keywords.isNotEmpty()) {
            for (keyword in content.keywords) {
                if (keyword.isValid()) {
                    keywordsItem.add(keyword.keyword)
                }
            }
            // Keywords come from the first content with any keywords only, unlike getKeywords,
            // which gathers from all contents.
            break
        }
    }
    return keywordsItem
}

fun Post.getKeywords(valueSort: Boolean): List<String> {
    val keywordsItem = mutableListOf<String>()
    val keywords = mutableListOf<Content.PostKeyword>()

    contents.forEach { content ->
        content.keywords.forEach { keyword ->
            if (keyword.isValid() && !keywords.contains(keyword)) {
                keywords.add(keyword)
            }
        }
    }

    if (valueSort) {
        // Uses PostKeyword's own ordering.
        keywords.sort()
        keywords.forEach { keyword ->
            keywordsItem.add(keyword.keyword)
        }
    } else {
        // Longest keywords first
        keywords.sortWith { keyword1, keyword2 ->
            compareValues(keyword2.keyword.length, keyword1.keyword.length)
        }
        // The sort is stable, so keywords of equal length keep their first-seen order.
        keywords.forEach { keyword ->
            keywordsItem.add(keyword.keyword)
        }
    }

    return keywordsItem
}

fun String.jsonStringToMediaAdList(): List<ScpInfo> {
    val adList = mutableListOf<ScpInfo>()
    val mediaAdList = mutableListOf<ScpInfo?>()
    val jsonElement = parseJsonString(this) ?: return adList

    val advertisement = when (jsonElement) {
        is JsonArray -> {
            // Accepts either a bare array or an object wrapping it under "advertisement". Each
            // element must be a JSON object, or the cast throws.
            jsonElement.asJsonArray
        }
        is JsonObject -> {
            jsonElement.asJsonObject.getAsJsonArray("advertisement")
        }
        else -> {
            null
        }
    } ?: return adList

    mediaAdList.addAll(advertisement.map { data ->
        val asJsonObject = data as JsonObject
        // Elements without "sponsored_link" map to null and are dropped below.
        asJsonObject.getAsJsonObject("sponsored_link")?.let { jeMediaAd ->
            ScpInfo().apply {
                first = ""
                second = ""
                third = ""
                fourth = ""
                first = JsonUtils.optString(jeMediaAd, "link")
                second = JsonUtils.optString(jeMediaAd, "title")
                third = JsonUtils.optString(jeMediaAd, "thumbnail")
                fourth = JsonUtils.optString(jeMediaAd, "advertiser")
            }
        }
    })

    adList.addAll(mediaAdList.filterNotNull())
    return adList
}

fun String.jsonStringToContentList(): List<Content> {
    val adList = mutableListOf<Content>()
    val contentList = mutableListOf<Content>()
    val jsonElement = parseJsonString(this) ?: return adList

    val content = when (jsonElement) {
        is JsonArray -> {
            jsonElement.asJsonArray
        }
        is JsonObject -> {
            // Same two input shapes as the ad list, under "contents".
            jsonElement.asJsonObject.getAsJsonArray("contents")
        }
        else -> {
            null
        }
    } ?: return adList

    contentList.addAll(content.map { data ->
        val asJsonObject = data as JsonObject
        Content(asJsonObject)
    })

    adList.addAll(contentList.filterNotNull())
    return adList
}

fun Post.getHashedPostUrl(): String {
    // Takes the text after the last underscore: "a_b_c" gives "c". Without an underscore the
    // result is empty.
    val prefixIndex = uid.lastIndexOf("_")
    return if (prefixIndex != -1) {
        uid.substring(prefixIndex + 1)
    } else {
        ""
    }
}

fun Post.containsValidKeywords(): Boolean {
    return contents.flatMap { it.keywords }
        .filter { it.isValid() }
        .distinctBy { it.keyword }
        .isNotEmpty()
}

/*
* Return Matched Keywords
* */
fun Post.getContainsNgKeyword(ngKeywordList: List<String>): List<String> {
    return getKeywordList().filter { it in ngKeywordList }
}

/*
* Return Post which has latest update time
* */
fun List<Post>.getLatestPost(): Post? {
    var latestPost: Post? = null
    for (post in this) {
        // The comparison is strict, so among equal update times the first post is kept. An empty
        // list gives null.
        if (latestPost == null || latestPost.updated < post.updated) {
            latestPost = post
        }
    }
    return latestPost
}

/*
* Return true if post is a push notification
* */
fun Post.isPushNotification(): Boolean {
    return serviceType == ServiceType.PUSH_NOTIFICATION
}

/*
* Copy ranking info from original post
* */
private fun inheritPostRanking(post: Post, originalPost: Post) {
    if (!post.isRanking() && originalPost.isRanking()) {
        post.rankingViewCount = originalPost.rankingViewCount
    }
}

/*
* Copy top news info from original post
* */
private fun inheritPostTopNews(post: Post, originalPost: Post) {
    if (!post.topNews.hasValidScore() && originalPost.topNews.hasValidScore()) {
        // Only score and expiration are carried over into a new TopNews.
        post.topNews = TopNews(originalPost.topNews.score, originalPost.topNews.scoreExpiration)
    }
}

/*
 * Return posts with merged posts appended, which inherit ranking and topnews info
 */
fun List<Post>.mergePostList(mergePostList: List<Post>): List<Post> {
    val result = mutableListOf<Post>()
    result.addAll(this)

    mergePostList.forEach { post ->
        val originalPost = result.find { it.uid == post.uid }
        if (originalPost != null) {
            // The merged post is changed in place, not copied.
            inheritPostRanking(post, originalPost)
            inheritPostTopNews(post, originalPost)
        }
        result.add(post)
    }
    return result
}

fun Post.isImageAdjustEnable(
    imageAdjustSubCategoryIdList: List<String>,
    imageAdjustFeedIdList: List<String>,
    outputSize: Size
): Boolean {
    val thresholdValue =
        w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountManager
            .getFloat(AppInfoFloat.SUB_CATEGORY_ACCURACY_THRESHOLD)
    val postCategoryIdList = getSubCategoryMap(thresholdValue).keys.toList()
    // Either a matching sub-category above the account threshold or a listed feed enables the
    // check.
    return (postCategoryIdList.any { categoryId -> categoryId in imageAdjustSubCategoryIdList } || feedId in imageAdjustFeedIdList).let {
        return@let if (it) {
            val width = outputSize.width
            val height = outputSize.height
            // Aspect ratio of the output, or 1 when it is not given in pixels
            val r = if (width is PixelSize && height is PixelSize) {
                width.px / height.px.toFloat()
            } else {
                1.0f
            }
            (imageWidth.toFloat() / imageHeight.toFloat()) < r
        } else {
            false
        }
    }
}

fun Post.hasVideo(): Boolean {
    // A video is detected only by this marker text in the HTML.
    return descriptionHtml.contains("youtube-view")
}

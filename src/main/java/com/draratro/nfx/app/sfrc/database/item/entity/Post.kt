/*
 * Defines the Room row for one feed post and the helpers that turn it into display and filtering
 * values. Contents and media ads are stored as JSON strings and parsed into in-memory lists when a
 * Post is constructed. Nearly every derived value (title, image, link, categories, keywords) is
 * recomputed on each access by scanning those parsed contents. List helpers pick the latest post
 * and merge fresh posts into an existing list, carrying ranking and top-news data over by uid.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.Content
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.scp.response.Picture
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlin.math.min
import sizing.PixelSize
import sizing.Size

/**
 * Room stores only the constructor columns; the parsed lists below are rebuilt from contentsJson
 * and mediaAdsJson each time a row is loaded.
 */
@Entity(tableName = "post")
data class Post(
    @PrimaryKey
    var uid: String,                    // PK: post unique id
    var networkId: String,
    var code: String,
    var feedId: String,
    var deleted: Boolean,               // whether this post is deleted or not
    var language: String,
    var created: Long,
    var updated: Long,                  // updated time in millis
    var rankingViewCount: Int,          // ranking view count, > 0 for a ranking post
    var rankingTrend: String,
    var rankingPosition: Int,           // ranking position
    var rankingPositionDiff: Int,
    var contact: Contact,
    var contentsJson: String,           // contents list as json
    var topNews: TopNews,
    var mediaAdsJson: String,           // media ad list as json
    var analytics: String,
) {
    /**
     * Not persisted. It is filled from contentsJson once, in init, so reassigning contentsJson
     * later does not refresh it.
     */
    @Ignore
    var contents: List<Content> = emptyList()
    @Ignore
    var mediaAdList: List<ScpInfo> = emptyList()

    /**
     * Runs inside the constructor, so every Post built by Room or by code has its lists parsed
     * before first use. Unparseable JSON yields empty lists instead of throwing.
     */
    init {
        // set variable from json string
        contents = contentsJson.jsonStringToContentList()
        mediaAdList = mediaAdsJson.jsonStringToMediaAdList()
    }

    /**
     * Identity is the uid alone, so two rows with the same uid but different contents are equal
     * and collapse in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != javaClass) {
            return false
        }
        val otherPost = other as Post?
        if (!this.uid.equals(otherPost!!.uid)) {
            return false
        }
        return true
    }

    /**
     * Hashes only uid to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "Post(id=$uid title=$title )"
    }

    val name: String
        get() {
            return getName()
        }
    val title: String
        get() {
            return getTitle()
        }
    val description: String
        get() {
            return getDescription()
        }
    val descriptionHtml: String
        get() {
            return getDescriptionHtml()
        }
    val profileUrl: String
        get() {
            return getProfileUrl()
        }
    val imageUrl: String
        get() {
            return getImageUrl()
        }
    /**
     * The width and height getters each rescan contents for the largest preview picture, so
     * reading both scans twice.
     */
    val imageWidth: Int
        get() {
            return getImageWidth(this)
        }
    val imageHeight: Int
        get() {
            return getImageHeight(this)
        }
    val imageSize: Int
        get() {
            return getImageSize()
        }
    val url: String
        get() {
            return getUrl()
        }
    val hashedPostUrl: String
        get() {
            return getHashedPostUrl()
        }
    val date: String
        get() {
            return getUpdatedDate()
        }
    /**
     * True only for posts built by the two factory methods below, which use PLACE_HOLDER as uid.
     */
    val isPlaceHolder: Boolean
        get() {
            return this.uid.equals(PLACE_HOLDER)
        }
    val isRanking: Boolean
        get() {
            // return true if view count > 0
            return rankingViewCount > 0
        }
    val serviceType: ServiceType
        get() {
            return ServiceType.fromId(this.networkId)
        }

    /**
     * Compares the uid suffixes from getHashedPostUrl. Two posts that both lack a suffix are
     * deliberately not treated as the same URL.
     */
    fun isSamePostUrl(targetPost: Post): Boolean {
        val targetUrl = targetPost.hashedPostUrl
        val ownUrl = hashedPostUrl
        if (targetUrl.isEmpty() && ownUrl.isEmpty()) {
            return false
        }
        return targetUrl.equals(ownUrl)
    }

    /**
     * A negative updated time means the post was never updated and always gives false.
     */
    fun isUtOver48Hours(): Boolean {
        if (this.updated < 0) {
            // not update post
            return false
        }
        val current = System.currentTimeMillis()
        val duration = current - this.updated
        // 48 h is 172,800,000 ms, which fits in Int. A post updated 49 hours ago gives a duration
        // of about 176,400,000 and returns true.
        return duration > 48 * 60 * 60 * 1000 // if over 48 hours
    }

    fun lutDisplayTime(): String {
        return TextFormatUtils.formatElapsedSeconds(updated)
    }

    /**
     * Ranking posts always report true. Otherwise any one match is enough: the same updated time,
     * the same number of contents, or a top-news match. For example, different timestamps with 3
     * contents on each side still return true.
     */
    fun update(other: Post): Boolean {
        if (this.isRanking) {
            // ranking post always returns true
            return true
        }
        // updatedが同じか、CONTENTの件数が同じか、TOP_NEWSの内容が同じか、判定する
        return (this.updated == other.updated
                || (contents.size == other.contents.size
                || topNews.isSameTopNews(other.topNews)))
    }

    companion object {
        const val PLACE_HOLDER = "place_holder"
        const val POST_ID_DELIMINATOR = "_"
        const val KEYWORD_NAME_DELIMITER = " - "
        const val LARGE_PHOTO_SIZE = 360
        const val MIDDLE_PHOTO_SIZE = 200
        const val SMALL_PHOTO_SIZE = 50

        /**
         * Uses empty JSON strings, so contents and mediaAdList come out of init as whatever the
         * parsers return for that input.
         */
        fun createPlaceHolderInstance(): Post {
            return Post(
                uid = PLACE_HOLDER,
                networkId = ServiceType.UNKNOWN.id,
                code = "",
                feedId = "",
                deleted = false,
                language = "",
                created = 0L,
                updated = 0L,
                rankingViewCount = 0,
                rankingTrend = "",
                rankingPosition = 0,
                rankingPositionDiff = 0,
                contact = Contact.getDummyData(),
                contentsJson = "",
                topNews = TopNews(),
                mediaAdsJson = "",
                analytics = ""
                )
        }
        fun createDummyPreviewInstance(): Post {
            val post = Post(
                uid = PLACE_HOLDER,
                networkId = ServiceType.UNKNOWN.id,
                code = "",
                feedId = "",
                deleted = false,
                language = "",
                created = 0L,
                updated = 0L,
                rankingViewCount = 0,
                rankingTrend = "",
                rankingPosition = 0,
                rankingPositionDiff = 0,
                contact = Contact.getPreviewDummyData(),
                contentsJson = "",
                topNews = TopNews(),
                mediaAdsJson = "",
                analytics = ""
            )
            // Assigned after construction, so contentsJson stays empty while contents holds one
            // dummy item.
            post.contents = listOf(Content.createDummyInstance())
            return post
        }
    }
}

fun Post.getTitle(): String {
    for (content in contents) {
        if (content.title.isNotEmpty()) {
            return content.title
        }
    }
    return ""
}

/**
 * Shares the selection rule of getLargestPicture: a picture wins only if both its width and height
 * are at least the current best. With 400x100 seen first and 300x300 second, 400x100 is kept. On
 * ties the later picture wins.
 */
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

        if (picture.width >= maxWidth && picture.height >= maxHeight) {
            url = picture.url
            maxWidth = picture.width
            maxHeight = picture.height
        }
    }
    return url
}

/**
 * Same scan as getImageUrl, but returns the winning picture's size field. It is 0 when no preview
 * has a URL.
 */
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

/**
 * Returns null both for empty contents and when no preview has a URL. Callers map either case to
 * 0.
 */
private fun getLargestPicture(post: Post): Picture? {
    var width = 0
    var height = 0
    var pictureData: Picture? = null

    val contents = post.contents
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

        // Uses >= so that a first picture of 0x0 with a URL is still selected.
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
 * These tests use the smaller side against literals equal to SMALL, MIDDLE and LARGE_PHOTO_SIZE. A
 * 360x250 picture has a smaller side of 250, so it passes the small and middle tests but fails the
 * large one.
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

/**
 * Only LINK and STRAPI contents count, and the first one with a non-empty URL wins.
 */
fun Post.getUrl(): String {
    for (content in contents) {
        if ((content.type == Content.Type.LINK || content.type == Content.Type.STRAPI) && content.url.isNotEmpty()) {
            return content.url
        }
    }
    return ""
}

fun Post.getValidScore(): Int {
    return topNews.getValidScore()
}

fun Post.getRawScore(): Int {
    return topNews.score
}

/**
 * Takes the first LINK content even if its score is zero, and returns 0f when there is no LINK
 * content.
 */
fun Post.getNegativeScore(): Float {
    return contents.firstOrNull { it.type == Content.Type.LINK }?.negativeScore ?: 0f
}

/**
 * Walks contents in order and each content's feed refs in order, returning the first non-empty ref
 * URL.
 */
fun Post.getContentRefUrl(): String {
    for (content in contents) {
        for (ref in content.feedRef) {
            if (!ref.url.isNullOrEmpty()) {
                return ref.url ?: ""
            }
        }
    }
    return ""
}

fun Post.getUpdatedDate(): String {
    return TextFormatUtils.formatRelativeDate(updated)
}

fun Post.getProfileUrl(): String {
    return contact.profileUrl ?: ""
}

/**
 * For KEYWORD posts the RSS source is appended only when both parts are non-empty, so "Tech" with
 * source "Daily" gives "Tech - Daily", and an empty name stays empty.
 */
fun Post.getName(): String {
    val name = contact.name
    val builder = StringBuilder(name)
    val serviceType = serviceType

    if (serviceType == ServiceType.KEYWORD) {
        val linkRssSource = getLinkRssSource()
        if (name.isNotEmpty() && linkRssSource.isNotEmpty()) {
            builder.append(" - ")
            builder.append(linkRssSource)
        }
    }
    return builder.toString()
}

/**
 * Reads only the first content that has sub-categories (the break below) and may return duplicate
 * ids when several sub-categories share a main category.
 */
fun Post.getMainCategoryIdList(thresholdValue: Float): List<String> {
    val mainCategoryIdList = mutableListOf<String>()
    for (content in contents) {
        if (content.subCategories.isNotEmpty()) {
            for (subCategory in content.subCategories) {
                if (subCategory.isValid(thresholdValue) && subCategory.getMainCategoryId().isNotEmpty()) {
                    mainCategoryIdList.add(subCategory.getMainCategoryId())
                }
            }
            break
        }
    }
    return mainCategoryIdList
}

/**
 * Entries with a null id or name are skipped, and a repeated id keeps the name that came last. As
 * above, only the first content with sub-categories is read.
 */
fun Post.getSubCategoryMap(thresholdValue: Float): Map<String, String> {
    val subCategoryMap = mutableMapOf<String, String>()
    for (content in contents) {
        if (content.subCategories.isNotEmpty()) {
            for (subCategory in content.subCategories) {
                if (subCategory.isValid(thresholdValue)) {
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

/**
 * Lists every sub-category of the first content that has any, with no threshold, formatted as
 * name(accuracy).
 */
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

/**
 * The loop has no break, so when several LINK contents exist, the source of the last one is
 * returned.
 */
fun Post.getLinkRssSource(): String {
    var source = ""
    if (hasLinkRss(this)) {
        for (content in contents) {
            if (content.type == Content.Type.LINK) {
                source = content.source
            }
        }
    }
    return source
}

/**
 * Reads only the first content with keywords, keeps those passing isValid, and keeps duplicates.
 */
fun Post.getKeywordList(): List<String> {
    val keywordsItem = mutableListOf<String>()
    for (content in contents) {
        if (content.keywords.isNotEmpty()) {
            for (keyword in content.keywords) {
                if (keyword.isValid()) {
                    keywordsItem.add(keyword.keyword)
                }
            }
            break
        }
    }
    return keywordsItem
}

/** Longest keyword first, for sorting PostKeyword lists by length. */
fun compareKeywordsByLength(k1: Content.PostKeyword, k2: Content.PostKeyword): Int = compareValues(k2.keyword.length, k1.keyword.length)

/**
 * Unlike getKeywordList, this gathers valid keywords from all contents and drops repeats by the
 * keyword's equals.
 */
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

    // true sorts by PostKeyword's natural ordering. false sorts by keyword length, longest first,
    // and the stable sort keeps the order of equal lengths.
    if (valueSort) {
        keywords.sort()
        keywords.forEach { keyword ->
            keywordsItem.add(keyword.keyword)
        }
    } else {
        // Longest keywords first
        keywords.sortWith { keyword1, keyword2 ->
            compareValues(keyword2.keyword.length, keyword1.keyword.length)
        }
        keywords.forEach { keyword ->
            keywordsItem.add(keyword.keyword)
        }
    }

    return keywordsItem
}

/**
 * Accepts either a bare JSON array or an object holding an "advertisement" array. Parse errors,
 * other shapes, or a missing key give an empty list.
 */
fun String.jsonStringToMediaAdList(): List<ScpInfo> {
    val adList = mutableListOf<ScpInfo>()
    val mediaAdList = mutableListOf<ScpInfo?>()
    val jsonElement = runCatching { JsonParser.parseString(this) }.getOrNull() ?: return adList

    val advertisement = when (jsonElement) {
        is JsonArray -> {
            jsonElement.asJsonArray
        }
        is JsonObject -> {
            jsonElement.asJsonObject.getAsJsonArray("advertisement")
        }
        else -> {
            null
        }
    } ?: return adList

    // Each array element is cast to JsonObject, so a non-object element throws ClassCastException
    // out of this function (and out of the Post constructor).
    mediaAdList.addAll(advertisement.map { data ->
        val asJsonObject = data as JsonObject
        // Elements without a "sponsored_link" object become null and are dropped below. The fields
        // map as link, title, thumbnail and advertiser to first through fourth.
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

/**
 * Same shape rules as the ad parser, but reads the "contents" key and builds one Content per
 * element, in array order.
 */
fun String.jsonStringToContentList(): List<Content> {
    val adList = mutableListOf<Content>()
    val contentList = mutableListOf<Content>()
    val jsonElement = runCatching { JsonParser.parseString(this) }.getOrNull() ?: return adList

    val content = when (jsonElement) {
        is JsonArray -> {
            jsonElement.asJsonArray
        }
        is JsonObject -> {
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

/**
 * Takes the text after the last underscore of the uid, so "feed_42_abc" gives "abc" and a uid
 * without an underscore gives "".
 */
fun Post.getHashedPostUrl(): String {
    val prefixIndex = uid.lastIndexOf("_")
    return if (prefixIndex != -1) {
        uid.substring(prefixIndex + 1)
    } else {
        ""
    }
}

/**
 * True when at least one valid keyword exists in any content.
 */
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
    // Exact, case-sensitive membership test. A keyword repeated in the post is returned once per
    // occurrence.
    return getKeywordList().filter { it in ngKeywordList }
}

/*
* Return Post which has latest update time
* */
fun List<Post>.getLatestPost(): Post? {
    // Strict < means the first post wins among equal update times. An empty list returns null.
    var latestPost: Post? = null
    for (post in this) {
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
    // Copies only the view count, which is enough to make isRanking true. Position, trend and diff
    // stay as they were on the incoming post.
    if (!post.isRanking && originalPost.isRanking) {
        post.rankingViewCount = originalPost.rankingViewCount
    }
}

/*
* Copy top news info from original post
* */
private fun inheritPostTopNews(post: Post, originalPost: Post) {
    // Rebuilds TopNews from just the score and its expiration, and only when the incoming post
    // lacks a valid score.
    if (!post.topNews.hasValidScore() && originalPost.topNews.hasValidScore()) {
        post.topNews = TopNews(originalPost.topNews.score, originalPost.topNews.scoreExpiration)
    }
}

/*
 * Return posts with merged posts appended, which inherit ranking and topnews info
 */
fun List<Post>.mergePostList(mergePostList: List<Post>): List<Post> {
    // The incoming posts are mutated and appended rather than replacing entries, so a uid present
    // in both lists appears twice in the result.
    val result = mutableListOf<Post>()
    result.addAll(this)

    mergePostList.forEach { post ->
        val originalPost = result.find { it.uid == post.uid }
        if (originalPost != null) {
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
    // The threshold is read from the account manager through the Hilt entry point, which requires
    // the application instance to be set.
    val thresholdValue =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountManager
            .getFloat(AppInfoFloat.SUB_CATEGORY_ACCURACY_THRESHOLD)
    val postCategoryIdList = getSubCategoryMap(thresholdValue).keys.toList()
    return (postCategoryIdList.any { categoryId -> categoryId in imageAdjustSubCategoryIdList } || feedId in imageAdjustFeedIdList).let {
        return@let if (it) {
            // Returns true when the image is narrower than the output. For a 300x200 px output r
            // is 1.5, and a 400x400 image has a ratio of 1.0, so the result is true. With no
            // picture, 0/0 is NaN and the result is false.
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
    // Detects video only by the "youtube-view" substring in the first non-empty HTML description.
    return descriptionHtml.contains("youtube-view")
}

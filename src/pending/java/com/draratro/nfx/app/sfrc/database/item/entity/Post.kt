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
     * Kept out of the table; only contentsJson is stored, and this list is derived from it.
     */
    @Ignore
    var contents: List<Content> = emptyList()
    @Ignore
    var mediaAdList: List<ScpInfo> = emptyList()

    /**
     * Runs once at construction, including when Room builds a row, so the lists are rebuilt from
     * the JSON columns. Assigning contentsJson or mediaAdsJson later does not refresh them.
     */
    init {
        // set variable from json string
        contents = jsonStringToContentList(contentsJson)
        mediaAdList = jsonStringToMediaAdList(mediaAdsJson)
    }

    /**
     * Identity is uid alone, overriding the data-class equality. Two posts with the same uid are
     * equal even if every other field differs, so sets and maps collapse them.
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
     * Must stay consistent with equals, so it hashes uid only.
     */
    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String {
        return "Post(id=$uid title=$title )"
    }

    val name: String
        get() {
            return getName(this)
        }
    val title: String
        get() {
            return getTitle(this)
        }
    val description: String
        get() {
            return getDescription(this)
        }
    val descriptionHtml: String
        get() {
            return getDescriptionHtml(this)
        }
    val profileUrl: String
        get() {
            return getProfileUrl(this)
        }
    val imageUrl: String
        get() {
            return getImageUrl(this)
        }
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
            return getImageSize(this)
        }
    val url: String
        get() {
            return getUrl(this)
        }
    val hashedPostUrl: String
        get() {
            return getHashedPostUrl(this)
        }
    val date: String
        get() {
            return getUpdatedDate(this)
        }
    /**
     * Checks uid only, so the dummy preview instance also counts as a placeholder.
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

    fun isSamePostUrl(targetPost: Post): Boolean {
        val targetUrl = targetPost.hashedPostUrl
        val ownUrl = hashedPostUrl
        // Two posts that both lack a hashed URL are treated as different, so missing URLs never
        // match each other.
        if (targetUrl.isEmpty() && ownUrl.isEmpty()) {
            return false
        }
        return targetUrl.equals(ownUrl)
    }

    fun isUtOver48Hours(): Boolean {
        if (this.updated < 0) {
            // not update post
            return false
        }
        val current = System.currentTimeMillis()
        val duration = current - this.updated
        // 48 h = 48 × 3600 × 1000 = 172,800,000 ms, which fits in Int. An updated time in the
        // future gives a negative duration and so false.
        return duration > 48 * 60 * 60 * 1000 // if over 48 hours
    }

    fun lutDisplayTime(): String {
        return TextFormatUtils.formatElapsedSeconds(updated)
    }

    fun update(other: Post): Boolean {
        // Ranking posts report true whatever the other post holds.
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
         * Zero view count keeps isRanking false, and the empty JSON fields decide the initial
         * contents and mediaAdList.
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
                contact = Contact.dummyData,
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
            // Set after construction because contentsJson is empty. The preview then shows one
            // dummy content.
            post.contents = listOf(Content.createDummyInstance())
            return post
        }
    }
}

/*
 * Holds one news entry under a parent id, with mutable display state such as headline, score and
 * visibility. Setters that take nullable input store an empty string instead of null. Each service
 * flag tests serviceType against one ServiceType value. compareTo orders entries by score and is
 * unrelated to equality.
 */
package app.feed.cache

import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo

data class News constructor(
    val parentId: String,
    val uid: String,
    val serviceType: ServiceType,
    var headline: String,
    var score: Int,
    var positionEditable: Boolean,
    var hideable: Boolean,
    var visible: Boolean,
    val webViewInfo: WebViewExtraInfo?
) : Comparable<News> {

    var source = ""
        set(value) {
            field = value
        }

    var description: String = ""
        private set

    fun setDescription(description: String?) {
        // A null description is stored as an empty string.
        this.description = description ?: ""
    }

    var infoText = ""
    var thumbnailUrl = ""

    fun updateThumbnailUrl(url: String?) {
        // A null url is stored as an empty string.
        thumbnailUrl = url ?: ""
    }

    val isAllNewsService: Boolean get() = serviceType == ServiceType.ALL_NEWS

    val isLatestNewsService: Boolean get() = serviceType == ServiceType.LATEST_NEWS

    val isFeedGroupService: Boolean get() = serviceType == ServiceType.FEED_GROUP

    val isKeywordService: Boolean get() = serviceType == ServiceType.KEYWORD

    /** True when the news opens a web view with valid extra info. */
    fun hasWebViewExtraInfo(): Boolean = webViewInfo?.hasValidValue() == true

    override fun compareTo(other: News): Int {
        // Ascending by score: a score of 3 against 7 returns -4, so the lower score sorts first.
        return score - other.score
    }


    /**
     * Equality uses only headline and uid. Score, position, hide and visible state are ignored, and
     * hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class must match exactly, so a subclass instance never equals a plain News.
        if (javaClass != other?.javaClass) return false

        other as News

        if (headline != other.headline) return false
        if (uid != other.uid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headline.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "News($uid) [$headline]"
    }

    /**
     * The empty companion lets other code declare extension functions on News.Companion.
     */
    companion object
}

/*
 * Room entity for rows of the "tag" table, holding a tag's display, sorting and layout settings.
 * Two factories build tags from a News item or a ranking group, filling every other field with
 * blanks, zeros, empty Image and WebViewExtraInfo objects. Identity depends only on tagId,
 * matching the primary key.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.feed.cache.News
import com.draratro.nfx.app.sfrc.scp.response.Image
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo

@Entity(tableName = "tag")
class Tag(
    @PrimaryKey
    var tagId: String,
    var name: String,
    var description: String,
    var image: Image,
    var itemSortPolicy: String,
    var template: Int,
    var itemsFrom: String,
    var initialPosition: Int,
    var positionEditable: Boolean,
    var hideable: Boolean,
    var resetItem: Boolean,
    var showInitial: Boolean,
    var webviewExtraInfo: WebViewExtraInfo
) {

    /**
     * Two tags are equal when their tagId matches, even if every other field differs, which keeps
     * equals consistent with the Room key and with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Tag

        if (tagId != other.tagId) return false

        return true
    }

    override fun hashCode(): Int {
        return tagId.hashCode()
    }

    companion object {

        /**
         * The news uid becomes the tag id and the headline its name; the position is editable only
         * when isAllNewsService is false, and showInitial is always true.
         */
        fun createTag(news: News): Tag {
            return Tag(
                news.uid,
                news.headline,
                "",
                Image(),
                "",
                0,
                "",
                0,
                news.isAllNewsService.not(),
                false,
                false,
                true,
                WebViewExtraInfo()
            )
        }

        /**
         * Ranking tags never allow position editing, hiding or item reset, and are shown
         * initially.
         */
        fun createRankingTag(rankingGroupId: String, rankingGroupName: String): Tag {
            return Tag(
                rankingGroupId,
                rankingGroupName,
                "",
                Image(),
                "",
                0,
                "",
                0,
                false,
                false,
                false,
                true,
                WebViewExtraInfo()
            )
        }
    }

    /**
     * Exact, case-sensitive match, so "WebView" in itemsFrom does not count.
     */
    val isWebViewTag: Boolean
        get() = "webview" == this.itemsFrom

    /**
     * Prints only the id and name.
     */
    override fun toString(): String {
        return "Post(id=${this.tagId} name=${this.name} )"
    }


}

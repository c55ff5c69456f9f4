/*
 * Holds what a keyword search needs: its type, the news item it came from, the keyword and an
 * optional search URL, compared and hashed as a value over all four fields.
 */
package com.draratro.nfx.app.sfrc.ui.skim

class KeywordSearchInfo(
    val type: KeywordSearchType, val newsId: String,
    val keyword: String, val searchUrl: String?
) {
    init {
        // Reads type.id and discards the value, so constructing an instance always evaluates that
        // property of the given type.
        type.id
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeywordSearchInfo) return false
        if (type != other.type) return false
        if (newsId != other.newsId) return false
        if (keyword != other.keyword) return false
        if (searchUrl != other.searchUrl) return false
        return true
    }
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + newsId.hashCode()
        result = 31 * result + keyword.hashCode()
        // A null searchUrl adds 0 to the hash, so infos that differ only by searchUrl being null
        // still get a stable hash.
        result = 31 * result + (searchUrl?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "KeywordSearchInfo(type=$type, newsId=$newsId, keyword=$keyword, searchUrl=$searchUrl)"
    }
}

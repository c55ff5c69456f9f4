/*
 * Describes one post excluded by an NG keyword: the post id, where the exclusion came from, the
 * matching keywords and the post's index, plus a mutable flag for whether its log was sent.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordExcludeFrom

class NgKeywordPost(
    val postId: String,
    val from: NgKeywordExcludeFrom,
    val ngKeywords: String,
    val index: Int
) {
    /**
     * Because sendLog is part of equals and hashCode, setting it changes the hash, so an instance
     * already used as a hash key may no longer be found under its new value.
     */
    var sendLog = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NgKeywordPost) return false
        if (postId != other.postId) return false
        if (from != other.from) return false
        if (ngKeywords != other.ngKeywords) return false
        if (index != other.index) return false
        return sendLog == other.sendLog
    }
    override fun hashCode(): Int {
        var result = postId.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + ngKeywords.hashCode()
        // The index is added as the plain Int, so it is its own hash.
        result = 31 * result + index
        result = 31 * result + sendLog.hashCode()
        return result
    }
    override fun toString(): String {
        return "NgKeywordPost(postId=$postId, from=$from, ngKeywords=$ngKeywords, index=$index, sendLog=$sendLog)"
    }
}

/*
 * One ranking entry that ties a ranked post to the main post, with its position, logic type and
 * read, bookmark and video flags.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRankingLogicType
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class ReadRankingContent(
    val rankingPost: Post,
    val mainPost: Post,
    val rankingId: String,
    val rankingPosition: Int,
    val logicType: ReadRankingLogicType,
    val isRead: Boolean,
    val isBookmark: Boolean,
    val showVideoIcon: Boolean,
) : ReadComponent() {
    /**
     * Because it is declared outside the constructor, isShown is left out of equals, hashCode,
     * copy and toString.
     */
    var isShown = false
}

/*
 * Toggles the bookmark of a post shown in one of the read screen's content blocks. caseIndex picks
 * the block: 0 is recommend, 1 is ranking, 2 is related, and any other value is same-category.
 * Each branch logs a tap action, then passes the post uid and a BookmarkButtonPlace to
 * toggleBookmark.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

class ReadBookmarkClickAction : (Any?) -> Unit {
    val actionLogger: ActivityLogManager?
    val bookmarkHandler: ReadViewModel?
    val caseIndex: Int

    constructor(actionLogger: ActivityLogManager?, bookmarkHandler: ReadViewModel?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.actionLogger = actionLogger
        this.bookmarkHandler = bookmarkHandler
    }

    /**
     * arg must be the content type of the chosen branch; for example, caseIndex 1 with a
     * ReadRelatedContent throws ClassCastException before anything is logged.
     */
    override operator fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> {
                val recommendContent = arg as ReadRecommendContent
                // Logging comes before the toggle and does not depend on bookmarkHandler, so a
                // null handler still records the tap.
                actionLogger?.logAction(ActionLog.TAP_READ_RELATED_POST_BOOKMARK_BUTTON)
                bookmarkHandler?.toggleBookmark(recommendContent.recommendPost.uid, BookmarkButtonPlace.READ_RECOMMEND)
            }
            1 -> {
                val rankingContent = arg as ReadRankingContent
                actionLogger?.logAction(ActionLog.TAP_READ_RANKING_BOOKMARK_BUTTON)
                bookmarkHandler?.toggleBookmark(rankingContent.rankingPost.uid, BookmarkButtonPlace.READ_RANKING)
            }
            2 -> {
                val relatedContent = arg as ReadRelatedContent
                actionLogger?.logAction(ActionLog.TAP_READ_RELATED_POST_BOOKMARK_BUTTON)
                bookmarkHandler?.toggleBookmark(relatedContent.relatedPost.uid, BookmarkButtonPlace.READ_RELATED)
            }
            else -> {
                // Any caseIndex above 2 or below 0 lands here.
                val sameCategoryContent = arg as ReadSameCategoryContent
                actionLogger?.logAction(ActionLog.TAP_READ_SAME_CATEGORY_POST_BOOKMARK_BUTTON)
                bookmarkHandler?.toggleBookmark(sameCategoryContent.sameCategoryPost.uid, BookmarkButtonPlace.READ_SAME_CATEGORY_POSTS)
            }
        }
    }
}

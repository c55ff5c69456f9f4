/*
 * Handles a tap on a related article. If a view model exists, it posts a selection log task; if
 * the screen manager exists, it opens the related post with the READ_RELATED referrer.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ReadRelatedContentLogTask
import com.google.common.base.l_2
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRelatedContentType
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.function.ThreeArgFunction

// Related content click; arguments are the content, its rank and its content type
class RelatedContentClickHandler(
    val readViewModel: ReadViewModel?,
    val position: Int,
    val mainViewModel: ScreenManager?
) : ThreeArgFunction {
    override fun invoke(content: Any?, rank: Any?, type: Any?): Any? {
        val relatedNews = content as ReadRelatedContent
        val rankInt = rank as Int
        readViewModel?.let { vm ->
            val fromPostId = relatedNews.mainPost.uid
            val postId = relatedNews.relatedPost.uid
            val depth = vm.readArgs.depth
            // The ranking flag takes priority over the subcategory id. With ranking false, a
            // non-empty id gives SUB_CATEGORY and an empty id gives RELATED.
            val contentType = if (relatedNews.isSubCategoryRanking) {
                ReadRelatedContentType.SUB_CATEGORY_RANKING
            } else if (relatedNews.subCategoryId.isNotEmpty()) {
                ReadRelatedContentType.SUB_CATEGORY
            } else {
                ReadRelatedContentType.RELATED
            }
            l_2.n(vm.logClient, fromPostId, "postId", postId, "relatedPostId")
            vm.logClient.postLogTask(
                LogEvent.SELECT_RELATED_CONTENT,
                ReadRelatedContentLogTask(
                    fromPostId, postId, rankInt, depth, position, contentType,
                    relatedNews.subCategoryId, relatedNews.subCategoryName,
                    vm.logClient, LogEvent.SELECT_RELATED_CONTENT
                )
            )
        }
        // Navigation runs even when the view model is null, so logging is skipped but the post
        // still opens.
        mainViewModel?.openNewsPost(relatedNews.relatedPost.uid, relatedNews.newsId, ReadReferrer.READ_RELATED)
        return Unit
    }
}

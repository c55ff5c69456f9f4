/*
 * Builds the follow-up rows shown under a skimmed post: the post's keywords fetch related posts,
 * which are filtered against the bookmark and read-history caches and against the post itself,
 * then capped by a configured count. The repositories and log client come from the application
 * instance's Hilt entry point, so that instance must be set before a loader is created. Every
 * outcome is either NON_FOLLOW_UP with an empty LoadResult or LOADED with the rows.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.StringHelper
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class SkimFollowUpItemLoader(context: NewsSuiteApplication) {
    private val logClient: ActivityLogManager =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).scopeProvider()
    private val itemRepository: ItemRepository =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).itemRepository()
    private val accountRepository: AppInfoManager =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountManager()

    suspend fun loadContents(
        post: Post,
    ): FollowUpLoad {
        // At most five keywords are sent, taken in the order getKeywords returns them; a post with
        // fewer sends all it has.
        val keywords = post
            .getKeywords(true)
            .take(5).toList()
        val apiResult = itemRepository.getRelatedPostList(keywords)
        val tmpPostList = apiResult.postList
        val resultCode = apiResult.resultCode
        // Only an API failure or an empty answer is logged here; a list that becomes empty after
        // filtering returns NON_FOLLOW_UP further down with no log entry.
        if (resultCode != ResultCode.OK || tmpPostList.isEmpty()) {
            logClient.failedShowFollowUpReason(
                resultCode.code,
                post.uid,
                keywords
            )
            return FollowUpLoad(FollowUpState.NON_FOLLOW_UP, LoadResult())
        }

        val bookmarkedIds = itemRepository.getPostsCache("bookmark").map { it.uid }
        val readHistoryIds = itemRepository.getPostsCache("read_history").map { it.uid }

        // Both sides of the title check go through removeWhitespace, so titles are compared in
        // that normalised form, not raw.
        val postTitle = StringHelper.removeWhitespace(post.title)

        // Skip posts already bookmarked or read, and posts with the same URL or title
        val filteredPosts = tmpPostList.filter {
            !bookmarkedIds.contains(it.uid) &&
            !readHistoryIds.contains(it.uid) &&
            !post.isSamePostUrl(it) &&
                postTitle != StringHelper.removeWhitespace(it.title)
        }

        // Example: 8 related posts, 2 bookmarked and 1 already read leave 5; with a configured
        // count of 3 the first three become rows with index and rowIndex 0, 1 and 2. A count of 0
        // gives no rows and so NON_FOLLOW_UP; a negative count makes take throw.
        val followUpContents =
            filteredPosts.take(accountRepository.getInt(AppInfoInt.BOOKMARK_RELATED_LIST_NUM_V20))
                .mapIndexed { id: Int, postEntity: Post ->
                    val hasVideoIcon = postEntity.hasVideo() &&
                            accountRepository.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)
                    val isReadHistory = readHistoryIds.contains(postEntity.uid)
                    // Follow-up posts show no bookmark state (isBookmark null).
                    SkimContent(
                        index = id,
                        rowIndex = id,
                        post = postEntity,
                        isRead = isReadHistory,
                        isBookmark = null,
                        showVideoIcon = hasVideoIcon,
                        layout = SkimContentLayout.FOLLOW_UP_CHILD
                    )
                }

        return if (followUpContents.isEmpty()) {
            FollowUpLoad(FollowUpState.NON_FOLLOW_UP, LoadResult())
        } else {
            FollowUpLoad(FollowUpState.LOADED, LoadResult(contents = followUpContents))
        }
    }
}

/*
 * Posts a MEDIA_RELATED_POSTS_LOADED log task with the read arguments and the uids of the related
 * posts. A null view model posts nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaRelatedAd
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.dispatch2.TaskRunnable

suspend fun logMediaRelatedPostsLoaded(viewModel: ReadViewModel?, item: ReadMediaRelatedAd) {
    viewModel?.apply {
        val newsId = readArgs.newsId
        val postId = readArgs.postId
        // Each element is cast to Post, so an element of any other type throws. An empty list
        // still posts, with an empty id list.
        val postIdList = item.relatedPosts.map { (it as Post).uid }
        val client = logClient
        val event = LogEvent.MEDIA_RELATED_POSTS_LOADED
        client.postLogTask(event, TaskRunnable(newsId, postId, client, postIdList, event, 9))
    }
}

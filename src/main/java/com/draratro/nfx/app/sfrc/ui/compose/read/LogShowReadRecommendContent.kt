/*
 * Sends one show event for a recommend item on the read screen, logging the main post id,
 * recommend post id, depth and video flag as strings, then marks the item as shown.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommend
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

fun logShowReadRecommendContent(viewModel: ReadViewModel?, item: ReadRecommend) {
    if (viewModel == null) return
    if (item.isShown) return
    // When recommendContent is null nothing is logged and isShown stays false, so a later call can
    // still log once content is present.
    item.recommendContent?.let { recommendContent ->
        val postId = recommendContent.mainPost.uid
        val recommendPostId = recommendContent.recommendPost.uid
        val depth = viewModel.readArgs.depth
        val hasVideo = recommendContent.mainPost.hasVideo()
        val activityLogClient = viewModel.logClient
        val logEvent = LogEvent.SHOW_READ_RECOMMEND_CONTENT
        activityLogClient.sendLog(logEvent) {
            activityLogClient.addEventLog(logEvent, listOf(postId, recommendPostId, depth.toString(), hasVideo.toString()))
        }
        item.isShown = true
    }
}

/*
 * Logs SHOW_READ_SAME_CATEGORY_CONTENT once per item: a null viewModel or an item already marked
 * isShown does nothing; otherwise six string values are sent and isShown is set.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

fun showReadSameCategoryLog(
    viewModel: ReadViewModel?,
    areaIndex: Int,
    index: Int,
    item : ReadSameCategoryContent
) {
    viewModel?.let {
        if (!item.isShown) {
            val postId = item.mainPost.uid
            val sameCategoryPostId = item.sameCategoryPost.uid
            val readDepth = viewModel.readArgs.depth
            val hasVideo = item.sameCategoryPost.hasVideo()
            val logClient = it.logClient
            val event = LogEvent.SHOW_READ_SAME_CATEGORY_CONTENT
            logClient.sendLog(event) {
                // Values are positional: postId, sameCategoryPostId, index, depth, areaIndex,
                // hasVideo; index 2, depth 1 and areaIndex 0 give "2", "1" and "0" in their slots.
                logClient.addEventLog(
                    event,
                    listOf(postId, sameCategoryPostId, index.toString(), readDepth.toString(), areaIndex.toString(), hasVideo.toString())
                )
            }
            // Set after sendLog is called, so later calls for this item skip logging.
            item.isShown = true
        }
    }
}

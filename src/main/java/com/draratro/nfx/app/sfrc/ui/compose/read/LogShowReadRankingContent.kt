/*
 * Sends one show event for a ranking item on the read screen. It builds a RankingOrSectionLogTask
 * from the item, the view model's depth and the given area index, then marks the item so that
 * later calls skip it.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import app.activitylog.tasks.RankingOrSectionLogTask

fun logShowReadRankingContent(viewModel: ReadViewModel?, areaIndex: Int, item: ReadRankingContent) {
    if (viewModel == null) return
    // isShown gates the log: once it is set below, repeated calls for the same item send nothing.
    if (item.isShown) return
    val postUid = item.mainPost.uid
    val rankingPostId = item.rankingPost.uid
    val depth = viewModel.readArgs.depth
    val activityLogClient = viewModel.logClient
    val logicType = item.logicType
    val logEvent = LogEvent.SHOW_READ_RANKING_CONTENT
    val showVideoIcon = item.showVideoIcon
    val rankingPosition = item.rankingPosition
    val rankingId = item.rankingId
    activityLogClient.sendLog(logEvent, RankingOrSectionLogTask(postUid, rankingPostId, rankingPosition, depth, rankingId, logicType, areaIndex, showVideoIcon, activityLogClient, logEvent));
    item.isShown = true
}

/*
 * Handles a tap on a read-screen ranking item: the selection is logged through the ReadViewModel,
 * and then the ranked post is opened through the ScreenManager.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.RankingLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

class RankingItemClickAction : (Any?) -> Unit {
    val readHandler: ReadViewModel?
    val rankingIndex: Int
    val mainHandler: ScreenManager?

    constructor(readHandler: ReadViewModel?, rankingIndex: Int, mainHandler: ScreenManager?) {
        this.readHandler = readHandler
        this.rankingIndex = rankingIndex
        this.mainHandler = mainHandler
    }

    override operator fun invoke(arg: Any?) {
        val rankingContent = arg as ReadRankingContent
        // The log combines the content's own rankingPosition with the rankingIndex fixed at
        // construction and the read depth from readArgs.
        readHandler?.let { vm ->
            vm.logClient.postLogTask(LogEvent.SELECT_READ_RANKING_CONTENT, RankingLogTask(
                rankingContent.mainPost.uid,
                rankingContent.rankingPost.uid,
                rankingContent.rankingPosition,
                vm.readArgs.depth,
                rankingContent.rankingId,
                rankingContent.logicType,
                rankingIndex,
                vm.logClient,
                LogEvent.SELECT_READ_RANKING_CONTENT))
        }
        // This runs even when readHandler is null, so the post opens without a log entry; a null
        // mainHandler likewise only skips the open.
        mainHandler?.let { sm ->
            sm.openNewsPost(rankingContent.rankingPost.uid, rankingContent.rankingId, ReadReferrer.READ_RANKING)
        }
    }
}

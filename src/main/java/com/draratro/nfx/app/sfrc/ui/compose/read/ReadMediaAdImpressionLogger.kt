/*
 * Posts a MEDIA_AD_IMPRESSION log task built from the read arguments, the ad's index and four item
 * fields. A null view model posts nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read

import app.activitylog.tasks.MultiFieldLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.scp.ScpInfo
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

suspend fun logMediaAdImpression(viewModel: ReadViewModel?, index: Int, item: ScpInfo) {
    viewModel?.apply {
        val newsId = readArgs.newsId
        val postId = readArgs.postId
        val client = logClient
        val event = LogEvent.MEDIA_AD_IMPRESSION
        // The item fields are passed in the order second, first, fourth, third.
        client.postLogTask(
            event,
            MultiFieldLogTask(newsId, postId, index, item.second, item.first, item.fourth, item.third, client, event, 0)
        )
    }
}

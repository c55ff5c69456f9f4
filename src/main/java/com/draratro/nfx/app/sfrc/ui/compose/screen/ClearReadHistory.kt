/*
 * Deletes all read history through the view model's repository and logs one task with the number
 * of posts removed. Nothing is cleared or logged when the list is empty, including when the view
 * model is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel

internal suspend fun clearReadHistory(viewModel: HistoryViewModel?, logClient: ActivityLogManager?) {
    val posts = viewModel?.itemRepository?.getReadHistoryPostReferencesSuspend() ?: listOf()
    if (posts.isEmpty()) {
        return
    }

    viewModel?.itemRepository?.removeAllReadHistory()

    logClient?.postLogTask(
        LogEvent.DELETE_ALL_HISTORY_POST,
        IndexLogTask(posts.size, logClient, LogEvent.DELETE_ALL_HISTORY_POST, 3),
    )
}

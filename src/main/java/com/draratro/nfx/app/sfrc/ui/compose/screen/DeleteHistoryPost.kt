/*
 * Removes one post from read history by its uid and logs the deletion with that same uid. Each
 * step is skipped on its own when its receiver is null, so the log can still be posted without a
 * view model.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SingleValueLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

internal suspend fun deleteHistoryPost(viewModel: HistoryViewModel?, content: SkimContent, logClient: ActivityLogManager?) {
    viewModel?.itemRepository?.removeReadHistory(content.post.uid)
    logClient?.postLogTask(LogEvent.DELETE_HISTORY_POST, SingleValueLogTask(2, LogEvent.DELETE_HISTORY_POST, logClient, content.post.uid))
}

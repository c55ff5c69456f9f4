/*
 * Removes every bookmark through the view model's item repository, then logs the deletion together
 * with the bookmark count it had before.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexLogTask

suspend fun deleteAllBookmarks(
    viewModel: BookmarkViewModel?,
    logClient: ActivityLogManager?
) {
    // This count is read before removal, so the log gets the number deleted; a null view model
    // gives 0.
    val curSize = viewModel?.itemRepository?.getBookmarkPostReferencesSuspend()?.size ?: 0
    viewModel?.itemRepository?.removeAllBookmark()
    logClient?.let {
        val event = LogEvent.DELETE_ALL_BOOKMARK_POST
        it.postLogTask(
            event,
            IndexLogTask(curSize, it, event, 4)
        )
    }
}

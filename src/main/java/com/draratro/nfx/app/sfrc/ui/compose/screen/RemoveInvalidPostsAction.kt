/*
 * Posts one log task that lists the post ids from a snack bar list in the held state. caseIndex
 * chooses both the list and the source. Cases 0 and 2 read deletedPostSnackBar, while 1 and every
 * other value read expiredPostSnackBar. Cases 0 and 1 tag the source as BOOKMARK, and the rest tag
 * it as HISTORY.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.InvalidPostLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.InvalidPostFrom
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState

// Logs the forced removal of deleted or expired posts from bookmarks (cases 0, 1) or history (cases 2, 3).
class RemoveInvalidPostsAction : () -> Unit {
    val viewModel: AdditionalPartsState
    val actionLogger: ActivityLogManager?
    val caseIndex: Int

    constructor(viewModel: AdditionalPartsState, actionLogger: ActivityLogManager?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.viewModel = viewModel
        this.actionLogger = actionLogger
    }

    override operator fun invoke() {
        when (caseIndex) {
            0 -> {
                // The ids are copied into a new ArrayList in snack bar order, even when
                // actionLogger is null and nothing is posted; an empty list still yields a log
                // task.
                val ids0 = viewModel.deletedPostSnackBar.mapTo(ArrayList()) { it.postId }
                // The trailing 0 here, and the 1 in the expired branches, pair with the deleted
                // and expired events.
                actionLogger?.postLogTask(LogEvent.REMOVE_DELETED_POST_IN_FORCE, InvalidPostLogTask(
                    InvalidPostFrom.BOOKMARK, actionLogger, ids0, LogEvent.REMOVE_DELETED_POST_IN_FORCE, 0))
            }
            1 -> {
                val ids1 = viewModel.expiredPostSnackBar.mapTo(ArrayList()) { it.postId }
                actionLogger?.postLogTask(LogEvent.REMOVE_EXPIRED_POST_IN_FORCE, InvalidPostLogTask(
                    InvalidPostFrom.BOOKMARK, actionLogger, ids1, LogEvent.REMOVE_EXPIRED_POST_IN_FORCE, 1))
            }
            2 -> {
                val ids2 = viewModel.deletedPostSnackBar.mapTo(ArrayList()) { it.postId }
                actionLogger?.postLogTask(LogEvent.REMOVE_DELETED_POST_IN_FORCE, InvalidPostLogTask(
                    InvalidPostFrom.HISTORY, actionLogger, ids2, LogEvent.REMOVE_DELETED_POST_IN_FORCE, 0))
            }
            else -> {
                val ids3 = viewModel.expiredPostSnackBar.mapTo(ArrayList()) { it.postId }
                actionLogger?.postLogTask(LogEvent.REMOVE_EXPIRED_POST_IN_FORCE, InvalidPostLogTask(
                    InvalidPostFrom.HISTORY, actionLogger, ids3, LogEvent.REMOVE_EXPIRED_POST_IN_FORCE, 1))
            }
        }
    }
}

/*
 * Opens a post tapped in a widget and then logs the selection. The read flag comes from the
 * read_history list, fetched before openPost is called, and the log entry is built inside a
 * Runnable handed to postLogTask.
 */
package com.draratro.nfx.app.sfrc.ui.main

import app.compose.util.UiHelper
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import kotlin.jvm.internal.Ref

internal suspend fun widgetLogAction(
    handler: LaunchHandler,
    newsId: String,
    postId: String,
    readReferrer: Ref.ObjectRef<ReadReferrer>,
    reason: String,
    reasonDetail: String,
    from: Ref.ObjectRef<String>,
) {
    val readHistoryPostList = handler.itemRepository.getPostsSuspend("read_history")
    // Matches on uid; an empty history gives false.
    val isRead = readHistoryPostList.any { it.uid == postId }
    handler.mainView?.openPost(newsId, postId, readReferrer.element)
    val logManager = handler.logClient
    val event = LogEvent.SELECT_WIDGET_POST
    // from.element is read only when the Runnable runs, so any change made to it before then is
    // what gets logged.
    logManager.postLogTask(
        event,
        Runnable {
            // Fields are logged in this order: news id, post id, read flag from
            // UiHelper.toFlagString, reason, reason detail, from.
            logManager.addEventLog(event, arrayListOf(newsId, postId, UiHelper.toFlagString(isRead), reason, reasonDetail, from.element))
        }
    )
}

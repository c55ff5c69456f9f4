/*
 * Handles a pick in the read screen's recent-share row: it logs the tap, starts the share for the
 * current post, and then reports the share to the item repository in the background. sourceScreen
 * is used as both the share tag and the referrer of the report.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import android.content.Context
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.share.ShareIntentHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReadShareAction(
    val actionLogger: ActivityLogManager?,
    val context: Context,
    val post: Post?,
    val itemId: String,
    val sourceScreen: String,
    val readState: ReadComposeState,
    val itemRepository: ItemRepository?
) : (ShareAppItem) -> Unit {
    /**
     * Order per call: the tap is logged first, then the share is started, then the report is
     * launched without waiting for it to finish.
     */
    override fun invoke(p1: ShareAppItem) {
        actionLogger?.logAction(ActionLog.TAP_READ_FOOTER_SHARE_RECENT)
        // A null post shares an empty title and URL, while itemId is still sent as the post id.
        // The shared app data is taken from readState.
        ShareIntentHelper.shareLink(
            context = context,
            postTitle = post?.title ?: "",
            feedUrl = post?.url ?: "",
            tagId = sourceScreen,
            postId = itemId,
            shareAppItem = readState.shareAppData,
            pos = LogParam.SharePosition.SHARE_FROM_READ,
            from = LogParam.SharePostFrom.SHARE_RECENT
        )
        // A new IO-dispatcher scope is created for each call and no reference to it is kept, so
        // the report is not tied to the screen's lifecycle and keeps running after the screen
        // closes.
        CoroutineScope(Dispatchers.IO).launch {
            itemRepository?.sendUserReadInfo(itemId, postAction = PostAction.SHARE, referrerId = sourceScreen)
        }
    }

}

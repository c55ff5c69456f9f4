/*
 * Reports a SHARE action tagged ShareFrom.PLAY_WEB_FOOTER_RECENT for the given post and news IDs.
 * A null repository sends nothing.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

internal suspend fun sharePlayWebFooterRecent(
    itemRepository: ItemRepository?,
    postId: String,
    newsId: String,
) {
    itemRepository?.sendUserReadInfo(
        postId,
        newsId,
        PostAction.SHARE,
        ShareFrom.PLAY_WEB_FOOTER_RECENT.id,
    )
}

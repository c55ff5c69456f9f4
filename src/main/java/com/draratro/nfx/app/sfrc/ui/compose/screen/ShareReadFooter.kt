/*
 * Reports a SHARE action tagged ShareFrom.READ_FOOTER for the given post and news IDs. Nothing is
 * sent when the repository is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

internal suspend fun shareReadFooter(
    itemRepository: ItemRepository?,
    postId: String,
    newsId: String,
) {
    itemRepository?.sendUserReadInfo(
        postId,
        newsId,
        PostAction.SHARE,
        ShareFrom.READ_FOOTER.id,
    )
}

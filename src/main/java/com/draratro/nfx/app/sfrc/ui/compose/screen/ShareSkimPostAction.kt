/*
 * Sends a SHARE action to ItemRepository.sendUserReadInfo with the post's uid, the news id and the
 * SKIM_CONTEXT source id. A null repository makes the call a no-op.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

suspend fun ItemRepository?.shareSkimPost(
    postItem: SkimContent,
    newsId: String,
) {
    this?.sendUserReadInfo(
        postItem.post.uid,
        newsId,
        PostAction.SHARE,
        ShareFrom.SKIM_CONTEXT.id,
    )
}

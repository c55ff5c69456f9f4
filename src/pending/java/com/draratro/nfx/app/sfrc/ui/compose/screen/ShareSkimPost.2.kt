package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

/**
 * Does nothing when itemRepository is null. Otherwise it records a SHARE action from the skim
 * context.
 */
internal suspend fun shareSkimPost(itemRepository: ItemRepository?, content: SkimContent, newsId: String) {
    itemRepository?.sendUserReadInfoDefault(
        content.post.getUid(),
        newsId,
        PostAction.SHARE,
        ShareFrom.SKIM_CONTEXT.getId()
    )
}

/*
 * Reports a share from the ranking screen. It sends the same post uid, SHARE action and
 * skim-context source as the preview helper, and it does nothing when the repository is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

suspend fun sharePostFromRanking(
    itemRepository: ItemRepository?,
    skimContent: SkimContent,
    newsId: String,
) {
    itemRepository?.sendUserReadInfo(
        skimContent.post.uid, newsId, PostAction.SHARE, ShareFrom.SKIM_CONTEXT.id
    )
}

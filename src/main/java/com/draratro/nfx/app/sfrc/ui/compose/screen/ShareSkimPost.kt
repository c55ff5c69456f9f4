/*
 * Records a share of a skim post as user read info, passing the post uid, the news id, the share
 * action and the skim-context share source id. It is skipped when the repository is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

internal suspend fun shareSkimPost(itemRepository: ItemRepository?, content: SkimContent, newsId: String) {
    itemRepository?.sendUserReadInfo(
        content.post.uid,
        newsId,
        PostAction.SHARE,
        ShareFrom.SKIM_CONTEXT.id,
    )
}

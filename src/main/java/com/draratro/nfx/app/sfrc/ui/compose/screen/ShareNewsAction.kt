/*
 * Records a share of a skim item through sendUserReadInfo, and does nothing when the repository is
 * null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

suspend fun shareNews(itemRepository: ItemRepository?, skimContent: SkimContent, newsId: String) {
    // The post uid precedes newsId, and SKIM_CONTEXT's id marks where the share came from.
    itemRepository?.sendUserReadInfo(skimContent.post.uid, newsId, PostAction.SHARE, ShareFrom.SKIM_CONTEXT.id)
}

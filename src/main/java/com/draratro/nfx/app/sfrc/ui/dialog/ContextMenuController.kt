/*
 * Records a share of the skim post under the given news id, sending PostAction.SHARE and
 * ShareFrom.SKIM_CONTEXT's id through the item repository.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import dagger.hilt.EntryPoints
import di.ItemRepositoryProvider

private suspend inline fun onDialogResult(skimContent: SkimContent, newsId: String) {
    // The repository is fetched via a Hilt entry point on the application instance, which must
    // already be set or the !! throws.
    EntryPoints.get(NewsSuiteApplication.instance!!, ItemRepositoryProvider::class.java)
        .itemRepository()
        .sendUserReadInfo(
            skimContent.post.uid,
            newsId,
            PostAction.SHARE,
            ShareFrom.SKIM_CONTEXT.id
        )
}

/*
 * Sends a read-info record with PostAction.SHARE and ShareFrom.PLAY_WEB_FOOTER for this screen's
 * post and news ids, using the item repository from the application's Hilt entry point;
 * checkNotNull throws IllegalStateException if the application instance is null.
 */
package com.draratro.nfx.app.sfrc.ui.web

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import dagger.hilt.android.EntryPointAccessors
import app.tls.AppEntryPoint

internal suspend fun PlayWebFragment.shareLinkOnDialogResult() {
    val entryPoint = EntryPointAccessors.fromApplication(
        checkNotNull(NewsSuiteApplication.instance),
        AppEntryPoint::class.java)
    val itemRepo = entryPoint.itemRepository
    itemRepo.sendUserReadInfo(
        args.getPostId(),
        args.getNewsId(),
        PostAction.SHARE,
        ShareFrom.PLAY_WEB_FOOTER.id
    )
}

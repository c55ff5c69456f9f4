package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

suspend fun openBookmarkContent(
    viewModel: BookmarkViewModel?,
    screenManager: ScreenManager?
) {
    // A null viewModel ends here with no transition; a null screenManager still calls
    // getTransitNewsId.
    if (viewModel == null) return
    val bookmark = viewModel.getTransitNewsId()
    screenManager?.transitToContentTab(
        bookmark,
        false
    )
}

/*
 * Answers this dialog result by calling the view model's forceAddBookmark.
 */
package com.draratro.nfx.app.sfrc.ui.web

internal suspend fun PlayWebFragment.onBookmarkNumLimitDialogResult() {
    viewModel.forceAddBookmark()
}

package com.draratro.nfx.app.sfrc.ui.notification

import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace

internal class ToggleBookmarkAction(
    private val viewModel: NotificationViewModel,
    private val postId: String,
    private val bookmarkButtonPlace: BookmarkButtonPlace
) {
    /**
     * Only an add that the bookmark limit refused has an effect: the post's uid is written to
     * showBookmarkLimitDialog. Every other result is ignored.
     */
    suspend fun run() {
        val added = viewModel.itemRepository.toggleBookmark(postId, bookmarkButtonPlace)
        if (added && !viewModel.itemRepository.itemDao.hasPostReference(ServiceType.BOOKMARK.id, postId)) {
            viewModel.mActivityState.value = viewModel.mActivityState.value.copy(showBookmarkLimitDialog = postId)
        }
    }
}

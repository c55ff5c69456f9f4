package com.draratro.nfx.app.sfrc.ui.notification

class ForceAddBookmarkBlock(
    private val model: NotificationViewModel,
    private val postId: String
) {

    /**
     * Suspends until the repository has added postId as a bookmark.
     */
    suspend operator fun invoke() {
        model.itemRepository.addBookmark(postId)
    }
}

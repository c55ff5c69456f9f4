package com.draratro.nfx.app.sfrc.ui.notification

import com.draratro.nfx.app.sfrc.repository.item.addBookmarkResult

class ForceAddBookmarkBlock(
    private val model: NotificationViewModel,
    private val postId: String
) {

    /**
     * Suspends until the repository has added postId as a bookmark, past the bookmark limit (the
     * oldest bookmark makes room).
     */
    suspend operator fun invoke() {
        model.itemRepository.addBookmarkResult(true, postId)
    }
}

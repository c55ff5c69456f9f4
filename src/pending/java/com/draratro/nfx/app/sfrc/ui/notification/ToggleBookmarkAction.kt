package com.draratro.nfx.app.sfrc.ui.notification

import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.SkimContents

internal class ToggleBookmarkAction(
    private val viewModel: NotificationViewModel,
    private val contents: SkimContents
) {
    /**
     * Only ADD_REACH_MAX has an effect: the item's uid is written to searchText. Every other
     * result is ignored.
     */
    suspend fun run() {
        viewModel.itemRepository.toggleBookmark(
            contents.item.uid,
            BookmarkButtonPlace.NOTIFICATION_VIEW_LINEAR
        ).apply {
            when (this) {
                ItemRepository.BookmarkResult.ADD_REACH_MAX -> {
                    viewModel.searchText.value = contents.item.uid
                }
                else -> {
                }
            }
        }
    }
}

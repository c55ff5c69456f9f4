/*
 * Recomputes the bookmark state of the post being read from the state held in a MediatorLiveData,
 * the post references and the post id in the view model's read arguments; the invocation argument
 * is ignored.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.state.ChangeStateData
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

class BookmarkStateUpdater(
        val bookmarkStateLiveData  : MediatorLiveData<ChangeStateData<BookmarkState>>,
        val postReferencesLiveData : LiveData<List<PostReference>>,
        val viewModel: ReadViewModel
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val state = bookmarkStateLiveData.value
        val bookmarks = postReferencesLiveData.value
        // Nothing happens until both sources hold a value.
        if (state != null && bookmarks != null) {
            val isBookmarked = bookmarks.any { it.childId == viewModel.readArgs.postId }
            // Example: a stored BOOKMARKED state with no reference matching the post id gives
            // NOT_BOOKMARKED with changed set to true.
            val isChanged = (state.data == BookmarkState.BOOKMARKED && !isBookmarked) ||
                    (state.data == BookmarkState.NOT_BOOKMARKED && isBookmarked)
            if (isBookmarked) {
                bookmarkStateLiveData.value = ChangeStateData(BookmarkState.BOOKMARKED, isChanged)
            } else {
                bookmarkStateLiveData.value = ChangeStateData(BookmarkState.NOT_BOOKMARKED, isChanged)
            }
        }
    }
}

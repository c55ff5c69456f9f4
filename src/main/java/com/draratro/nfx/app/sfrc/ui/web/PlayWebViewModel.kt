/*
 * Holds the bookmark state of one post for the web screen and forwards bookmark actions to
 * ItemRepository. postId and newsId are read from the navigation arguments in the
 * SavedStateHandle. bookmarkState is derived from the repository's stream of bookmarked post
 * references. The toggle, force-add and read-history actions run in viewModelScope, so they are
 * cancelled when the view model is cleared. Observers get ChangeStateData, whose changed flag
 * tells them whether a state is new or just restored.
 */
package com.draratro.nfx.app.sfrc.ui.web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.read.BookmarkState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.repository.item.addBookmarkResult
import app.state.ChangeStateData
import javax.inject.Inject

@HiltViewModel
class PlayWebViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val itemRepository: ItemRepository
) : ViewModel() {
    val postId: String = PlayWebFragmentArgs.fromSavedStateHandle(savedStateHandle).postId
    val newsId: String = PlayWebFragmentArgs.fromSavedStateHandle(savedStateHandle).newsId
    val isProcessing = MutableLiveData<Boolean>(false)
    val bookmarkState: LiveData<ChangeStateData<BookmarkState>>

    init {
        val bookmarkPostReferencesStream = itemRepository.getBookmarkPostReferencesStream().asLiveData()
        val mediator = MediatorLiveData<ChangeStateData<BookmarkState>>()
        // Seeded with INITIAL so the first emission from the stream can be recognised as a restore
        // rather than a change.
        mediator.value = ChangeStateData(BookmarkState.INITIAL, false)
        for (source in listOf(bookmarkPostReferencesStream)) {
            mediator.addSource(source) { references ->
                val previous = mediator.value?.data
                // The post is bookmarked when any reference's childId equals postId. An empty list
                // yields NOT_BOOKMARKED.
                val bookmarked = references.any { it.childId == postId }
                // changed is true unless the previous value was INITIAL. For example, a first
                // emission containing the post gives (BOOKMARKED, false), and a later one without
                // it gives (NOT_BOOKMARKED, true).
                mediator.value = ChangeStateData(
                    if (bookmarked) BookmarkState.BOOKMARKED else BookmarkState.NOT_BOOKMARKED,
                    previous != BookmarkState.INITIAL
                )
            }
        }
        // Drops a value equal to the one before it, so a stream re-emission that leaves the state
        // unchanged does not reach observers.
        bookmarkState = mediator.distinctUntilChanged()
    }

    /** Records the page in the read history of bookmarks when the post is bookmarked. */
    fun addBookmarkReadHistory() {
        viewModelScope.launch {
            itemRepository.addBookmarkReadHistory(postId)
        }
    }

    /** Adds the bookmark after the user accepted the bookmark-limit dialog. */
    fun forceAddBookmark() {
        // Runs on Dispatchers.IO instead of the main dispatcher used by the other actions.
        viewModelScope.launch(Dispatchers.IO) {
            itemRepository.addBookmarkResult(true, postId)
        }
    }

    /**
     * Tags the toggle with the web-view footer as the place the button was pressed.
     */
    fun toggleBookmark() {
        viewModelScope.launch {
            itemRepository.toggleBookmark(postId, BookmarkButtonPlace.WEB_VIEW_FOOTER)
        }
    }
}

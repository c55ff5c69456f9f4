/*
 * Loads the posts found for the keywords in the saved navigation arguments, then merges them with
 * the read-history and bookmark reference streams into a list of SkimItem rows that ends with a
 * footer. postList is filled once, by a coroutine launched at construction. skimItems is rebuilt
 * whenever any of its three sources changes, but only after all three have a value. The bookmark
 * actions and the context-menu state go through the repository and uiState.
 */
package com.draratro.nfx.app.sfrc.ui.foryou

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo

class ForYouViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val itemRepository: ItemRepository,
    val appInfoManager: AppInfoManager,
) : ViewModel() {
    /** The screen's arguments (the keywords to find posts for), as navigation saved them. */
    val forYouArgs: ForYouArgs? = savedStateHandle.get<ForYouArgs>("forYouArgs")
    val headerText = MutableLiveData("")

    /** The screen's dialogs and context menu. */
    val uiState = MutableStateFlow(AdditionalPartsState())

    /**
     * Starts empty and is replaced once the init coroutine gets the post list back.
     */
    val postList: MutableLiveData<List<Post>> = MutableLiveData(listOf())

    /**
     * Emits the merged list; the repository streams are turned into LiveData here, so they are
     * collected only while skimItems has an active observer.
     */
    val skimItems: LiveData<List<SkimItem>> = run {
        val pageReferences = itemRepository.getReadHistoryPostReferencesStream().asLiveData()
        val bookmarkReferences = itemRepository.getBookmarkPostReferencesStream().asLiveData()
        val mediator = MediatorLiveData<List<SkimItem>>().apply { value = listOf() }

        fun update() {
            // Until the read-history and bookmark streams have both emitted, this returns early
            // and nothing is published.
            val currentSkimItems = mediator.value ?: return
            val currentPostList = postList.value ?: return
            val currentPageReferences = pageReferences.value ?: return
            val currentBookmarkReferences = bookmarkReferences.value ?: return
            // A post keeps its earlier impression flag, matched by uid, so a rebuild triggered by
            // a bookmark or read change does not reset it.
            val newItems: List<SkimItem> =
                currentPostList.mapIndexed { index, post ->
                    SkimItem.ContentItem(
                        index = index,
                        rowIndex = 0,
                        impression = currentSkimItems.filterIsInstance<SkimItem.ContentItem>()
                            .find { it.post.uid == post.uid }?.impression ?: false,
                        post = post,
                        isRead = currentPageReferences.containsChild(post.uid),
                        isBookmark = currentBookmarkReferences.containsChild(post.uid),
                        showVideoIcon = post.hasVideo() &&
                            appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                        layout = SkimContentLayout.LIST
                    ) as SkimItem
                }.run {
                    // No posts gives a list holding only a NO_POST footer; otherwise a FULL footer
                    // follows the posts.
                    val footerMode = if (this.isEmpty()) {
                        SkimFooterMode.NO_POST
                    } else {
                        SkimFooterMode.FULL
                    }
                    this.plus(SkimItem.FooterItem(mode = footerMode, extMessage = null))
                }

            // Items are packed into rows; a new row starts once the summed weight reaches the full weight.
            val contentFullWeight = context.resources.getInteger(R.integer.contentFullWeight)
            var row = 0
            var rowWeight = 0
            // The footer is numbered too. With full weight 2 and item weights 1, 1, 1, the rows
            // are 0, 0 and 1. An item whose weight overshoots the limit still stays in the current
            // row.
            newItems.forEachIndexed { index, item ->
                item.index = index
                item.rowIndex = row
                rowWeight += item.layoutWeight
                if (rowWeight >= contentFullWeight) {
                    row++
                    rowWeight = 0
                }
            }
            mediator.value = newItems.toList()
        }

        // Each of the three sources triggers a full rebuild of the list.
        mediator.addSource(postList) { update() }
        mediator.addSource(pageReferences) { update() }
        mediator.addSource(bookmarkReferences) { update() }

        // Observers are notified only when the rebuilt list differs, by equals, from the last one.
        mediator.distinctUntilChanged()
    }

    init {
        viewModelScope.launch {
            // Missing arguments or keywords are sent as an empty keyword list.
            postList.value = itemRepository.getForYouPostList(forYouArgs?.keywords.orEmpty()).postList
        }
    }

    /** Closes the context menu and its dialogs. */
    fun clearSkimState() {
        // Only contextMenuInfo is reset to its default; the other fields of the state are kept.
        uiState.value = uiState.value.copy(contextMenuInfo = ContextMenuInfo())
    }

    /**
     * The call is launched in viewModelScope, so it is cancelled if the ViewModel is cleared
     * first.
     */
    fun forceAddBookmark(postId: String) {
        viewModelScope.launch {
            itemRepository.addBookmark(postId, false, BookmarkButtonPlace.FOR_YOU)
        }
    }

    /**
     * The post and the place are passed on unchanged to the repository's memory-cache toggle.
     */
    fun toggleCacheBookmark(post: Post, place: BookmarkButtonPlace) {
        viewModelScope.launch {
            itemRepository.toggleMemoryCachePostBookmark(post, place)
        }
    }
}

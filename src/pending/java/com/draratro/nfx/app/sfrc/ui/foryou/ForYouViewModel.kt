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
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimContents
import com.draratro.nfx.app.sfrc.ui.skim.SkimController
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooter
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import kotlinx.coroutines.launch

class ForYouViewModel(
    context: Context,
    savedStateHandle: SavedStateHandle,
    val itemRepository: ItemRepository,
    private val resourceInfoManager: ResourceInfoManager,
) : ViewModel() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var skimController: SkimController

    val forYouArgsHolder = ForYouArgsHolder.fromSavedStateHandle(savedStateHandle)
    val headerText = MutableLiveData("")

    private val postList: MutableLiveData<List<Post>> = MutableLiveData(listOf())

    val skimItems: LiveData<List<SkimItem>> = run {
        val pageReferences = itemRepository.pages.asLiveData()
        val bookmarkReferences = itemRepository.bookmarks().asLiveData()
        val mediator = MediatorLiveData<List<SkimItem>>().apply { value = listOf() }

        fun update() {
            // Nothing is emitted until both reference flows have produced a value, because each
            // missing source ends the update early.
            val currentSkimItems = mediator.value ?: return
            val currentPostList = postList.value ?: return
            val currentPageReferences = pageReferences.value ?: return
            val currentBookmarkReferences = bookmarkReferences.value ?: return
            val newItems: List<SkimItem> =
                currentPostList.mapIndexed { index, post ->
                    SkimContents(
                        position = index,
                        isSelected = currentSkimItems.filterIsInstance<SkimContents>()
                            .find { it.post.uid == post.uid }?.isSelected ?: false,
                        post = post,
                        isDone = currentPageReferences.containsChild(post.uid),
                        isBookmarked = currentBookmarkReferences.containsChild(post.uid),
                        hasVideo = post.hasVideo() &&
                            resourceInfoManager.isEnabled(ResourceBooleanConfig.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                        contentLayout = SkimContentLayout.LIST
                    )
                }.run {
                    val footerMode = if (this.isEmpty()) {
                        SkimFooterMode.NO_POST
                    } else {
                        SkimFooterMode.FULL
                    }
                    // The footer is always the last item, even when there are no posts.
                    this.plus(SkimFooter(0, 0, 0, footerMode))
                }

            // Items are packed into rows; a new row starts once the summed weight reaches the full weight.
            val contentFullWeight = context.resources.getInteger(R.integer.contentFullWeight)
            // With a full weight of 4 and weights 2, 2, 4, 1, the rows are 0, 0, 1, 2.
            var row = 0
            var rowWeight = 0
            newItems.forEachIndexed { index, item ->
                item.index = index
                item.row = row
                rowWeight += item.weight
                // An item that pushes the sum past the full weight stays on the current row, and
                // the next item starts a new one.
                if (rowWeight >= contentFullWeight) {
                    row++
                    rowWeight = 0
                }
            }
            mediator.value = newItems.toList()
        }

        mediator.addSource(postList) { update() }
        mediator.addSource(pageReferences) { update() }
        mediator.addSource(bookmarkReferences) { update() }

        // Rebuilds whose list equals the previous one are not passed on to observers.
        mediator.distinctUntilChanged()
    }

    init {
        viewModelScope.launch {
            // Until this load finishes, postList is still empty, so any update in the meantime
            // shows only a NO_POST footer.
            postList.value = itemRepository.getForYouItems(forYouArgsHolder.args().keywords)
                .items
        }
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope.launch {
            itemRepository.forceAddBookmark(postId)
        }
    }

    fun toggleCacheBookmark(post: Post) {
        viewModelScope.launch {
            if (itemRepository.toggleBookmark(post, BookmarkButtonPlace.FOR_YOU) ==
                ItemRepository.BookmarkResult.ADD_REACH_MAX
            ) {
                // The uid is published only when the add is refused for reaching the maximum.
                headerText.value = post.uid
            }
        }
    }
}

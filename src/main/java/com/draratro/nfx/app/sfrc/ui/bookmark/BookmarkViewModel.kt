/*
 * Builds the bookmark screen's list from the stream of bookmarked post references. Each reference
 * is resolved to a post; posts that appInfoManager reports as deleted or expired are removed from
 * storage and reported through deletedInfos and filteredInfos, and the rest become posts. The
 * items mediator reruns UpdateObserver whenever posts, the bookmark read history, the follow-up
 * map or the expanded-state map changes. Each run turns every post into a follow-up row framed by
 * spacers, ends the list with a footer and numbers the rows. followUpItems and expandedStates are
 * mutable maps shared by UpdateObserver, loadFollowUpData and selectContent, which change them in
 * place and then re-set the same map to force a rebuild, while dialog and menu flags live apart in
 * the state flow.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import android.app.Application
import android.content.res.Resources

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam.FollowUpPlace
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.containsValidKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState
import com.draratro.nfx.app.sfrc.ui.skim.IndicatorSpacerState
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpItemLoader
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.LoadResult
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

import kotlinx.coroutines.launch
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.PostContextMenuAction
import com.draratro.nfx.app.sfrc.ui.compose.screen.deleteAllBookmarks
import com.draratro.nfx.app.sfrc.ui.compose.screen.openBookmarkContent
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

/**
 * Built by ViewModelFactory below, which passes the same three arguments it was given.
 */
class BookmarkViewModel(
    application: Application,
    val itemRepository: ItemRepository,
    val appInfoManager: AppInfoManager,
) : AndroidViewModel(application) {

    /**
     * Looked up from the application on every access rather than captured once at construction.
     */
    val resources: Resources get() = getApplication<Application>().resources

    /** The screen's dialogs and context menu, as the bookmark screen shows them. */
    val state = MutableStateFlow(AdditionalPartsState())

    /**
     * Filled by the posts stream for each removed post: feedName receives post.name and postId
     * receives post.uid.
     */
    data class DeleteInfo(
        val feedName: String,
        val postId: String,
    )

    /**
     * Result of selectContent. READ is returned for an existing post, on an API error, and when
     * the post has no follow-up entry. PLAY_WEB is returned for an empty post and DELETE_DIALOG
     * for a deleted flag.
     */
    enum class ShowScreen {
        READ,
        PLAY_WEB,
        DELETE_DIALOG,
    }

    /**
     * Read again on every call, so UpdateObserver picks up a changed flag for new follow-up items
     * and for the empty-state check on its next rebuild.
     */
    fun isFollowUpEnabled(): Boolean {
        return appInfoManager.getBoolean(AppInfoBoolean.BOOKMARK_FOLLOW_UP_ENABLE)
    }

    /**
     * Takes the first tag under the BLEND_NEWS parent; first() throws NoSuchElementException when
     * that parent has no tags.
     */
    suspend fun getTransitNewsId(): String {
        val blendNewsTagList = itemRepository.itemDao.getTagsForParent(ParentInfo.BLEND_NEWS.id)

        return blendNewsTagList.first().tagId
    }

    val activityLogManager = ActivityLogger.getInstance(application)
    val resourceInfoManager = ResourceInfoManager.getInstance(application)

    /**
     * Bookmark read-history references. UpdateObserver marks a post or follow-up child as read
     * when this list containsChild its uid, and every change here rebuilds the list.
     */
    private val readHistory =
        itemRepository.getBookmarkReadHistoryPostReferencesStream().asLiveData()

    /**
     * Start as empty lists and are posted only when a pass removes something, so the last removal
     * list stays until the next removal.
     */
    val deletedInfos = MutableLiveData<List<DeleteInfo>>(mutableListOf())
    val filteredInfos = MutableLiveData<List<DeleteInfo>>(mutableListOf())
    /**
     * switchMap drops the block for the previous reference list and runs a fresh one on
     * Dispatchers.IO for each new list, so removal happens as a side effect of reading the stream.
     */
    private val posts: LiveData<List<Post>> =
        itemRepository.getBookmarkPostReferencesStream().asLiveData().switchMap { references ->
            (
                liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                    // Example: references [a, b, c] where a is deleted, b is expired and c is fine
                    // give deletedInfos [a], filteredInfos [b] and an emitted list of [c].
                    val deletedInfoList = mutableListOf<DeleteInfo>()
                    val filteredInfoList = mutableListOf<DeleteInfo>()
                    val postList = mutableListOf<Post>()
                    // Posts come out in reference order.
                    references.forEach { reference ->
                        val post = itemRepository.getPostSuspend(reference.childId)
                        // A reference whose post cannot be found is skipped; it is neither shown
                        // nor reported.
                        if (post != null) {
                            val feed = itemRepository.getFeedById(post.feedId)
                            // Falls back to the empty string when the feed is not found, and that
                            // value is still passed to isExpiredPost.
                            val feedUrl = feed?.url.orEmpty()
                            val isDeleted = appInfoManager.isDeletedPost(post)
                            // The deleted check runs first, so a post that is both deleted and
                            // expired is reported only in deletedInfos.
                            if (isDeleted) {
                                // 配信停止記事の削除
                                deletedInfoList.add(DeleteInfo(post.name, post.uid))
                                itemRepository.deletePost(post.uid)
                            } else {
                                // ブロック記事の削除
                                if (appInfoManager.isExpiredPost(post, feedUrl)) {
                                    filteredInfoList.add(DeleteInfo(post.name, post.uid))
                                    itemRepository.deletePost(post.uid)
                                } else {
                                    postList.add(post)
                                }
                            }
                        }
                    }
                    // When posts of both kinds are removed in one pass, both lists are posted.
                    if (deletedInfoList.isNotEmpty()) {
                        deletedInfos.postValue(deletedInfoList)
                    }
                    if (filteredInfoList.isNotEmpty()) {
                        filteredInfos.postValue(filteredInfoList)
                    }
                    emit(postList.toList())
                }
            ).distinctUntilChanged()
        }

    /**
     * Posted by UpdateObserver after every full rebuild. emptyStateWithFollowUp is true only when
     * the list is empty and follow-up is enabled.
     */
    var emptyState: MutableLiveData<Boolean> = MutableLiveData(false)
    var emptyStateWithFollowUp: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Expanded flag per origin post uid. UpdateObserver adds false for any uid it has not seen,
     * without posting.
     */
    private val expandedStates = MutableLiveData<MutableMap<String, Boolean>>(mutableMapOf())

    /**
     * The map is changed in place, so setting the same instance back is what notifies the mediator
     * and causes a rebuild. Because setValue is used, this must run on the main thread.
     */
    fun setExpanded(key: String, expanded: Boolean) {
        expandedStates.value?.put(key, expanded)
        expandedStates.setValue(
            expandedStates.value
        )
    }

    /**
     * Follow-up row per origin post uid, kept across rebuilds so that load state and loaded
     * children survive new emissions of posts.
     */
    private val followUpItems = MutableLiveData<MutableMap<String, SkimItem.FollowUpItem>>(mutableMapOf())

    /**
     * One instance observes each mediator source. It ignores the value it is given and rebuilds
     * from the current value of every source, so a change in any one source produces the same full
     * list.
     */
    class UpdateObserver<T>(
        private val mediator: MediatorLiveData<List<SkimItem>>,
        private val posts: LiveData<List<Post>>,
        private val references: LiveData<List<PostReference>>,
        private val followUpItems: MutableLiveData<MutableMap<String, SkimItem.FollowUpItem>>,
        private val expandedStates: MutableLiveData<MutableMap<String, Boolean>>,
        private val model: BookmarkViewModel,
        private val application: Application,
    ) : Observer<T> {
        override fun onChanged(value: T) {
            val currentItems = mediator.value
            val posts = posts.value
            val references = references.value
            val followUpItemMap = followUpItems.value
            val expandedMap = expandedStates.value
            // Nothing is emitted until every source has a value. Because posts and the read
            // history have no value until their first emission, items stays at its initial empty
            // list until then.
            val newData = if (currentItems == null || posts == null || references == null || followUpItemMap == null || expandedMap == null) {
                return
            } else {
                AppLogger.info(BookmarkViewModel::class.java, "updateData() #post(${posts.size}) $posts")
                val itemList = mutableListOf<SkimItem>()
                // With no posts, itemList stays empty: no spacer and no footer are added, and
                // emptyState becomes true.
                if (!posts.isNullOrEmpty()) {
                    val maxSpan = application.resources.getInteger(R.integer.contentFullWeight)
                    // Layout for two posts: spacer, follow-up 0, spacer, follow-up 1, spacer,
                    // footer.
                    posts.forEachIndexed { i, post ->
                        if (i == 0) {
                            val spacerItem = SkimItem.SpacerItem(
                                layoutWeight = maxSpan,
                                state = IndicatorSpacerState.SPACER
                            )
                            itemList.add(spacerItem)
                        }

                        val hasParent = references.containsChild(
                            post.uid
                        )
                        val contentItem = SkimItem.ContentItem(
                            i,
                            0,
                            post = post,
                            isRead = hasParent,
                            isBookmark = true,
                            showVideoIcon = post.hasVideo() &&
                                model.appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                            layout = SkimContentLayout.FOLLOW_UP_ORIGIN
                        )

                        // Missing keys default to false and are written back, so the map ends up
                        // holding every post shown.
                        val isExpanded = expandedMap[contentItem.post.uid] ?: false.apply {
                            expandedMap[contentItem.post.uid] = this
                        }

                        // すでに値がある場合、stateの値は更新させない
                        val tempFollowUpItem = followUpItemMap[contentItem.post.uid]?.let {
                            val oldChildItems = it.loadResult?.filteredContents ?: listOf()
                            val newChildItems = oldChildItems.mapIndexed { index, item ->
                                val childHasParent = references.containsChild(
                                    item.post.uid
                                )

                                SkimItem.ContentItem(
                                    index,
                                    0,
                                    post = item.post,
                                    isRead = childHasParent,
                                    isBookmark = null,
                                    showVideoIcon = item.showVideoIcon,
                                    layout = SkimContentLayout.FOLLOW_UP_CHILD
                                )
                            }

                            val newLoadResult = LoadResult(
                                contents = newChildItems
                            )
                            val followUpItem = SkimItem.FollowUpItem(
                                i,
                                layoutWeight = maxSpan,
                                originContent = contentItem,
                                loadResult = newLoadResult,
                                state = it.state,
                                isExpand = isExpanded,
                                place = FollowUpPlace.BOOKMARK
                            )
                            followUpItem
                        } ?: SkimItem.FollowUpItem(
                            i,
                            layoutWeight = maxSpan,
                            originContent = contentItem,
                            state = if (!model.isFollowUpEnabled()) {
                                FollowUpState.UNSUPPORTED_LOCALE
                            } else {
                                if (post.containsValidKeywords()) FollowUpState.BEFORE_LOADING else FollowUpState.NO_KEYWORD
                            },
                            isExpand = isExpanded,
                            place = FollowUpPlace.BOOKMARK,
                        )

                        // Written into the map without posting, so storing the row does not
                        // trigger another rebuild.
                        followUpItemMap[contentItem.post.uid] = tempFollowUpItem
                        // The id is matched against the list currently shown; a new item starts
                        // without an impression.
                        tempFollowUpItem.impression = currentItems.filterIsInstance<SkimItem.FollowUpItem>()
                            .firstOrNull { it.id == tempFollowUpItem.id }?.impression ?: false
                        itemList.add(tempFollowUpItem)

                        val spacerItem = SkimItem.SpacerItem(
                            layoutWeight = maxSpan,
                            state = IndicatorSpacerState.SPACER
                        )
                        itemList.add(spacerItem)
                    }

                    val footerItem = SkimItem.FooterItem(
                        layoutWeight = maxSpan,
                        mode = SkimFooterMode.FULL,
                        extMessage = null
                    )
                    itemList.add(footerItem)

                    // レイアウトを正しくする
                    var index = 0
                    var row = 0
                    var currentRowSpan = 0
                    itemList.forEach {
                        if (it !is SkimItem.SpacerItem && it !is SkimItem.FooterItem) {
                            it.index = index
                            it.rowIndex = row
                            index++
                            currentRowSpan += it.layoutWeight
                            if (currentRowSpan >= maxSpan) {
                                row++
                                currentRowSpan = 0
                            }
                        }
                    }
                }
                // postValue delivers these flags later, so they may arrive after the new list.
                model.emptyState.postValue(itemList.isEmpty())
                model.emptyStateWithFollowUp.postValue(itemList.isEmpty() && model.isFollowUpEnabled())

                itemList.toList()
            }
            // Delivered through the distinctUntilChanged wrapper on items, so a list equal to the
            // previous one is not passed on.
            mediator.setValue(newData)
        }
    }

    /**
     * The initial empty list is needed because UpdateObserver returns early while the mediator has
     * no value.
     */
    val items: LiveData<List<SkimItem>> = (MediatorLiveData<List<SkimItem>>().apply {
        setValue(mutableListOf())
        listOf<LiveData<*>>(posts, readHistory, followUpItems, expandedStates).forEach { liveData ->
            @Suppress("UNCHECKED_CAST")
            addSource(
                liveData as LiveData<Any?>,
                UpdateObserver<Any?>(
                    this,
                    posts,
                    readHistory,
                    followUpItems,
                    expandedStates,
                    model = this@BookmarkViewModel,
                    application
                )
            )
        }
    }).distinctUntilChanged()

    /**
     * Only a BEFORE_LOADING row starts a load, so repeated taps while LOADING do nothing. The item
     * is changed in place, and the same instance is stored back under its origin uid.
     */
    fun loadFollowUpData(item: SkimItem.FollowUpItem) {
        AppLogger.info(BookmarkViewModel::class.java, "loadFollowUpData ${item.id} : ${item.state}")
        when (item.state) {
            FollowUpState.BEFORE_LOADING -> {
                item.state = FollowUpState.LOADING
                followUpItems.value?.set(item.originContent.post.uid, item)
                // Posting LOADING before the coroutine starts lets a rebuild show the loading
                // state while the load runs.
                followUpItems.postValue(followUpItems.value)
                viewModelScope.launch {
                    // ローディング表示のため状態を更新してからロードする
                    AppLogger.info(BookmarkViewModel::class.java, "loadFollowUpData LoadStart ${item.id} : ${item.state}")
                    val loader = SkimFollowUpItemLoader(getApplication<NewsSuiteApplication>())
                    val result = loader.loadContents(item.originContent.post)
                    AppLogger.info(BookmarkViewModel::class.java, "loadFollowUpData LoadFinish ${item.id} : ${item.state} : $result")
                    when (result.loadState) {
                        FollowUpState.LOADED -> {
                            // loadResult is replaced only on LOADED. Every other result keeps the
                            // old loadResult but still takes the new state.
                            item.loadResult = result.loadResult
                        }

                        else -> {}
                    }
                    // Any result that is not LOADED still replaces the state, so the row leaves
                    // LOADING whatever the outcome.
                    item.state = result.loadState
                    followUpItems.value?.set(item.originContent.post.uid, item)

                    followUpItems.postValue(followUpItems.value)
                }
            }

            else -> {}
        }
    }

    // アイテムが選ばれたときの処理
    suspend fun selectContent(
        contentItem: SkimItem.ContentItem,
    ): ShowScreen {
        // A post with no follow-up entry yet opens READ directly, with no detail fetch and no
        // change to its expansion.
        val followUpItem = followUpItems.value?.get(contentItem.post.uid) ?: return ShowScreen.READ
        // The detail status alone decides which screen is returned.
        val status = itemRepository.getItemDetails(contentItem.post.uid, "bookmark", ReadReferrer.BOOKMARK).status

        val showScreenType = when (status) {
            ItemRepository.GetItemDetailStatus.API_ERROR -> {
                // APIでエラーが出ても一旦読みページで開く
                ShowScreen.READ
            }

            ItemRepository.GetItemDetailStatus.EXIST_POST -> {
                ShowScreen.READ
            }

            ItemRepository.GetItemDetailStatus.EMPTY_POST -> {
                ShowScreen.PLAY_WEB
            }

            ItemRepository.GetItemDetailStatus.DELETED_FLAG -> {
                ShowScreen.DELETE_DIALOG
            }
        }

        // Follow-up handling is skipped for a deleted post, so its row is neither expanded nor
        // loaded.
        if (showScreenType != ShowScreen.DELETE_DIALOG) {
            // フォローアップUIの処理
            when (followUpItem.state) {
                FollowUpState.LOADED -> {
                    // The row is expanded when the config auto-expands or the user had already
                    // expanded it, so this never collapses an open row.
                    val expandedDefault = resourceInfoManager.getBoolean(ResourceBooleanConfig.BOOKMARK_RELATED_AUTO_EXPAND_V20)
                    val expandedCustom = expandedStates.value?.get(followUpItem.originContent.post.uid)
                    setExpanded(followUpItem.originContent.post.uid, expandedDefault || (expandedCustom == true))
                }

                // Expansion is set to the config default before loading, and the load then moves
                // the row to LOADING.
                FollowUpState.BEFORE_LOADING -> {
                    setExpanded(
                        contentItem.post.uid,
                        resourceInfoManager.getBoolean(ResourceBooleanConfig.BOOKMARK_RELATED_AUTO_EXPAND_V20)
                    )
                    loadFollowUpData(followUpItem)
                }

                else -> {}
            }
        }

        return showScreenType
    }

    /**
     * Creates only BookmarkViewModel. isAssignableFrom accepts that class or one of its
     * supertypes, and any other class throws IllegalArgumentException.
     */
    class ViewModelFactory(
        private val application: Application,
        private val itemRepository: ItemRepository,
        private val appInfoManager: AppInfoManager,
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return if (modelClass.isAssignableFrom(BookmarkViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                BookmarkViewModel(application, itemRepository, appInfoManager) as T
            } else {
                throw IllegalArgumentException("Unable to construct ViewModel")
            }
        }
    }

    /** Marks a bookmarked post read (its follow-up opened) in the bookmarks' read history. */
    fun setRead(postId: String, isRead: Boolean) {
        // Passing false does nothing; nothing is ever removed from the read history here.
        if (isRead) {
            viewModelScope.launch { itemRepository.addBookmarkReadHistory(postId) }
        }
    }

    /**
     * Replaces state with change applied to the value read just before, and every dialog and menu
     * method below goes through here.
     */
    private fun updateState(change: (AdditionalPartsState) -> AdditionalPartsState) {
        state.value = change(state.value)
    }

    /** The delete bar's button asks before deleting every bookmark. */
    fun onClickSelectionMode() = updateState { it.copy(showDeleteAllDialog = true) }

    /** The empty screen's button opens the blended news tab. */
    fun onClickGetRecommended(lifecycleOwner: LifecycleOwner, screenManager: ScreenManager?, logManager: ActivityLogManager?) {
        // Runs in the lifecycleOwner's scope, so it is cancelled with that owner rather than with
        // this ViewModel.
        lifecycleOwner.lifecycleScope.launch { openBookmarkContent(this@BookmarkViewModel, screenManager) }
    }

    /** A bookmarked post's menu acts as PostContextMenuAction's bookmark kind (0). */
    fun onClickPostContextMenu(post: Post, item: ContextMenuItem, activity: Activity?, content: SkimContent) =
        PostContextMenuAction(this, post, activity, content, 0).invoke(item)

    /**
     * Resets contextMenuInfo to a default ContextMenuInfo and also closes the delete-all dialog;
     * onEmptyKeywordList does exactly the same.
     */
    fun closeContextMenu() = updateState { it.copy(contextMenuInfo = ContextMenuInfo(), showDeleteAllDialog = false) }
    fun onEmptyKeywordList() = closeContextMenu()

    fun onClickDeleteAllSelectedPosts(lifecycleOwner: LifecycleOwner, logManager: ActivityLogManager?) {
        // The confirm dialog closes and the progress dialog opens before deletion starts, and
        // progress is hidden only after deleteAllBookmarks returns.
        updateState { it.copy(showDeleteAllDialog = false, showProgressDialog = true) }
        lifecycleOwner.lifecycleScope.launch {
            deleteAllBookmarks(this@BookmarkViewModel, logManager)
            updateState { it.copy(showProgressDialog = false) }
        }
    }

    fun showDeleteInvalidPostsDialog(logManager: ActivityLogManager?) = updateState { it.copy(showDeletePostsDialog = true) }
    fun showExpiredPostsDialog(logManager: ActivityLogManager?) = updateState { it.copy(showExpiredPostsDialog = true) }
    /**
     * Closing either removal dialog also clears its snack bar list.
     */
    fun closeDeletedPostsDialog() = updateState { it.copy(showDeletePostsDialog = false, deletedPostSnackBar = listOf()) }
    fun closeExpiredPostsDialog() = updateState { it.copy(showExpiredPostsDialog = false, expiredPostSnackBar = listOf()) }

    fun toggleBookmark(postId: String) {
        viewModelScope.launch {
            // true when the post became a bookmark, false when it was removed
            when (itemRepository.toggleBookmark(postId, BookmarkButtonPlace.BOOKMARK)) {
                true -> {
                    // The place is logged as the string form of the BOOKMARK place id, in both
                    // branches.
                    activityLogManager.logBookmarkAdded(postId, BookmarkButtonPlace.BOOKMARK.id.toString())
                }

                false -> {
                    activityLogManager.logBookmarkRemoved(postId, BookmarkButtonPlace.BOOKMARK.id.toString())
                }
            }
        }
    }
}

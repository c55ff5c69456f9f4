/*
 * Turns the stream of read-history references into the item list for the history screen, and holds
 * that screen's dialog and menu state. A switchMap loads each referenced post on the IO
 * dispatcher, removes deleted or expired posts, and posts their names to deletedPosts or
 * hiddenPosts. A MediatorLiveData then merges the loaded posts with two shared maps keyed by post
 * uid, followUpItems and followUpExpanded. Any change to either map or to the posts rebuilds the
 * list of date spacers, follow-up items and a footer. loadFollowUpData, selectContent and
 * setFollowUpExpanded change those maps and re-post them, which starts a rebuild;
 * additionalPartsState is replaced by copying on each UI action.
 */
package com.draratro.nfx.app.sfrc.ui.history

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.containsValidKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState
import com.draratro.nfx.app.sfrc.ui.skim.IndicatorSpacerState
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpItemLoader
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.LoadResult
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.TimeZone
import android.app.Activity
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SingleValueLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.PostContextMenuAction
import com.draratro.nfx.app.sfrc.ui.compose.screen.clearReadHistory
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent

/**
 * The repository and AppInfoManager come in through the constructor, so instances are made by
 * ViewModelFactory at the bottom of this class.
 */
class HistoryViewModel(
    application: Application,
    val itemRepository: ItemRepository,
    val appInfoManager: AppInfoManager,
) : AndroidViewModel(application) {

    /**
     * Read from the application on each access, so a configuration change is seen on the next
     * read.
     */
    val resources: Resources get() = getApplication<Application>().resources
    /**
     * What selectContent tells the screen to open, chosen from the status of the item-details
     * request.
     */
    enum class ShowScreen {
        READ,
        PLAY_WEB,
        DELETE_DIALOG
    }
    /**
     * Name and uid of a post that a load pass removed from history; these feed the deleted and
     * expired snackbars.
     */
    data class DeleteInfo(
        val feedName: String,
        val postId: String
    )
    /**
     * Each post replaces the whole list, so it holds only the removals of the latest pass that
     * found any; a pass with none leaves the old value.
     */
    val deletedPosts: MutableLiveData<List<DeleteInfo>> = MutableLiveData(ArrayList())
    val hiddenPosts: MutableLiveData<List<DeleteInfo>> = MutableLiveData(ArrayList())
    /**
     * Posted by the combining observer: true when the history has no posts.
     */
    var isEmptyFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * With no posts this mirrors isFollowUpEnabled; with posts the built list always has a footer,
     * so the value posted is false.
     */
    var followUpEnabled = MutableLiveData(false)
    /**
     * Per-post expanded flag, changed in place and then reassigned so observers see it; the
     * combining observer adds false for each uid it meets for the first time.
     */
    val followUpExpanded: MutableLiveData<MutableMap<String, Boolean>> = MutableLiveData(LinkedHashMap())
    /**
     * Per-post follow-up item, kept across rebuilds so load state and loaded contents survive when
     * the history list is emitted again.
     */
    val followUpItems: MutableLiveData<MutableMap<String, SkimItem.FollowUpItem>> = MutableLiveData(LinkedHashMap())

    /**
     * A new reference list cancels the previous liveData block, because switchMap drops the old
     * source.
     */
    val items = itemRepository.getReadHistoryPostReferencesStream()
        .asLiveData()
        .switchMap { references ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Each post is paired with its reference's saved value, which the observer uses as
                // the read time for day labels.
                val postData = ArrayList<Pair<Post, Long>>()
                val deleted = arrayListOf<DeleteInfo>()
                val hidden = arrayListOf<DeleteInfo>()
                // References are handled one at a time in list order; a reference whose post no
                // longer exists is skipped with no trace.
                references.forEach { postRef ->
                    val post = itemRepository.getPostSuspend(postRef.childId)
                    if (post != null) {
                        val feed = itemRepository.getFeedById(post.feedId)
                        // A post whose feed is missing is checked for expiry with an empty URL.
                        val feedUrl = feed?.url ?: ""

                        // The deleted check runs first, so a post that is both deleted and expired
                        // counts only as deleted. Either way it is removed from storage and left
                        // out of the emitted list.
                        if (appInfoManager.isDeletedPost(post)) {
                            deleted += DeleteInfo(post.name, post.uid)
                            itemRepository.deletePost(post.uid)
                        } else if (appInfoManager.isExpiredPost(post, feedUrl)) {
                            hidden += DeleteInfo(post.name, post.uid)
                            itemRepository.deletePost(post.uid)
                        } else {
                            postData += post to postRef.saved
                        }
                    }
                }
                // Each non-empty list is posted, so a pass that finds both deleted and hidden
                // posts updates both deletedPosts and hiddenPosts.
                if (deleted.isNotEmpty()) {
                    deletedPosts.postValue(deleted)
                }
                if (hidden.isNotEmpty()) {
                    hiddenPosts.postValue(hidden)
                }
                // distinctUntilChanged below drops an emission equal to the previous one, so an
                // unchanged history causes no rebuild.
                emit(postData.toList())
            }.distinctUntilChanged()
        }.let { results ->
            val sources = listOf(
                results,
                followUpItems,
                followUpExpanded
            )
            // Starting with an empty list lets the observer's null check on mediator.value pass on
            // the very first change.
            MediatorLiveData<List<SkimItem>>().apply {
                value = ArrayList()
                // Each source gets its own observer, but every observer rebuilds from the current
                // values of all sources, whichever one fired.
                sources.forEach {
                    addSource(it, CombinedDataObserver(this, results, followUpItems, followUpExpanded, this@HistoryViewModel, application))
                }
            }.distinctUntilChanged()
        }

    /**
     * The changed value passed in is ignored; the list is always rebuilt from scratch out of the
     * three sources and the mediator's previous list.
     */
    private class CombinedDataObserver<T>(
        private val mediator: MediatorLiveData<List<SkimItem>>,
        private val postsData: LiveData<List<Pair<Post, Long>>>,
        private val followUpItems: MutableLiveData<MutableMap<String, SkimItem.FollowUpItem>>,
        private val followUpExpanded: MutableLiveData<MutableMap<String, Boolean>>,
        private val viewModel: HistoryViewModel,
        private val application: Application
    ) : Observer<T> {
        override fun onChanged(item: T) {
            // If any of the four values is still null, nothing happens and the mediator keeps its
            // last list.
            val previousItems = mediator.value
            val posts = postsData.value
            val loadedFollowUp = followUpItems.value
            val previousFollowUpExpanded = followUpExpanded.value
            if (previousItems != null && posts != null && loadedFollowUp != null && previousFollowUpExpanded != null) {
                // Logged at error level on every rebuild.
                AppLogger.error(HistoryViewModel::class.java, "updateData() #post(${posts.size}) $posts")
                var index = 0
                var prevDateFormat = ""
                val futureItems = mutableListOf<SkimItem>()
                if (posts.isNotEmpty()) {
                    for (post in posts) {
                        // index range
                        // - contentItem index == followUpItem index
                        // - spacer state
                        //    - if first, then top is showing.
                        //    - if date is changed, then date is showing.
                        //    - else, no date.
                        val contentItem = post.first
                        val readAt = post.second
                        var dateFormat = ""
                        var days = 0
                        // today becomes local midnight below; days then counts whole days back
                        // from it until readAt is reached.
                        var today = System.currentTimeMillis()
                        val oneMonth = 30
                        val oneDay = 1000 * 60 * 60 * 24L
                        // Truncating by whole days of local time puts "today" at local
                        // midnight. Day labels therefore change at local midnight.
                        today -= (today + TimeZone.getDefault().getOffset(today)) % oneDay // today(midnight)
                        // Example: read at 23:00 yesterday, so one step back lands on yesterday's
                        // midnight, below readAt, and days is 1; read this morning gives 0. The
                        // count stops at 30, which picks the one-month-or-more label.
                        while (readAt < today) {
                            today -= oneDay
                            if (++days >= oneMonth) {
                                break
                            }
                        }
                        // Labels are compared as strings below, so two posts with the same label
                        // share one date header.
                        dateFormat = when {
                            days == 0 -> {
                                application.getString(R.string.common_timestamp_today)
                            }
                            days == 1 -> {
                                application.getString(R.string.common_timestamp_yesterday)
                            }
                            days < oneMonth -> {
                                application.getString(R.string.common_timestamp_days, days)
                            }
                            else -> {
                                application.getString(R.string.common_timestamp_one_month_or_more)
                            }
                        }
                        val contentFullWeight = application.resources.getInteger(R.integer.contentFullWeight)
                        // Exactly one spacer goes before each follow-up item; only the first
                        // spacer and those where the label changes carry text.
                        when {
                            // first time(start)
                            prevDateFormat.isEmpty() -> {
                                futureItems += SkimItem.SpacerItem(index, contentFullWeight, dateFormat, IndicatorSpacerState.INDICATOR_UPPER_LESS)
                            }
                            // date is changed.
                            prevDateFormat != dateFormat -> {
                                futureItems += SkimItem.SpacerItem(index, contentFullWeight, dateFormat, IndicatorSpacerState.INDICATOR_FULL)
                            }
                            else -> {
                                futureItems += SkimItem.SpacerItem(index, contentFullWeight, "", IndicatorSpacerState.INDICATOR_UPPER_ONLY)
                            }
                        }
                        prevDateFormat = dateFormat
                        // The content item is not added to the list itself; it travels as
                        // originContent of the follow-up item built below.
                        val contentItem2 = SkimItem.ContentItem(
                            index, 0, 0, false, contentItem, false, null,
                            showVideoIcon = contentItem.hasVideo() &&
                                viewModel.appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20),
                            layout = SkimContentLayout.FOLLOW_UP_ORIGIN
                        )
                        // follow up expanded
                        if (!previousFollowUpExpanded.containsKey(contentItem2.post.uid)) {
                            // Written into the map in place without a new value being set, so it
                            // adds a default without starting another rebuild.
                            previousFollowUpExpanded[contentItem2.post.uid] = false
                        }
                        val isFollowUpExpanded = previousFollowUpExpanded[contentItem2.post.uid] ?: false
                        // follow up item
                        val previousItem = loadedFollowUp[contentItem2.post.uid]
                        // if the previous item is null, then it means that this is the
                        // first time to show the item on the list.
                        val followUpItem = if (previousItem == null) {
                            val followUpState = when {
                                !isFollowUpEnabled(viewModel) -> {
                                    FollowUpState.UNSUPPORTED_LOCALE
                                }
                                contentItem.containsValidKeywords() -> {
                                    FollowUpState.BEFORE_LOADING // first time to load follow up states
                                }
                                else -> {
                                    FollowUpState.NO_KEYWORD
                                }
                            }
                            SkimItem.FollowUpItem(
                                index, contentFullWeight,
                                originContent = contentItem2,
                                state = followUpState, isExpand = isFollowUpExpanded, place = LogParam.FollowUpPlace.HISTORY
                            )
                        } else {
                            // A rebuilt item keeps the previous state and copies the previous
                            // contents into a new LoadResult, an empty list if there were none.
                            SkimItem.FollowUpItem(
                                index, contentFullWeight,
                                originContent = contentItem2,
                                loadResult = LoadResult(contents = previousItem.loadResult?.contents ?: ArrayList()),
                                state = previousItem.state, isExpand = isFollowUpExpanded, place = LogParam.FollowUpPlace.HISTORY
                            )
                        }
                        // follow up item key is same with post id.
                        loadedFollowUp[contentItem2.post.uid] = followUpItem
                        // The impression flag comes from the matching item in the previous list, or
                        // false when no item matches, so a rebuild does not log it again.
                        val item = previousItems.filterIsInstance<SkimItem.FollowUpItem>().find { it.id == followUpItem.id }
                        followUpItem.impression = item?.impression ?: false
                        futureItems += followUpItem
                        index++
                    }
                    // add footer
                    futureItems += SkimItem.FooterItem(application.resources.getInteger(R.integer.contentFullWeight), SkimFooterMode.FULL, null)
                    // index and row adjusting
                    val maxWeight = application.resources.getInteger(R.integer.contentFullWeight)
                    // Rows are assigned by summing layoutWeight: whenever the running sum reaches
                    // maxWeight a new row starts. If each item's weight alone reaches maxWeight,
                    // items go to rows 0, 1, 2 in turn.
                    var row = 0
                    run {
                        var weight = 0
                        var rowIndex = 0
                        futureItems.forEach {
                            // spacer and footer are irrelevant. do not refresh index and row.
                            if (it is SkimItem.SpacerItem || it is SkimItem.FooterItem) {
                                return@forEach
                            }
                            // Only follow-up items are renumbered; spacers and the footer keep the
                            // index they were built with.
                            it.index = rowIndex
                            it.rowIndex = row
                            rowIndex++
                            weight += it.layoutWeight
                            if (weight >= maxWeight) {
                                row++
                                weight = 0
                            }
                        }
                    }
                    // postValue is used, so these flags update later on the main thread, after the
                    // mediator value set below.
                    viewModel.isEmptyFlag.postValue(futureItems.isEmpty())
                    viewModel.followUpEnabled.postValue(futureItems.isEmpty() && isFollowUpEnabled(viewModel))
                } else {
                    viewModel.isEmptyFlag.postValue(true)
                    viewModel.followUpEnabled.postValue(isFollowUpEnabled(viewModel))
                }
                // setValue must run on the main thread; observer callbacks already run there.
                mediator.value = futureItems.toList()
            }
        }
    }

    /**
     * first() throws NoSuchElementException when the parent has no tags.
     */
    suspend fun getTransitNewsId() : String = itemRepository.itemDao.getTagsForParent(ParentInfo.BLEND_NEWS.id).first().tagId

    /**
     * Only an item in BEFORE_LOADING starts a load; any other state, including LOADING, is
     * ignored, so repeated taps don't start a second load.
     */
    fun loadFollowUpData(item: SkimItem.FollowUpItem) {
        AppLogger.error(HistoryViewModel::class.java, "loadFollowUpData ${item.id} : ${item.state}")
        when (item.state) {
            FollowUpState.BEFORE_LOADING -> {
                // load follow up data.
                setFollowUpExpanded(item.originContent.post.uid, true)
                // The same item object stays in the map, so changing its state and re-posting the
                // map is what makes the observer rebuild with LOADING.
                item.state = FollowUpState.LOADING
                followUpItems.value?.put(item.originContent.post.uid, item)
                followUpItems.postValue(followUpItems.value)
                // Runs in viewModelScope, so a load still running when the model is cleared is
                // cancelled and never writes its result.
                viewModelScope.launch {
                    AppLogger.error(HistoryViewModel::class.java, "loadFollowUpData LoadStart ${item.id} : ${item.state}")
                    val loader = SkimFollowUpItemLoader(getApplication<NewsSuiteApplication>())
                    val result = loader.loadContents(item.originContent.post)
                    // The item is changed when the load finishes, whether or not a rebuild has put
                    // a newer item for the same uid in the map meanwhile.
                    AppLogger.info(HistoryViewModel::class.java, "loadFollowUpData LoadFinish ${item.id} : ${item.state} : $result")
                    // On any result other than LOADED, the previous loadResult is kept and only
                    // the state changes.
                    if (result.loadState == FollowUpState.LOADED) {
                        item.loadResult = result.loadResult
                    }
                    item.state = result.loadState
                    followUpItems.value?.put(item.originContent.post.uid, item)
                    followUpItems.postValue(followUpItems.value)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * A post with no follow-up item opens READ at once, without requesting item details.
     */
    suspend fun selectContent(item: SkimItem.ContentItem): ShowScreen {
        val followUpItem = followUpItems.value?.get(item.post.uid) ?: return ShowScreen.READ
        val result = itemRepository.getItemDetails(item.post.uid, "read_history", ReadReferrer.HISTORY)
        val screen = when (result.status) {
            ItemRepository.GetItemDetailStatus.API_ERROR -> ShowScreen.READ
            ItemRepository.GetItemDetailStatus.EXIST_POST -> ShowScreen.READ
            ItemRepository.GetItemDetailStatus.EMPTY_POST -> ShowScreen.PLAY_WEB
            ItemRepository.GetItemDetailStatus.DELETED_FLAG -> ShowScreen.DELETE_DIALOG
        }
        // A post flagged deleted only gets the delete dialog; loading and expanding are left out.
        if (screen != ShowScreen.DELETE_DIALOG) {
            // load follow up data.
            when (followUpItem.state) {
                FollowUpState.BEFORE_LOADING -> {
                    // load start.
                    loadFollowUpData(followUpItem)
                }
                FollowUpState.LOADED -> {
                    // load skip.
                    // expand by default.
                    setFollowUpExpanded(followUpItem.originContent.post.uid, true)
                }
                else -> {
                    // do nothing
                }
            }

        }
        return screen
    }

    /**
     * Assigns the same map back to followUpExpanded.value so observers are notified; this setValue
     * must be called on the main thread.
     */
    fun setFollowUpExpanded(key: String, state: Boolean) {
        followUpExpanded.value?.put(key, state)
        followUpExpanded.value = followUpExpanded.value
    }

    /** Dialogs, menus and snackbars of the history screen; each action changes it through copy. */
    val additionalPartsState = MutableStateFlow(AdditionalPartsState())

    /**
     * Read, change, write with no lock; two changes at once from different threads could lose one.
     */
    private fun updateParts(change: (AdditionalPartsState) -> AdditionalPartsState) {
        additionalPartsState.value = change(additionalPartsState.value)
    }

    /**
     * Only opens the confirmation; removeAllHistory does the removal.
     */
    fun onRemoveAllClicked() = updateParts { it.copy(showDeleteAllDialog = true) }

    /** The screen logs and navigates itself; no state of this model changes. */
    fun onGoToPostsClicked() = Unit

    /** A history post's menu acts as PostContextMenuAction's history kind (2). */
    fun onPostContextMenuTapped(action: ContextMenuItem, post: Post, activity: Activity?, content: SkimContent) =
        PostContextMenuAction(this, post, activity, content, 2).invoke(action)

    /**
     * Resets contextMenuInfo to its default, which closes the menu; the three functions below do
     * exactly the same.
     */
    fun dismissContextMenu() = updateParts { it.copy(contextMenuInfo = ContextMenuInfo()) }
    fun dismissNgKeywordDialog() = dismissContextMenu()
    fun dismissShareMenu() = dismissContextMenu()
    fun dismissDeleteDialog() = dismissContextMenu()

    /**
     * Started in viewModelScope, so the caller does not wait and the toggle is cancelled if the
     * model is cleared first.
     */
    fun toggleBookmark(postId: String, place: BookmarkButtonPlace) {
        viewModelScope.launch { itemRepository.toggleBookmark(postId, place) }
    }

    /**
     * The log task is queued only when a log manager is given; the delete dialog closes after the
     * removal returns.
     */
    suspend fun removePost(post: Post, activityLog: ActivityLogManager?) {
        itemRepository.removeReadHistory(post.uid)
        activityLog?.postLogTask(LogEvent.DELETE_HISTORY_POST, SingleValueLogTask(2, LogEvent.DELETE_HISTORY_POST, activityLog, post.uid))
        dismissDeleteDialog()
    }

    /**
     * The confirmation closes and the progress dialog opens in one update, and the progress dialog
     * closes only after clearReadHistory returns.
     */
    suspend fun removeAllHistory(activityLog: ActivityLogManager?) {
        updateParts { it.copy(showDeleteAllDialog = false, showProgressDialog = true) }
        clearReadHistory(this, activityLog)
        updateParts { it.copy(showProgressDialog = false) }
    }

    fun dismissRemoveAllDialog() = updateParts { it.copy(showDeleteAllDialog = false) }

    /** The bookmark-limit prompt's dismiss: the post stays unbookmarked. */
    fun openLatestHistoryAfterRemoveForce() = updateParts { it.copy(showBookmarkLimitDialog = "") }

    /** The bookmark-limit prompt's confirm: adds the post [postId] anyway. */
    fun reloadHistory(postId: String) {
        // Clears the limit prompt first, then starts the forced add in viewModelScope.
        openLatestHistoryAfterRemoveForce()
        forceAddBookmark(postId)
    }

    /**
     * Passes false and the context-menu place, the same values for every forced add.
     */
    fun forceAddBookmark(postId: String) {
        viewModelScope.launch { itemRepository.addBookmark(postId, false, BookmarkButtonPlace.CONTEXT_MENU) }
    }

    /** Removed posts can't come back: the snackbar's action explains that in a dialog. */
    fun undoRemoveDeletedPosts(activityLog: ActivityLogManager?) = updateParts { it.copy(showDeletePostsDialog = true) }
    /**
     * Opens the dialog for expired posts the same way; the activity log argument is not used.
     */
    fun undoRemoveExpiredPosts(activityLog: ActivityLogManager?) = updateParts { it.copy(showExpiredPostsDialog = true) }

    /** A timed-out snackbar goes away unless its dialog is open. */
    fun onDeletedPostsSnackbarTimeout() = updateParts { if (it.showDeletePostsDialog) it else it.copy(deletedPostSnackBar = listOf()) }
    /**
     * The expired snackbar follows the same rule as the deleted one above.
     */
    fun onExpiredPostsSnackbarTimeout() = updateParts { if (it.showExpiredPostsDialog) it else it.copy(expiredPostSnackBar = listOf()) }

    /**
     * Confirming closes the dialog and clears its snackbar list together, so a later timeout has
     * nothing left to hide.
     */
    fun confirmedDeletedList() = updateParts { it.copy(showDeletePostsDialog = false, deletedPostSnackBar = listOf()) }
    fun confirmedExpiredList() = updateParts { it.copy(showExpiredPostsDialog = false, expiredPostSnackBar = listOf()) }

    companion object {
        /**
         * The server-side config flag must allow follow-up, otherwise new items start as
         * UNSUPPORTED_LOCALE.
         */
        fun isFollowUpEnabled(model: HistoryViewModel): Boolean =
            model.appInfoManager.getBoolean(AppInfoBoolean.HISTORY_FOLLOW_UP_ENABLE)
    }

    /**
     * Builds HistoryViewModel with the three dependencies it was given; any other class is
     * rejected.
     */
    class ViewModelFactory(
        private val application: Application,
        private val itemRepository: ItemRepository,
        private val appInfoManager: AppInfoManager,
    ) : ViewModelProvider.Factory {
        /**
         * The unchecked cast holds because isAssignableFrom has just checked that modelClass
         * accepts a HistoryViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when {
                modelClass.isAssignableFrom(HistoryViewModel::class.java) -> {
                    HistoryViewModel(application, itemRepository, appInfoManager) as T
                }
                else -> {
                    // Asking this factory for any other view model class ends in this exception.
                    throw IllegalArgumentException("Unable to construct ViewModel")
                }
            }
        }
    }
}

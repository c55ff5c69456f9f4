/*
 * Backs the main screen with LiveData derived from a single tab position, flows of popup requests,
 * and bookmark and history log events. tabPosition is seeded from a stored preference and changed
 * through setTabPosition. It drives the titles, visibility flags, tab-look mediators and screen
 * id, with positions 0 to 4 meaning category, My Magazine, history, bookmark and menu. The start
 * and finish bookmark logs share two counters, so sendStartBookmarkViewLog must run first for the
 * finish differences to be measured from a start.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.Context
import androidx.annotation.AttrRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import theme.ThemeUtils
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.IndexLogTask
import app.activitylog.tasks.IndexedLogTask

/**
 * Holds the main screen's tab state, bookmark and history logging, and the smart popup state
 * fed by two manager flows.
 */
class MainViewModel(
    context: NewsSuiteApplication,
    preferences: NewsSuitePreferences,
    private val logClient: ActivityLogManager,
    private val itemRepository: ItemRepository,
    private val elnoLiaManager: ElnoLiaManager,
) : ViewModel() {
    /**
     * Internal, so only code in this module can write it; other code observes the read-only
     * elnoLiaFlow.
     */
    @JvmField
    internal val elnoLiaState = MutableStateFlow<ElnoLiaItem>(ElnoLiaStates.REQUEST)
    /**
     * A read-only view of the same state flow, which holds the latest item and replays it to each
     * new collector.
     */
    @JvmField
    val elnoLiaFlow = elnoLiaState.asStateFlow()

    init {
        // The popups due at app start and on the way back to the main screen both reach the
        // main screen's popup state; each collector pushes what its flow emits.
        viewModelScope.launch {
            // The two flows are collected in separate coroutines so neither blocks the other, and
            // both stop when viewModelScope is cleared.
            elnoLiaManager.appStartRequests.collect(ElnoLiaCollector(this@MainViewModel, 0))
        }
        viewModelScope.launch {
            elnoLiaManager.backToMainRequests.collect(ElnoLiaCollector(this@MainViewModel, 1))
        }
    }

    /**
     * "ranking" is always accepted. Any other genre must appear as a visible child tag of
     * BLEND_NEWS, so a hidden tag returns false.
     */
    suspend fun containsCategoryNews(newsGenre: String): Boolean {
        if (newsGenre == "ranking") {
            return true
        }
        return itemRepository.itemDao.getTagReferences(ParentInfo.BLEND_NEWS.id).any {
            it.childId == newsGenre && it.visible
        }
    }

    suspend fun containsMyMagazineNews(newsGenre: String): Boolean {
        // Three fixed genres pass without a lookup, and the others need a visible tag under
        // MY_MAGAZINE.
        if (newsGenre == "rss_site" || newsGenre == "latest" || newsGenre == "news") {
            return true
        }
        return itemRepository.itemDao.getTagReferences(ParentInfo.MY_MAGAZINE.id).any {
            it.childId == newsGenre && it.visible
        }
    }

    /**
     * Read once at construction; setTabPosition changes it later, and this class writes nothing
     * back to preferences.
     */
    val tabPosition = MutableLiveData(preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TAB_LATEST_POSITION))
    /**
     * A null list becomes an empty one, and distinctUntilChanged drops a list equal to the
     * previous one, so observers rebind only on a real change.
     */
    val newsItems =
        itemRepository.getBookmarkUnreadPostsStream().asLiveData()
            .map { posts ->
                posts.orEmpty()
            }
            .distinctUntilChanged()

    /**
     * Position 0 titles this tab with categoryTabTitle, and any other position, null included,
     * with homeTabTitle.
     */
    val categoryTitle = tabPosition.map { tabPosition: Int? ->
        if (tabPosition == 0) {
            context.getAttributeString(R.attr.categoryTabTitle)
        } else {
            context.getAttributeString(R.attr.homeTabTitle)
        }
    }

    /**
     * Mirrors categoryTitle: at position 1 this tab shows categoryTabTitle instead of
     * myMagazineTabTitle.
     */
    val myMagazineTitle = tabPosition.map { tabPosition: Int? ->
        if (tabPosition == 1) {
            context.getAttributeString(R.attr.categoryTabTitle)
        } else {
            context.getAttributeString(R.attr.myMagazineTabTitle)
        }
    }

    /**
     * Shown for category or My Magazine (0 or 1), while myMagazineVisible holds only for 1.
     */
    val categoryVisible = tabPosition.map { tabPosition -> tabPosition == 0 || tabPosition == 1 }

    val myMagazineVisible = tabPosition.map { tabPosition -> tabPosition == 1 }

    /**
     * The switcher tabs' look, which main_screen binds: firstTab is My Magazine (position 1) and
     * secondTab the category news (position 0). The selected one takes the main text colour and is
     * raised 2dp; the other takes the sub text colour and lies flat.
     */
    @JvmField
    val firstTabTextColor = tabLook(1, context.getColor(if (ThemeUtils.isDarkMode()) R.color.maina_text_night else R.color.maina_text_day), context.getColor(R.color.maina_sub_text))
    /**
     * 2dp is converted to pixels with the screen density, so a density of 3.0 gives 6px.
     */
    @JvmField
    val firstTabElevation = tabLook(1, 2f * context.resources.displayMetrics.density, 0f)
    /**
     * Reuses the first tab's pair, so both tabs share one colour pair and swap it by position.
     */
    @JvmField
    val secondTabTextColor = tabLook(0, firstTabTextColor.selected, firstTabTextColor.other)
    @JvmField
    val secondTabElevation = tabLook(0, firstTabElevation.selected, firstTabElevation.other)

    /**
     * Each TabLook follows tabPosition: for position 1, a tab position of 1 yields selected and 0
     * yields other. It holds no value until tabPosition emits while the mediator is observed.
     */
    private fun <T> tabLook(position: Int, selected: T, other: T) = TabLook(selected, other).apply {
        addSource(tabPosition) { value = if (it == position) selected else other }
    }

    /**
     * Keeps both values beside the LiveData so that other tabs can reuse them.
     */
    class TabLook<T>(val selected: T, val other: T) : MediatorLiveData<T>()

    fun setTabPosition(position: Int) {
        /**
         * setValue must be called on the main thread, and every mapped LiveData above recomputes
         * from it.
         */
        tabPosition.value = position
    }

    fun isBookmarkTab() = tabPosition.value == 3
    fun isCategoryTab() = tabPosition.value == 0
    fun isHistoryTab() = tabPosition.value == 2
    fun isMenuTab() = tabPosition.value == 4
    fun isMyMagazineTab() = tabPosition.value == 1

    /** The bottom navigation (main_bottom_navigation) holds no keyword tab, so it stays locked. */
    fun isKeywordTabLocked() = true

    /**
     * Counts snapshotted by the last start log; they stay 0 until it runs.
     */
    private var startBookmarkCount = 0
    private var startTotalCount = 0

    suspend fun sendStartBookmarkViewLog() {
        val bookmarkCount = itemRepository.getPostsSuspend("bookmark").size
        val totalCount = itemRepository.getBookmarkUnreadPostsSuspend().size

        startBookmarkCount = bookmarkCount
        startTotalCount = totalCount

        val event = LogEvent.START_BOOKMARK_VIEW
        logClient.postLogTask(
            event,
            IndexedLogTask(bookmarkCount, totalCount, 2, event, logClient),
        )
    }
    suspend fun sendFinishBookmarkViewLog() {
        val newCount = itemRepository.getPostsSuspend("bookmark").size
        val totalCount = itemRepository.getBookmarkUnreadPostsSuspend().size

        // A count that grew since the start is floored at zero: start 5 and now 3 gives 2, start 3
        // and now 5 gives 0.
        val crawledCount = (startBookmarkCount - newCount).coerceAtLeast(0)
        val crawledTotalCount = (startTotalCount - totalCount).coerceAtLeast(0)

        val event = LogEvent.FINISH_BOOKMARK_VIEW
        logClient.postLogTask(
            event,
            Runnable {
                // The runnable captures the counts read above, so it logs those values whenever
                // postLogTask runs it.
                logClient.addEventLog(event, arrayListOf("$newCount", "$totalCount", "$crawledCount", "$crawledTotalCount"))
            },
        )
    }
    suspend fun sendShowHistoryViewLog() {
        // Only the size of the read_history posts is logged.
        val totalCount = itemRepository.getPostsSuspend("read_history").size
        val event = LogEvent.SHOW_HISTORY_VIEW
        logClient.postLogTask(
            event,
            IndexLogTask(totalCount, logClient, event, 2),
        )
    }

    /**
     * Tabs are checked in a fixed order, and a position outside 0 to 4, or null, gives UNKNOWN.
     */
    fun currentScreenId() =
        when {
            isCategoryTab() -> ScreenID.CATEGORY_SCREEN
            isMyMagazineTab() -> ScreenID.MYMAGAZINE_SCREEN
            isHistoryTab() -> ScreenID.HISTORY_SCREEN
            isBookmarkTab() -> ScreenID.BOOKMARK_SCREEN
            isMenuTab() -> ScreenID.MENU_SCREEN
            else -> ScreenID.UNKNOWN
        }
}

/** The string that a theme attribute of this context's theme gives ("" when the theme has none). */
private fun Context.getAttributeString(@AttrRes attr: Int): String =
    theme.obtainStyledAttributes(intArrayOf(attr)).run { (getString(0) ?: "").also { recycle() } }

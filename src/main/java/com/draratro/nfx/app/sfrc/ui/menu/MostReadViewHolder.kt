/*
 * Binds the menu's most-read row: it picks up to five news ids, led by a flagged noticeable news,
 * then read-tab history, then other tabs. It logs that pick once and stores the resolved entries
 * in the shared MenuViewModel state. bind() must run first, since getMostReadItem and the icon
 * loading in bindTabGrids read the tabHistoryItemList it fills. The two grids under the row each
 * get their own TabListGridAdapter, and the grid's visibility follows the shared expand flag.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import coil.Coil
import coil.request.ImageRequest
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppMenuNoticeableNewsEntity
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import app.databinding.MenuItemBinding
import app.compose.util.UiHelper
import app.feed.cache.News
import app.feed.cache.allNews
import app.callback.ComposeLocalUtils
import app.activitylog.tasks.ActivityLogManager
import kotlin.math.max
import kotlin.math.min

class MostReadViewHolder(
    val lifecycleOwner: FragmentActivity,
    val binding: MenuItemBinding,
    val menuState: MenuViewModel
) : MenuViewHolder(binding.root) {

    private val itemRepository: ItemRepository = ComposeLocalUtils.appEntryPoint().getItemRepository()
    private val accountRepository: AppInfoManager = ComposeLocalUtils.appEntryPoint().getAccountManager()
    val logClient: ActivityLogManager = ComposeLocalUtils.appEntryPoint().getScopeProvider()
    private val preferences: NewsSuitePreferences = ComposeLocalUtils.appEntryPoint().getDataSource()
    val commonFactory: ShortcutIconManager =
        (ComposeLocalUtils.appEntryPoint() as AppComponent2).shortcutIconManager.get() as ShortcutIconManager
    val mainNavigator: ScreenManager =
        ComposeLocalUtils.activityEntryPoint(lifecycleOwner as InitialActivity).getMainViewModel()
    /**
     * Copy of the last computed noticeable flag, read by the deferred log task.
     */
    private var noticeable = false

    /** Whether the row's tab grid is expanded. */
    val isExpanded: Boolean get() = menuState.menuState.expand

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun bind() {
        val noticeableList = mutableListOf<String>()
        //通知対象ニュース取得
        var newsId = ""
        // Only an AppMenuNoticeableNewsEntity yields an id; any other or missing value leaves
        // newsId empty, so nothing is flagged.
        accountRepository.getValue(AppInfoParams.MENU_NOTICEABLE_NEWS_PARAMS)?. let { newsParam ->
            if (newsParam is AppMenuNoticeableNewsEntity) {
                newsId = newsParam.getNoticeableNewsId(accountRepository.userInfo.locale)
            }
        }
        var isNoticeable = false
        // The id is flagged only if it is non-empty, differs from the id stored as already opened,
        // and is among the subscribed tags or registered magazines.
        if (!TextUtils.isEmpty(newsId)
                && newsId != preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_MENU_OPENED_NOTICABLE_NEWS)) {
            val myList = itemRepository.categoryManager.getTagIds(false)
            val magazineList = itemRepository.myMagazineManager.getRegisteredNewsIds()
            if (myList.contains(newsId) || magazineList.contains(newsId)) {
                isNoticeable = true
            }
        }
        if (isNoticeable) {
            noticeableList.add(newsId)
        }
        menuState.menuState.noticeable = isNoticeable
        noticeable = isNoticeable
        // A flagged newsId is removed from history, so it never appears in this list twice.
        val tabHistoryList = preferences.getReadTabHistory().filter{ !isNoticeable || it != newsId }
        noticeableList.addAll(tabHistoryList)
        //履歴が足りない場合はタブからpickup
        val tabList = itemRepository.categoryManager.getTagIds(true)
        var pickUpList = listOf<String>()
        // This holds when there are fewer than five ids so far; then every tab id not yet listed
        // is appended, possibly more than needed, and the cut below trims the list.
        if (max(5 - noticeableList.size, 0) > 0) {
            pickUpList = tabList.filter { !noticeableList.contains(it) }
        }
        noticeableList.addAll(pickUpList)
        // Keeps the first five ids. Example: flagged X, history [A, X, B], tabs [C, A, D, E] gives
        // [X, A, B], then [X, A, B, C, D, E], cut to [X, A, B, C, D].
        val logList = if (noticeableList.size > 5) {
            noticeableList.subList(0, min(5, noticeableList.size))
        } else {
            noticeableList
        }
        // The shared flag makes this log fire once per view model rather than on every rebind; the
        // payload is the noticeable flag and the comma-joined ids.
        if (!menuState.menuState.sentTabHistoryLog) {
            logClient.postLogTask(LogEvent.SHOW_MENU_MOST_READ_TABS, Runnable {
                logClient.addEventLog(LogEvent.SHOW_MENU_MOST_READ_TABS, arrayListOf(UiHelper.toFlagString(noticeable), ActivityLogManager.joinStrings(logList, ",", false)))
            })
            menuState.menuState.sentTabHistoryLog = true
        }
        val targetList = logList

        // Rebuilt on each bind; ids that resolve to no News are skipped, so an entry's index field
        // keeps its slot in the id list while its list position can be lower.
        menuState.menuState.tabHistoryItemList.clear()

        targetList.forEachIndexed { index, newsId ->
            val newsItem: News? =
                if (newsId == "news") {
                    News.allNews()
                } else {
                    itemRepository.getNewsById(newsId)
                }
            if (newsItem != null) {
                val mostReadItem = MostReadItem(
                        newsId = newsId,
                        title = newsItem.headline,
                        iconUrl = newsItem.thumbnailUrl,
                        index = index
                )
                menuState.menuState.tabHistoryItemList.add(mostReadItem)
            }
        }
        binding.bindMenuItem(menuState.menuState)
        binding.menuGroupModel = MostReadMenuActions(this, 1)
        binding.menuBannerModel = MenuDelegate(this)
        bindTabGrids()
    }

    /**
     * Looks up by position in the resolved list, not by the index field; returns null past the
     * end.
     */
    fun getMostReadItem(index: Int): MostReadItem? {
        return menuState.menuState.tabHistoryItemList.getOrNull(index)
    }

    /**
     * Returns early when the view or item is null or the id no longer resolves to News; otherwise
     * Coil loads the item's stored iconUrl into the view asynchronously.
     */
    fun loadIcon(view: ImageView?, item: MostReadItem?) {
        view ?: return
        item ?: return
        val newsId = item.newsId
        val target = if (newsId == "news") {
            News.allNews()
        } else {
            itemRepository.getNewsById(newsId)
        } ?: return

        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context)
                .data(item.iconUrl)
                .target(view)
                .build()
        imageLoader.enqueue(request)
    }

    /**
     * Fills the five icon slots with the first five resolved entries; a slot with no entry is left
     * as it was.
     */
    private fun bindTabGrids() {
        val gridContainer = binding
        loadIcon(gridContainer.iconOne, getMostReadItem(0))
        loadIcon(gridContainer.iconTwo, getMostReadItem(1))
        loadIcon(gridContainer.iconThree, getMostReadItem(2))
        loadIcon(gridContainer.iconFour, getMostReadItem(3))
        loadIcon(gridContainer.iconFive, getMostReadItem(4))

        // The left grid lists visible subscribed tags and the right grid the all-news entry plus
        // registered magazines; each gets a new adapter on every bind.
        val leftAdapter = TabListGridAdapter(lifecycleOwner, false, MostReadMenuActions(this, 0))
        val tabGrid = gridContainer.gridContainer
        tabGrid.gridLeft.setNumColumns(5)
        tabGrid.gridLeft.setAdapter(leftAdapter)
        val rightAdapter = TabListGridAdapter(lifecycleOwner, true, MostReadMenuActions(this, 2))
        tabGrid.gridRight.setNumColumns(5)
        tabGrid.gridRight.setAdapter(rightAdapter)

        // The collapsed state hides both grids together.
        tabGrid.root.visibility = if (menuState.menuState.expand) View.VISIBLE else View.GONE
    }
}

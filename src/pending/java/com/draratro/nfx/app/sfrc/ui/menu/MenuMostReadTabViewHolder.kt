/*
 * Builds the menu's "most read" row of up to five tabs and binds it to the layout. The tab ids
 * come from a promoted noticeable news id, then the stored menu tab ids in reverse order, then the
 * enabled category ids. bind() resolves each id to category info and stores the resulting items in
 * the shared MenuTabStateHolder state. bind() must run before getItem and setAllTabListItem,
 * because both read the items it fills. Every click logs through ActivityLogger with the
 * noticeable flag and then opens the tab through screenManager, and every long click creates a
 * home shortcut on an IO coroutine.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.ConfigInfoStore
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import logging.MenuTabLogCallback
import listener.MenuTabClickListener
import util.ItemStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.TabMenuBinding
import model.ItemCategory

class MenuMostReadTabViewHolder(private val binding: TabMenuBinding, val menuState: MenuTabStateHolder) :
    MenuTabHolderOwner.MenuTabHolderBase(binding.root) {

    // True when the noticeable news tab was put first in the most read list
    private var hasNoticeableNews: Boolean = false

    private val context: Context = binding.root.context
    private val itemRepository = ItemRepository.getInstance(context)
    private val accountState: ConfigInfoStore = AccountRepository.getInstance(context).configInfoStore
    private val activityLogger: ActivityLogger = ActivityLogger.getInstance(context)
    private val preferences: NewsSuitePreferences = NewsSuitePreferences.getInstance(context)

    /**
     * Null when the context is not an InitialActivity; clicks are then still logged but no tab is
     * opened.
     */
    private val mainEventController: MainEventController? = (context as? InitialActivity)?.mainEventController

    /**
     * The literal id "news" maps to the fixed news category, and any other id is looked up in the
     * repository. A null result makes bind skip the id and makes loadTabIcon return without
     * loading.
     */
    private fun getServiceInfo(newsId: String): ItemCategory? {
        return if (newsId == "news") ItemCategory.getNewsCategory() else itemRepository.getNewsInfo(newsId)
    }

    /**
     * The placeholder is chosen by the first matching check: keyword, then category, my magazine
     * or ranking as a group, then RSS service type, else the temp icon. Glide shows it while
     * iconUrl loads.
     */
    private fun loadTabIcon(icon: ImageView?, item: MostReadItem?) {
        if (icon != null && item != null) {
            val service = getServiceInfo(item.newsId) ?: return
            @DrawableRes val placeholder = when {
                ItemStatus.isKeyword(service) -> R.drawable.ico_tab_iconview_keyword
                ItemStatus.isCategory(service) || ItemStatus.isMyMagazine(service) || ItemStatus.isRanking(service) -> {
                    R.drawable.ico_tab_iconview_rss_group
                }
                service.serviceType == ServiceType.RSS -> R.drawable.ico_tab_iconview_rss
                else -> R.drawable.ico_tab_iconview_temp
            }

            Glide.with(context).load(item.iconUrl).placeholder(placeholder).into(icon)
        }
    }

    /**
     * Icon slots 0 to 4 read items 0 to 4; a slot with no item is left untouched by this call.
     */
    private fun setAllTabListItem() {
        loadTabIcon(binding.tabIcon0, getItem(0))
        loadTabIcon(binding.tabIcon1, getItem(1))
        loadTabIcon(binding.tabIcon2, getItem(2))
        loadTabIcon(binding.tabIcon3, getItem(3))
        loadTabIcon(binding.tabIcon4, getItem(4))

        val categoryListener = object : MenuTabListAdapter.TabItemListener {
            override fun onItemSelected(parent: ViewGroup, item: MenuTabListAdapter.TabListItem) {
                // A null id becomes an empty string before it is logged and used for navigation.
                val id = requireNotNull(item.id ?: "")
                activityLogger.logMenuMostReadTab(
                    id,
                    hasNoticeableNews,
                    LogParam.MenuMostReadType.CATEGORY_TAB_LIST,
                    item.index
                )
                mainEventController?.screenManager?.transitContentTab(id)
            }

            override fun onItemLongSelected(parent: ViewGroup, item: MenuTabListAdapter.TabListItem) {
                // A new IO scope is used for each long press, so shortcut creation runs off the
                // main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    ShortcutIconManager.getInstance(context)
                        .createTabShortcut(item.id ?: "", LogParam.CreateTabShortcutFrom.MENU_MOST_READ_CATEGORY_TAB_LIST)
                }
            }
        }
        // The category grid is laid out in five columns and uses this listener.
        val categoryAdapter = MenuTabListAdapter(context, false, categoryListener)
        binding.tabLists.categoryGrid.numColumns = 5
        binding.tabLists.categoryGrid.adapter = categoryAdapter


        // Same wiring as the category listener, except for the MYMAGAZINE_TAB_LIST log type and
        // the my-magazine shortcut source.
        val myMagazineListener = object : MenuTabListAdapter.TabItemListener {
            override fun onItemSelected(parent: ViewGroup, item: MenuTabListAdapter.TabListItem) {
                val id = requireNotNull(item.id ?: "")
                activityLogger.logMenuMostReadTab(
                    id,
                    hasNoticeableNews,
                    LogParam.MenuMostReadType.MYMAGAZINE_TAB_LIST,
                    item.index
                )
                mainEventController?.screenManager?.transitContentTab(id)
            }

            override fun onItemLongSelected(parent: ViewGroup, item: MenuTabListAdapter.TabListItem) {
                CoroutineScope(Dispatchers.IO).launch {
                    ShortcutIconManager.getInstance(context)
                        .createTabShortcut(item.id ?: "", LogParam.CreateTabShortcutFrom.MENU_MOST_READ_MYMAGAZINE_TAB_LIST)
                }
            }
        }
        val myMagazineAdapter = MenuTabListAdapter(context, true, myMagazineListener)
        binding.tabLists.myMagazineGrid.numColumns = 5
        binding.tabLists.myMagazineGrid.adapter = myMagazineAdapter

        // Grid visibility follows the shared isVisible flag, so it is applied again on every bind.
        binding.tabLists.container.visibility = when (menuState.state.isVisible) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }

    override fun bind() {
        val ids: MutableList<String> = mutableListOf<String>()

        var newNoticeableNews = accountState.menuOpenedNews
        // An id counts as noticeable only if it is non-empty, differs from the value stored under
        // KEY_MENU_OPENED_NOTICABLE_NEWS, and is a known category tab or my magazine id.
        val hasNoticeableNews = !TextUtils.isEmpty(newNoticeableNews) &&
                newNoticeableNews != preferences.getString(NewsSuitePreferences.PrefKey.KEY_MENU_OPENED_NOTICABLE_NEWS) &&
                (itemRepository.categoryTabIds.contains(newNoticeableNews) ||
                        itemRepository.myMagazineIds.contains(newNoticeableNews))
        if (hasNoticeableNews) {
            ids.add(newNoticeableNews)
        }
        // Kept in the shared state and in the field, because the click listeners read the field
        // when they log.
        menuState.state.hasNoticeableNews = hasNoticeableNews
        this.hasNoticeableNews = hasNoticeableNews

        val menuIds = preferences.menuTabIds.reversed()
        // Menu tab ids are taken in reverse stored order, and a promoted noticeable news id is skipped so
        // it can never appear twice.
        ids.addAll(menuIds.filterNot { hasNoticeableNews && it == newNoticeableNews })

        // With three ids so far, restCount is 2 and every enabled category id not already listed
        // is appended. With five or more ids, restCount is 0 and none are added.
        var restCount = maxOf(5 - ids.size, 0)
        val serviceIds = itemRepository.enabledCategoryIds
        if (restCount > 0) {
            ids.addAll(serviceIds.filterNot { ids.contains(it) })
        }
        // The list is cut to its first five ids. For example, one noticeable id, two menu ids and
        // four category ids make seven ids, and the last two are dropped.
        val newsIds = if (ids.size > 5) {
            ids.subList(0, minOf(5, ids.size))
        } else {
            ids
        }

        // The impression is logged once per shared state; the flag keeps later binds from logging
        // it again.
        if (!menuState.state.tabImpressionLogged) {
            LogEvent.SHOW_MENU_MOST_READ_TABS.let {
                activityLogger.logEvent(
                    it.isMaintenanceLog(),
                    MenuTabLogCallback(hasNoticeableNews, activityLogger, newsIds, it)
                )
                menuState.state.tabImpressionLogged = true
            }
        }

        // The shared list is cleared and refilled. Ids with no service info are skipped, but index
        // keeps the id's position in newsIds. If id 2 is unknown, the items carry indices 0, 1, 3
        // and 4.
        val menuTabItems = menuState.state.items
        menuTabItems.clear()
        newsIds.forEachIndexed { index, newsId ->
            val serviceInfo = getServiceInfo(newsId)
            if (serviceInfo != null) {
                menuTabItems.add(MostReadItem(newsId, serviceInfo.name, serviceInfo.iconUrl, index))
            }
        }
        binding.state = menuState.state
        binding.tabClickListener = object : TabActionListener {
            override fun onItemClick(position: Int) {
                // If no item exists at this position, an empty id and index -1 are logged and
                // passed on.
                val newsId = getItem(position)?.newsId ?: ""
                activityLogger.logMenuMostReadTab(
                    newsId,
                    this@MenuMostReadTabViewHolder.hasNoticeableNews,
                    LogParam.MenuMostReadType.HISTORY,
                    getItem(position)?.index ?: -1
                )
                mainEventController?.screenManager?.transitContentTab(newsId)
            }

            // Returns true right away to consume the long click, while the shortcut is created on
            // the IO coroutine.
            override fun onItemLongClick(position: Int): Boolean {
                CoroutineScope(Dispatchers.IO).launch {
                    val newsId = getItem(position)?.newsId ?: ""
                    ShortcutIconManager.getInstance(context)
                        .createTabShortcut(newsId, LogParam.CreateTabShortcutFrom.MENU_MOST_READ_HISTORY)
                }
                return true
            }
        }
        binding.onMoreClickListener = MenuTabClickListener(this)
        setAllTabListItem()
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    private fun getItem(index: Int): MostReadItem? {
        return menuState.state.items.getOrNull(index)
    }

    /**
     * index is the tab's position among the chosen ids and is sent with click logs.
     */
    data class MostReadItem(var newsId: String, var title: String, val iconUrl: String?, var index: Int)

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Receives clicks on the history row by position in menuState.state.items.
     */
    interface TabActionListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int): Boolean
    }

    interface Callback
}

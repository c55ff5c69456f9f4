/*
 * Handles one of CategoryFragment's three LiveData streams, chosen by kind. Kind 0 replaces the
 * pager items with the visible news, restores the page and rebuilds the tabs and their listeners.
 * Kind 1 shows or hides each tab's new mark. Any other kind jumps to a pending position and clears
 * it. Each instance keeps its own TabLayoutMediator, which only kind 0 uses.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.feed.cache.News

class CategoryObserver(val fragment: CategoryFragment, val kind: Int) : (Any?) -> Unit {
    private var mediator: TabLayoutMediator? = null
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                // Unchecked cast: a kind 0 instance must only be given a List<News>.
                val newsItems = obj as List<News>

                AppLogger.logDebug(CategoryFragment::class.java, "### viewModel.categoryNews observed ###")
                val currentAdapter = fragment.binding.pager.adapter as CategoryPagerAdapter
                // Hidden items are dropped first; 5 items with 2 hidden give 3 pages and 3 tabs.
                val readyItems = newsItems.filter { it.visible }.toMutableList()
                val callback = CategoryDiffCallback(currentAdapter, readyItems, 0)
                // The diff compares against the adapter's old items, so it has to run before those
                // items are cleared and replaced.
                val diffResult = DiffUtil.calculateDiff(callback)
                currentAdapter.items.clear()
                currentAdapter.items.addAll(readyItems)
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(currentAdapter))
                val currentTab = fragment.viewModel.currentPage
                fragment.binding.pager.setCurrentItem(currentTab, false)

                // The old mediator is detached before a new one attaches, so the tabs are not
                // bound to the pager twice.
                mediator?.detach()
                mediator = TabLayoutMediator(
                    fragment.binding.tabLayout,
                    fragment.binding.pager,
                    ContentTabConfiguration(fragment, currentAdapter.items),
                ).apply { attach() }

                // The TabLayout's first child is taken as the row of tab views; each tab gets a
                // long-click listener and a click listener with its position and the filtered
                // items.
                val topTabs = fragment.binding.tabLayout.getChildAt(0) as ViewGroup
                repeat(topTabs.childCount) { pos ->
                    topTabs.getChildAt(pos).setOnLongClickListener(TabLongClickListener(fragment))
                    topTabs.getChildAt(pos).setOnClickListener(CategoryTabClickListener(pos, fragment, readyItems, 0))
                }
                fragment.uiSequenceProfiler.onPreparedTab()
            }
            1 -> {
                val updatedInfo: List<TagUpdateInfo> = obj as List<TagUpdateInfo>
                for (info in updatedInfo) {
                    // Tag ids are matched against item uids; a tag with no page or no tab binding
                    // is skipped.
                    val pos = fragment.findNewsPosition(info.tagId) ?: continue
                    val item = fragment.tabHolders[pos]
                    val tabUpdateMark = item?.newMark ?: continue
                    if (info.isNew) {
                        tabUpdateMark.visibility = View.VISIBLE
                        // new-item marker drawable
                        tabUpdateMark.background = ResourcesCompat.getDrawable(fragment.resources, R.drawable.category_tab_new_mark, null)
                    } else {
                        // INVISIBLE keeps the mark's space, so the tab layout does not shift.
                        tabUpdateMark.visibility = View.INVISIBLE
                    }
                }
            }
            else -> {
                val newsPosition = obj as Int?
                newsPosition?.let {
                    fragment.binding.pager.setCurrentItem(it, false)
                    fragment.viewModel.apply {
                        currentId = null
                        // Clearing the value triggers this observer again with null, which the let
                        // above ignores, so the same jump is not repeated.
                        pendingPosition.value = null
                    }
                }
            }
        }
    }
}

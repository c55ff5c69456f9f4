/*
 * Adds a content tab's uid to the view model's preload queue once the tab view is attached. It
 * starts the polling preload job if that job is not running, and skips ids already preloaded.
 */
package com.draratro.nfx.app.sfrc.ui.category

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.ui.common.ViewAttachListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.feed.cache.News
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab as TabItem

class CategoryTabVisibilityListener(
    private val index: Int,
    private val tab: TabLayout.Tab,
    private val tabs: List<News>,
    private val fragment: CategoryFragment
) : ViewAttachListener {

    override fun onViewAttached(view: View) {
        AppLogger.debug(CategoryFragment::class.java, "ContentTab onShown $index : $tab")

        val uid = tabs[index].uid
        fragment.viewModel.let {
            // Each uid is preloaded at most once, so showing the tab again does nothing.
            if (uid in it.preloadedIds) {
                AppLogger.debug(CategoryViewModel::class.java, "preload already done > nop : $uid")
                return
            }
            it.preloadQueue.add(uid)

            // Only one polling job runs at a time; a new one is launched in viewModelScope only
            // when the last one is missing or was cancelled.
            if (it.refreshJob == null || it.refreshJob?.isCancelled == true) {
                it.refreshJob = it.viewModelScope.launch { it.startPollingPreloadTask(this) }
            }
        }
    }

    override fun onViewDetached(v: View) {
        AppLogger.debug(CategoryFragment::class.java, "ContentTab onHidden $index : $tab")
    }
}

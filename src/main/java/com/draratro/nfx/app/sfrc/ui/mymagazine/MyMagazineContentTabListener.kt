/*
 * Queues a My Magazine content tab's news uid for preloading when its view is attached, skipping
 * uids already in the view model's preloadedIds. One coroutine kept in preloadJob drains
 * pendingPreloadIds into preloadedIds, so tabs attached while it runs only add to the queue.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import android.view.View
import androidx.lifecycle.viewModelScope
import app.feed.cache.News
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.draratro.nfx.app.sfrc.ui.common.ViewAttachListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.launch

class MyMagazineContentTabListener(
    private val position: Int,
    private val tab: TabLayout.Tab,
    private val items: List<News>,
    private val fragment: MyMagazineFragment
) : ViewAttachListener {

    override fun onViewAttached(v: View) {
        AppLogger.log(MyMagazineFragment::class.java, "ContentTab onShown $position : $tab")
        // position must index into items, and the uid found there is the key for both id lists.
        val uid = items[position].uid
        val viewModel = fragment.viewModel
        if (viewModel.preloadedIds.contains(uid)) {
            AppLogger.log(MyMagazineViewModel::class.java, "preload already done > nop : $uid")
        } else {
            viewModel.pendingPreloadIds.add(uid)
            val job = viewModel.preloadJob
            // only one polling task at a time; start a new one if none is running
            if (job == null || !job.isActive) {
                viewModel.preloadJob = viewModel.viewModelScope.launch {
                    // Takes ids from the front in arrival order and never suspends in the loop.
                    // For example, pending [a] ends as preloaded [a], and a later attach for a
                    // only logs.
                    while (viewModel.pendingPreloadIds.isNotEmpty()) {
                        viewModel.preloadedIds.add(viewModel.pendingPreloadIds.removeAt(0))
                    }
                }
            }
        }
    }

    override fun onViewDetached(v: View) {
        AppLogger.log(MyMagazineFragment::class.java, "ContentTab onHidden $position : $tab")
    }
}

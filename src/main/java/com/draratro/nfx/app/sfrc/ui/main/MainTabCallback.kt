/*
 * A function object whose fixed position picks its meaning. At position 0 the argument is an
 * unread count, shown as a badge on the fourth bottom navigation item. At any other position the
 * argument is a tab index from 0 to 4. That index navigates to its tab and sets app bar scrolling
 * and the left and right tab styles, then a tab impression is sent and the new screen is tracked.
 */
package com.draratro.nfx.app.sfrc.ui.main

import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.R
import kotlinx.coroutines.launch

class MainTabCallback(val fragment: MainFragment, val position: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (position) {
            0 -> {
                val count = value
                val menuId5 = fragment.binding.bottomNav.menu.getItem(3).itemId
                // Drop the previous badge before the new count is shown
                fragment.binding.bottomNav.removeBadge(menuId5)
                // A count of zero or below leaves the badge removed; a positive count is drawn in
                // a coroutine on the fragment's lifecycleScope, which is cancelled with the
                // fragment's lifecycle.
                if (count > 0) {
                    fragment.lifecycleScope.launch { BookmarkUnreadBadgeUpdate(fragment, menuId5, count).run() }
                }
            }
        else -> {
            val fragment = fragment
            val count = value
            // Tabs 0 and 1 unlock app bar scrolling and select the right or left tab style
            // respectively; tabs 2 to 4 lock scrolling and clear both styles. An index such as 5
            // navigates nowhere but still reaches the impression and tracking below.
            when (count) {
                0 -> {
                    fragment.navController.navigate(R.id.fragLatest, null, null)
                    fragment.scrollUnlockAppBar()
                    fragment.applyRightTabStyle(select = true)
                    fragment.applyLeftTabStyle(select = false)

                }
                1 -> {
                    fragment.navController.navigate(R.id.fragMyMagazine, null, null)
                    fragment.scrollUnlockAppBar()
                    fragment.applyRightTabStyle(select = false)
                    fragment.applyLeftTabStyle(select = true)
                }
                2 -> {
                    fragment.navController.navigate(R.id.fragHistory, null, null)
                    fragment.scrollLockAppBar()
                    fragment.applyRightTabStyle(select = false)
                    fragment.applyLeftTabStyle(select = false)
                }
                3 -> {
                    fragment.navController.navigate(R.id.fragFavorite, null, null)
                    fragment.scrollLockAppBar()
                    fragment.applyRightTabStyle(select = false)
                    fragment.applyLeftTabStyle(select = false)
                }
                4 ->{
                    fragment.navController.navigate(R.id.fragMenu, null, null)
                    fragment.scrollLockAppBar()
                    fragment.applyRightTabStyle(select = false)
                    fragment.applyLeftTabStyle(select = false)
                }
            }
            val screenManager = fragment.screenManager
            val screenInfo = screenManager.transitionHelper
            val screenName = screenInfo.getScreenName()
            val screenTracker = screenManager.facetimeProfiler
            // These three screens switch impression sending and the tracker back on before the
            // send; other screens keep whatever flags they already had.
            when (screenName) {
                "bookmark", "read_history", "menu" -> {
                    screenManager.tabImpressionController.sendable = true
                    screenTracker.enabled = true
                }
            }
            screenManager.sendTabImpression()
            screenTracker.trackScreen(
                screenInfo.getScreenId(),
                screenInfo.getSourceInfo(),
                screenInfo.getCurrentFragmentIndex()
            )
        }
        }
    }

}

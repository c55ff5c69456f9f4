package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.R

class MainTabCallback(val fragment: MainFragment, val position: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        when (position) {
            0 -> {
                val count = value
                val fragment = fragment
                val menu5 = fragment.binding.bottomNav.menu.getItem(3)
                val menuId5 = menu5.itemId
                if (count > 0) {
                    // Drop the previous badge before the new count is shown
                    val menuView = fragment.binding.bottomNav.b
                    R3.e_2.e(menuId5)
                    R3.e_2.e(menuId5)
                    var itemView: R3.c_2? = null
                    val itemViews = menuView.f
                    if (itemViews != null) {
                        for (candidate in itemViews) {
                            if (candidate.id == menuId5) {
                                itemView = candidate
                                break
                            }
                        }
                    }
                    if (itemView != null && itemView.F != null) {
                        val icon = itemView.n
                        if (icon != null) {
                            itemView.setClipChildren(true)
                            itemView.setClipToPadding(true)
                            val badge = itemView.F
                            if (badge != null) {
                                if (badge.d() != null) {
                                    badge.d().setForeground(null)
                                } else {
                                    icon.overlay.remove(badge)
                                }
                            }
                        }
                        itemView.F = null
                    }
                    menuView.s.put(menuId5, null)
                    kotlinx.coroutines.A_2.z(
                        androidx.lifecycle.q_2.k(fragment),
                        null,
                        null,
                        `MainFragment$updateBookmarkUnreadBadge$1$1`(fragment, menuId5, count, null),
                        3
                    )
                } else {
                    val menuView = fragment.binding.bottomNav.b
                    R3.e_2.e(menuId5)
                    R3.e_2.e(menuId5)
                    var itemView: R3.c_2? = null
                    val itemViews = menuView.f
                    if (itemViews != null) {
                        for (candidate in itemViews) {
                            if (candidate.id == menuId5) {
                                itemView = candidate
                                break
                            }
                        }
                    }
                    if (itemView != null && itemView.F != null) {
                        val icon = itemView.n
                        if (icon != null) {
                            itemView.setClipChildren(true)
                            itemView.setClipToPadding(true)
                            val badge = itemView.F
                            if (badge != null) {
                                if (badge.d() != null) {
                                    badge.d().setForeground(null)
                                } else {
                                    icon.overlay.remove(badge)
                                }
                            }
                        }
                        itemView.F = null
                    }
                    menuView.s.put(menuId5, null)
                }
            }
        else -> {
            val fragment = fragment
            val count = value
            when (count) {
                0 -> {
                    fragment.navController.navigate(R.id.fragLatest, null, null)
                    fragment.handleSwitchTabWithAppBarCollapsed()
                    fragment.applyRightTabStyle(isSelected = true)
                    fragment.applyLeftTabStyle(isSelected = false)

                }
                1 -> {
                    fragment.navController.navigate(R.id.fragMyMagazine, null, null)
                    fragment.handleSwitchTabWithAppBarCollapsed()
                    fragment.applyRightTabStyle(isSelected = false)
                    fragment.applyLeftTabStyle(isSelected = true)
                }
                2 -> {
                    fragment.navController.navigate(R.id.fragHistory, null, null)
                    fragment.handleSwitchTabWithAppBarLocked()
                    fragment.applyRightTabStyle(isSelected = false)
                    fragment.applyLeftTabStyle(isSelected = false)
                }
                3 -> {
                    fragment.navController.navigate(R.id.fragFavorite, null, null)
                    fragment.handleSwitchTabWithAppBarLocked()
                    fragment.applyRightTabStyle(isSelected = false)
                    fragment.applyLeftTabStyle(isSelected = false)
                }
                4 ->{
                    fragment.navController.navigate(R.id.fragMenu, null, null)
                    fragment.handleSwitchTabWithAppBarLocked()
                    fragment.applyRightTabStyle(isSelected = false)
                    fragment.applyLeftTabStyle(isSelected = false)
                }
            }
            val screenManager = fragment.screenManager
            val screenInfo = screenManager.transitionHelper
            val screenName = screenInfo.getScreenName()
            val screenTracker = screenManager.transitionHelper
            when (screenName) {
                "bookmark", "read_history", "menu" -> {
                    screenManager.impressionState.isNonFeedScreen = true
                    screenTracker.isNonFeedTab = true
                }
            }
            screenManager.sendTabImpression()
            screenTracker.sendApplicationPerformance(
                screenInfo.performanceScreen,
                screenInfo.performanceSource,
                screenInfo.performanceDetail
            )
        }
        }
    }

}

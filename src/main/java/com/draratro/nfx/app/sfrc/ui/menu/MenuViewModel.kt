package com.draratro.nfx.app.sfrc.ui.menu

import androidx.lifecycle.ViewModel

class MenuViewModel : ViewModel() {
    /**
     * Fixed rows in display order; each second argument equals the row's list position.
     */
    val menuItems = arrayListOf(
            MenuItem2(MenuItemType.SEARCH, 0),
            MenuItem2(MenuItemType.MOST_READ, 1),
            MenuItem2(MenuItemType.SPACER, 2)
    )
    /** The menu rows whose impression was logged since the menu was last shown. */
    val tabItems = arrayListOf<MenuItemType>()
    val menuState = MenuMostReadTabState(noticeable = false, expand = true, tabHistoryItemList = mutableListOf(), sentTabHistoryLog = false)
}

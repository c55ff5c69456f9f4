package com.draratro.nfx.app.sfrc.ui.menu

/**
 * Held by MenuViewModel, so these flags outlive rebinds of MostReadViewHolder.
 */
data class MenuMostReadTabState(
    var noticeable: Boolean,
    var expand: Boolean,
    var tabHistoryItemList: MutableList<MostReadItem>,
    var sentTabHistoryLog: Boolean,
    /** Whether the menu is the shown tab; cleared when it is hidden. */
    var isActive: Boolean = false,
)

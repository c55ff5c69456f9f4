package com.draratro.nfx.app.sfrc.common

/** The items the app adds to the text selection menu; [itemId] is the menu item's id. */
enum class TextSelectionItem(val itemId: Int) {
    NEWS_SEARCH(1001),
    WEB_SEARCH(1002),
    TRANSLATE(1003)
}

package com.draratro.nfx.app.sfrc.ui.read

/**
 * Whether the shown post is in the bookmarks ([flag]). INITIAL, with no flag, until the bookmark
 * list has been read once.
 */
enum class BookmarkState(val flag: Boolean?) {
    INITIAL(null),
    BOOKMARKED(true),
    NOT_BOOKMARKED(false)
}

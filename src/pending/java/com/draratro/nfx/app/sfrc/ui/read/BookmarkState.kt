package com.draratro.nfx.app.sfrc.ui.read

/**
 * Whether the shown post is in the bookmarks. INITIAL until the bookmark list has been read once.
 */
enum class BookmarkState {
    INITIAL,
    BOOKMARKED,
    NOT_BOOKMARKED
}

package com.draratro.nfx.app.sfrc.ui.compose.dialog

import com.draratro.nfx.app.sfrc.R

/** The entries of a post's context menu, each with its icon and its text. */
enum class ContextMenuItem(val menuIconResource: Int, val menuTextResource: Int) {
    BOOKMARK_ON(R.drawable.ic_context_menu_bookmark_on, R.string.context_menu_bookmark_on),
    BOOKMARK_OFF(R.drawable.ic_context_menu_bookmark_off, R.string.context_menu_bookmark_off),
    SHARE(R.drawable.ic_context_menu_share, R.string.context_menu_share),
    NG_KEYWORD(R.drawable.ic_context_menu_ng_keyword, R.string.context_menu_ng_keyword),
    DELETE_HISTORY(R.drawable.ic_context_menu_delete_history, R.string.context_menu_delete_history),
}

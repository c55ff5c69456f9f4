package com.draratro.nfx.app.sfrc.ui.share

import android.graphics.drawable.Drawable

/**
 * One entry of the share panel: the package and activity the post is sent to, the icon and label
 * shown for it, and what a tap on it does.
 */
data class ShareAppItem(
    val packageName: String,
    val className: String,
    val icon: Drawable?,
    val label: String = "",
    val type: Type = Type.RECENT,
) {
    /** LINE: a major share app; OTHER: the system chooser; RECENT: the last app used; COPY: copy the URL. */
    enum class Type {
        NORMAL,
        LINE,
        OTHER,
        RECENT,
        COPY
    }
}

/** The name the share panel's list gives its entries. */
typealias ShareSourceItem = ShareAppItem

/*
 * One same-category post linked to the main post, with read, bookmark and video flags.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class ReadSameCategoryContent(
    val sameCategoryPost: Post,
    val mainPost: Post,
    val sameCategoryNewsId: String,
    val isRead: Boolean,
    val isBookmark: Boolean,
    val showVideoIcon: Boolean,
) : ReadComponent() {
    /**
     * As a body property, isShown does not take part in equality or copy.
     */
    var isShown = false
}

/*
 * One recommended post linked to the main post, with read, bookmark and video-icon flags.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class ReadRecommendContent(
    val recommendPost: Post,
    val mainPost: Post,
    val recommendNewsId: String,
    val isRead: Boolean,
    val isBookmark: Boolean,
    val showVideoIcon: Boolean,
) : ReadComponent()

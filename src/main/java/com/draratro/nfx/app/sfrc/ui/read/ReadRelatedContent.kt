package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.database.item.entity.Post

/**
 * One related post linked to the main post, carrying sub-category identity and a flag for
 * sub-category ranking.
 */
data class ReadRelatedContent(
    val relatedPost: Post,
    val mainPost: Post,
    val newsId: String,
    val isRead: Boolean,
    val isBookmark: Boolean,
    val isSubCategoryRanking: Boolean,
    val showVideoIcon: Boolean,
    val subCategoryId: String,
    val subCategoryName: String,
) : ReadComponent() {
    /**
     * Left out of equals and copy because it is a body property.
     */
    var isShown = false
}

/*
 * Wraps a Post with sub-category id, name and ranking flag, all optional.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class RelatedPost(val post: Post, val subCategoryId: String = "", val subCategoryName: String = "", val isSubcategoryRanking: Boolean = false)

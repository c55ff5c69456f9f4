/*
 * Pairs a matched post with the sub category id and name it matched.
 */
package com.draratro.nfx.app.sfrc.personalize

import com.draratro.nfx.app.sfrc.database.item.entity.Post

class SubCategoryMatch(
    val subCategoryId: String,
    val subCategoryName: String,
    val post: Post,
)

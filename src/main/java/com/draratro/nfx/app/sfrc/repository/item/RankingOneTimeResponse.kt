/*
 * Holds ranking posts for one tag, without the session id the notification response carries.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class RankingOneTimeResponse (
    val tagId: String,
    val postList: List<Post>,
)

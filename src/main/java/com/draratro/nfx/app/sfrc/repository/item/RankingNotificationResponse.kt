/*
 * Holds the posts returned for a ranking tag along with its session id.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class RankingNotificationResponse (
    val tagId: String,
    val sessionId: String,
    val postList: List<Post>,
)

/*
 * Pairs a ranking category id with a post id and an integer order.
 */
package com.draratro.nfx.app.sfrc.ui.notification

data class RankingCategoryInfo(
    val categoryId: String,
    val postId: String,
    val order: Int
)

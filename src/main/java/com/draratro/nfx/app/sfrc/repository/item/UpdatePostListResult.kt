/*
 * Outcome of a post-list update. updatePostList is typed List<*>, so callers must cast its
 * elements before using them as posts.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post

class UpdatePostListResult(
    val resultCode: ResultCode,
    val hasMore: Boolean = false,
    val isRefreshed: Boolean = false,
    val isOffline: Boolean = false,
    val updatePostList: List<*> = listOf<Post>(),
)

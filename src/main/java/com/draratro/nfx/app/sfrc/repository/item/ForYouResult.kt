/*
 * Pairs a result code with the list of posts it returned.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class ForYouResult(
    val resultCode: ResultCode,
    val postList: List<Post>
)

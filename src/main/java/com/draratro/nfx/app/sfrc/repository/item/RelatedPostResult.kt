/*
 * Pairs a result code with the list of related posts returned.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class RelatedPostResult(
    val resultCode: ResultCode,
    val postList: List<Post>,
)

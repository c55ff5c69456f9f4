/*
 * Reports an item-detail lookup through a status and a result code, with a post that may be null.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class GetItemDetailResult(
    val status: ItemRepository.GetItemDetailStatus,
    val resultCode: ResultCode,
    val post: Post?
)

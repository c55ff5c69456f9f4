/*
 * Records a bookmark read-history reference, then trims the history when it grows past 200.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

suspend fun ItemRepository.addBookmarkReadHistoryEntry(postId: String) {
    val reference = PostReference.createBookmarkReadHistoryReference(postId)
    itemDao.insertPostReference(reference)

    // 上限オーバーしたら最後の読み込み済み記録を削除する
    val currentReadHistory = itemDao.getSavedPostReferences(ServiceType.BOOKMARK_READ_HISTORY.id)
    // The list is re-read after the insert, so 201 entries trigger exactly one deletion.
    if (currentReadHistory.size > 200) {
        itemDao.deletePostReference(currentReadHistory.last().parentId, currentReadHistory.last().childId)
    }
}

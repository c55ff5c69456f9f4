/*
 * Records a read-history reference for a post and removes one entry once more than 200 are stored.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

suspend fun ItemRepository.addReadHistoryEntry(postId: String){
    val reference = PostReference.createReadHistoryReference(postId)
    itemDao.insertPostReference(reference)

    // 上限オーバーしたら最後の読み込み済み記事を削除
    val savedPostIds = itemDao.getSavedPostReferences(ServiceType.READ_HISTORY.id)
    // Each call removes at most one entry, so 201 entries drop back to 200.
    if ((savedPostIds.size) > 200) {
        itemDao.deletePostReference(savedPostIds.last().parentId, savedPostIds.last().childId)
    }
}

/*
 * Deletes the post's reference under the bookmark service id and returns REMOVED without checking
 * the deletion.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ServiceType

internal suspend fun ItemRepository.removeBookmark(postId: String): ItemRepository.BookmarkResult {
        itemDao.deletePostReference(ServiceType.BOOKMARK.id, postId)
        return ItemRepository.BookmarkResult.REMOVED
    }

/*
 * Adds a post to the bookmark list under a cap of 200 entries. With auto-delete enabled, or when
 * force is set, it always inserts and drops one existing entry once the cap is reached. Otherwise
 * it refuses to add anything once the list is full.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

suspend fun ItemRepository.addBookmarkResult(force: Boolean, postId: String): ItemRepository.BookmarkResult {
    val currentBookmarks = itemDao.getSavedPostReferences(ServiceType.BOOKMARK.id)
    // Counted before the insert, so with 200 stored bookmarks the new one makes 201 and the last
    // entry of the earlier list is removed.
    val addedMax = currentBookmarks.size >= 200
    return if (preferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED) || force) {
        val reference = PostReference.createBookmarkReference(postId)
        itemDao.insertPostReference(reference)
        if (addedMax) {
            // 音価上限超えるなら、最後のブックマーク記事をリストから外す
            itemDao.deletePostReference(currentBookmarks.last().parentId, currentBookmarks.last().childId)
        }
        ItemRepository.BookmarkResult.ADDED
    } else {
        // 自動削除の設定がoffなら上限に達してないかチェック
        if (!addedMax) {
            val reference = PostReference.createBookmarkReference(postId)
            itemDao.insertPostReference(reference)
            ItemRepository.BookmarkResult.ADDED
        } else {
            ItemRepository.BookmarkResult.ADD_REACH_MAX
        }
    }
}

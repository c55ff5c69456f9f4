/*
 * Deletes the post's reference stored under the "push_notification" key.
 */
package com.draratro.nfx.app.sfrc.repository.item

internal suspend fun ItemRepository.removePushPost(postId: String) {
        itemDao.deletePostReference("push_notification", postId)
    }

/*
 * Stores a post received by push notification along with a push-notification reference to its id,
 * with no size limit.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference

suspend fun ItemRepository.addPushPostEntry(postId: String, post: Post) {
    val reference = PostReference.createPushNotificationReference(postId)
    itemDao.insertPostReference(reference)
    itemDao.insertPost(post)
}

/*
 * Loads the post for the given id from the item repository in a suspending call; the result may be
 * null.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.database.item.entity.Post

internal suspend fun pushNotificationPostAction(handler: LaunchHandler, postId: String): Post? =
    handler.itemRepository.getPostSuspend(postId)

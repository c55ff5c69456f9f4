/*
 * Opens a ranking notification in three steps: the first tag id's news, then the ranking view for
 * the slot and date, then the post with the RANKING_NOTIFICATION referrer.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.common.ReadReferrer

internal fun rankingNotificationAction(
    handler: LaunchHandler,
    defaultSlotIndex: Int,
    notificationDate: String,
    newsId: String,
    postId: String,
) {
    // If getTagIds(true) is empty, no news opens, but the ranking view and post steps still run.
    handler.itemRepository.categoryManager.getTagIds(true).firstOrNull()?.let { categoryId ->
        handler.mainView?.openNewsById(categoryId)
    }
    handler.mainView?.showRankingNotificationView(defaultSlotIndex, notificationDate)
    handler.mainView?.openPost(newsId, postId, ReadReferrer.RANKING_NOTIFICATION)
}

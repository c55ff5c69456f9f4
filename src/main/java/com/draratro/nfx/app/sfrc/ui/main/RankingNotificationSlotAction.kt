/*
 * Does the same as the ranking notification action but stops at the ranking view without opening a
 * post; the news step is skipped when no tag id exists.
 */
package com.draratro.nfx.app.sfrc.ui.main

internal fun rankingNotificationSlotAction(handler: LaunchHandler, defaultSlotIndex: Int, notificationDate: String) {
    handler.itemRepository.categoryManager.getTagIds(true).firstOrNull()?.let { categoryId ->
        handler.mainView?.openNewsById(categoryId)
    }
    handler.mainView?.showRankingNotificationView(defaultSlotIndex, notificationDate)
}

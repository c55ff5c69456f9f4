/*
 * Appends UIDs of read-history posts to the caller's list; existing entries remain.
 */
package com.draratro.nfx.app.sfrc.ui.screen

// 履歴ウィジェットから起動
internal suspend fun LaunchHandler.handleWidgetReadHistory(readHistoryList: MutableList<String>) {
    itemRepository.itemDao.getReadHistoryPosts().forEach {
        readHistoryList.add(it.uid)
    }
}

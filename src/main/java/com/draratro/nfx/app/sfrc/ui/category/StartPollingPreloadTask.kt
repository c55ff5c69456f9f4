/*
 * Drains the view model's preload queue from the front, refreshing each entry's post list through
 * the item repository and recording in newPostsFlags whether that entry has new posts. Entries are
 * handled 750 ms apart after a 1.5 s start delay, and an empty queue cancels the given scope,
 * which also ends any other work launched in it.
 */
package com.draratro.nfx.app.sfrc.ui.category

import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.util.AppLogger


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay


internal suspend fun CategoryViewModel.startPollingPreloadTask(scope: CoroutineScope) {
    delay(1500)
    while (true) {
        AppLogger.debug(CategoryViewModel::class.java, "Polling preload check")
        val entryId: String? = if (preloadQueue.isNotEmpty()) preloadQueue.removeAt(0) else null
        if (entryId == null) {
            AppLogger.debug(CategoryViewModel::class.java, "Polling preload check > Nop")
            // Entries queued after this point need a new run, since this one returns here.
            scope.cancel()
            return
        }
        AppLogger.debug(CategoryViewModel::class.java, "Polling preload check > $entryId")
        preloadedIds.add(entryId)

        // The ranking entry skips the network refresh and counts as a success.
        val result = if (entryId == ServiceType.RANKING.id) {
            ResultCode.OK
        } else {
            val requestInfo = UpdatePostListRequest(entryId, UpdatePostListRequest.UpdateType.REFRESH, AccessContext.APPLICATION, -1)
            itemRepository.updatePostList(requestInfo).resultCode
        }

        AppLogger.debug(CategoryViewModel::class.java, "preload Finished : $entryId result: $result")
        if (result == ResultCode.OK) {
            // New posts are marked in the tab's update info; ranking keeps none (see
            // postUpdateTimeCheck).
            val isExistNewPosts: Boolean = if (entryId == ServiceType.RANKING.id) {
                false
            } else {
                itemRepository.getTagUpdateInfo(entryId)?.isNew == true
            }

            newPostsFlags.value?.let {
                it[entryId] = isExistNewPosts
            }
            // The map is changed in place, so posting the same instance again is what notifies
            // observers.
            newPostsFlags.postValue(newPostsFlags.value)
        }
        delay(750L)
    }
}

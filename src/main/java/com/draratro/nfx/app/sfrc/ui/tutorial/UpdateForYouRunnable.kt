/*
 * When run, logs, builds a REFRESH UpdatePostListRequest for newsId with AccessContext.APPLICATION
 * and 30, then passes it and newsId to the fragment's updateForYouNews in a coroutine on
 * Dispatchers.IO; run returns without waiting for it.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.util.AppLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateForYouRunnable(val newsId: String, val fragment: TutorialFragment) : Runnable {
    override fun run() {
        AppLogger.log(this, "checkRegisterTask > runnable(addObserver & update)")
        val request = UpdatePostListRequest(newsId, UpdatePostListRequest.UpdateType.REFRESH, AccessContext.APPLICATION, 30)
        CoroutineScope(Dispatchers.IO).launch {
            with(fragment) { updateForYouNews(request, newsId) }
        }
    }
}

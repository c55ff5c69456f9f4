/*
 * Starts background work for app-update feeds and notifications by launching updateFeedsJob or
 * postNotificationJob on a new IO coroutine scope, and each call returns at once without waiting
 * for the job.
 */
package com.draratro.nfx.app.sfrc.notification

import android.content.Context
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppUpdateNotificationController(
    val accountRepository: AccountRepository,
    val userInfo: AccountState,
    val badgeManager: BadgeManager,
    shortcutIconManager: ShortcutIconManager,
    val scpApiExecutor: ScpApiExecutor
) {
    /**
     * Does nothing until account setup is complete. Otherwise the job runs in a fresh scope that
     * nothing holds, so no caller's lifecycle cancels it.
     */
    fun updateFeeds() {
        if (!userInfo.isSetupComplete) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch(block = updateFeedsJob(this))
    }

    fun postNotification(context: Context) {
        CoroutineScope(Dispatchers.IO).launch(block = postNotificationJob(this, context))
    }
}

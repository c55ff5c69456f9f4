/*
 * Wraps one ranking notification request: execute forwards the stored NotificationJobInfo to
 * rankingNotifier.notifyRankingNotification and suspends until it returns.
 */
package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo

class RankingNotifierExecution(
    private val rankingNotifier: RankingNotifier,
    private val info: NotificationJobInfo
) {
    suspend fun execute() {
        rankingNotifier.notifyRankingNotification(info)
    }
}

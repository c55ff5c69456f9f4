/*
 * On a ranking-notification tap, shows the ranking tab, opens the item, cancels the notification
 * and logs the selection.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import activitylog.RankingNotificationLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.notification.NotificationController

// ランキング通知から起動
internal fun LaunchHandler.handleRankingNotification(newsId: String, specialNewsId: String, categoryId: String, postId: String, notificationId: Int, rank: Int, isExpand: Boolean, notificationType: Int) {
    callback?.showTab("ranking")
    callback?.openRanking(newsId, specialNewsId, categoryId, postId, ReadReferrer.RANKING_NOTIFICATION)
    // Runs even when callback is null, unlike the two calls above.
    NotificationController.getInstance(context)
        .cancelNotification("ranking", notificationId)
    // 通知選択のログを送信
    val event = LogEvent.SELECT_RANKING_NOTIFICATION
    // Payload carries rank, expand state and notification type; the event supplies the maintenance
    // flag.
    activityLog.postLog(event.isMaintenanceLog, RankingNotificationLog(postId, rank, isExpand, categoryId, notificationType, activityLog, event))
}

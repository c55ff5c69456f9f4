/*
 * Turns a scheduled notification job into a daily news notification and its log record.
 * executeNotify branches on the job's content type. Daily jobs load the slot's posts from the item
 * repository and pass them to notifyNonAdNotification, while custom jobs refresh the slot's feed
 * through executeCustomNotify. An empty post list is logged as a rejection and stops there;
 * otherwise notifyNotificationJob runs on a new IO scope. sendShowDailyNotificationLog builds the
 * show-notification record from the same posts and job info.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.content.Context
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.DailyNotificationLogTask
import newsitem.ItemInfo
import app.notification.DailyNotificationIntentFactory
import app.feed.cache.TopNewsExtractInfo

class DailyNotifier(
    val context: NewsSuiteApplication,
    val itemRepository: ItemRepository,
    val logClient: ActivityLogManager,
    val badgeManager: BadgeManager,
    val dailyBuilder: DailyNotificationIntentFactory
) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Runs a daily job (the day's posts of its slot from the server) or a custom job (the newest
     * posts of the slot's feed). Ranking jobs are left to RankingNotifier.
     */
    suspend fun executeNotify(info: NotificationJobInfo) {
        when (NotificationJobUtils.getContentType(info)) {
            NotificationInfoHelper.NotificationContentType.DAILY -> {
                // The numeric notification id, as a string, is both the key for loading the post
                // list and the zone id stored in each ItemInfo.
                val notificationId = NotificationJobUtils.getNotificationId(info).toString()
                val postIdList = itemRepository.getDailyNotificationPostList(info, notificationId).map {
                    ItemInfo(notificationId, it.post.uid, it.logicType, null, it.logicDetail)
                }
                notifyNonAdNotification(notificationId, "", info, postIdList)
            }
            NotificationInfoHelper.NotificationContentType.CUSTOM -> {
                val feedId = NotificationJobUtils.getCustomFeedId(info)
                // A job with an empty feed id is dropped here with no notification and no log.
                if (feedId.isNotEmpty()) executeCustomNotify(info, feedId)
            }
            else -> {
            }
        }
    }

    fun notifyNonAdNotification(
        zoneId: String,
        subZoneId: String,
        info: NotificationJobInfo,
        postIdList: List<ItemInfo>
    ) {
        AppLogger.trace(this, "notifyNonAdNotification")

        // This is the only rejection check in this method. The log records the zone, the sub-zone
        // and the default slot index, so a skipped delivery can be traced.
        if (postIdList.isEmpty()) {
            AppLogger.warn(this, "post list size is invalid setNewsId  : $subZoneId")
            AppLogger.warn(this, "post list size  postIdList : ${postIdList.size}")

            logClient.logRejectDailyNotification(
                zoneId,
                subZoneId,
                LogParam.RejectDailyNotificationReason.POST_LIST_SIZE_INVALIDATE,
                info.defaultSlot.index
            )
            return
        }

        CoroutineScope(Dispatchers.IO).launch(
            block = notifyNotificationJob(this, postIdList, info, zoneId, subZoneId)
        )
    }

    suspend fun sendShowDailyNotificationLog(
        postIdList: List<ItemInfo>,
        info: NotificationJobInfo
    ) {
        // ログ送付用のパラメータ作成
        val zoneId = postIdList[0].newsId
        // Only the reference whose parentId equals the zone is used. When there is none, a
        // placeholder extract with a NONE reason and dummy sort data is logged instead.
        val postTable = itemRepository.getPostReferencesSuspend(zoneId).find { zoneId == it.parentId }
        val topNewsExtractInfo = postTable?.topNewsExtractInfo ?: TopNewsExtractInfo(
            "",
            LogParam.TopNewsReason.NONE,
            TopNewsSortParam.createDummyData(),
            "",
            "",
            ""
        )
        val reasonDetail = topNewsExtractInfo.getDetailLog()
        // The extract's own reason fills its own argument of the log task, while this separate
        // reason argument is set to NONE here.
        val reason = LogParam.TopNewsReason.NONE
        val customDeliverIndex = info.customSlot.index
        val notificationId = NotificationJobUtils.getNotificationId(info)
        val hour = NotificationJobUtils.getHour(info)
        val minute = NotificationJobUtils.getMinute(info)
        val isHit = LogParam.DailyRecommendType.NOT_RECOMMEND
        val notificationStyle = LogParam.DailyNotificationStyle.SUMMARY
        val defaultDeliverIndex = info.defaultSlot.index
        // Ids and logic types are joined in the same order, so entries line up by position. For
        // example, ids "a,b" with types "x,y" pair a with x.
        val currentPostIds = postIdList.joinToString(",") { it.postId }
        val logicTypes = postIdList.joinToString(",") { it.logicType }

        logClient.postLogTask(
            LogEvent.SHOW_DAILY_NOTIFICATION,
            DailyNotificationLogTask(
                zoneId,
                notificationStyle,
                zoneId,
                isHit,
                topNewsExtractInfo.reason,
                reasonDetail,
                reason,
                customDeliverIndex,
                notificationId,
                hour,
                minute,
                defaultDeliverIndex,
                currentPostIds,
                logicTypes,
                logClient,
                LogEvent.SHOW_DAILY_NOTIFICATION
            )
        )
    }

    fun executeCustomNotify(info: NotificationJobInfo, zoneId: String) {
        val request = UpdatePostListRequest(
            zoneId,
            UpdatePostListRequest.UpdateType.REFRESH,
            if (info.isDefaultNotification()) AccessContext.NOTIFICATION else AccessContext.CUSTOM_NOTIFICATION,
            30,
            info
        )
        CoroutineScope(Dispatchers.Main).launch(block = executeCustomNotifyJob(request, this, info))
    }
}

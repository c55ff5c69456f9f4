/*
 * Fetches the current ranking posts, turns the top five into a grouped notification and posts it:
 * one summary notification plus one child notification per rank. executeNotify passes control to
 * RankingNotifierExecution only when the job's content type is RANKING. notifyRankingNotification
 * then runs a fixed sequence: fetch the posts, load a thumbnail for each post (directly or through
 * the image proxy), record the posts in the repository, build the notifications, cancel and
 * re-post them, update the badge and log the show event. Fewer than five posts rejects the slot
 * and shows nothing. The NotificationManager field serves both the cancel and the notify passes,
 * and both use the "ranking" tag.
 */
package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.repository.item.DailyNotificationPostDetail
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import badge.BadgeManager
import coil.Coil
import coil.executeBlocking
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.notification.builder.RankingNotificationBuilder
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.ImageProxyUrlResult
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.util.UrlUtils
import app.cyvivik.util.SectionIdTables
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import imagerequest.ImageRequestFactory
import imageutil.extractBitmap
import javax.inject.Inject
import javax.inject.Singleton
import app.activitylog.tasks.ActivityLogManager
import logging.ShowRankingNotificationLogTask
import notifyrequest.BuiltNotification
import notifyrequest.NotifyBuildRequest
import app.notification.RankingNotificationIntentFactory

/**
 * A handler class for executing Ranking notification.
 */
@Singleton
class RankingNotifier @Inject constructor(
    val context: NewsSuiteApplication,
    val itemRepository: ItemRepository,
    val logClient: ActivityLogManager,
    val badgeManager: BadgeManager,
    val rankingNotificationBuilder: RankingNotificationIntentFactory
) {
    /**
     * Looked up once at construction and reused for every cancel and notify call made by this
     * singleton.
     */
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // region ===== public method
    /**
     * Runs the job as a ranking notification when its slot is set to show the ranking.
     */
    suspend fun executeNotify(info: NotificationJobInfo) {
        // Other content types return without doing anything. The execution object receives this
        // notifier and the job info, and the caller suspends until its execute finishes.
        if (NotificationJobUtils.getContentType(info) == NotificationInfoHelper.NotificationContentType.RANKING) {
            RankingNotifierExecution(this, info).execute()
        }
    }

    /**
     * Notify Ranking notification
     * @param info notification info
     */
    suspend fun notifyRankingNotification(info: NotificationJobInfo) {

        // get post
        val rankingNotificationResponse = itemRepository.getRankingNotificationPost()
        val tagId = rankingNotificationResponse.tagId
        // take never fails on short lists. With 8 posts this keeps the first 5. With 3 posts it
        // keeps all 3, and the size check below then rejects the slot.
        val postList = rankingNotificationResponse.postList.take(MAX_DISPLAY_POST_NUM)
        if (postList.size < MAX_DISPLAY_POST_NUM) {
            AppLogger.warn(this, "category is null or postList is less than MAX_DISPLAY_POST_NUM posts")
            // The rejection is logged with empty identifiers and the slot index. The return comes
            // before any image load, persistence, cancel or notify, so notifications already
            // showing for this slot are left untouched.
            logClient.logRejectDailyNotification("", "", LogParam.RejectDailyNotificationReason.POST_UPDATE_ERROR, info.defaultSlot.index)
            return
        }

        // load bitmap
        val size = context.resources.getDimensionPixelSize(R.dimen.common_line_height_x2)

        // Resolved once per job and shared by every request. The same resource id is resolved
        // again as the subtext of the summary and each child.
        val summary = context.getString(NotificationJobUtils.getSummaryResId(info))

        // map keeps the post order, so index 0 of the resulting list is rank 1 and index 4 is rank
        // 5.
        val notifyBuildRequestList = postList.map { post ->
            val title = post.title

            // use the image proxy server unless it is disabled or the url already points to a proxy server
            val originalUrl = post.imageUrl
            // Looked up again for every post through the Hilt entry point. The `!!` throws if
            // NewsSuiteApplication.instance has not been set.
            val appInfo = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).appInfoManager()
            // Three cases keep the original URL and mark it as not proxied: the proxy is disabled,
            // the URL matches an entry of CHANGING_IMAGE_PROXY_SERVER_URL_LIST through startsWith, or
            // no proxy server URL is configured.
            val imgUrlResult = if (!appInfo.getBoolean(AppInfoBoolean.NOTIFICATION_IMAGE_PROXY_ENABLE)) {
                ImageProxyUrlResult(originalUrl, false)
            } else if (appInfo.getList(AppInfoList.CHANGING_IMAGE_PROXY_SERVER_URL_LIST).any { originalUrl.startsWith(it as String, false) }) {
                // The comparison with startsWith is case-sensitive, because ignoreCase is false.
                // Each list entry is cast to String, so an entry of another type throws.
                ImageProxyUrlResult(originalUrl, false)
            } else {
                val proxyServerUrl = appInfo.getString(AppInfoString.NOTIFICATION_IMAGE_PROXY_SERVER_URL)
                if (TextUtils.isEmpty(proxyServerUrl)) {
                    ImageProxyUrlResult(originalUrl, false)
                } else {
                    // The original URL is URL-encoded before UrlUtils combines it with the proxy
                    // server URL. Only `url` is read from the result further down.
                    ImageProxyUrlResult(UrlUtils.buildImageProxyUrl(proxyServerUrl, StringHelper.urlEncode(originalUrl)), true)
                }
            }
            val imgUrl = imgUrlResult.url

            AppLogger.debug(this@RankingNotifier, "notifyRankingNotification imgUrl = $imgUrl")

            // executeBlocking blocks the calling thread until Coil finishes loading. Any
            // exception, or a drawable that is not a BitmapDrawable, gives a null bitmap, and the
            // post is still notified without an image.
            val bmp = try {
                // Requests a square image whose side is the pixel size of common_line_height_x2.
                val loadRequest = ImageRequestFactory(0).create(context, imgUrl,
                    widthPx = size, heightPx = size)
                val d = Coil.imageLoader(context).executeBlocking(loadRequest).drawable
                (d as? BitmapDrawable)?.extractBitmap()
            } catch (e: Exception) {
                null
            }

            // The Post is kept as the request's payload so that it can be cast back to Post when
            // the requests are persisted.
            NotifyBuildRequest("ranking", post.uid, title, summary, bmp, post)
        }

        // Every request is recorded before anything is posted.
        itemRepository.addRankingNotificationPosts(info, ArrayList(notifyBuildRequestList.map { DailyNotificationPostDetail(it.post as Post, LogicType.RANKING, "") }))

        // build a group summary notification and one notification per rank
        val builder = rankingNotificationBuilder
        // Guarantees that indexes 0 to 4 of the request list exist before they are read by
        // position below.
        val notifications = if (notifyBuildRequestList.size < MAX_DISPLAY_POST_NUM) {
            AppLogger.warn(builder, "notifiedInfoList is invalid")
            emptyList()
        } else {
            val channelId = NotificationChannelManager.ChannelInfo.DAILY_RANKING.id
            val summaryId = NotificationJobUtils.getNotificationId(info)
            // Joins the channel id and the summary id, so each slot's summary and its five
            // children share one group key that differs from the keys of other slots.
            val groupKey = channelId + summaryId
            // The map must have an entry for this summary id, or the `!!` throws. Child ids are
            // read by rank at positions 1 to 5.
            val childIds = SectionIdTables.groupedSectionIds[summaryId]!!
            val rank1Id = childIds[1]
            val rank2Id = childIds[2]
            val rank3Id = childIds[3]
            val rank4Id = childIds[4]
            val rank5Id = childIds[5]
            // Requests are taken by position: list index 0 becomes rank 1, and so on up to index 4
            // as rank 5.
            val rank1Request = notifyBuildRequestList[0]
            val rank2Request = notifyBuildRequestList[1]
            val rank3Request = notifyBuildRequestList[2]
            val rank4Request = notifyBuildRequestList[3]
            val rank5Request = notifyBuildRequestList[4]
            val builderContext = builder.context

            // The summary's click opens rank 1's post with the SUMMARY click info and a final
            // argument of false. Every child passes true for that argument. Unlike the children,
            // the summary does not set auto-cancel.
            val summaryNotification = NotificationCompat.Builder(builderContext, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(builderContext.getColor(R.color.notification_color))
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setSubText(builderContext.getString(NotificationJobUtils.getSummaryResId(info)))
                .setContentIntent(builder.createPendingIntent(rank1Request, tagId, RankingNotificationBuilder.ClickInfo.SUMMARY, info, false))
                .setPriority(NotificationPriority.MAX.priority)
                .setCategory("news")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()

            // child notification showing "<rank label>. <title>" with the post image
            fun buildRankNotification(request: NotifyBuildRequest, clickInfo: RankingNotificationBuilder.ClickInfo, rankLabelResId: Int): Notification {
                // The same bitmap, possibly null, serves as the large icon, the big picture and
                // the collapsed big large icon.
                val bitmap = request.bitmap
                // Every child carries the same channel and group key as the summary, so the system
                // can bundle them under it.
                return NotificationCompat.Builder(builderContext, channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setGroup(groupKey)
                    .setGroupSummary(false)
                    .setSubText(builderContext.getString(NotificationJobUtils.getSummaryResId(info)))
                    .setContentIntent(builder.createPendingIntent(request, tagId, clickInfo, info, true))
                    .setPriority(NotificationPriority.MAX.priority)
                    .setContentText("${builderContext.getString(rankLabelResId)}. ${request.title}")
                    .setColor(builderContext.getColor(R.color.notification_color))
                    .setCategory("news")
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setLargeIcon(bitmap)
                    .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(bitmap))
                    .build()
            }

            // The build order here runs from rank 5 down to rank 1, but it does not affect
            // display. The posting order comes from the list assembled below.
            val rank5Notification = buildRankNotification(rank5Request, RankingNotificationBuilder.ClickInfo.GROUP_BIG5, R.string.ranking_notification_rank_5)
            val rank4Notification = buildRankNotification(rank4Request, RankingNotificationBuilder.ClickInfo.GROUP_BIG4, R.string.ranking_notification_rank_4)
            val rank3Notification = buildRankNotification(rank3Request, RankingNotificationBuilder.ClickInfo.GROUP_BIG3, R.string.ranking_notification_rank_3)
            val rank2Notification = buildRankNotification(rank2Request, RankingNotificationBuilder.ClickInfo.GROUP_BIG2, R.string.ranking_notification_rank_2)
            val rank1Notification = buildRankNotification(rank1Request, RankingNotificationBuilder.ClickInfo.GROUP_BIG1, R.string.ranking_notification_rank_1)

            // The summary comes first, then ranks 1 to 5, each paired with its id from the section
            // table.
            listOf(
                BuiltNotification(summaryId, summaryNotification),
                BuiltNotification(rank1Id, rank1Notification),
                BuiltNotification(rank2Id, rank2Notification),
                BuiltNotification(rank3Id, rank3Notification),
                BuiltNotification(rank4Id, rank4Notification),
                BuiltNotification(rank5Id, rank5Notification)
            )
        }

        // All six ids are cancelled before any is re-posted, so notifications from an earlier run
        // with these ids are cleared first. An empty list makes both loops do nothing.
        notifications.forEach {
            notificationManager.cancel("ranking", it.id)
        }
        notifications.forEach {
            notificationManager.notify("ranking",
                    it.id, it.notification)
        }

        // Runs whenever the method gets past the first post-count check, even if the notification
        // list was empty.
        badgeManager.updateBadge(LogParam.BadgeFrom.RANKING_NOTIFICATION)

        AppLogger.debug(this@RankingNotifier, "onNotifiedPostBitmapsLoaded NotifyRankingNotification")

        // log
        val slotNum = info.defaultSlot.index
        // Post uids joined in rank order with commas, for example "a,b,c,d,e" for five posts.
        val postIdList = notifyBuildRequestList.map { notifyBuildRequest ->
            notifyBuildRequest.postUid
        }.joinToString(",") { it }

        val event = LogEvent.SHOW_RANKING_NOTIFICATION
        // The log records the ranking tag id, the slot index and the uid list. The event is passed
        // both to sendLog and to the task.
        logClient.sendLog(event, ShowRankingNotificationLogTask(tagId, slotNum, postIdList, logClient, event))

        // Called last, after the show log has been handed to sendLog.
        logClient.setUploadLimitMinimal()
    }
    // endregion

    companion object {
        /**
         * Serves both as the minimum number of posts needed to notify and as the number of child
         * notifications built.
         */
        private const val MAX_DISPLAY_POST_NUM = 5
    }
}

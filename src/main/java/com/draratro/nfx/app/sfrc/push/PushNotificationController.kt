/*
 * Turns a parsed PushMessage into system notifications and records its receipt. executeNotify and
 * notifyPushNotification run on background coroutines, fetch and store the linked post when there
 * is a post id, then pass control to postNotification. postNotification may clear the stored push
 * posts, trims older push-channel notifications when grouping is on, builds a launch Intent and
 * the notification, picks ids, posts them, updates the badge and sends a receive log. The ids
 * decide replacement: the fixed ids 30000 and 40000 overwrite an earlier notification with the
 * same id, while grouped WEB posts get a random free id.
 */
package com.draratro.nfx.app.sfrc.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification
import android.text.format.DateFormat
import android.widget.RemoteViews
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.NotificationPriority
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import entrypoint.AccountManagerEntryPoint
import app.activitylog.tasks.ActivityLogManager
import notifyrequest.BuiltNotification as NotificationEntry
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.stream.Collectors
import androidx.core.app.NotificationCompat
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PushNotificationController(
    context: NewsSuiteApplication,
    val itemRepository: ItemRepository,
    val accountRepository: AccountRepository,
    val logClient: ActivityLogManager,
    val badgeManager: BadgeManager,
    val builder: PushNotificationBuilder,
    val appInfoManager: AppInfoManager,
    val preferences: NewsSuitePreferences
) {
    /**
     * Looked up once from the application and used both to trim and to post; the id search further
     * down asks builder.context for its own manager.
     */
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun executeNotify(param: PushMessage) {
        CoroutineScope(Dispatchers.IO).launch {
            // PushService accepts a push only after the setup, so its user counts as logged in. A
            // push that asks for no vibration is silent.
            notifyPushNotification(param, true, !param.vibration.toBoolean(), null)
        }
    }


    /**
     * push通知処理
     */
    fun notifyPushNotification(
        param: PushMessage,
        isLoggedIn: Boolean,
        isSilent: Boolean,
        workInfo: androidx.work.impl.model.e_2?
    ) {
        // Empty when the push names no transition post, which skips the post fetch below.
        val postId: String = param.transitionPostId
        AppLogger.debug(
            PushNotificationController::class.java,
            "notifyPushNotification postId = $postId"
        )
        // Runs in a new coroutine on Default, so the caller returns at once and the repository
        // work happens off the calling thread.
        CoroutineScope(Dispatchers.Default).launch {
            // The pushed post is fetched and kept among the push posts, so the notification can
            // open it; without a post id, or when it can't be had, the push shows on its own.
            val post = if (postId.isEmpty()) null else {
                // A null post skips addPushPost, and postNotification then treats the push as
                // having no post: no group, and for WEB the fixed id 40000.
                itemRepository.getItemDetails(postId, "", ReadReferrer.PUSH).post?.also {
                    itemRepository.addPushPost(ServiceType.PUSH_NOTIFICATION.id, it, 0)
                }
            }
            postNotification(param, post, postId, isSilent)
        }
    }

    /**
     * Can also be called directly with a post already fetched; post decides grouping and the WEB
     * notification id, while postId only goes into the launch Intent.
     */
    fun postNotification(
        param: PushMessage,
        post: Post?,
        postId: String,
        isSilent: Boolean
    ) {
        val pushChannelId = NotificationChannelManager.ChannelInfo.PUSH.id

        // Clearing runs asynchronously and does not end the method: the delete push is still
        // built, posted and logged below, and only the trimming step is skipped for it.
        if (param.pushDelete) {
            CoroutineScope(Dispatchers.IO).launch {
                itemRepository.removePushPosts()
            }
        } else {
            val entryPoint =
                EntryPoints.get(NewsSuiteApplication.instance!!, AccountManagerEntryPoint::class.java)
            val accountManager =
                entryPoint.getAccountManager()
            // When grouping is on, visible push-channel notifications are kept below the
            // configured maximum so the new one fits.
            val grouping =
                accountManager.getBoolean(AppInfoBoolean.PUSH_NOTIFICATION_GROUPING_ENABLE_V20)
            if (grouping) {
                val activeNotification = notificationManager.activeNotifications
                val pushNotificationList =
                    Arrays.stream(activeNotification).filter { notification -> notification.notification.channelId == pushChannelId }
                        .collect(Collectors.toList<StatusBarNotification>())

                // Example: a maximum of 5 with 6 push notifications showing cancels the two oldest
                // by postTime, leaving 4, so the new one makes 5.
                while (pushNotificationList.size >= appInfoManager.getInt(AppInfoInt.PUSH_NOTIFICATION_MAX_NUM_V20)) {
                    // size-1番目のsbn(古いもの)が送信日時が新しいので、送信時刻が古い順でソートする
                    pushNotificationList.sortWith(Comparator.comparingLong<StatusBarNotification> { it.postTime })
                    // 古いものから削除する
                    notificationManager.cancel(pushNotificationList[0].id)
                    // Shrinking the local list is what ends the loop, since activeNotifications is
                    // not read again.
                    pushNotificationList.removeAt(0)
                }
            }
        }

        val notifiers = ArrayList<NotificationEntry>()
        val channelId = NotificationChannelManager.ChannelInfo.PUSH.id
        // A null context leaves both pushIntent and notification null, so nothing is posted, yet
        // the badge update and the receive log below still run.
        val context: Context? = builder.context
        val isReadTransition = param.isReadTransition
        val actionId = param.action

        // 起動用Intentを作成する
        val pushIntent: Intent? = if (context == null) {
            null
        } else {
            // Only WEB and SHOWTAB add a target, the URL from actionParam or the news id from
            // actionParam2; other actions open the main screen with just the common extras.
            val pushAction = param.pushAction
            val intent = UrlLaunchHelper.createMainIntent(context)
            intent.putExtra(LaunchExtra.LAUNCHED_FROM_PUSH_NOTIFICATION.key, true)
            intent.putExtra(LaunchExtra.PUSH_NOTIFICATION_ID.key, param.uid)
            intent.putExtra(LaunchExtra.PUSHED_ACTION_ID.key, actionId)
            intent.putExtra(LaunchExtra.PUSH_TIME.key, System.currentTimeMillis())
            intent.putExtra(LaunchExtra.PUSH_IS_READ_TRANSITION.key, isReadTransition)
            when (pushAction) {
                PushAction.WEB -> intent.putExtra(LaunchExtra.PUSHED_ACTION_URL.key, param.actionParam)
                PushAction.SHOWTAB -> intent.putExtra(LaunchExtra.PUSHED_ACTION_NEWS_ID.key, param.actionParam2)
                else -> Unit
            }
            intent
        }

        val notification: Notification? = if (pushIntent == null) {
            null
        } else {
            // All extras, including those added further down, must be in place before
            // PendingIntent.getActivity captures the Intent.
            pushIntent.putExtra(LaunchExtra.NOTIFICATION_POST_ID.key, postId)
            pushIntent.putExtra(
                LaunchExtra.NOTIFICATION_DATE_STRING.key,
                SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            )
            val notificationBuilder = NotificationCompat.Builder(context!!, channelId)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setSmallIcon(R.drawable.ic_notification_suite)
            // Silent pushes get low priority and no sound; the rest use NotificationPriority.MAX,
            // as the group summary below does.
            notificationBuilder.setPriority(if (isSilent) NotificationCompat.PRIORITY_LOW else NotificationPriority.MAX.priority)
            notificationBuilder.setSilent(isSilent)
            // Only a push with a stored post joins the group keyed by the channel id; one without
            // a post stands alone even when grouping is on.
            if (post != null) {
                notificationBuilder.setGroup(channelId)
            }
            notificationBuilder.setGroupSummary(false)
            notificationBuilder.setColor(context.getColor(R.color.button_orange))
            pushIntent.putExtra(LaunchExtra.LAUNCHED_FROM_PUSH_HEADS_UP.key, true)
            val desc = param.desc
            notificationBuilder.setContentText(desc)
            notificationBuilder.setCategory("news")
            // A localized month, day and 12-hour time pattern; only the pre-S custom layouts show
            // it.
            val dateText = SimpleDateFormat(
                DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMdd ah:mm"),
                Locale.getDefault()
            ).format(System.currentTimeMillis())
            val sdkInt = Build.VERSION.SDK_INT
            val title = param.title
            // From Android 12 (S) the system template with BigTextStyle is used, while older
            // versions get custom normal and big RemoteViews filled by bindPushText; both branches
            // log the TEXT style and the normal-view expanded value.
            if (sdkInt >= Build.VERSION_CODES.S) {
                notificationBuilder.setContentTitle(title)
                pushIntent.putExtra(
                    LaunchExtra.LAUNCHED_FROM_PUSH_STYLE.key,
                    LogParam.PushNotificationStyle.TEXT.id
                )
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(desc))
                // PushMessage overrides neither equals nor hashCode, so this is the identity hash:
                // separate messages usually get separate PendingIntents, and FLAG_CANCEL_CURRENT
                // replaces an existing one with the same code; from S a mutability flag must be
                // given, hence FLAG_MUTABLE.
                val requestCode = param.hashCode()
                val expanded = PushNotificationBuilder.ClickInfo.NORMAL_VIEW.expanded
                pushIntent.putExtra(LaunchExtra.NOTIFICATION_IS_EXPAND.key, expanded)
                notificationBuilder.setContentIntent(PendingIntent.getActivity(
                    context, requestCode, pushIntent,
                    if (sdkInt >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                    else PendingIntent.FLAG_CANCEL_CURRENT
                ))
            } else {
                notificationBuilder.setContentTitle(title)
                pushIntent.putExtra(
                    LaunchExtra.LAUNCHED_FROM_PUSH_STYLE.key,
                    LogParam.PushNotificationStyle.TEXT.id
                )
                val views = RemoteViews(context.packageName, R.layout.notification_push_normalview)
                builder.bindPushText(views, param, dateText)
                notificationBuilder.setCustomContentView(views)
                val bigViews = RemoteViews(context.packageName, R.layout.notification_push_bigview)
                builder.bindPushText(bigViews, param, dateText)
                notificationBuilder.setCustomBigContentView(bigViews)
                val requestCode = param.hashCode()
                val expanded = PushNotificationBuilder.ClickInfo.NORMAL_VIEW.expanded
                pushIntent.putExtra(LaunchExtra.NOTIFICATION_IS_EXPAND.key, expanded)
                notificationBuilder.setContentIntent(PendingIntent.getActivity(
                    context, requestCode, pushIntent,
                    if (sdkInt >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                    else PendingIntent.FLAG_CANCEL_CURRENT
                ))
            }
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Builds a copy of the finished content as the lock-screen public version, so it must
            // come after every setter above; the final build returns the notification with that
            // copy attached.
            notificationBuilder.setPublicVersion(notificationBuilder.build())
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.build()
        }

        if (notification != null) {
            val action = param.pushAction
            // WEB with a stored post uses id 30000 alone, or a random child id plus a summary at
            // 30000 when grouping is on; WEB without a post and every other action use 40000, so a
            // later push of that kind replaces the earlier one.
            when (action) {
                PushAction.WEB -> when (post) {
                    null -> notifiers.add(NotificationEntry(40000, notification))
                    else -> {
                        val entryPoint =
                            EntryPoints.get(NewsSuiteApplication.instance!!, AccountManagerEntryPoint::class.java)

                        val accountManager =
                            entryPoint.getAccountManager()
                        val grouping =
                            accountManager.getBoolean(AppInfoBoolean.PUSH_NOTIFICATION_GROUPING_ENABLE_V20)
                        if (grouping) {
                            // ###### グルーピングする場合の処理 ######
                            // 個別通知と親通知を送る
                            val groupBuilder = NotificationCompat.Builder(context!!, channelId)
                            groupBuilder.setSmallIcon(R.drawable.ic_notification_suite)
                            groupBuilder.setColor(context.getColor(R.color.button_orange))
                            groupBuilder.setGroup(channelId)
                            groupBuilder.setGroupSummary(true)
                            groupBuilder.setContentTitle(context.getString(R.string.notifications))
                            groupBuilder.setOnlyAlertOnce(true)
                            val intent = UrlLaunchHelper.createMainIntent(context)
                            intent.putExtra(
                                LaunchExtra.LAUNCHED_FROM_PUSH_NOTIFICATION.key,
                                true
                            )
                            intent.putExtra(
                                LaunchExtra.LAUNCHED_FROM_PUSH_SUMMARY.key,
                                true
                            )
                            intent.putExtra(
                                LaunchExtra.NOTIFICATION_SCREEN_INFO_ID.key,
                                ScreenInfo.NOTIFICATION_PUSH_SUMMARY
                            )
                            intent.putExtra(LaunchExtra.PUSHED_ACTION_ID.key, PushAction.SUMMARY.key)

                            var flag = PendingIntent.FLAG_CANCEL_CURRENT
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                flag = flag or PendingIntent.FLAG_MUTABLE
                            }

                            groupBuilder.setContentIntent(PendingIntent.getActivity(
                                context, PendingRequestCode.APP_START.requestCode, intent, flag
                            ))
                            groupBuilder.setPriority(if (isSilent) NotificationCompat.PRIORITY_LOW else NotificationPriority.MAX.priority)
                            groupBuilder.setSilent(isSilent)
                            groupBuilder.setCategory("news")
                            groupBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            val groupNotification = groupBuilder.build()

                            // ランダム値を生成(表示中のpush通知と重複しないIDにする)
                            var notificationId: Int
                            // nextInt(9999) gives 0 to 9998, so ids fall in 30001..39999, above
                            // the summary id 30000; a missing SHA1PRNG gives 0, that is 30001, and
                            // the loop draws again while the id matches a push notification on
                            // screen.
                            do {
                                notificationId = try {
                                    SecureRandom.getInstance("SHA1PRNG").nextInt(9999)
                                } catch (e: NoSuchAlgorithmException) {
                                    AppLogger.error(e)
                                    0
                                }
                                notificationId += 30001
                                val systemNotificationManager =
                                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                val pushNotifications =
                                    Arrays.stream(systemNotificationManager.activeNotifications)
                                        .filter { it.notification.channelId == channelId }
                                        .collect(Collectors.toList<StatusBarNotification>())
                                val currentIds = pushNotifications.stream().map { it.id }
                                    .collect(Collectors.toList<Int>())
                            } while (currentIds.contains(notificationId))

                            // The child is added before the summary, so the notify loop posts it
                            // first.
                            notifiers.add(NotificationEntry(notificationId, notification))
                            notifiers.add(NotificationEntry(30000, groupNotification))
                        } else {
                            notifiers.add(NotificationEntry(30000, notification))
                        }
                    }
                }
                else -> notifiers.add(NotificationEntry(40000, notification))
            }
        }

        // A SecurityException from any notify call ends the loop and skips the badge update, but
        // the receive log below is still sent.
        try {
            for (notifier in notifiers) {
                notificationManager.notify(notifier.id, notifier.notification)
            }
            // badge更新
            badgeManager.updateBadge(LogParam.BadgeFrom.PUSH_NOTIFICATION)
        } catch (e: SecurityException) {
            AppLogger.error(e)
        }
        //ログ
        val style = LogParam.PushNotificationStyle.TEXT
        // The logged action refines WEB: with a transition post id it becomes READ when
        // isReadTransition is set, else WEB_POST. Example: WEB with id "p1" and no read transition
        // logs WEB_POST with post id "p1".
        var action = PushActionLookup.fromKey(actionId)
        var logPostId = ""
        if (action == PushAction.WEB) {
            val pushPostId = param.transitionPostId
            if (pushPostId.isNotEmpty()) {
                action = if (isReadTransition) {
                    PushAction.READ // 既読遷移
                } else {
                    PushAction.WEB_POST
                }
            }
        }
        // The post id is chosen from the raw action key, so a push refined above to READ or
        // WEB_POST still logs it.
        val rawAction = PushActionLookup.fromKey(actionId)
        if (rawAction == PushAction.WEB || rawAction == PushAction.WEB_POST) {
            logPostId = param.transitionPostId
        }
        val url = param.actionParam

        val event = LogEvent.RECEIVE_PUSH_NOTIFICATION
        // Queues the receive event with uid, style, action log id, the actionParam URL and the
        // post id, then sendLogs asks the client to send.
        logClient.addLog(
            event,
            { logClient.addEventLog(event, arrayListOf(param.uid ?: "", style.id, action.logId, url ?: "", logPostId ?: "")) }
        )
        logClient.sendLogs()
    }
}

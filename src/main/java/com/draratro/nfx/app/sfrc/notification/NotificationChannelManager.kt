/*
 * Creates the app's notification channels from the ChannelInfo table and reads back what the user
 * and the device allow for them. setupChannels creates every missing channel and deletes three
 * retired channel ids, so it is meant to run before the queries. Until then, isChannelEnabled
 * reports false and getLockScreenCode reports UNKNOWN for a channel that does not exist yet.
 * getLockScreenCode combines a channel's own lock-screen visibility with the device-wide setting
 * that getLockScreenSetting reads from secure settings.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build.VERSION_CODES
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationLockScreenCode
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.LogTags

class NotificationChannelManager(private val context: NewsSuiteApplication) {
    /**
     * Gives access to the app-wide notification switch, which isChannelEnabled checks before
     * looking at any single channel.
     */
    val notificationManagerCompat = NotificationManagerCompat.from(context)
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Fixed description of each channel: id is the system channel id and nameRes the label shown
     * in system settings. All seven entries use IMPORTANCE_DEFAULT and keep the defaults of
     * vibration on and no vibration pattern.
     */
    enum class ChannelInfo(
        val id: String,
        @StringRes val nameRes: Int,
        private val importance: Int,
        private val enableVibration: Boolean = true,
        val vibrationPattern: LongArray? = null
    ) {
        PUSH(
            "channel_push",
            R.string.notification_channel_push,
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        DAILY_RANKING(
            "channel_daily_ranking",
            R.string.notification_channel_ranking,
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        BOOKMARK(
            "channel_bookmark",
            R.string.notification_channel_bookmark,
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        APP_UPDATE(
            "channel_app_update",
            R.string.notification_channel_app_update,
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        CUSTOM(
            "channel_custom",
            R.string.notification_channel_custom, NotificationManager.IMPORTANCE_DEFAULT
        ),
        CAMPAIGN(
            "channel_campaign",
            R.string.notification_channel_campaign,
            NotificationManager.IMPORTANCE_DEFAULT
        ),
        WEATHER(
            "channel_weather",
            R.string.notification_channel_weather,
            NotificationManager.IMPORTANCE_DEFAULT
        );

        fun getImportance(): Int {
            return importance
        }

        fun vibrationEnable(): Boolean {
            return enableVibration
        }
    }

    /** 通知がユーザーにより許可されているか
     * @param channelInfo 調査するチャンネル
     */
    fun isChannelEnabled(channelInfo: ChannelInfo): Boolean {
        // A channel counts as enabled only when app notifications are on and the channel exists
        // with an importance above IMPORTANCE_NONE; blocking the channel in system settings sets
        // its importance to NONE.
        if (notificationManagerCompat.areNotificationsEnabled()) {
            val notificationChannel = notificationManager.getNotificationChannel(channelInfo.id)
            if (notificationChannel != null && notificationChannel.importance > NotificationManager.IMPORTANCE_NONE) {
                return true
            }
        }
        return false
    }

    /**
     * Can run repeatedly: createChannel skips ids that already exist and each deletion below is
     * guarded by a lookup, so a second call changes nothing.
     */
    fun setupChannels() {
        createChannel(ChannelInfo.PUSH)
        createChannel(ChannelInfo.DAILY_RANKING)
        createChannel(ChannelInfo.BOOKMARK)
        createChannel(ChannelInfo.APP_UPDATE)
        createChannel(ChannelInfo.CUSTOM)
        createChannel(ChannelInfo.CAMPAIGN)
        createChannel(ChannelInfo.WEATHER)

        // 旧通知設定破棄
        if (notificationManager.getNotificationChannel("channel_rss_register") != null) {
            notificationManager.deleteNotificationChannel("channel_rss_register")
        }
        if (notificationManager.getNotificationChannel("channel_daily_notification") != null) {
            notificationManager.deleteNotificationChannel("channel_daily_notification")
        }
        if (notificationManager.getNotificationChannel("channel_ranking_notification") != null) {
            notificationManager.deleteNotificationChannel("channel_ranking_notification")
        }
    }

    @RequiresApi(api = VERSION_CODES.O)
    private fun createChannel(channelInfo: ChannelInfo) {
        // An existing channel is left as it is, so settings the user changed for it survive and
        // setupChannels can be repeated.
        if (notificationManager.getNotificationChannel(channelInfo.id) != null) return
        val name = context.getString(channelInfo.nameRes)
        val importance = channelInfo.getImportance()
        val channel = NotificationChannel(channelInfo.id, name, importance)
        // Green lights and a launcher badge are fixed for every channel; only the values taken
        // from ChannelInfo vary.
        channel.enableLights(true)
        channel.lightColor = Color.GREEN
        channel.enableVibration(channelInfo.vibrationEnable())
        channel.vibrationPattern = channelInfo.vibrationPattern
        channel.setShowBadge(true)
        notificationManager.createNotificationChannel(channel)
    }

    fun getLockScreenCode(channelInfo: ChannelInfo): NotificationLockScreenCode {
        // A missing channel gives Int.MIN_VALUE, which matches none of the branches below, so the
        // result is UNKNOWN.
        val channelVal = notificationManager.getNotificationChannel(channelInfo.id)
            ?.lockscreenVisibility ?: Int.MIN_VALUE
        val notificationLockscreenVisibility = getLockScreenSetting()
        // For example, a channel left at VISIBILITY_NO_OVERRIDE on a device with showNotifications
        // 1 and allowPrivateNotifications 0 gets PRIVATE from getLockScreenSetting and returns
        // PRIVATE. A channel set to VISIBILITY_SECRET returns SECRET whatever the device says.
        var retCode = NotificationLockScreenCode.UNKNOWN
        // チャンネル側で指定がない場合は端末のロック画面設定に従う
        if (channelVal == NotificationCompat.VISIBILITY_PUBLIC ||
            channelVal == NotificationManager.VISIBILITY_NO_OVERRIDE && notificationLockscreenVisibility == NotificationLockScreenCode.PUBLIC
        ) {
            retCode = NotificationLockScreenCode.PUBLIC
        } else if (channelVal == NotificationCompat.VISIBILITY_PRIVATE ||
            channelVal == NotificationManager.VISIBILITY_NO_OVERRIDE && notificationLockscreenVisibility == NotificationLockScreenCode.PRIVATE
        ) {
            retCode = NotificationLockScreenCode.PRIVATE
        } else if (channelVal == NotificationCompat.VISIBILITY_SECRET ||
            channelVal == NotificationManager.VISIBILITY_NO_OVERRIDE && notificationLockscreenVisibility == NotificationLockScreenCode.SECRET
        ) {
            retCode = NotificationLockScreenCode.SECRET
        }
        return retCode
    }

    /**
     * Maps the device's lock-screen notification settings to a code; both values are read from
     * Settings.Secure, with -1 when a key is absent.
     */
    fun getLockScreenSetting(): NotificationLockScreenCode {
        val appContext: Context? = context
        val showNotifications = if (appContext == null) {
            AppLogger.errorForClass(LogTags::class.java, "context is null")
            -1
        } else {
            Settings.Secure.getInt(appContext.contentResolver, "lock_screen_show_notifications", -1)
        }
        var allowPrivateNotifications = -1
        if (appContext == null) {
            AppLogger.errorForClass(LogTags::class.java, "context is null")
        } else {
            allowPrivateNotifications =
                Settings.Secure.getInt(appContext.contentResolver, "lock_screen_allow_private_notifications", -1)
        }
        // A showNotifications of 0 gives SECRET whatever allowPrivateNotifications holds. Any pair
        // not matched below stays UNKNOWN, such as a showNotifications of 1 with an
        // allowPrivateNotifications of -1 from a missing key.
        var retCode = NotificationLockScreenCode.UNKNOWN
        if (showNotifications == 1 && allowPrivateNotifications == 1) { // ロック画面に通知を表示する show "すべての通知内容を表示"
            retCode = NotificationLockScreenCode.PUBLIC
        } else if (showNotifications == 1 && allowPrivateNotifications == 0) { // ロック画面に通知を表示する show "機密情報を非表示にする"
            retCode = NotificationLockScreenCode.PRIVATE
        } else if (showNotifications == 0) { // ロック画面に通知を表示する hidden
            retCode = NotificationLockScreenCode.SECRET
        }
        return retCode
    }
}

/*
 * Handles each incoming Firebase message by deciding whether it may be shown and, if so,
 * scheduling its display after a random delay. An ordered chain of checks covers setup state,
 * notification settings, the message's own fields and the visible tabs, and the first check that
 * fails gives the reject reason. An accepted message has its uid saved, is serialised to JSON in
 * an intent for DelayedPushReceiver, and is set as a wake-up alarm. A rejected message is logged
 * with its reason instead.
 */
package com.draratro.nfx.app.sfrc.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectPushReason
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import com.draratro.nfx.app.sfrc.common.PendingRequestCode
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager.ChannelInfo
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import org.json.JSONObject
import tasks.RejectPushNotification
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Calendar

@AndroidEntryPoint
class PushService : Hilt_PushService() {

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var environment: NewsSuiteEnvironment

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var gaidManager: GoogleAdIdManager

    @Inject
    lateinit var checker: PushChecker

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val messageParam = PushMessage(message)
        val isGaidLimit = gaidManager.isLimitAdTrackingEnabled()

        // The when takes the first condition that holds, so earlier reasons win. For example, a
        // message that arrives before setup is READY is reported as NOT_READY_TO_USE even if its
        // parameters are also invalid.
        val rejectReason = checker.run {
            when {
                accountState.setupStatus != SetupStatus.READY -> RejectPushReason.NOT_READY_TO_USE

                !preferences.getBooleanPref(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED) ||
                        !channelManager.isChannelEnabled(ChannelInfo.PUSH)
                    -> RejectPushReason.PUSH_SETTING_DISABLED

                !messageParam.isValid -> RejectPushReason.INVALID_PARAMETER

                // Compares only with the last accepted uid, because the uid is stored only on
                // acceptance. A repeat of message A that arrives after message B was accepted
                // passes this check.
                preferences.getStringPref(PrefKey.KEY_RECENT_PUSH_ID) == messageParam.uid -> RejectPushReason.DUPLICATED

                // Messages flagged to use the ad id are rejected when the user has limited ad
                // tracking. The flag counts as set only when useAdId reads "true", in any letter
                // case.
                messageParam.useAdId.toBoolean() && isGaidLimit -> RejectPushReason.LIMIT_AD_TRACKING_ENABLED

                else -> {
                    val pushAction = messageParam.pushAction
                    if (pushAction == PushAction.UNKNOWN) {
                        RejectPushReason.INVALID_PARAMETER
                    } else {
                        // Only some actions are accepted, and some of them need their parameters set
                        when (pushAction.ordinal) {
                            3 -> if (messageParam.actionParam.isEmpty()) RejectPushReason.INVALID_PARAMETER else null

                            5 -> when {
                                messageParam.actionParam2.isEmpty() -> RejectPushReason.INVALID_PARAMETER

                                // The value "weather" skips the tab check. Any other actionParam2
                                // must be one of the visible tag ids or the registered news ids,
                                // or the message is rejected with TAB_SETTING_INVISIBLE.
                                messageParam.actionParam2 != "weather" &&
                                        !(itemRepository.categoryManager.getVisibleTagIds() + itemRepository.myMagazineManager.getRegisteredNewsIds())
                                            .contains(messageParam.actionParam2)
                                    -> RejectPushReason.TAB_SETTING_INVISIBLE

                                else -> null
                            }

                            2, 4 -> null

                            else -> RejectPushReason.INVALID_PARAMETER
                        }
                    }
                }
            }
        }

        if (rejectReason == null) {
            // The uid is stored before the alarm is scheduled, so a redelivered copy is rejected
            // as DUPLICATED even while the first copy is still waiting for its alarm.
            preferences.putStringPref(PrefKey.KEY_RECENT_PUSH_ID, messageParam.uid)

            val offsetSecond =
                if (environment.getLastErrorCode() >= 0) {
                    environment.getLastErrorCode()
                } else {
                    // dispersionRange is in minutes. An empty or non-numeric value becomes -1 and
                    // is then treated as invalid.
                    var minute = try {
                        messageParam.dispersionRange.takeIf { it.isNotEmpty() }?.toInt() ?: -1
                    } catch (e: NumberFormatException) {
                        AppLogger.e(e)
                        -1
                    }
                    AppLogger.log(this, "[PushParam] Dispersion range from PRC console : ${minute}min (${minute * 60}s)")
                    // Clamps the range: a value below 0 becomes 15 min, a value above 2880 min
                    // (two days) becomes 2880, and 0 to 2880 stay as sent. For example, an empty
                    // value gives 900 s and "3000" gives 172800 s.
                    minute = when {
                        minute < 0 -> {
                            AppLogger.log(this, "[PushParam] Invalid Param")
                            15
                        }

                        24 * 60 + 24 * 60 < minute -> {
                            AppLogger.log(this, "[PushParam] Invalid Param")
                            48 * 60
                        }

                        else -> minute
                    }
                    val maxSec = minute * 60
                    AppLogger.log(this, "[PushParam] Actual dispersion range : ${minute}min (${maxSec}s)")
                    // nextInt(maxSec) yields 0 to maxSec-1, so "30" gives 1800 s and an offset
                    // from 0 to 1799. A range of 0, or a missing SHA1PRNG provider, gives no
                    // delay.
                    when {
                        maxSec > 0 -> {
                            try {
                                SecureRandom.getInstance("SHA1PRNG").nextInt(maxSec)
                            } catch (e: NoSuchAlgorithmException) {
                                AppLogger.e(e)
                                0
                            }
                        }

                        else -> 0
                    }
                }
            AppLogger.log(this, "[PushParam] Push notify offset : ${offsetSecond}s")

            val intent =
                Intent(applicationContext, DelayedPushReceiver::class.java).apply {
                    action = "com.draratro.nfx.app.sfrc.push.DELAYED_PUSH"
                }
            // Read once and used both as the alarm base and as the push_original_time extra, so
            // the receiver measures its delay from the same instant.
            val creationTimeInMillis = System.currentTimeMillis()
            intent.putExtra(
                "push_notification_parameter",
                JSONObject().run {
                    putJsonQuietly("uid", messageParam.uid)
                    putJsonQuietly("major_ver", messageParam.majorVer)
                    putJsonQuietly("push_time", messageParam.pushTime)
                    putJsonQuietly("title", messageParam.title)
                    putJsonQuietly("desc", messageParam.desc)
                    putJsonQuietly("action", messageParam.action)
                    putJsonQuietly("user_ad_id", messageParam.useAdId)
                    putJsonQuietly("action_param", messageParam.actionParam)
                    putJsonQuietly("action_param2", messageParam.actionParam2)
                    putJsonQuietly("action_param3", messageParam.actionParam3)
                    putJsonQuietly("vibration", messageParam.vibration)
                    putJsonQuietly("dispersion_range", messageParam.dispersionRange)
                    val isReadTransition = messageParam.isReadTransition
                    val transitionPostId = messageParam.transitionPostId
                    // The single transitionPostId goes under a key chosen by isReadTransition, so
                    // exactly one of the two post-id keys is present.
                    if (isReadTransition) {
                        putJsonQuietly("read_transition_post_id", transitionPostId)
                    } else {
                        putJsonQuietly("web_transition_post_id", transitionPostId)
                    }
                    putJsonQuietly("push_delete", messageParam.pushDelete)
                    toString()
                }
            )
            intent.putExtra("push_calculated_offset", offsetSecond)
            intent.putExtra("push_original_time", creationTimeInMillis)

            // The fixed request code and FLAG_UPDATE_CURRENT make every push share one
            // PendingIntent. A newer accepted push therefore overwrites the extras and replaces
            // any alarm still pending for an earlier push. Android 12 and later require an
            // explicit mutability flag.
            val sender = PendingIntent.getBroadcast(
                this,
                PendingRequestCode.PUSH.requestCode,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            // The trigger time is the creation time plus offsetSecond. setAndAllowWhileIdle lets
            // the wake-up alarm fire during Doze, though the system may deliver it later than
            // requested.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = creationTimeInMillis
            calendar.add(Calendar.SECOND, offsetSecond)
            (getSystemService(Context.ALARM_SERVICE) as AlarmManager).setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                sender
            )
            return
        }

        // The reason is stored on the shared checker and then read back from it for the reject log
        // entry.
        checker.rejectReason = rejectReason
        val event = LogEvent.REJECT_PUSH_NOTIFICATION
        logClient.postLogTask(
            event,
            RejectPushNotification(
                messageParam.uid,
                checker.rejectReason,
                logClient,
                event,
                21,
            )
        )
        logClient.setUploadLimitMinimal()
    }
}

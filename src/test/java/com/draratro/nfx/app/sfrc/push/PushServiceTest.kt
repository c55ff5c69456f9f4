/*
 * Drives PushService with Firebase messages and checks what it schedules and shows. The receive
 * helper builds a valid launch push from a Bundle and lets extra pairs replace its keys.
 * pushAlarms keeps only the alarm intents with the delayed-push action. A push becomes an alarm
 * only after setup has finished and while the push preference is on, and the alarm carries the
 * push's fields as JSON under push_notification_parameter. Broadcasting that alarm posts a
 * notification only while the channel_push channel exists, so the channel is deleted and then
 * recreated around two broadcasts of the same alarm.
 */
package com.draratro.nfx.app.sfrc.push

import android.app.NotificationManager
import android.os.Bundle
import com.draratro.nfx.app.sfrc.Background
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/**
 * A Firebase message handed to PushService is checked (setup READY first), then set as an alarm
 * to DelayedPushReceiver, which posts the notification if the push channel is still on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushServiceTest {
    private val app = Device.start()

    /**
     * Each call builds a fresh service and message. Bundle.putString overwrites, so a pair such as
     * "majorver" to "3" replaces the default version 2 rather than adding a second value.
     */
    private fun receive(uid: String, vararg extra: Pair<String, String>) {
        val data = Bundle().apply {
            putString("uid", uid); putString("majorver", "2"); putString("action", "launch")
            putString("title", "Title $uid"); putString("desc", "Desc $uid"); putString("dispersion_range", "0")
            extra.forEach { (key, value) -> putString(key, value) }
        }
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    }

    /**
     * Alarms with any other action are ignored, so other alarms the app sets cannot change the
     * sizes asserted below.
     */
    private fun pushAlarms() = Background.alarmIntents(app).filter { it.action == "com.draratro.nfx.app.sfrc.push.DELAYED_PUSH" }

    @Test
    fun aPushWaitsForSetupThenIsScheduledAndShown() {
        val entry = Background.entry(app)
        entry.preferences().putBooleanPref(com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED, true)
        (entry.notificationChannelManager.get() as com.draratro.nfx.app.sfrc.notification.NotificationChannelManager).setupChannels()
        // Setup has not finished yet, so this push must leave no alarm behind.
        receive("u1")
        assertEquals(0, pushAlarms().size)

        Background.finishSetup(app)
        receive("u2")
        // single() also proves that u1 was dropped rather than held until setup finished.
        val alarm = pushAlarms().single()
        assertTrue(alarm.getStringExtra("push_notification_parameter")!!.contains("\"uid\":\"u2\""))

        val manager = app.getSystemService(NotificationManager::class.java)
        val channel = manager.getNotificationChannel("channel_push")
        // The channel is deleted before the broadcast, so the receiver must post nothing for this
        // alarm.
        manager.deleteNotificationChannel(channel.id)
        app.sendBroadcast(alarm)
        Background.eventually { true }
        val notifications = shadowOf(manager)
        assertEquals(0, notifications.allNotifications.size)

        // The same channel object is recreated, so the same alarm now posts, and the
        // notification's text is the push's desc value.
        manager.createNotificationChannel(channel)
        app.sendBroadcast(alarm)
        Background.eventually { notifications.allNotifications.isNotEmpty() }
        assertEquals("Desc u2", notifications.allNotifications.single().extras.getCharSequence("android.text").toString())
    }

    /** Bad parameters, a tab the user doesn't show, or push turned off reject; the weather tab is always shown. */
    @Test
    fun pushesThatAreRejected() {
        Background.finishSetup(app)
        // Version 3, a showtab to a hidden tag, a showtab with no target and a web action are all
        // refused.
        receive("v1", "majorver" to "3")
        receive("t1", "action" to "showtab", "actionparam2" to "tag:hidden")
        receive("t2", "action" to "showtab")
        receive("w1", "action" to "web")
        assertEquals(0, pushAlarms().size)

        // weather is accepted as a showtab target even though no tag with that id is set up here.
        receive("t3", "action" to "showtab", "actionparam2" to "weather")
        assertTrue(pushAlarms().single().getStringExtra("push_notification_parameter")!!.contains("\"uid\":\"t3\""))

        Background.entry(app).preferences().putBooleanPref(com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED, false)
        // With the preference off, l1 is refused, so the only alarm is still the one for t3.
        receive("l1")
        assertTrue(pushAlarms().single().getStringExtra("push_notification_parameter")!!.contains("\"uid\":\"t3\""))
    }

    /** A version that is not a whole number rejects the push as an unknown one does. */
    @Test
    fun aPushWhoseVersionIsNotAWholeNumberIsRejected() {
        Background.finishSetup(app)
        // "2.0" is refused rather than read as version 2.
        receive("n1", "majorver" to "2.0")
        assertEquals(0, pushAlarms().size)
    }
}

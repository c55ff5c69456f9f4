/*
 * Sends MY_PACKAGE_REPLACED to the app and checks that channels are created and four DAILY_NOTIFY
 * alarms are set. It also checks that an update notice is posted only after the locale ja_JP has
 * been saved.
 */
package com.draratro.nfx.app.sfrc

import android.app.NotificationManager
import android.content.Intent
import com.draratro.nfx.app.sfrc.notification.NotificationAlarmBroadcast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** After an update (MY_PACKAGE_REPLACED) the app tells ja_JP users so and sets its notifications again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NewsSuiteUpdateReceiverTest {
    /**
     * Each test instance starts the app when the class is constructed. The notification shadow
     * records the channels and notifications it posts.
     */
    private val app = Device.start()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun update() {
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        // The always-true condition idles the main looper once, so work the receiver posted there
        // runs before the assertions.
        Background.eventually { true }
    }

    @Test
    fun anUpdateNoticeForJapanAndAlarmsForAll() {
        update()
        assertTrue(notifications.notificationChannels.isNotEmpty())
        assertEquals(4, Background.alarmIntents(app).count { it.action == NotificationAlarmBroadcast.AlarmAction.DAILY_NOTIFY.id })
        assertEquals(0, notifications.allNotifications.size)

        // The locale is saved to preferences before the second update, so the receiver reads
        // ja_JP.
        Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
        update()
        // The notice can take more than one looper pass, so this polls for up to 10 seconds.
        Background.eventually { notifications.allNotifications.isNotEmpty() }
        // single() also requires exactly one notification; its body is read from the
        // "android.text" extra.
        assertEquals(app.getString(R.string.app_update_notification_message),
            notifications.allNotifications.single().extras.getCharSequence("android.text").toString())
    }
}

package com.draratro.nfx.app.sfrc

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import dagger.hilt.EntryPoints
import org.robolectric.Shadows.shadowOf

/** What the background jobs' tests share: the app's entry point, its alarms, and waiting on jobs. */
object Background {
    fun entry(context: Context): AppComponent2 =
        EntryPoints.get(context.applicationContext, AppEntryPoint::class.java) as AppComponent2

    /** Ends the setup as the welcome screen's start button does: READY, push on, channels made. */
    fun finishSetup(context: Context) {
        val entry = entry(context)
        entry.accountState().setSetupStatus(SetupStatus.READY)
        entry.preferences().putBooleanPref(NewsSuitePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED, true)
        (entry.notificationChannelManager.get() as NotificationChannelManager).setupChannels()
    }

    /** The intents of the alarms set now, in the order they were set. */
    fun alarmIntents(context: Context): List<Intent> =
        shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }

    /** Runs the main looper until [done] holds; jobs run on other threads and post back to it. */
    fun eventually(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("not done within 10 s")
    }
}

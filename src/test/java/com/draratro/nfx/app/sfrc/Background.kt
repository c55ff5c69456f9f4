package com.draratro.nfx.app.sfrc

import android.app.AlarmManager
import android.app.job.JobParameters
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

    /** The parameters the system hands a started job: only its id matters here. */
    fun jobParameters(jobId: Int): JobParameters {
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        val types = constructor.parameterTypes
        val args = types.map<Class<*>, Any?> { if (it == Int::class.java) 0 else if (it == Boolean::class.java) false else null }.toMutableList()
        args[types.indexOf(Int::class.java)] = jobId
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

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

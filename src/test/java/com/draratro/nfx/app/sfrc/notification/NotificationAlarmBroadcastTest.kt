/*
 * Drives the app's alarm receiver with broadcasts on a started device and checks the effects.
 * After boot the alarms are set, and after alarm intents the jobs are pending. When the main
 * screen is paused and stopped, nothing is posted or scheduled. Each broadcast is followed by a
 * wait before the tests read alarm and job state.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/**
 * The manifest's alarm receiver: the boot broadcast sets the alarms again, an alarm schedules its job; leaving the app
 * posts and schedules nothing of its own.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationAlarmBroadcastTest {
    private val app = Device.start()

    /**
     * setPackage limits the broadcast to this app's own receivers; Background.eventually with a
     * condition that is already true serves only as a pause point before callers read the results.
     */
    private fun send(intent: Intent) {
        app.sendBroadcast(intent.setPackage(app.packageName))
        Background.eventually { true }
    }

    @Test
    fun bootSetsTheDailyAlarmsAgain() {
        send(Intent(Intent.ACTION_BOOT_COMPLETED))
        val daily = Background.alarmIntents(app).filter { it.action == NotificationAlarmBroadcast.AlarmAction.DAILY_NOTIFY.id }
        // Boot must leave one daily alarm for each notification type from 0 to 3; -1 stands for an
        // alarm without the type extra, which fails the match.
        assertEquals(listOf(0, 1, 2, 3), daily.map { it.getIntExtra("notification_type", -1) }.sorted())
    }

    @Test
    fun aDailyAlarmSchedulesItsNotificationJob() {
        send(Intent(NotificationAlarmBroadcast.AlarmAction.DAILY_NOTIFY.id).putExtra("notification_type", 2))
        // The app-start alarm is sent as well, yet only the type 2 daily job is expected to be
        // pending, so here the app-start action schedules no job.
        send(Intent(NotificationAlarmBroadcast.AlarmAction.APP_START_NOTIFY.id))
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        // jobInfoForDefaultIndex(2) gives the job id that the notification_type 2 extra should
        // lead to.
        assertEquals(listOf(NotificationJobInfo.jobInfoForDefaultIndex(2).jobId), jobs.map { it.id })
        assertEquals(NotificationJobService::class.java.name, jobs.single().service.className)
    }

    @Test
    fun leavingTheAppPostsAndSchedulesNothing() {
        MainScreen.start {
            Background.finishSetup(app)
            // A new-post notification item is stored before the app is left, so the stop path has
            // a configured notification it could act on; the asserts still expect nothing.
            Background.entry(app).preferences().putStringPref(
                PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST,
                """[{"notification_id":1,"enabled":true,"feed_id":"t1","hour":7,"minute":0,"update_time":""}]"""
            )
        }
        // Moves the main activity through pause and then stop, as when the user leaves the app.
        MainScreen.controller.pause().stop()
        Background.eventually { true }
        assertEquals(emptyList<Any>(), shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications)
        assertEquals(emptyList<Any>(), app.getSystemService(JobScheduler::class.java).allPendingJobs)
    }
}

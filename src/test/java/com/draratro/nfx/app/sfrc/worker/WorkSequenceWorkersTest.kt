package com.draratro.nfx.app.sfrc.worker

import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The workers WorkSequenceScheduler and BootSequenceManager enqueue, run by the app's WorkManager. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WorkSequenceWorkersTest {
    private val app = Device.start()

    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(worker).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        var state = WorkInfo.State.ENQUEUED
        Background.eventually { workManager.getWorkInfoById(request.id).get()!!.state.also { state = it }.isFinished }
        return state
    }

    @Test
    fun checkDailyNotificationResetsTheSlotWhoseStoredTimeIsOld() {
        val preferences = Background.entry(app).preferences()
        val current = NotificationScheduler.defaultSlotTimesJson()
        preferences.putStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME, current.replaceFirst("\"hour\":", "\"hour\":1"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(CheckDailyNotificationWorker::class.java))

        val daily = Background.alarmIntents(app).filter { it.action!!.endsWith(".notification.EXECUTE_NOTIFY") }
        assertEquals(listOf(0), daily.map { it.getIntExtra("notification_type", -1) })
        assertEquals(current, preferences.getStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME))
    }

    /** The SCP base URL is the setting privacy_policy_url; the server stands where it points. */
    @Test
    fun localeWorkerReadsTheServersLocales() {
        val base = Uri.parse(app.getString(R.string.privacy_policy_url))
        val server = MockWebServer()
        server.start(InetAddress.getByName(base.host), base.port)
        server.enqueue(MockResponse().setBody("""{"code":0,"locales":[{"ja_JP":"日本"},{"en_US":"US"}],"discoverable_locales":[]}"""))
        try {
            assertEquals(WorkInfo.State.SUCCEEDED, run(LocaleWorker::class.java))
            assertEquals("/" + app.getString(R.string.scp_api_path) + "Locales", server.takeRequest().path)
            assertEquals(listOf("ja_JP", "en_US"), Background.entry(app).accountRepository().functionNames)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun sendSnapshotSucceedsWithCustomNotifications() {
        Background.entry(app).preferences().putStringPref(
            PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST,
            """[{"notification_id":1,"enabled":true,"feed_id":"news","hour":7,"minute":0},"x"]"""
        )
        assertEquals(WorkInfo.State.SUCCEEDED, run(SendSnapshotWorker::class.java))
    }
}

/*
 * Runs single workers through the app's WorkManager and checks what each leaves behind:
 * preferences and scheduled alarms, requests seen by a local MockWebServer, and data in the
 * account repository. The run helper enqueues a one-time request and polls its WorkInfo until the
 * state is finished, then returns that state so each test can assert SUCCEEDED. Server tests bind
 * a MockWebServer to the host and port of a base URL string resource, so the worker's calls reach
 * it without any change to configuration.
 */
package com.draratro.nfx.app.sfrc.worker

import android.graphics.Path
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        // Starts from ENQUEUED so the result is defined even if polling stops early. The lambda
        // records each state it reads, so the value returned is the last one seen.
        var state = WorkInfo.State.ENQUEUED
        Background.eventually { workManager.getWorkInfoById(request.id).get()!!.state.also { state = it }.isFinished }
        return state
    }

    @Test
    fun checkDailyNotificationResetsTheSlotWhoseStoredTimeIsOld() {
        val preferences = Background.entry(app).preferences()
        val current = NotificationScheduler.defaultSlotTimesJson()
        // Inserting a 1 into the first hour value makes the stored slot time differ from the
        // defaults. The assertions below then show the worker replaced it with the default JSON.
        preferences.putStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME, current.replaceFirst("\"hour\":", "\"hour\":1"))

        assertEquals(WorkInfo.State.SUCCEEDED, run(CheckDailyNotificationWorker::class.java))

        // Keeps only the daily notification alarms; exactly one is expected, with a
        // notification_type extra of 0.
        val daily = Background.alarmIntents(app).filter { it.action!!.endsWith(".notification.EXECUTE_NOTIFY") }
        assertEquals(listOf(0), daily.map { it.getIntExtra("notification_type", -1) })
        assertEquals(current, preferences.getStringPref(PrefKey.KEY_DAILY_NOTIFICATION_PRE_TIME))
    }

    /** The coachmark helpers' enqueue hands the request to the app's WorkManager. */
    @Test
    fun coachmarkHelpersEnqueueOnTheAppsWorkManager() {
        val request = OneTimeWorkRequest.Builder(CheckDailyNotificationWorker::class.java).build()
        // The anonymous subclass supplies an empty drawSegment only so the class can be
        // instantiated. The wait below ends once WorkManager knows the request id.
        object : CoachmarkComposables() { override fun drawSegment(path: Path, start: Float, end: Float) {} }.enqueue(request)
        Background.eventually { WorkManager.getInstance(app).getWorkInfoById(request.id).get() != null }
    }

    /** A server standing where the base URL setting [urlRes] points, as the app reads it. */
    private fun serverAt(urlRes: Int): MockWebServer {
        val base = Uri.parse(app.getString(urlRes))
        // Binding to the base URL's resolved host and exact port makes the server answer at the
        // address the app already uses.
        return MockWebServer().apply { start(InetAddress.getByName(base.host), base.port) }
    }

    /** The SCP base URL is the setting privacy_policy_url followed by scp_api_path. */
    @Test
    fun localeWorkerReadsTheServersLocales() = serverAt(R.string.privacy_policy_url).use { server ->
        server.enqueue(MockResponse().setBody("""{"code":0,"locales":[{"ja_JP":"日本"},{"en_US":"US"}],"discoverable_locales":[]}"""))
        assertEquals(WorkInfo.State.SUCCEEDED, run(LocaleWorker::class.java))
        assertEquals("/" + app.getString(R.string.scp_api_path) + "Locales", server.takeRequest().path)
        // functionNames holds the locale keys in the server's order, not the display names paired
        // with them.
        assertEquals(listOf("ja_JP", "en_US"), Background.entry(app).accountRepository().functionNames)
    }

    /** Strapi's base URL is the setting strapi_server_url; a failed answer leaves no data and still succeeds. */
    @Test
    fun tosPpPromotionWorkerKeepsTheServersDocuments() = serverAt(R.string.strapi_server_url).use { server ->
        val repository = Background.entry(app).accountRepository()
        server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(WorkInfo.State.SUCCEEDED, run(TosPpPromotionWorker::class.java))
        assertNull(repository.tosPromotionData)

        server.enqueue(MockResponse().setBody("""{"data":{"tos_page_url":"https://t","tos_version":3,"tos_display_type":"Dialog",
            "pp_page_url":"https://p","pp_version":2,"pp_display_type":"Silent","promotion_version":1}}"""))
        assertEquals(WorkInfo.State.SUCCEEDED, run(TosPpPromotionWorker::class.java))
        // takeRequest returns the earliest recorded request, which here is the one made by the run
        // answered with 503.
        assertEquals("/tos-pp-promotion", server.takeRequest().path)
        assertEquals(3, repository.tosPromotionData!!.tosVersion)
    }

    @Test
    fun sendSnapshotSucceedsWithCustomNotifications() {
        // The list holds one well-formed item and a bare string "x". The worker has to get past an
        // entry that is not an object and still succeed.
        Background.entry(app).preferences().putStringPref(
            PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST,
            """[{"notification_id":1,"enabled":true,"feed_id":"news","hour":7,"minute":0},"x"]"""
        )
        assertEquals(WorkInfo.State.SUCCEEDED, run(SendSnapshotWorker::class.java))
    }
}

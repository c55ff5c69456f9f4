/*
 * Calls NotificationJobService.onStartJob directly with the job parameters of chosen job ids, then
 * checks the network requests it makes and the notifications it posts. Mock servers are bound to
 * the hosts and ports taken from the app's string resources, so the service's calls reach them.
 * Setup state, locale, app-info flags and preferences are written before each job start. The
 * ranking and weather tests undo the shared values they change in finally blocks, because
 * NotificationJobUtils keeps state across the applications that tests create one after another in
 * the same process.
 */
package com.draratro.nfx.app.sfrc.notification

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import app.database2.AccountConverters
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoBooleanEntity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherFragment
import com.draratro.nfx.app.sfrc.weather.forecastJson
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The job service the notification alarms schedule: a daily job asks Strapi for its posts once setup is done; a slot the
 * server's app info turns to the ranking posts the ranking, which its summary's tap lists; a weather job posts the
 * forecast of the user's location.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationJobServiceTest {
    private val app = Device.start()

    /**
     * Builds a fresh service for each call and returns onStartJob's result.
     */
    private fun start(info: NotificationJobInfo) =
        Robolectric.buildService(NotificationJobService::class.java).create().get().onStartJob(Background.jobParameters(info.jobId))

    /** The posted notifications once there are [count]. */
    private fun posted(count: Int): List<Notification> =
        MainScreen.waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.takeIf { it.size == count } }

    /**
     * Reads the body text extra; it is null for a notification without body text, and the ranking
     * test uses that to pick out the group summary.
     */
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun aDailyJobAsksForItsPostsOnlyAfterSetup() {
        val base = Uri.parse(app.getString(R.string.strapi_server_url))
        // The mock server listens on the host and port parsed from strapi_server_url so the job's
        // requests land here; a 404 is queued for the first request.
        MockWebServer().apply { start(InetAddress.getByName(base.host), base.port) }.use { server ->
            server.enqueue(MockResponse().setResponseCode(404))
            // Before setup is finished, the job returns false and the server gets no request.
            assertFalse(start(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0))
            Background.eventually { true }
            assertEquals(0, server.requestCount)

            Background.finishSetup(app)
            // The locale is saved so that it appears in the request path checked below.
            Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
            start(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
            Background.eventually { server.requestCount > 0 }
            // Only the start of the path is checked, so any further query parameters may vary.
            assertTrue(server.takeRequest().path!!.startsWith("/daily-notification-post?locale=ja_JP"))
        }
    }

    /**
     * The app info the notification jobs read: NotificationJobUtils keeps the manager of the application it first met, and
     * the tests' applications come one after another in one process.
     */
    @Suppress("UNCHECKED_CAST")
    private fun jobsAppInfo(): MutableMap<Any, Any> {
        // Gets the manager from NotificationJobUtils' private accountSettings field by reflection,
        // because it may belong to an earlier test's application rather than this one.
        val manager = NotificationJobUtils::class.java.getDeclaredField("accountSettings").apply { isAccessible = true }.get(NotificationJobUtils)
        Device.firstLoads(manager, "coroutineScope")
        // Returns the manager's private values map, so callers can write app-info flags that the
        // jobs will read.
        return AppInfoManager::class.java.getDeclaredField("values").apply { isAccessible = true }.get(manager) as MutableMap<Any, Any>
    }

    @Test
    fun aRankingSlotPostsTheRankingsTopFive() {
        // The CMS serves one ranking category, t1, and six ranked posts, one more than the five
        // the notifications and the list are expected to show.
        val servers = NewsServers.start(cms = mapOf(
            "/ranking-categories" to """{"data":[{"id":1,"ranking_category_id":"t1","name":"Top","order":0,"locale":"ja_JP"}]}""",
            "/ranking-notification-post" to """{"items":[{"session_id":"s1","label":"Top","tag_id":"t1","type":"ranking_tab",
                "layout":"ranking_list_2line","posts":[${(1..6).joinToString { NewsServers.union("r$it", "Rank $it") }}]}]}"""))
        val ranking = AppInfoBoolean.DAILY_NOTIFICATION_JAPAN_FIRST_IS_RANKING_V20
        try {
            // Setting this flag to true turns the first daily job's slot to the ranking.
            jobsAppInfo()[ranking] = AppInfoBooleanEntity(true)
            NewsServers.storeTabs()
            Background.finishSetup(app)
            Background.entry(app).accountState().apply { locale = "ja_JP"; saveToPreferences() }
            start(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
            // The group's summary and one notification per rank; the summary's tap lists the five posts shown.
            val posted = posted(6)
            // Of the six notifications, five have a rank-prefixed body and the summary has none;
            // substringAfter drops the prefix, so the sorted titles run from Rank 1 to Rank 5 and
            // Rank 6 is absent.
            assertEquals((1..5).map { "Rank $it" }, posted.mapNotNull { it.text?.substringAfter(". ") }.sorted())
            // The summary is the only notification without text; its saved content intent starts
            // the main screen.
            val activity = MainScreen.start(shadowOf(posted.single { it.text == null }.contentIntent).savedIntent)
            val list = MainScreen.waitFor { (MainScreen.screen(activity) as? NotificationFragment)?.takeIf { "Rank 5" in (it.view as ComposeView).compositionRoot!!.shownTexts } }
            // The list holds posts r1 to r5, in rank order.
            assertEquals((1..5).map { "r$it" }, list.viewModel.combinedState.value!!.filterIsInstance<SkimContent>().map { it.post.uid })
        } finally {
            // The flag is removed rather than set to false, because the map outlives this test's
            // application.
            jobsAppInfo().remove(ranking)
            servers.forEach { it.shutdown() }
        }
    }

    /** The morning slot tells today's weather and chance of rain; a tap opens the weather screen. */
    @Test
    fun aWeatherJobPostsTodaysForecast() {
        // Serves the forecast path from a mock bound to jwa_weather_api_url.
        val jwa = MainScreen.serve(app.getString(R.string.jwa_weather_api_url), mapOf("/jwa/forecast/" to forecastJson("131032", "晴", "曇", "雨", "雪", "霧")))
        try {
            Background.finishSetup(app)
            // Replaces the stored function info with JWA_WEATHER enabled, on the IO dispatcher, so
            // the weather job finds the feature on.
            runBlocking(Dispatchers.IO) {
                (Background.entry(app).accountDao.get() as AccountConverters)
                    .replaceFunctionInfo(listOf(FunctionInfoEntity(FunctionInfo.JWA_WEATHER, true, emptyList())))
            }
            // Turns on the first weather slot; the finally block sets it back to false so later
            // tests start with it off.
            NotificationJobUtils.preferences.putBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST, true)
            start(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
            val notification = posted(1).single()
            // The expected body is the first weather text given to forecastJson, a sun symbol, a
            // 10% chance of rain, and a trailing newline.
            assertEquals("晴\u2600 10%\n", notification.text)
            val activity = MainScreen.start(shadowOf(notification.contentIntent).savedIntent)
            // The notification's tap intent must open the JWA weather screen.
            MainScreen.waitFor { MainScreen.screen(activity) as? JwaWeatherFragment }
        } finally {
            NotificationJobUtils.preferences.putBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST, false)
            // Shutting the mock down frees its port for later tests.
            jwa.shutdown()
        }
    }
}

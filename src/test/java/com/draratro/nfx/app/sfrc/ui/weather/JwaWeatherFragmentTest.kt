package com.draratro.nfx.app.sfrc.ui.weather

import android.content.Intent
import androidx.compose.runtime.CompositionRoot
import androidx.compose.runtime.n_2
import androidx.compose.ui.platform.ComposeView
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_CITY
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_CODE
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey.KEY_JWA_WEATHER_LOCATION_2_PREFECTURE
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.compose.screen.ComposeTapActionCallback
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode
import com.draratro.nfx.app.sfrc.weather.forecastJson
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The weather screen, opened by the weather shortcut while a set-up user's main screen shows: its page loads the first
 * location's forecast from the forecast server and shows today's and the week's; a failed answer leaves the page empty;
 * the second location's tab brings that location's page and forecast.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class JwaWeatherFragmentTest {
    private val app = start.Device.start()
    private lateinit var jwa: MockWebServer

    @After
    fun stop() = jwa.shutdown()

    /** The screen's composition and its page's view model once the forecast server (answering [forecast]) has answered. */
    private fun open(vararg forecast: Pair<String, String>, before: () -> Unit = {}): Pair<CompositionRoot, WeatherContentViewModel> {
        jwa = MainScreen.serve(app.getString(R.string.jwa_weather_api_url), mapOf(*forecast))
        val activity = MainScreen.start(before = before)
        MainScreen.controller.newIntent(Intent(app, InitialActivity::class.java).putExtra(LaunchExtra.LAUNCHED_FROM_SHORTCUT_JWA_WEATHER.key, true))
        val root = MainScreen.waitFor { ((MainScreen.screen(activity) as? JwaWeatherFragment)?.view as? ComposeView)?.compositionRoot }
        val page = MainScreen.waitFor { slots(root).filterIsInstance<WeatherContentViewModel>().firstOrNull() }
        MainScreen.waitFor { page.reloadSignal.value }
        MainScreen.idle()
        return root to page
    }

    private fun slots(root: CompositionRoot) =
        (n_2::class.java.getDeclaredField("slots").apply { isAccessible = true }.get(root.composer) as Map<*, *>).values

    @Test
    fun theScreenShowsTodaysAndTheWeeksForecast() {
        val texts = open("/jwa/forecast/131032" to forecastJson("131032", "晴", "曇", "雨", "雪", "霧")).first.shownTexts
        // Today's panel: its weather and chance of rain; the week's list: the days after tomorrow, with their highs.
        assertTrue(texts.toString(), "晴 10%" in texts)
        assertTrue(texts.toString(), listOf("22", "23").all { app.getString(R.string.single_location_weather_max_temp, it) in texts })
    }

    @Test
    fun aFailedAnswerLeavesThePageEmpty() {
        val (root, page) = open()
        assertEquals(JwaWeatherResultCode.NOT_FOUND, page.reloadSignal.value!!.responseCode)
        assertEquals(emptyList<WeatherTabListener>(), page.contents.value)
        assertEquals(emptyList<String>(), root.shownTexts.filter { "°C" in it })
    }

    /** The page's ads start again each time the screen comes back: paused, the page stops loading; resumed, it loads again. */
    @Test
    fun thePageStartsItsAdsAgainWhenTheScreenResumes() {
        val (_, page) = open("/jwa/forecast/131032" to forecastJson("131032", "晴", "曇", "雨"))
        MainScreen.controller.pause()
        MainScreen.idle()
        assertEquals(false, page.isLoading.value)
        MainScreen.controller.resume()
        MainScreen.idle()
        assertEquals(true, page.isLoading.value)
    }

    /** With a second location stored (as its setting saves it), its tab (the tab row's tap) brings its page, which loads its forecast. */
    @Test
    fun theSecondLocationsTabShowsItsForecast() {
        val (root, first) = open("/jwa/forecast/131032" to forecastJson("131032", "晴", "曇", "雨"), "/jwa/forecast/1310100" to forecastJson("1310100", "雪", "霧", "雨")) {
            val prefs = Background.entry(app).preferences()
            mapOf(KEY_JWA_WEATHER_LOCATION_2_CODE to "1310100", KEY_JWA_WEATHER_LOCATION_2_PREFECTURE to "東京都", KEY_JWA_WEATHER_LOCATION_2_CITY to "千代田区")
                .forEach { (key, value) -> prefs.putStringPref(key, value) }
        }
        slots(root).filterIsInstance<ComposeTapActionCallback>().first { (it.listener as WeatherTab).index == 1 }.invoke()
        val second = MainScreen.waitFor { slots(root).filterIsInstance<WeatherContentViewModel>().firstOrNull { it !== first } }
        assertEquals(JwaWeatherResultCode.SUCCESS, MainScreen.waitFor { second.reloadSignal.value }.responseCode)
        MainScreen.idle()
        assertTrue(root.shownTexts.toString(), "雪 10%" in root.shownTexts)
    }
}

package com.draratro.nfx.app.sfrc.weather

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.serveAt
import com.draratro.nfx.app.sfrc.repository.item.waitFor
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.settings.WeatherLocationSettingsFragment
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabListener
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop
import dagger.hilt.android.EntryPointAccessors
import java.time.OffsetDateTime
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** The device's geocoder: the address a test puts there, or none. */
@Implements(android.location.Geocoder::class)
class DeviceGeocoder {
    companion object {
        var address: Address? = null
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)
}

/**
 * The weather location setting (opened the way its settings link opens it) keeps the city the device's location falls in (and none, with an error
 * toast, when no city matches); the forecast server's answer becomes today's and the week's forecast on the weather
 * page, and a failed or empty answer its error code and an empty page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
@Config(shadows = [DeviceGeocoder::class])
class WeatherJobsTest {
    private val app = start.Device.start()
    private val prefs = EntryPointAccessors.fromApplication(app, AppEntryPoint::class.java).dataSource
    private val jwa = serveAt(app.getString(R.string.jwa_weather_api_url))

    @After
    fun stop() = jwa.shutdown()

    /** The weather location setting, opened the way its settings link opens it. */
    private fun locationSetting(): WeatherManager {
        val intent = Intent(app, SettingsActivity::class.java).putExtra("extra_transit_id", "transit_weather_location_setting")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment
        return (host.childFragmentManager.fragments.first { it is WeatherLocationSettingsFragment } as WeatherLocationSettingsFragment).weatherManager
    }

    private fun deviceAt(prefecture: String, city: String) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.69; longitude = 139.75; time = 1 })
        DeviceGeocoder.address = Address(Locale.JAPAN).apply { adminArea = prefecture; locality = city }
    }

    private val areaTree = """{"domestic_regions":[{"name":"関東","prefectures":[{"name":"東京都","rain_radar_url":"",
        "cities":[{"code":"1310100","name":"千代田区","ruby":""},{"code":"1310200","name":"中央区","ruby":""}]}]}]}"""

    @Test
    fun theDevicesLocationChoosesTheCityAndTheSettingKeepsIt() {
        val before = prefs.getWeatherLocation1()
        jwa.enqueue(MockResponse().setBody(areaTree))
        deviceAt("東京都", "港区")
        locationSetting().startLocationUpdates()
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(before, prefs.getWeatherLocation1())

        jwa.enqueue(MockResponse().setBody(areaTree))
        deviceAt("東京都", "千代田区")
        locationSetting().startLocationUpdates()

        val kept = waitFor { prefs.getWeatherLocation1().takeIf { it.code == "1310100" } }
        assertEquals("東京都" to "千代田区", kept.prefectureName to kept.cityName)
        assertEquals("/jwa/areatree", jwa.takeRequest().path)
    }

    private fun temp(value: Int) = """{"time":"2026-12-16T06:00:00+09:00","value":$value.0,"value_int":$value}"""
    private fun day(date: String, telop: String) = """{"time_period":"${date}T00:00:00+09:00/${date}T23:59:59+09:00",
        "weather_telop_id":100,"weather_telop":"$telop","prob_precip":10,"min_temp":${temp(3)},"max_temp":${temp(12)},
        "synopsis_wind":"","daytime_max_temp":${temp(12)},"morning_min_temp":${temp(3)}}"""

    private fun page(manager: WeatherManager, code: String): List<WeatherTabListener> {
        val model = WeatherContentViewModel(JwaWeatherLocation(code, "東京都", "千代田区"))
        var items: List<WeatherTabListener>? = null
        model.contents.observeForever { items = it }
        model.load(manager)
        return waitFor { items?.takeIf { model.isLoading.value == false } }
    }

    @Test
    fun forecastBecomesTodayAndTheWeekAndFailuresAnEmptyPage() {
        jwa.enqueue(MockResponse().setBody("""{"update_info":{"date":"${OffsetDateTime.now().withNano(0)}","city_code":"1310100",
            "city_name":"千代田区","rain_radar_url":""},"daily":{"today_24h_temp":{"time_period":"","min_temp":${temp(3)},
            "max_temp":${temp(12)},"morning_min_temp":${temp(3)},"daytime_max_temp":${temp(12)}},"pub_date":"2026-12-16T05:00:00+09:00",
            "initial_time":"2026-12-16T00:00:00+09:00","forecast":[${day("2026-12-16", "晴")},${day("2026-12-17", "雨")}]},
            "hourly":{"pub_date":"","initial_time":"","obs_init_time":"","observation":[],"forecast":[]},
            "comment":{"pub_date":"","time_period":"","comment":"Clear"}}"""))
        val manager = locationSetting()

        val forecast = page(manager, "1310100")
        val today = (forecast.first { it is WeatherTop } as WeatherTop).weatherItem.dailyInfo
        assertEquals(12, today.today24hTemp.maxTemp.valueInt)
        val week = (forecast.first { it is WeatherDaily } as WeatherDaily).weatherItem.dailyInfo.forecast
        assertEquals(listOf("晴", "雨"), week.map { it.weatherTelop })
        assertEquals("/jwa/forecast/1310100", jwa.takeRequest().path)

        // A forecast under an hour old is served from the cache; another city's failed and empty answers.
        jwa.enqueue(MockResponse().setResponseCode(404))
        jwa.enqueue(MockResponse())
        assertEquals(JwaWeatherResultCode.CACHE, runBlocking { manager.getWeatherForecast("1310100") }.responseCode)
        assertEquals(JwaWeatherResultCode.NOT_FOUND, runBlocking { manager.getWeatherForecast("1310200") }.responseCode)
        assertEquals(emptyList<WeatherTabListener>(), page(manager, "1310200"))
        assertEquals(3, jwa.requestCount)
    }
}

package com.draratro.nfx.app.sfrc.weather

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.serveAt
import com.draratro.nfx.app.sfrc.repository.item.waitFor
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.settings.WeatherLocationSettingsFragment
import com.draratro.nfx.app.sfrc.ui.dialog.JwaWeatherSelectCityDialogFragment
import com.draratro.nfx.app.sfrc.ui.weather.WeatherListAdapter
import dagger.hilt.android.EntryPointAccessors
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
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
import org.robolectric.shadows.ShadowAlertDialog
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
 * toast, when no city matches) or the city chosen from its city list; its forecasts come from the forecast server, or from the cache while under an hour old.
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

    private fun deviceAt(prefecture: String, city: String?) {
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

    /** An address with no locality (only its prefecture known) offers that prefecture's cities to choose from. */
    @Test
    fun anAddressWithoutALocalityOffersThePrefecturesCities() {
        jwa.enqueue(MockResponse().setBody(areaTree))
        deviceAt("東京都", null)
        locationSetting().startLocationUpdates()
        val choice = waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals(listOf("東京都 - 千代田区", "東京都 - 中央区"), List(choice.listView.count) { choice.listView.getItemAtPosition(it).toString() })
    }

    /** The city list (the setting's other way): the region, its prefecture, then a city, and OK; the setting keeps that city. */
    @Test
    fun aCityChosenFromTheListIsKept() {
        jwa.enqueue(MockResponse().setBody(areaTree))
        val manager = locationSetting()
        manager.showJwaWeatherSelectDialog()
        val dialog = waitFor { manager.activityContext.supportFragmentManager.fragments.firstNotNullOfOrNull { it as? JwaWeatherSelectCityDialogFragment } }
        val list = waitFor { dialog.dialog?.findViewById<RecyclerView>(R.id.menu_recycler_view) }
        val rows = list.adapter as WeatherListAdapter
        // Each tap binds the row as the list would and clicks it; the list shows 1, 2, then 4 rows.
        for ((row, shown) in listOf(0 to 1, 1 to 2, 3 to 4)) {
            waitFor { rows.itemCount.takeIf { it == shown } }
            rows.onCreateViewHolder(list, rows.getItemViewType(row)).also { rows.onBindViewHolder(it, row) }.itemView.performClick()
        }
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val kept = waitFor { prefs.getWeatherLocation1().takeIf { it.code == "1310200" } }
        assertEquals("東京都" to "中央区", kept.prefectureName to kept.cityName)
    }

    /** A forecast under an hour old is served from the cache; another city's 404 is its not-found code. */
    @Test
    fun aFreshForecastComesFromTheCacheAndA404IsNotFound() {
        jwa.enqueue(MockResponse().setBody(forecastJson("1310100", "晴", "雨")))
        jwa.enqueue(MockResponse().setResponseCode(404))
        val manager = locationSetting()
        assertEquals(JwaWeatherResultCode.SUCCESS, runBlocking { manager.getWeatherForecast("1310100") }.responseCode)
        assertEquals(JwaWeatherResultCode.CACHE, runBlocking { manager.getWeatherForecast("1310100") }.responseCode)
        assertEquals(JwaWeatherResultCode.NOT_FOUND, runBlocking { manager.getWeatherForecast("1310200") }.responseCode)
        assertEquals(listOf("/jwa/forecast/1310100", "/jwa/forecast/1310200"), List(2) { jwa.takeRequest().path })
    }
}

/**
 * The forecast server's answer for the city [code]: one day from today on (in the device's time zone) per telop, day i with a
 * 10·(i+1)% chance of rain and a high of 20+i °C; no hourly forecast.
 */
internal fun forecastJson(code: String, vararg telops: String): String {
    val now = OffsetDateTime.now().withNano(0)
    fun temp(value: Int) = """{"time":"$now","value":$value.0,"value_int":$value}"""
    val zone = DateTimeFormatter.ofPattern("xx").format(ZonedDateTime.now())
    val days = telops.mapIndexed { i, telop -> val date = LocalDate.now().plusDays(i.toLong())
        """{"time_period":"${date}T00:00:00$zone/${date}T23:59:59$zone","weather_telop_id":100,"weather_telop":"$telop",
        "prob_precip":${10 * (i + 1)},"min_temp":${temp(3)},"max_temp":${temp(20 + i)},"synopsis_wind":"","daytime_max_temp":${temp(20 + i)},
        "morning_min_temp":${temp(3)}}""" }
    return """{"update_info":{"date":"$now","city_code":"$code","city_name":"","rain_radar_url":""},
        "daily":{"today_24h_temp":{"time_period":"","min_temp":${temp(3)},"max_temp":${temp(20)},"morning_min_temp":${temp(3)},
        "daytime_max_temp":${temp(20)}},"pub_date":"$now","initial_time":"$now","forecast":[${days.joinToString(",")}]},
        "hourly":{"pub_date":"","initial_time":"","obs_init_time":"","observation":[],"forecast":[]},
        "comment":{"pub_date":"","time_period":"","comment":""}}"""
}

/*
 * Fetches weather data through the injected API service on the IO dispatcher, and turns failures
 * into empty responses or result codes instead of throwing. Forecasts are kept in an in-memory map
 * keyed by city code. A cached forecast is reused for one hour, measured from the response's own
 * update date. Any failed forecast fetch evicts that city's entry, and the failure is reported to
 * the activity log manager only when the caller asked for section logging. The location list is
 * requested only when the connectivity manager reports capabilities for the active network.
 */
package com.draratro.nfx.app.sfrc.weather

import android.content.Context
import android.net.ConnectivityManager
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JwaWeatherRepository(private val context: Context, private val logClient: ActivityLogManager, private val jwaApiClient: JwaWeatherApiService) {

    companion object {
        /**
         * One hour in milliseconds; a cached forecast whose updateInfo date is at least this old
         * is fetched again.
         */
        private const val WEATHER_UPDATE_INTERVAL = 3600000L
    }

    /**
     * Forecast responses by city code; written only when a fetch succeeds with a body, and removed
     * on every failure path of getWeatherForecast.
     */
    private val cacheWeatherMap = mutableMapOf<String, JwaWeatherForecastResponse>()

    fun clearCache() {
        cacheWeatherMap.clear()
    }

    fun clearCache(cityCode: String) {
        cacheWeatherMap[cityCode]?.let {
            cacheWeatherMap.remove(cityCode)
        }
    }

    /**
     * Reports only when isSectionAvailable is true, so forecast fetches made with forSection false
     * log nothing on failure.
     */
    private fun sendErrorLog(reasonId: String, additional: String, isSectionAvailable: Boolean) {
        if (isSectionAvailable) {
            logClient.logWeatherSectionDisappearedError(reasonId, additional)
        }
    }

    /**
     * A non-success status, a null body and any exception all yield the empty data object, so
     * callers never receive an error from here.
     */
    suspend fun getWeatherChangeHistory(): JwaWeatherChangeHistoryResponse {
        return withContext(Dispatchers.IO) {
            try {
                val response = jwaApiClient.getAreaChangeHistory()
                if (response.isSuccessful) {
                    response.body() ?: JwaWeatherChangeHistoryResponse.createEmptyData()
                } else {
                    JwaWeatherChangeHistoryResponse.createEmptyData()
                }
            } catch (e: Exception) {
                JwaWeatherChangeHistoryResponse.createEmptyData()
            }
        }
    }

    /**
     * Example: a city cached 30 minutes ago returns CACHE with the stored body and makes no
     * request; at 61 minutes, or if the stored updateInfo.cityCode differs from the key, the API
     * is called again.
     */
    suspend fun getWeatherForecast(cityCode: String, forSection: Boolean = false): JwaWeatherForecastItem {

        // cache check
        cacheWeatherMap[cityCode]?.takeIf { (System.currentTimeMillis() - it.updateInfo.date.time) < WEATHER_UPDATE_INTERVAL && it.updateInfo.cityCode == cityCode }?.let {
            return JwaWeatherForecastItem(JwaWeatherResultCode.CACHE, it)
        }

        return withContext(Dispatchers.IO) {
            try {
                val response = jwaApiClient.getWeatherData(cityCode)
                // Success is judged from the raw HTTP response, and the body can still be null on
                // a 2xx status, which is handled as ERROR below.
                val httpResponse = response.raw()
                val body = response.body()
                if (httpResponse.isSuccessful) {
                    if (body != null) {
                        cacheWeatherMap[cityCode] = body
                        JwaWeatherForecastItem(JwaWeatherResultCode.SUCCESS, body)
                    } else {
                        cacheWeatherMap.remove(cityCode)
                        sendErrorLog(LogParam.WeatherSectionDisappearedReason.RESPONSE_BODY_IS_NULL.id, "", forSection)
                        JwaWeatherForecastItem(JwaWeatherResultCode.ERROR, null)
                    }
                } else {
                    cacheWeatherMap.remove(cityCode)
                    // Server error
                    val statusCode = JwaWeatherResultCode.fromCode(httpResponse.code)
                    sendErrorLog(LogParam.WeatherSectionDisappearedReason.SERVER_ERROR.id, statusCode.code.toString(), forSection)
                    JwaWeatherForecastItem(statusCode, null)
                }
            } catch (e: Exception) {
                cacheWeatherMap.remove(cityCode)
                // Something else went wrong
                sendErrorLog(LogParam.WeatherSectionDisappearedReason.GET_FORECAST_EXCEPTION.id, e.toString(), forSection)
                JwaWeatherForecastItem(JwaWeatherResultCode.ERROR, null)
            }
        }
    }

    suspend fun getWeatherLocationList(): WeatherLocationJwaResponse {
        return withContext(Dispatchers.IO) {
            try {
                // Missing capabilities on the active network count as offline and return empty
                // data without calling the API.
                val connectivityManager: ConnectivityManager? = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager?.let {
                    val network = it.activeNetwork
                    val networkCapabilities = it.getNetworkCapabilities(network)
                    if (networkCapabilities == null) {
                        AppLogger.d(CryptoUtils::class.java, "isDisconnected")
                        return@withContext WeatherLocationJwaResponse.createEmptyData()
                    } else {
                        AppLogger.d(CryptoUtils::class.java, "isConnected")
                    }
                } ?: return@withContext WeatherLocationJwaResponse.createEmptyData()

                val response = jwaApiClient.getAreaTree()
                // A failed status and a null body both fall back to empty data.
                val features = (if (response.isSuccessful) response.body() else null) ?: WeatherLocationJwaResponse.createEmptyData()
                features
            } catch (e: Exception) {
                // Exceptions here go only to AppLogger, not to the activity log.
                AppLogger.logException(e)
                WeatherLocationJwaResponse.createEmptyData()
            }
        }
    }
}

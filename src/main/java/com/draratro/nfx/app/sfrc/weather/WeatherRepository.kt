/*
 * Fetches weather location searches and forecasts from a remote API through WeatherApiClient,
 * running each call on the IO dispatcher. Every public method first checks the active network
 * through ConnectivityManager. It returns null, or an empty list, when there is no context or no
 * connection. Otherwise it builds a client, reads the language code from application resources
 * where one is sent, and calls one endpoint with API_KEY. Exceptions are logged through DebugLog
 * and turned into that same null or empty result. getWeatherLocationInfo runs the three location
 * searches concurrently, merges their first hits without duplicate keys, and logs the search with
 * its hit count through ActivityLogger.
 */
package com.draratro.nfx.app.sfrc.weather

import android.content.Context
import android.net.ConnectivityManager

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.UrlEncodeUtil
import com.draratro.nfx.app.sfrc.weather.WeatherLocationResponseKt.toItem
import app.activitylog.tasks.IntValueLogTask as SelectBookmarkNotificationLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WeatherRepository{
    companion object {
        /**
         * Passed as the last argument of every API call in this class.
         */
        const val API_KEY = "YOUR_WEATHER_API_KEY"
    }

    /**
     * Autocomplete search for city in the app's language; returns null when offline, when context
     * is null, or when anything in the block throws.
     */
    suspend fun getWeatherAutoCompWithLocale(context: Context?, city: String): ArrayList<WeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                var isNetworkConnected = false
                if (context != null) {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                // A null context leaves isNetworkConnected false, so no request is ever made
                // without a context.
                if (!isNetworkConnected) return@withContext null

                val apiService = WeatherApiClient.create(context)
                // Requires NewsSuiteApplication.instance to be set; if it is null the !! throws
                // and the catch below turns that into a null result.
                var lang = NewsSuiteApplication.instance!!.getString(R.string.weather_lang_code)
                // The city text is URL-encoded before it is handed to the API service.
                val escapeQuery: String = UrlEncodeUtil.encode(city)

                val response: ArrayList<WeatherLocationResponse>? =  apiService.getWeatherAutoCompleteInfo(lang, escapeQuery, false, API_KEY)

                return@withContext response

            } catch (e: Exception) {
                DebugLog.logStackTrace(e)
            }

            // Reached only after an exception was caught; the try block returns in every other
            // case.
            null
        }
    }

    suspend fun getWeatherAutoCompWithoutLocale(context: Context?, city: String): ArrayList<WeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {

            try {
                var isNetworkConnected = false
                if (context != null) {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                if (!isNetworkConnected) return@withContext null

                val apiService = WeatherApiClient.create(context)
                // Sends no language, so this search runs without a locale, which lets
                // getWeatherLocationInfo add a hit the localized searches may not return.
                var lang: String? = null
                val escapeQuery: String = UrlEncodeUtil.encode(city)

                val response: ArrayList<WeatherLocationResponse>? =  apiService.getWeatherAutoCompleteInfo(lang, escapeQuery, false, API_KEY)

                return@withContext response

            } catch (e: Exception) {
                DebugLog.logStackTrace(e)
            }

            null
        }
    }

    /**
     * The unit resources are read before the switch to IO and outside the try, so a null
     * application instance throws to the caller instead of yielding null.
     */
    suspend fun getWeatherForecast(context: Context?, locationKey: String, temperatureUnit: String?): WeatherForecastResponse? {

        // Metric units unless Fahrenheit is selected
        val C = NewsSuiteApplication.instance!!.getString(R.string.weather_temperature_unit_value_c)
        val F = NewsSuiteApplication.instance!!.getString(R.string.weather_temperature_unit_value_f)
        // Only the Fahrenheit value gives false; the Celsius value, any other string and null all
        // give metric, so null maps to true.
        val metric = when(temperatureUnit) {
            C -> true
            F -> false
            else -> true
        }

        return withContext(Dispatchers.IO) {
            try {
                var isNetworkConnected = false
                if (context != null) {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                if (!isNetworkConnected) return@withContext null

                val apiService = WeatherApiClient.create(context)
                var lang = NewsSuiteApplication.instance!!.getString(R.string.weather_lang_code)

                // The response is typed non-null here, so a failed call surfaces as an exception
                // and is caught below.
                val response: WeatherForecastResponse = apiService.getWeatherForecastInfo(locationKey, lang, true, metric, API_KEY)

                return@withContext response

            } catch (e: Exception) {
                DebugLog.logStackTrace(e)
            }

            null
        }
    }

    suspend fun getWeatherLocationTextInfo(context: Context?, city: String): ArrayList<WeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                var isNetworkConnected = false
                if (context != null) {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                if (!isNetworkConnected) return@withContext null

                val apiService = WeatherApiClient.create(context)
                var lang = NewsSuiteApplication.instance!!.getString(R.string.weather_lang_code)
                val escapeQuery: String = UrlEncodeUtil.encode(city)

                // Same inputs as the locale autocomplete, but sent to the text search endpoint.
                val response: ArrayList<WeatherLocationResponse>? =  apiService.getWeatherLocationTextInfo(lang, escapeQuery, false, API_KEY)
                return@withContext response

            } catch (e: Exception) {
                DebugLog.logStackTrace(e)
            }

            null
        }
    }

    /**
     * Returns at most three items, one per search, and never null.
     */
    suspend fun getWeatherLocationInfo(context: Context?, city: String): List<WeatherLocationItem> {
        return withContext(Dispatchers.IO) {
            try {
                var isNetworkConnected = false
                if (context != null) {
                    val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connMgr.activeNetworkInfo
                    isNetworkConnected = networkInfo?.isConnected ?: false
                }
                if (!isNetworkConnected) return@withContext listOf()

                val items = arrayListOf<WeatherLocationItem>()

                // All three searches start together as children of this scope; each catches its
                // own exceptions and yields null without failing the others.
                val locationTextDeferred = async { getWeatherLocationTextInfo(context, city) }
                val autoCompWithLocaleDeferred = async { getWeatherAutoCompWithLocale(context, city) }
                val autoCompWithoutLocaleDeferred = async { getWeatherAutoCompWithoutLocale(context, city) }

                val locationText = locationTextDeferred.await()
                val autoCompWithLocale = autoCompWithLocaleDeferred.await()
                val autoCompWithoutLocale = autoCompWithoutLocaleDeferred.await()

                // Take the first hit of each search, skipping locations whose key is already listed
                locationText?.let { if (it.isNotEmpty()) items.add(toItem(it.first())) }

                // Inside the map lambda it is a collected item, outside it is the search result
                // list. For example, text hit key A, locale hit key A and no-locale hit key B give
                // the items A and B.
                autoCompWithLocale?.let {
                    if (it.isNotEmpty() && items.map{ it.key }.contains(it.first().key).not())
                        items.add(toItem(it.first())) }

                autoCompWithoutLocale?.let {
                    if (it.isNotEmpty() && items.map{ it.key }.contains(it.first().key).not())
                        items.add(toItem(it.first())) }

                // context cannot be null here, because a null context made isNetworkConnected
                // false and returned earlier.
                val logger = ActivityLogger.getInstance(context!!)
                // Logs the raw city query together with the number of merged items.
                logger.logEvent(LogEvent.SEARCH_WEATHER_LOCATION_BY_TEXT.isMaintenanceLog, SelectBookmarkNotificationLog(city, items.count(), logger, LogEvent.SEARCH_WEATHER_LOCATION_BY_TEXT, 4))

                return@withContext items.toList()

            } catch (e: Exception) {
                DebugLog.logStackTrace(e)
            }

            // An exception anywhere above, logging included, discards the collected items and
            // yields an empty list.
            return@withContext listOf()
        }
    }
}

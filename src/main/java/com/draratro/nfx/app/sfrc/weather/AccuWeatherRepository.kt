/*
 * Fetches weather forecasts and location search results from AccuWeather on the IO dispatcher,
 * returning null or an empty list instead of throwing. Every request first asks
 * ConnectivityManager for the active network's capabilities, stops early when there are none, and
 * logs the connection state. Location search starts three lookups concurrently: a text search, an
 * auto-complete call in the app language, and an auto-complete call with a null language. It then
 * merges at most one top result from each, skipping keys already added. The injected log client
 * receives the query and the merged count.
 */
package com.draratro.nfx.app.sfrc.weather

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.LogTags as NetworkLogTag
import com.draratro.nfx.app.sfrc.util.HtmlUtils as SearchTextUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.activitylog.tasks.ActivityLogManager as LogClient
import app.activitylog.tasks.IntValueLogTask as SearchLogAction

/**
 * Holds no state between calls beyond the injected log client; each request creates its own API
 * client.
 */
class AccuWeatherRepository(private val logClient: LogClient) {

    suspend fun getWeatherForecast(
        context: Context,
        locationKey: String,
        units: String
    ): AccuWeatherForecastResponse? {
        // Compares the unit string against localized resource strings, so "imperial" only yields
        // false when it equals the imperial resource exactly; any other value falls back to
        // metric.
        val isMetric = when (units) {
            ResourceStrings.getString(R.string.metric)   -> true
            ResourceStrings.getString(R.string.imperial) -> false
            else                                         -> true
        }
        return withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext null
                val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                // Null capabilities means there is no usable active network, so the request is
                // skipped and null returned before any HTTP call is attempted.
                cm.getNetworkCapabilities(activeNetwork)
                    ?: run {
                        AppLogger.info(NetworkLogTag::class.java, "isDisconnected")
                        return@withContext null
                    }

                AppLogger.info(NetworkLogTag::class.java, "isConnected")

                val client = AccuWeatherApiClient.create()

                // The language comes from the application context, not the passed context, and
                // becomes an empty string when that is null.
                return@withContext client.getWeatherForecastInfo(
                    locationKey,
                    NewsSuiteApplication.appContext?.getString(R.string.accuweather_language) ?: "",
                    true,
                    isMetric,
                    API_KEY
                )
            } catch (e: Exception) {
                // Any exception from the connectivity check or the request is logged and
                // swallowed, so callers only ever see null on failure.
                AppLogger.logException(e)
            }
            return@withContext null
        }
    }
    /**
     * Returns at most three items, in a fixed order: the text search result first, then the
     * localized auto-complete result, then the non-localized one.
     */
    suspend fun getWeatherLocationInfo(context: Context, input: String)
            : List<AccuWeatherLocationItem> {
        return withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext emptyList()
                val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                cm.getNetworkCapabilities(activeNetwork)
                    ?: run {
                        AppLogger.info(NetworkLogTag::class.java, "isDisconnected")
                        return@withContext emptyList()
                    }
                AppLogger.info(NetworkLogTag::class.java, "isConnected")
                val list: MutableList<AccuWeatherLocationItem> = arrayListOf()
                // The three lookups run as children of this IO scope and overlap in time. Each
                // catches its own exceptions and returns null, so one failing lookup does not
                // cancel the others or make await throw.
                val jobTextInfo = async {
                    getWeatherLocationTextInfo(context, input)
                }
                val jobAutoCompInfoWithLocale = async {
                    getWeatherAutoCompWithLocale(context, input)
                }
                val jobAutoCompInfoWithoutLocale = async {
                    getWeatherAutoCompWithoutLocale(context, input)
                }
                val textInfo = jobTextInfo.await()
                val autoCompInfoWithLocale = jobAutoCompInfoWithLocale.await()
                val autoCompInfoWithoutLocale = jobAutoCompInfoWithoutLocale.await()
                // Only the first entry of each response is used; a null or empty response
                // contributes nothing.
                textInfo?.takeIf { it.isNotEmpty() }?.let {
                    list.add(it.first().toItem())
                }
                // Add the auto-complete results only when their key is not listed yet
                autoCompInfoWithLocale?.takeIf { it.isNotEmpty() }?.let {
                    // For example, if the text search and the localized auto-complete both return
                    // key K first, only the text result is kept. A different first key from the
                    // third lookup then makes two items.
                    if(!list.map { i -> i.key }.contains(it.first().key)) {
                        list.add(it.first().toItem())
                    }
                }
                autoCompInfoWithoutLocale?.takeIf { it.isNotEmpty() }?.let {
                    if(!list.map { i -> i.key }.contains(it.first().key)) {
                        list.add(it.first().toItem())
                    }
                }
                val logEvent = LogEvent.SEARCH_WEATHER_LOCATION_BY_TEXT
                // The logged count is the merged size after duplicate keys are skipped, so it
                // ranges from zero to three.
                logClient.logEvent(logEvent, SearchLogAction(input, list.size, logClient, logEvent, 2))
                // Returns a read-only copy, so later changes to the working list cannot reach the
                // caller.
                list.toList()
            } catch (e: Exception) {
                // Reached for exceptions outside the three child calls, such as the cast or the
                // logging call; in that case no search event is logged.
                AppLogger.logException(e)
                emptyList()
            }
        }
    }

    /**
     * Sends the normalized input with the app language from the application context. The result
     * feeds the second slot of the merged list.
     */
    private suspend fun getWeatherAutoCompWithLocale(context: Context?, input: String)
            : ArrayList<AccuWeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext null
                val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                cm.getNetworkCapabilities(activeNetwork)
                    ?: run {
                        AppLogger.info(NetworkLogTag::class.java, "isDisconnected")
                        return@withContext null
                    }

                AppLogger.info(NetworkLogTag::class.java, "isConnected")

                val client = AccuWeatherApiClient.create()

                return@withContext client.getWeatherAutoCompleteInfo(
                    NewsSuiteApplication.appContext?.getString(R.string.accuweather_language) ?: "",
                    SearchTextUtil.normalize(input),
                    false,
                    API_KEY
                )
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }
    }

    /**
     * Makes the same auto-complete request but with a null language. This can give a candidate
     * that differs from the localized one; it is added only if its key is new.
     */
    private suspend fun getWeatherAutoCompWithoutLocale(context: Context?, input: String)
            : ArrayList<AccuWeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext null
                val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                cm.getNetworkCapabilities(activeNetwork)
                    ?: run {
                        AppLogger.info(NetworkLogTag::class.java, "isDisconnected")
                        return@withContext null
                    }

                AppLogger.info(NetworkLogTag::class.java, "isConnected")

                val client = AccuWeatherApiClient.create()

                return@withContext client.getWeatherAutoCompleteInfo(
                    null,
                    SearchTextUtil.normalize(input),
                    false,
                    API_KEY
                )
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }
    }

    /**
     * Text search for the normalized input in the app language. When it returns anything, its
     * first entry always takes the first position in the merged list.
     */
    private suspend fun getWeatherLocationTextInfo(context: Context?, input: String)
            : ArrayList<AccuWeatherLocationResponse>? {
        return withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext null
                val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork
                cm.getNetworkCapabilities(activeNetwork)
                    ?: run {
                        AppLogger.info(NetworkLogTag::class.java, "isDisconnected")
                        return@withContext null
                    }

                AppLogger.info(NetworkLogTag::class.java, "isConnected")

                val client = AccuWeatherApiClient.create()

                return@withContext client.getWeatherLocationTextInfo(
                    NewsSuiteApplication.appContext?.getString(R.string.accuweather_language) ?: "",
                    SearchTextUtil.normalize(input),
                    false,
                    API_KEY
                )
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }
    }

    /**
     * API_KEY is passed as the last argument of every client request in this class.
     */
    companion object {
        const val API_KEY = "YOUR_ACCUWEATHER_API_KEY"
    }
}

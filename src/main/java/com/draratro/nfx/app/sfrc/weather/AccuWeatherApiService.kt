/*
 * Declares three AccuWeather endpoints as suspend Retrofit calls, so callers must run them in a
 * coroutine. Each call sends the key as the apikey query parameter and gets back Gson-decoded
 * objects.
 */
package com.draratro.nfx.app.sfrc.weather

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import java.util.ArrayList

interface AccuWeatherApiService {
    /**
     * The location key fills the path, so key 123 requests forecasts/v1/daily/1day/123.json.
     */
    @GET("forecasts/v1/daily/1day/{locationKey}.json")
    suspend fun getWeatherForecastInfo(
        @Path("locationKey") accessKey: String,
        @Query("language") language: String,
        @Query("details") details: Boolean,
        @Query("metric") metric: Boolean,
        @Query("apikey") token: String
    ): AccuWeatherForecastResponse

    /**
     * Here language is nullable, and Retrofit leaves a null query parameter out of the URL.
     */
    @GET("locations/v1/cities/autocomplete.json")
    suspend fun getWeatherAutoCompleteInfo(
        @Query("language") language: String?,
        @Query("q") query: String,
        @Query("details") details: Boolean,
        @Query("apikey") token: String
    ): ArrayList<AccuWeatherLocationResponse>

    @GET("locations/v1/search")
    suspend fun getWeatherLocationTextInfo(
        @Query("language") language: String,
        @Query("q") query: String,
        @Query("details") details: Boolean,
        @Query("apikey") token: String
    ): ArrayList<AccuWeatherLocationResponse>
}

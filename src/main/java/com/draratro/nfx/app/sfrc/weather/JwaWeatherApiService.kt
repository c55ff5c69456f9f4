/*
 * Defines Retrofit calls for the area tree, one city's forecast and the area change history. Each
 * returns the raw Response, so callers check the status themselves.
 */
package com.draratro.nfx.app.sfrc.weather

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface JwaWeatherApiService {
    @GET("areatree")
    suspend fun getAreaTree(): Response<WeatherLocationJwaResponse>

    @GET("forecast/{cityCode}")
    suspend fun getWeatherData(@Path("cityCode") cityCode: String): Response<JwaWeatherForecastResponse>

    @GET("area_change_history")
    suspend fun getAreaChangeHistory(): Response<JwaWeatherChangeHistoryResponse>
}

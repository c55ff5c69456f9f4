package com.draratro.nfx.app.sfrc.weather

import H5.f
import H5.s_2
import H5.t_2

import java.util.ArrayList

interface AccuWeatherApiService {
    /**
     * The path value is the locationKey taken from the AccuWeatherLocationResponse.key of a
     * location lookup.
     */
    @f("forecasts/v1/daily/1day/{locationKey}.json")
    suspend fun getWeatherForecastInfo(
        @s_2("locationKey") accessKey: String,
        @t_2("language") language: String,
        @t_2("details") details: Boolean,
        @t_2("metric") metric: Boolean,
        @t_2("apikey") token: String
    ): AccuWeatherForecastResponse

    /**
     * Unlike the other two calls, language may be null here.
     */
    @f("locations/v1/cities/autocomplete.json")
    suspend fun getWeatherAutoCompleteInfo(
        @t_2("language") language: String?,
        @t_2("q") query: String,
        @t_2("details") details: Boolean,
        @t_2("apikey") token: String
    ): ArrayList<AccuWeatherLocationResponse>

    /**
     * Both location calls return the same type, so toItem() applies to the results of either.
     */
    @f("locations/v1/search")
    suspend fun getWeatherLocationTextInfo(
        @t_2("language") language: String,
        @t_2("q") query: String,
        @t_2("details") details: Boolean,
        @t_2("apikey") token: String
    ): ArrayList<AccuWeatherLocationResponse>
}

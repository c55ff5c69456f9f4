/*
 * Declares three GET endpoints with Retrofit, each shaped as a Kotlin suspend function seen from
 * Java. The trailing Continuation receives the parsed body, and the Object return is either that
 * result or the suspension marker. The relative paths resolve against the base URL set in
 * WeatherApiClient.
 */
package com.draratro.nfx.app.sfrc.weather;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WeatherApiService {

    /**
     * locationKey fills the path segment. Language, details, metric and apikey are appended as
     * query parameters, with the booleans sent as true or false.
     */
    @GET("forecasts/v1/daily/1day/{locationKey}.json")
    Object getWeatherForecastInfo(
            @Path("locationKey") String locationKey,
            @Query("language") String language,
            @Query("details") boolean details,
            @Query("metric") boolean metric,
            @Query("apikey") String apiKey,
            Continuation<? super WeatherForecastResponse> continuation
    );

    /**
     * A text search on q that yields a list of locations, parsed with the UPPER_CAMEL_CASE naming
     * set up in WeatherApiClient.
     */
    @GET("locations/v1/search")
    Object getWeatherLocationTextInfo(
            @Query("language") String language,
            @Query("q") String location,
            @Query("details") boolean details,
            @Query("apikey") String apiKey,
            Continuation<? super ArrayList<WeatherLocationResponse>> continuation
    );

    /**
     * Takes the same parameters and returns the same response type as the search call, so both can
     * feed the same conversion code.
     */
    @GET("locations/v1/cities/autocomplete.json")
    Object getWeatherAutoCompleteInfo(
            @Query("language") String language,
            @Query("q") String location,
            @Query("details") boolean details,
            @Query("apikey") String apiKey,
            Continuation<? super ArrayList<WeatherLocationResponse>> continuation
    );

}

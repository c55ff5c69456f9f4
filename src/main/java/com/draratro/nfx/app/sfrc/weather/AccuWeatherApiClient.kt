/*
 * Builds a Retrofit implementation of AccuWeatherApiService on each create() call. It sets up an
 * OkHttp client with 60-second limits and a Gson that reads upper-camel-case JSON keys. It then
 * points Retrofit at the base URL read from the application context at that moment.
 */
package com.draratro.nfx.app.sfrc.weather

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AccuWeatherApiClient {
    /** The server's base URL is a setting (string resource accuweather_api_url). */
    private val BASE_URL_PM: String
        get() = NewsSuiteApplication.appContext?.getString(R.string.accuweather_api_url) ?: ""

    private fun buildHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            callTimeout(60, TimeUnit.SECONDS)
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }
        return builder.build()
    }

    fun create(): AccuWeatherApiService {
        val client = buildHttpClient()
        // UPPER_CAMEL_CASE maps a property such as dailyForecasts to the JSON key DailyForecasts,
        // so response classes keep lower-camel names.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create()
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL_PM)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        // Nothing is cached here, so each call returns a new service with its own client.
        return retrofit.create(AccuWeatherApiService::class.java)
    }
}

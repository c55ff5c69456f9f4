/*
 * Builds the Retrofit implementation of GoogleTrendApiService, with TikXml converting the XML
 * response bodies.
 */
package com.draratro.nfx.app.sfrc.trend

import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit

object GoogleTrendApiClient {
    private const val GOOGLE_TREND_URL = "https://www.google.co.jp/trends/hottrends/atom/"

    /**
     * Sets a 60-second limit on the whole call and on each of its connect, read and write phases.
     */
    private fun buildHttpClient() : OkHttpClient = OkHttpClient.Builder().apply {
        callTimeout(60, TimeUnit.SECONDS)
        connectTimeout(60, TimeUnit.SECONDS)
        readTimeout(60, TimeUnit.SECONDS)
        writeTimeout(60, TimeUnit.SECONDS)
    }.build()

    /**
     * Each call builds a new OkHttpClient and a new Retrofit instance.
     */
    fun create(): GoogleTrendApiService {
        return Retrofit.Builder().apply {
            // Retrofit requires a base URL ending in a slash. The relative path "feed" resolves
            // beneath it.
            baseUrl(GOOGLE_TREND_URL)
            client(buildHttpClient())
            addConverterFactory(TikXmlConverterFactory.create(TikXml.Builder().apply {
                // In strict mode, any unmapped element makes the call fail with an IOException.
                exceptionOnUnreadXml(true)
            }.build()))
        }
            .build()
            .create(GoogleTrendApiService::class.java)
    }
}

/*
 * Builds a Retrofit implementation of WeatherApiService on each call, pairing an OkHttp client
 * that has 60-second timeouts with a Gson converter for response bodies.
 */
package com.draratro.nfx.app.sfrc.weather;

import android.content.Context;

import com.draratro.nfx.app.sfrc.R;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit service whose relative endpoint paths resolve against the base URL setting
 * (string resource accuweather_api_url). Retrofit requires that base URL to end in a slash.
 */
public final class WeatherApiClient {

    /**
     * create is static, so callers do not need INSTANCE to reach it.
     */
    public static final WeatherApiClient INSTANCE = new WeatherApiClient();

    private WeatherApiClient() {
    }

    /**
     * Each call builds a fresh OkHttpClient with its own connection pool and a new Retrofit, so
     * keeping the returned service avoids rebuilding them.
     */
    public static WeatherApiService create(Context context) {
        OkHttpClient httpClient = buildHttpClient(context);
        // UPPER_CAMEL_CASE maps a Java field such as localizedName to the JSON key LocalizedName
        // when bodies are parsed.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.accuweather_api_url))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Object create = retrofit.create(WeatherApiService.class);
        return (WeatherApiService) create;
    }

    private static OkHttpClient buildHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // callTimeout bounds the whole call from start to finish; the other three bound
        // connecting, reading and writing separately.
        builder.callTimeout(60L, TimeUnit.SECONDS);
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        return builder.build();
    }
}

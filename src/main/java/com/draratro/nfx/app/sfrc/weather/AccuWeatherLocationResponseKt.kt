/*
 * Converts location data between the API response, the flat item and a JSON string kept in
 * preferences. toItem prefers localized names over English ones and merges a supplemental area
 * into the administrative area. toPrefJson writes at most twelve items under fixed keys.
 * toWeatherLocationList reads the same keys back and returns an empty list for empty or non-array
 * input.
 */
@file:JvmName("AccuWeatherLocationResponseKt")

package com.draratro.nfx.app.sfrc.weather

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonHelper

private const val JSON_KEY_KEY = "preferences_weather_location_item_key"
private const val JSON_KEY_NAME = "preferences_weather_location_item_name"
private const val JSON_KEY_COUNTRY = "preferences_weather_location_item_country"
private const val JSON_KEY_ADMINISTRATIVE_AREA = "preferences_weather_location_item_administrative_area"
private const val MAX_HISTORY_NUM = 11

/**
 * Returns the localized name, or else the English name, or an empty string when both are null or
 * empty.
 */
fun Names.getLocalizedName(): String {
    return if (!localizedName.isNullOrEmpty()) {
        localizedName!!
    } else if (!englishName.isNullOrEmpty()) {
        englishName!!
    } else {
        ""
    }
}


fun AccuWeatherLocationResponse.toItem(): AccuWeatherLocationItem {
    val nameLocalized: String = if (!localizedName.isNullOrEmpty()) {
        localizedName!!
    } else if (!englishName.isNullOrEmpty()) {
        englishName!!
    } else {
        ""
    }
    var adminLocalized = administrativeArea.getLocalizedName()
    // Prefix the first supplemental area when it differs from the administrative area
    supplementalAdminAreas?.let {
        if (!it.isEmpty()) {
            val extraArea = it.firstOrNull()?.getLocalizedName() ?: ""
            // Supplemental Kent and administrative England give Kent/England. If either name is
            // empty or the two match, the administrative name is kept alone.
            if (!extraArea.isEmpty() && !adminLocalized.isEmpty() && extraArea != adminLocalized) {
                adminLocalized = extraArea + "/" + adminLocalized
            }
        }
    }
    return AccuWeatherLocationItem(
        key = key,
        name = nameLocalized,
        country = country.getLocalizedName(),
        administrativeArea = adminLocalized
    )
}


fun toWeatherLocationList(jsonStr: String?): MutableList<AccuWeatherLocationItem> {
    if (jsonStr.isNullOrEmpty()) {
        return mutableListOf()
    }
    val result = mutableListOf<AccuWeatherLocationItem>()

    // Only IllegalStateException is caught, which asJsonArray throws for a non-array value such as
    // an object. The loop then sees an empty array.
    val gsonArray = try {
        val json: JsonElement = JsonParser.parseString(jsonStr)
        json.asJsonArray
    } catch (e: IllegalStateException) {
        AppLogger.logException(e)
        JsonArray()
    }
    for (element in gsonArray) {
        val gsonObj = element.asJsonObject
        result.add(
            AccuWeatherLocationItem(
                JsonHelper.getString(gsonObj, JSON_KEY_KEY),
                JsonHelper.getString(gsonObj, JSON_KEY_NAME),
                JsonHelper.getString(gsonObj, JSON_KEY_COUNTRY),
                JsonHelper.getString(gsonObj, JSON_KEY_ADMINISTRATIVE_AREA)
            )
        )
    }
    return result
}


fun List<AccuWeatherLocationItem>.toPrefJson(): String {
    // An empty list becomes an empty string, which toWeatherLocationList turns back into an empty
    // list.
    if (this.isEmpty()) {
        return ""
    }
    val result = JsonArray()
    this.forEachIndexed { index, item ->
        if (index > MAX_HISTORY_NUM) {
            return@forEachIndexed
        }
        val obj = JsonObject()
        obj.addProperty(JSON_KEY_KEY, item.key)
        obj.addProperty(JSON_KEY_NAME, item.name)
        obj.addProperty(JSON_KEY_COUNTRY, item.country)
        obj.addProperty(JSON_KEY_ADMINISTRATIVE_AREA, item.administrativeArea)
        result.add(obj)
    }
    return result.toString()
}

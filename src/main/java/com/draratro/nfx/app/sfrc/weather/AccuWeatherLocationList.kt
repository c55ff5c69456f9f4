package com.draratro.nfx.app.sfrc.weather

import org.json.JSONArray
import org.json.JSONException

/**
 * The AccuWeather locations kept as a JSON array of objects with the item's four fields (newest
 * first); empty or unreadable text gives an empty list.
 */
fun String.toWeatherLocationList(): List<AccuWeatherLocationItem> {
    if (isEmpty()) return emptyList()
    return try {
        val array = JSONArray(this)
        (0 until array.length()).mapNotNull { index ->
            array.optJSONObject(index)?.let {
                AccuWeatherLocationItem(
                    it.optString("key"),
                    it.optString("name"),
                    it.optString("country"),
                    it.optString("administrativeArea")
                )
            }
        }
    } catch (e: JSONException) {
        emptyList()
    }
}

package com.draratro.nfx.app.sfrc.util

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Gson field reads under the names the parsers call; each falls back as its [JsonUtils] form does. */
object JsonHelper {
    @JvmStatic
    fun getString(obj: JsonObject, key: String?): String = JsonUtils.optString(obj, key)

    @JvmStatic
    fun getInt(obj: JsonObject, key: String?): Int = JsonUtils.optInt(obj, key)

    @JvmStatic
    fun getDouble(obj: JsonObject, key: String?): Double = JsonUtils.optDouble(obj, key)

    @JvmStatic
    fun getBoolean(obj: JsonObject, key: String?): Boolean = JsonUtils.optBoolean(obj, key)

    /** The array under [key], or null when it is missing or not an array. */
    @JvmStatic
    fun getJsonArray(obj: JsonObject, key: String?): JsonArray? =
        key?.let { obj.get(it) }?.takeIf { it.isJsonArray }?.asJsonArray

    @JvmStatic
    fun getJsonObject(array: JsonArray, index: Int): JsonObject? = JsonUtils.optObject(array, index)
}

/*
 * Holds a status code, a raw Gson locale array and discoverable locale names; asLocalesList turns
 * that array into a flat list of keys.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.google.gson.JsonArray

data class LocalesResponse(
        var code: Int,
        var locales: JsonArray,
        var discoverableLocales: List<String>
)

fun LocalesResponse.asLocalesList(): List<String> {
    val result: MutableList<String> = mutableListOf()
    for (pair in locales) {
        // Takes each object's first key and skips empty objects, so {"en":…} gives "en"; a
        // non-object element makes asJsonObject throw.
        result.add(pair.asJsonObject.keySet().firstOrNull() ?: continue)
    }
    return result.toList()
}

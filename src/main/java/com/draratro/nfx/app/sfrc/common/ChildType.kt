/*
 * Four child types, each keyed by a string id. The companion holds a private map from id to type.
 */
package com.draratro.nfx.app.sfrc.common

enum class ChildType(val id: String) {
    UNKNOWN("-1"),
    NA("0"),
    TAG("1"),
    FEED("2");

    companion object {
        private val typeById = hashMapOf<String, ChildType>().also { map ->
            values().forEach { map[it.id] = it}
        }
    }
}

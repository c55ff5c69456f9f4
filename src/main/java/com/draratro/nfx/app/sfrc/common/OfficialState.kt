/*
 * Three states keyed by the string ids 0 to 2. The companion keeps a private map from id to state.
 */
package com.draratro.nfx.app.sfrc.common

enum class OfficialState(val id: String) {
    OFFICIAL("0"),
    UNOFFICIAL("1"),
    UNKNOWN("2");

    companion object {
        private val stateById = hashMapOf<String, OfficialState>().also { map ->
            values().forEach { map[it.id] = it}
        }
    }
}

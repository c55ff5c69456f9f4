/*
 * Setup and consent stages, each with a numeric id and a stored string; fromValue maps that string
 * back, giving null for null or unmatched input, and toString returns it.
 */
package com.draratro.nfx.app.sfrc.common

enum class SetupStatus(val id: Int, val value: String) {
    INITIAL(0, "initial"),
    READY(1, "ready"),
    NOT_AGREE(2, "ready_notagree"),
    APP_INITIALIZED(3, "app_initialized"),
    AGREE_TO_ONLY_TOS(4, "agree_to_only_tos");

    companion object {
        fun fromValue(value: String?): SetupStatus? = values().find { it.value == value }
    }

    override fun toString(): String {
        return value
    }
}

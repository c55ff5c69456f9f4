/*
 * Maps stored theme preference strings to theme constants, each carrying a summary string resource
 * and an id.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context

import com.draratro.nfx.app.sfrc.R

enum class NewsSuiteTheme (var value: String, var summaryResourcId: Int, var id: String) {
    LIGHT("ns_theme_default", R.string.pref_theme_light, "0"),
    DARK("ns_theme_dark", R.string.pref_theme_dark, "1"),
    /**
     * Shares DARK's summary resource and id "1", so only its value tells the two apart.
     */
    FORCE_DARK("ns_theme_force_dark", R.string.pref_theme_dark, "1"),
    SYSTEM_DEFAULT("ns_theme_system_default", R.string.pref_theme_system_default, "2");

    fun getSummary(context: Context?): String {
        // A null context gives an empty string.
        return context?.getString(this.summaryResourcId) ?: ""
    }

    companion object {
        /**
         * Null or unrecognized input falls back to LIGHT.
         */
        fun fromValue(value: String?): NewsSuiteTheme {
            return when (value) {
                LIGHT.value -> LIGHT
                DARK.value -> DARK
                FORCE_DARK.value -> FORCE_DARK
                SYSTEM_DEFAULT.value -> SYSTEM_DEFAULT
                else -> LIGHT
            }
        }
    }
}

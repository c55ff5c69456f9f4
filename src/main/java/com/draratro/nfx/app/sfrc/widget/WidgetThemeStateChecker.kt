package com.draratro.nfx.app.sfrc.widget

import android.content.Context
import android.content.res.Configuration

/** Tells a widget list whether the system's dark mode changed since the list was created. */
class WidgetThemeStateChecker(private val context: Context) {
    private val startNightMode = nightMode()

    private fun nightMode(): Int = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    fun isReady(): Boolean = true

    fun isThemeChanged(): Boolean = nightMode() != startNightMode
}

package com.draratro.nfx.app.sfrc.ui.weather

import androidx.compose.runtime.mutableStateOf

/** Whether the weather screen's ad dialog, opened from the footer ad's close icon, is shown. */
class WeatherDialogState {
    val isShown = mutableStateOf(false)

    fun show() {
        isShown.value = true
    }
}

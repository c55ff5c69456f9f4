/*
 * Mutable holder for main screen state, built around the activity and its preferences, whose
 * fields start null, false or empty until other code fills them in.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation

class MainScreenState(
    val context: Activity,
    val preference: NewsSuitePreferences,
) {
    var appState: MainEventController? = null
    var weatherLocation: JwaWeatherLocation? = null
    var theme: NewsSuiteTheme? = null
    var weatherLoaded = false
    var lastSource = ""
    var lastQuery = ""
}

/*
 * Holds plain mutable position, visibility and location fields, with no logic.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import androidx.lifecycle.ViewModel

class JwaWeatherViewModel : ViewModel() {
    var position: Int = 0
    var isVisible: Boolean = false
    var location: String = ""
    var locationName: String = ""
}

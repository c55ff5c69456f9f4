/*
 * Routes taps on the weather OOBE buttons to the fragment's weatherManager and then logs the
 * matching action; weatherManager is read at tap time, so it must be set first.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.view.View
import com.draratro.nfx.app.sfrc.activitylog.ActionLog

class WeatherOobeClickListener(private val fragment: WeatherOobeFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind but 0, not only 1, takes the GPS branch.
        when (kind) {
            0 -> {
                fragment.weatherManager.showJwaWeatherSelectDialog()
                fragment.logClient.logAction(ActionLog.TAP_JWA_WEATHER_OOBE_LOCATION_LIST)
            }
            else -> {
                fragment.weatherManager.startLocationUpdates()
                fragment.logClient.logAction(ActionLog.TAP_JWA_WEATHER_OOBE_LOCATION_GPS)
            }
        }
    }
}

package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Keeps the settings screen's title on the label of the destination shown in settings_container.
 */
class SettingsDestinationListener(private val activity: SettingsActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        destination.label?.let { activity.title = it }
    }
}

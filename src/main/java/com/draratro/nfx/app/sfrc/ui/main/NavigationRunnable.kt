/*
 * Runs one fixed navigation step chosen by mode. Each step is guarded by a check of the current
 * destination, so a run that finds the app on another screen does nothing instead of navigating
 * from the wrong place. The ScreenManager supplies both the destination checks (transitionHelper)
 * and the NavController that performs the navigate call.
 */
package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.ActionOnlyNavDirections
import com.draratro.nfx.app.sfrc.R

class NavigationRunnable(
    val fragment: ScreenManager,
    val mode: Int
) : Runnable {
    companion object {
        const val MODE_WELCOME_TO_TUTORIAL = 0
        const val MODE_JWA_WEATHER = 1
    }

    override fun run() {
        when (mode) {
            MODE_WELCOME_TO_TUTORIAL -> {
                if (fragment.transitionHelper.currentDestination?.id == R.id.welcomeFragment) {
                    ActionOnlyNavDirections(R.id.action_welcomeFragment_to_tutorialFragment).let { fragment.navController.navigate(it) }
                }
            }
            MODE_JWA_WEATHER -> {
                if (fragment.transitionHelper.isMainDestination()) {
                    ActionOnlyNavDirections(R.id.action_mainFragment_to_jwaWeatherFragment).let { fragment.navController.navigate(it) }
                }
                if (fragment.transitionHelper.isNotificationDestination()) {
                    ActionOnlyNavDirections(R.id.action_notificationFragment_to_jwaWeatherFragment).let { fragment.navController.navigate(it) }
                }
            }
            else -> {
                if (fragment.transitionHelper.currentDestination?.id == R.id.tutorialFragment) {
                    ActionOnlyNavDirections(R.id.action_tutorialFragment_to_mainFragment).let { fragment.navController.navigate(it) }
                }
                if (fragment.transitionHelper.currentDestination?.id == R.id.welcomeFragment) {
                    ActionOnlyNavDirections(R.id.action_welcomeFragment_to_mainFragment).let { fragment.navController.navigate(it) }
                }
            }
        }
    }
}

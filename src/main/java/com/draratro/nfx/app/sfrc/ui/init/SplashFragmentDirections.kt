/*
 * Two holders of navigation actions for the first-run graph. Each returns an
 * ActionOnlyNavDirections that carries only the action id and no arguments.
 */
package com.draratro.nfx.app.sfrc.ui.init

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.draratro.nfx.app.sfrc.R

// Navigation's generated directions of the first-run screens in InitialActivity's graph.

object SplashFragmentDirections {
    fun actionSplashFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splashFragment_to_mainFragment)
}

/**
 * Passing its result to NavController.navigate moves from the initial setup screen to the welcome
 * screen.
 */
object InitialSetupFragmentDirections {
    fun actionInitialSetupFragmentToWelcomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_initialSetupFragment_to_welcomeFragment)
}

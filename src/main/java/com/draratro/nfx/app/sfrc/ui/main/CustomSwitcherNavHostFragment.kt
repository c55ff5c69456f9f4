package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

class CustomSwitcherNavHostFragment : NavHostFragment() {
    /**
     * Same as the screen host, but with a CustomFragmentNavigator built from the application
     * context, childFragmentManager and this host's container id, which is added to the controller's navigators.
     */
    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        val navigator = CustomFragmentNavigator(
            requireContext().applicationContext,
            childFragmentManager,
            id)
        navHostController.navigatorProvider.addNavigator(navigator)
    }
}

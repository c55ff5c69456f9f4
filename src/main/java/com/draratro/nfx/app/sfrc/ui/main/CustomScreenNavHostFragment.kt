package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

class CustomScreenNavHostFragment : NavHostFragment() {
    /**
     * Builds a CustomScreenNavigator from the application context, childFragmentManager and this host's container id, and
     * adds it to the controller's navigators.
     */
    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)
        navHostController.navigatorProvider.addNavigator(CustomScreenNavigator(requireContext().applicationContext, childFragmentManager, id))
    }
}

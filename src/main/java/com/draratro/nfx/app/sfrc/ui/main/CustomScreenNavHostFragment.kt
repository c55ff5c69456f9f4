package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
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

    /**
     * The served Navigation (2.7) has each FragmentNavigator look up every fragment committed to
     * childFragmentManager's back stack in its own entries; a plain one beside CustomScreenNavigator
     * knows none of them, so the host's fragment navigator is a CustomScreenNavigator too.
     */
    @Deprecated("NavHostFragment's own form")
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> =
        CustomScreenNavigator(requireContext().applicationContext, childFragmentManager, id)
}

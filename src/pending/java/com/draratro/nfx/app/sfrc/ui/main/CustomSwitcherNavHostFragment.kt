package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

class CustomSwitcherNavHostFragment : NavHostFragment() {
    /**
     * Same as the screen host, but with a CustomFragmentNavigator built from the application
     * context, childFragmentManager and x, which is passed to E0().v.a.
     */
    override fun F0(navHostController: NavHostController) {
        val navigator = CustomFragmentNavigator(
            x0().applicationContext,
            childFragmentManager,
            x)
        E0().v.a(navigator)
    }
}

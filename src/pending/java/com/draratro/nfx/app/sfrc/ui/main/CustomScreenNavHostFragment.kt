package com.draratro.nfx.app.sfrc.ui.main

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment

class CustomScreenNavHostFragment : NavHostFragment() {
    /**
     * Builds a CustomScreenNavigator from the application context, childFragmentManager and x, and
     * passes it to E0().v.a.
     */
    override fun F0(navHostController: NavHostController) {
        E0().v.a(CustomScreenNavigator(x0().applicationContext, childFragmentManager, x))
    }
}

/*
 * Hilt-enabled fragment that returns a ComposeView drawing DetailSettingsContent, built from this
 * fragment and mode 1, after caching the NavController from the activity's settings_container.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DetailSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(DetailSettingsFragment::class.java, "### onCreateView ###")
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(DetailSettingsContent(this@DetailSettingsFragment, 1), -476367484, true))
            }
        return view
    }

    /**
     * Public so content built from this fragment can read it; valid only after onCreateView has
     * run, otherwise access throws.
     */
    lateinit var navController: androidx.navigation.NavController

}

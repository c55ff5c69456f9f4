/*
 * Hilt-enabled fragment that, when its view is created, caches the activity's settings
 * NavController and returns a ComposeView showing AboutAppSettingsContent built with this fragment
 * and mode 1.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutAppSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(AboutAppSettingsFragment::class.java, "### onCreateView ###")
        // Assigned before setContent so content holding this fragment can read it; the cast throws
        // if the activity is null or settings_container holds no NavHostFragment.
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(AboutAppSettingsContent(this@AboutAppSettingsFragment, 1), 456716094, true))
            }
        return view
    }

    lateinit var navController: androidx.navigation.NavController

}

/*
 * Hilt-enabled fragment whose view is a ComposeView rendering DailyNotificationSettingsContent,
 * given this fragment and mode 1, after onCreateView has saved the settings NavController.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DailyNotificationSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(DailyNotificationSettingsFragment::class.java, "### onCreateView ###")
        // Runs before the ComposeView is made, so navController is already set when the content
        // first composes; the cast throws if no NavHostFragment is found.
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(DailyNotificationSettingsContent(this@DailyNotificationSettingsFragment, 1), -1008926112, true))
            }
        return view
    }

    lateinit var navController: androidx.navigation.NavController

}

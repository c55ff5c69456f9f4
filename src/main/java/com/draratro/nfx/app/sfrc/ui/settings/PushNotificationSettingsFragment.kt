/*
 * Hilt-enabled fragment that stores the settings NavController in onCreateView and returns a
 * ComposeView whose content comes from PushNotificationSettingsLambda, given this fragment and
 * mode 1.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(PushNotificationSettingsFragment::class.java, "### onCreateView ###")
        // A null activity, or a settings_container fragment that is not a NavHostFragment, makes
        // this cast throw before any view exists.
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(PushNotificationSettingsLambda(this@PushNotificationSettingsFragment, 1), 398833884, true))
            }
        return view
    }

    lateinit var navController: androidx.navigation.NavController

}

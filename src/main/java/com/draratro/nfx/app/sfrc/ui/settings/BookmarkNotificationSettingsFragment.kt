/*
 * Hilt-enabled fragment whose onCreateView resolves the NavController from the activity's
 * settings_container, keeps it in a public field, and hands this fragment with mode 1 to
 * BookmarkNotificationSettingsContent for a new ComposeView.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BookmarkNotificationSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(BookmarkNotificationSettingsFragment::class.java, "### onCreateView ###")
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(BookmarkNotificationSettingsContent(this@BookmarkNotificationSettingsFragment, 1), -1521834076, true))
            }
        return view
    }

    /**
     * Holds the controller found in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException, and it is reassigned each time the view is recreated.
     */
    lateinit var navController: androidx.navigation.NavController

}

/*
 * Hilt-enabled fragment that builds its UI in Compose: onCreateView looks up the settings
 * NavController, stores it, and returns a ComposeView whose content is BookmarkSettingsContent for
 * this fragment, mode 1.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BookmarkSettingsFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        com.draratro.nfx.app.sfrc.util.AppLogger.debug(BookmarkSettingsFragment::class.java, "### onCreateView ###")
        // Throws unless the activity is attached and settings_container holds a NavHostFragment.
        navController = (activity?.supportFragmentManager?.findFragmentById(com.draratro.nfx.app.sfrc.R.id.settings_container) as androidx.navigation.fragment.NavHostFragment).navController

        val view =
            (androidx.compose.ui.platform.ComposeView(requireContext())).apply {
                setContent(androidx.compose.runtime.internal.a_2(BookmarkSettingsContent(this@BookmarkSettingsFragment, 1), 665421306, true))
            }
        return view
    }

    lateinit var navController: androidx.navigation.NavController

}

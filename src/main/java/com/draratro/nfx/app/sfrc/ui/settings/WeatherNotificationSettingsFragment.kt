/*
 * Hosts the weather notification settings screen in a ComposeView whose content is
 * SettingsContentLambda, built with this fragment and 1.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeatherNotificationSettingsFragment : Fragment() {
    /**
     * This is set in onCreateView before setContent, so content composed afterwards can read it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.debug(WeatherNotificationSettingsFragment::class.java, "### onCreateView ###")

        // This throws if the activity is gone or settings_container holds no NavHostFragment.
        navController = (activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment).navController

        return ComposeView(requireContext()).apply {
            setContent(androidx.compose.runtime.internal.a_2(SettingsContentLambda(this@WeatherNotificationSettingsFragment, 1), 319941999, true))
        }
    }
}

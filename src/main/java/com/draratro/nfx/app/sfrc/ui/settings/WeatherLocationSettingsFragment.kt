/*
 * Shows the settings screen for one of two weather location slots, chosen by the settingLocation
 * nav argument. onCreateView stores the NavController from settings_container and picks a title
 * for the slot. It then creates a WeatherManager for that slot, with this fragment as its
 * selection listener, and returns a ComposeView built from WeatherLocationLambda with this
 * fragment, the title and 1. Each selected location triggers a user-info post through
 * strapiApiExecutor.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import com.draratro.nfx.app.sfrc.weather.WeatherManager.JwaLocationSelectListener
import com.draratro.nfx.app.sfrc.weather.WeatherManager.WeatherLocationSlot
import javax.inject.Inject
import kotlinx.coroutines.launch

class WeatherLocationSettingsFragment : InjectableFragment(3), JwaLocationSelectListener {
    /**
     * This is not injected: onCreateView builds a new manager for the slot each time the view is
     * created.
     */
    lateinit var weatherManager: WeatherManager

    @Inject
    lateinit var strapiApiExecutor: StrapiApiExecutor

    private val args by navArgs<WeatherLocationSettingsFragmentArgs>()

    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.debug(WeatherLocationSettingsFragment::class.java, "### onCreateView ###")

        // This throws if the activity is gone or settings_container holds no NavHostFragment.
        navController = (activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment).navController
        // Both slots are covered, so the when needs no else; the title is empty when
        // NewsSuiteApplication.instance is null.
        val title = when (args.settingLocation) {
            WeatherLocationSlot.WEATHER_LOCATION_1 -> {
                NewsSuiteApplication.instance?.getString(R.string.label_settings_primary_weather_location, *emptyArray<Any>()).orEmpty()
            }
            WeatherLocationSlot.WEATHER_LOCATION_2 -> {
                NewsSuiteApplication.instance?.getString(R.string.label_settings_additional_weather_location, *emptyArray<Any>()).orEmpty()
            }
        }

        weatherManager = WeatherManager.newInstance(
            args.settingLocation,
            LogParam.WeatherRegisterFrom.SETTING_SCREEN,
            requireActivity(),
            this
        )
        // Registering on the view lifecycle ties each manager to the view it was created for, not
        // to the fragment.
        viewLifecycleOwner.lifecycle.addObserver(weatherManager)

        return ComposeView(requireContext()).apply {
            setContent(androidx.compose.runtime.internal.a_2(WeatherLocationLambda(this@WeatherLocationSettingsFragment, title, 1), -1850012754, true))
        }
    }

    override fun onLocationSelected(settingLocation: WeatherLocationSlot, selectedLocation: JwaWeatherLocation) {
        // 地点が選択されるたびにユーザー情報を送信する
        lifecycleScope.launch {
            strapiApiExecutor.postUserInfo()
        }
    }
}

/*
 * Shows the weather step of the tutorial, where the user picks weather location 1 from a list or
 * by GPS. Each onCreateView builds a new WeatherManager for slot WEATHER_LOCATION_1, tagged as
 * coming from OOBE, and ties it to the fragment lifecycle and both buttons. When the manager
 * reports a choice, the label is reread and the owning tutorial is marked loaded.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.activitylog.tasks.ActivityLogManager
import app.databinding.TutorialWeatherContentBinding
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import javax.inject.Inject

class WeatherOobeFragment(val listener: TutorialVisibilityListener) :
    InjectableFragment(7), WeatherManager.JwaLocationSelectListener {

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var logClient: ActivityLogManager

    lateinit var weatherManager: WeatherManager
    lateinit var binding: TutorialWeatherContentBinding

    /**
     * Reads the stored slot-1 location from preferences instead of a passed-in value, so
     * preferences must be injected before onCreateView calls this.
     */
    private fun refreshLocationName() {
        binding.locationName.text = preferences.getWeatherLocation1().name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(this::class.java, "### onCreateView ###")

        // onCreateView can run again on the same fragment after its view is destroyed; removing
        // the old observer keeps the fragment lifecycle from driving two managers.
        if (::weatherManager.isInitialized) {
            lifecycle.removeObserver(weatherManager)
        }
        weatherManager = WeatherManager.newInstance(
            WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1,
            LogParam.WeatherRegisterFrom.OOBE,
            requireActivity(),
            this
        )
        lifecycle.addObserver(weatherManager)

        binding = DataBindingUtil.inflate<TutorialWeatherContentBinding>(inflater, R.layout.tutorial_weather_content, container, false)
        binding.locationListButton.setOnClickListener(WeatherOobeClickListener(this, 0))
        binding.locationGpsButton.setOnClickListener(WeatherOobeClickListener(this, 1))

        refreshLocationName()

        return binding.root
    }

    override fun onLocationSelected(
        settingLocation: WeatherManager.WeatherLocationSlot,
        selectedLocation: JwaWeatherLocation
    ) {
        refreshLocationName()

        // Throws ClassCastException if the listener passed in is not a TutorialFragment.
        val tutorialFragment = listener as TutorialFragment
        tutorialFragment.isLoaded = true
        tutorialFragment.updateButtonLabel()
    }
}

/*
 * Hosts the settings screens in a navigation host and, from the "extra_transit_id" intent extra,
 * can open one setting or a campaign web page directly. onCreate reads that extra, attaches
 * SettingsDestinationListener, and navigates only when there is no saved state.
 * isWeatherLocationTransit, also set in onCreate, changes how back and up behave, so that a screen
 * opened directly closes the activity instead of returning to the settings list. campaignManager
 * and dailyCampaignManager are lateinit, so they must be assigned before onCreate reaches the
 * campaign branches, or reading them throws.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.ui.init.InjectingActivity
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment
import com.draratro.nfx.app.sfrc.weather.WeatherManager

class SettingsActivity : InjectingActivity(1) {

    companion object {
        const val NONE = 0
    }

    lateinit var navController: NavController
    lateinit var campaignManager: CampaignManager
    lateinit var dailyCampaignManager: DailyCampaignManager

    /** The settings screen's view model, for the compose settings screen. */
    val viewModel: Lazy<SettingsViewModel> = viewModels()

    // Set when the screen was opened directly on the weather location setting
    var isWeatherLocationTransit = false

    /**
     * Each id is compared with the "extra_transit_id" extra in onCreate. A missing or unknown id
     * matches no branch, and the settings list stays as the start screen.
     */
    enum class TransitTo(val id: String) {
        WEATHER_SETTING("transit_weather_setting"),
        WEATHER_LOCATION_SETTING("transit_weather_location_setting"),
        NOTIFICATION_SETTING("transit_notification_setting"),
        WIDGET_JWA_WEATHER_LOCATION1_SETTING("transit_widget_jwa_weather_location1_setting"),
        JWA_WEATHER_LOCATION1_SETTING("transit_jwa_weather_location1_setting"),
        JWA_WEATHER_LOCATION2_SETTING("transit_jwa_weather_location2_setting"),
        CAMPAIGN_ENTRY("transit_campaign_entry"),
        CAMPAIGN_RESULT("transit_campaign_result"),
        DAILY_CAMPAIGN("transit_daily_campaign")
    }

    override fun getScreenId(): ScreenID {
        return ScreenID.SETTINGS_ACTIVITY
    }

    override fun applyDarkTheme() {
        setTheme(R.style.NewsSuiteTheme_Dark_WithActionBar)
    }

    override fun applyLightTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_WithActionBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)

        // A missing bundle or key becomes a value that matches none of the TransitTo ids.
        val transitId = intent.extras?.getString("extra_transit_id") ?: ""

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment
        navController = navHostFragment.navController
        navController.addOnDestinationChangedListener(SettingsDestinationListener(this))

        // The flag is recomputed from the same intent on every creation, including recreation,
        // even though navigation itself is skipped then.
        isWeatherLocationTransit = false
        when (transitId) {
            TransitTo.WEATHER_SETTING.id -> {
                // The check keeps navigation to first creation only. On recreation the
                // NavHostFragment restores its own back stack, and navigating again would push the
                // screen a second time.
                if (savedInstanceState == null) navController.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment_to_weatherPreference_single))
            }
            // All three ids open location slot 1 and set the flag; only
            // JWA_WEATHER_LOCATION2_SETTING opens slot 2.
            TransitTo.WEATHER_LOCATION_SETTING.id, TransitTo.WIDGET_JWA_WEATHER_LOCATION1_SETTING.id,
            TransitTo.JWA_WEATHER_LOCATION1_SETTING.id -> {
                isWeatherLocationTransit = true
                if (savedInstanceState == null) navController.navigate(ActionSettingToWeatherLocation(WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1, false))
            }
            TransitTo.JWA_WEATHER_LOCATION2_SETTING.id -> {
                isWeatherLocationTransit = true
                if (savedInstanceState == null) navController.navigate(ActionSettingToWeatherLocation(WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_2, false))
            }
            TransitTo.NOTIFICATION_SETTING.id -> {
                if (savedInstanceState == null) navController.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.navigate_to_notification_preference))
            }
            TransitTo.CAMPAIGN_ENTRY.id -> {
                // The campaign's entry page; without campaign info the settings list stays.
                val entryUrl = campaignManager.appInfoManager.getCampaignInfoParam()?.entryPageBaseUrl ?: ""
                // An empty URL means the campaign info is absent, so no web page is pushed. The
                // result and daily campaign branches below use the same guard.
                if (entryUrl.isNotEmpty() && savedInstanceState == null) {
                    navController.navigate(ActionSettingToPlayWeb(entryUrl))
                }
            }
            // The campaign's result page and the daily campaign's page, as the settings rows open them.
            TransitTo.CAMPAIGN_RESULT.id -> {
                val resultUrl = campaignManager.getResultPageUrl()
                if (resultUrl.isNotEmpty() && savedInstanceState == null) {
                    navController.navigate(ActionSettingToPlayWeb(resultUrl))
                }
            }
            TransitTo.DAILY_CAMPAIGN.id -> {
                val pageUrl = dailyCampaignManager.getCampaignPageUrlFromParam()
                if (pageUrl.isNotEmpty() && savedInstanceState == null) {
                    navController.navigate(ActionSettingToPlayWeb(pageUrl))
                }
            }
        }
    }

    /** The web page shown in the settings container, if one is. */
    fun currentPlayWebFragment(): PlayWebFragment? {
        val navHost = supportFragmentManager.findFragmentById(R.id.settings_container) as? NavHostFragment
        // The last PlayWebFragment among the host's child fragments is returned. The result is
        // null if the container is not a NavHostFragment or holds no such page.
        return navHost?.childFragmentManager?.fragments?.lastOrNull { it is PlayWebFragment } as? PlayWebFragment
    }

    /** Shows the open-source license text. */
    fun launchLicenseInfoIntent() {
        LicenseDialogFragment().show(supportFragmentManager, LicenseDialogFragment::class.java.name)
    }

    /**
     * For example, opened with WEATHER_LOCATION_SETTING and still on the location screen, back
     * finishes the activity instead of popping to the settings list. Without the flag, back pops
     * one destination at a time until settingsFragment, then hands off to the dispatcher.
     */
    override fun onBackPressed() {
        if (isWeatherLocationTransit) {
            val destination = navController.currentDestination
            if (destination?.id != R.id.settingsFragment) {
                finish()
                return
            }
        }
        if (navController.currentDestination?.id != R.id.settingsFragment) {
            navController.popBackStack()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up mirrors the back logic. The difference is that at settingsFragment it calls
            // finish directly instead of going through the dispatcher. It always reports the item
            // as handled.
            android.R.id.home -> {
                if (isWeatherLocationTransit) {
                    val destination = navController.currentDestination
                    if (destination?.id != R.id.settingsFragment) {
                        finish()
                        return true
                    }
                }
                if (navController.currentDestination?.id != R.id.settingsFragment) {
                    navController.popBackStack()
                } else {
                    finish()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

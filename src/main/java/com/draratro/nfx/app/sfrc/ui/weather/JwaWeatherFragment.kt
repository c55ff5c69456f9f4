/*
 * Shows the JWA weather screen in a ComposeView and manages its footer ad through
 * WeatherViewModel. On resume, and only when the transition helper reports this screen as the
 * destination, it rebuilds the tabs and chooses a footer placement. It then publishes the ad with
 * state INITIAL and starts loading it, and the result goes back through onFooterAdResult. onPause
 * and onRefresh2 clear footerAd, so each resume starts from a freshly found ad.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.activitylog.tasks.ActivityLogManager
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.CollapsibleBannerChecker
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class JwaWeatherFragment : Hilt_JwaWeatherFragment(), MainCallbacks {
    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var campaignManager: CampaignManager

    @Inject
    lateinit var dailyCampaignManager: DailyCampaignManager

    /**
     * viewModels scopes the model to this fragment, so footerAd and the tabs outlive configuration
     * changes but not the fragment.
     */
    val viewModel by viewModels<WeatherViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent(WeatherComposeLambda(this@JwaWeatherFragment, 1))
        }
    }

    override fun onResume() {
        super.onResume()

        if (screenManager.transitionHelper.isJwaWeatherDestination()) {
            viewModel.buildTabs()

            // Prefer the collapsible footer ad when it is available
            val weatherViewModel = viewModel
            // The !! throws NullPointerException if the application instance is not yet set.
            val bannerChecker =
                (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                    .collapsibleBannerChecker.get() as CollapsibleBannerChecker
            val type = AdPlaceType.WEATHER_VIEW_COLLAPSIBLE_FOOTER
            val collapsible = bannerChecker.shouldShowCollapsibleBanner(type)
            val adManager = weatherViewModel.adManager
            // The collapsible placement is used only when the checker allows it; both branches
            // pass the same arguments apart from the placement type.
            val ad = if (collapsible) {
                adManager.findAd(0, type, "jwa_weather_view", null)
            } else {
                adManager.findAd(0, AdPlaceType.WEATHER_VIEW_FOOTER, "jwa_weather_view", null)
            }
            // When findAd returns null no state is published, so footerAd keeps its last value,
            // which is null after a pause.
            if (ad != null) {
                // value is set at once here, but the clearing in onPause uses postValue, which
                // takes effect on a later main-thread pass.
                weatherViewModel.footerAd.value = WeatherAdState(0, 0, ad, AdAreaState.INITIAL)
                adManager.loadAd(ad) { weatherViewModel.onFooterAdResult(ad, it) }
            }
        }

        AppLogger.info(this::class.java, "### onResume ($this)###")
    }

    override fun onPause() {
        super.onPause()

        if (screenManager.transitionHelper.isJwaWeatherDestination()) {
            viewModel.footerAd.postValue(null)
        }

        AppLogger.info(this::class.java, "### onPause ($this)###")
    }

    override fun onRefresh2() {
        viewModel.footerAd.postValue(null)

        AppLogger.info(this::class.java, "### onHidden ($this)###")
    }

    override fun onCancel() {
        AppLogger.info(this::class.java, "### onShown ($this)###")
    }

}

/*
 * Handles a chosen weather tab by its type. A city tab animates the pager to that tab's index. The
 * not-set and settings tabs open a settings screen instead, and only when an activity is present.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabType

internal suspend fun switchWeatherTab(currentTab: WeatherTab, pagerState: PagerState, activity: Activity?) {
    when (currentTab.type) {
        WeatherTabType.CITY -> pagerState.animateScrollToPage(currentTab.index)
        // With a null activity, the non-city tabs do nothing.
        WeatherTabType.NOT_SET_DATA -> activity?.let {
            UrlLaunchHelper.openSettings(it, SettingsActivity.TransitTo.JWA_WEATHER_LOCATION2_SETTING)
        }
        WeatherTabType.SETTING -> activity?.let {
            UrlLaunchHelper.openSettingsFromNews(it, false)
        }
    }
}

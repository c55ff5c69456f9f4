/*
 * Decides whether the weather collapsible footer banner may show, from remote settings and stored
 * times: it may reset the count window, then applies a minimum gap since the last showing and an
 * inclusive total-count limit, and never increments the counter itself.
 */
package com.draratro.nfx.app.sfrc.ad

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger

class CollapsibleBannerChecker(
    val preferences: NewsSuitePreferences,
    private val appInfoManager: AppInfoManager,
) {

    /**
     * -1 means not read yet; the stored total is loaded on first use, while a reset sets 0 without
     * writing the stored total.
     */
    var collapsibleCounter = -1

    fun shouldShowCollapsibleBanner(placeType: AdPlaceType): Boolean {
        if (placeType != AdPlaceType.WEATHER_VIEW_COLLAPSIBLE_FOOTER) return false
        if (!appInfoManager.getBoolean(AppInfoBoolean.WEATHER_COLLAPSIBLE_BANNER_ENABLE)) return false
        val firstTime =
            preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_SHOW_FIRST_COLLAPSIBLE_BANNER_TIME)
        val timeDiff = System.currentTimeMillis() - firstTime
        val resetTime = appInfoManager.getInt(AppInfoInt.COLLAPSIBLE_COUNTER_RESET_TIME)
        AppLogger.logDebugByObject(
            this,
            "checkCollapsibleBannerCounterReset resetTime:$resetTime"
        )
        // Once more than resetTime hours pass since the stored first time, the counter and that
        // time are zeroed; while it stays 0, every later call resets again.
        if (timeDiff > resetTime * 3_600_000L) {
            collapsibleCounter = 0
            preferences.putLongPref(
                NewsSuitePreferences.PrefKey.KEY_SHOW_FIRST_COLLAPSIBLE_BANNER_TIME,
                0
            )
        }
        // check frequency and total count
        val frequencySeconds = appInfoManager.getInt(AppInfoInt.COLLAPSIBLE_BANNER_FREQUENCY)
        // The value is taken as hours: 2 blocks showing for 7,200,000 ms after the last shown
        // time; -1 skips the check.
        if (frequencySeconds != -1) {
            val lastShownTime =
                preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_SHOW_COLLAPSIBLE_BANNER_TIME)
            if (System.currentTimeMillis() - lastShownTime < frequencySeconds * 3_600_000L) {
                return false
            }
        }
        if (collapsibleCounter == -1) {
            collapsibleCounter =
                preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_COLLAPSIBLE_BANNER_TOTAL_COUNT)
        }
        return collapsibleCounter <= appInfoManager.getInt(AppInfoInt.COLLAPSIBLE_BANNER_LIMIT)
    }
}

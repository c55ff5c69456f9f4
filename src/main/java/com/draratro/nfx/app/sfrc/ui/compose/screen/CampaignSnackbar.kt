/*
 * Shows the daily campaign snackbar when saving the BROWSE_WEATHER_AREA user condition returns
 * true; if the user taps its action, it logs the tap and opens the daily campaign page in
 * settings. The repository comes from the application's Hilt entry point, so the application must
 * already exist before this runs.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import dagger.hilt.android.EntryPointAccessors
import app.tls.AppEntryPoint
import app.activitylog.tasks.ActivityLogManager

internal suspend fun showCampaignSnackbar(
    hostState: SnackbarHostState,
    logClient: ActivityLogManager?,
    activity: Activity?
) {
    // The non-null assertion throws if the application instance is not yet set.
    val containerApp = NewsSuiteApplication.instance!!
    val componentApp = EntryPointAccessors.fromApplication(containerApp, AppEntryPoint::class.java) as AppComponent2
    val campaignRepository = componentApp.getDailyCampaignRepository()
    // The snackbar is only shown when the campaign condition check succeeds
    if (campaignRepository.saveUserCondition(CampaignCondition.BROWSE_WEATHER_AREA)) {
        // Suspends until the snackbar is dismissed or its action is tapped, so everything below
        // runs only after the user responds.
        val snackResult = hostState.showSnackbar(
            message = ResourceStrings.getString(R.string.daily_campaign_snack_bar_message),
            actionLabel = ResourceStrings.getString(R.string.button_label_detail),
        )
        if (snackResult == SnackbarResult.ActionPerformed) {
            // A null log client or a null activity skips only its own step: the tap can be logged
            // without navigating, or the reverse.
            logClient?.logAction(ActionLog.TAP_DAILY_CAMPAIGN_SNACK_BAR_DETAIL)
            activity?.let {
                UrlLaunchHelper.openSettings(it, SettingsActivity.TransitTo.DAILY_CAMPAIGN)
            }
        }
    }
}

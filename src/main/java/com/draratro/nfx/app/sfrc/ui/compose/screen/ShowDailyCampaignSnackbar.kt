/*
 * Maps the view model's read referrer to a daily campaign condition and saves it. When that save
 * returns true, it shows a snackbar whose action logs the tap and opens the daily campaign
 * settings screen. Referrers outside the three groups save nothing and show nothing. The call
 * suspends until the snackbar is dismissed or its action is tapped.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.util.AppLogger

internal suspend fun showDailyCampaignSnackbar(
    viewModel: ReadViewModel?,
    hostState: SnackbarHostState,
    logClient: ActivityLogManager?,
    activity: Activity?,
) {
    // Without a view model there is no referrer or campaign manager, so the function does nothing.
    val vm = viewModel ?: return
    val readReferrer = vm.readReferrer
    AppLogger.debug(ReadViewModel::class.java, "saveCampaignState $readReferrer")

    // キャンペーン用ユーザーコンディション保存
    val shouldShowSnackbar = when (readReferrer) {
        ReadReferrer.NOTIFICATION_VIEW_DAILY,
        ReadReferrer.DAILY_NOTIFICATION,
        ReadReferrer.DAILY_NOTIFICATION_RANKING_LOGIC,
        ReadReferrer.DAILY_NOTIFICATION_SUBCATEGORY_RANKING_LOGIC,
        ReadReferrer.NOTIFICATION_VIEW_RANKING,
        ReadReferrer.NOTIFICATION_VIEW_SUBCATEGORY_RANKING_LOGIC,
        ReadReferrer.RANKING_NOTIFICATION,
        ReadReferrer.NOTIFICATION_VIEW_ALL_NEWS,
        ReadReferrer.NOTIFICATION_VIEW_MANY_READ,
        -> vm.dailyCampaignManager.saveUserCondition(CampaignCondition.READ_NOTIFICATION)

        ReadReferrer.RANKING,
        -> vm.dailyCampaignManager.saveUserCondition(CampaignCondition.READ_RANKING)

        ReadReferrer.STREAM_WIDGET,
        ReadReferrer.SIMPLE_WIDGET,
        -> vm.dailyCampaignManager.saveUserCondition(CampaignCondition.READ_WIDGET)

        else -> false
    }
    // The Boolean from saveUserCondition decides whether the snackbar shows, and unlisted
    // referrers give false.
    if (!shouldShowSnackbar) {
        return
    }

    // Suspends until the snackbar is dismissed or its action is pressed, then reports which
    // happened.
    val result = hostState.showSnackbar(
        message = ResourceStrings.getString(R.string.snackbar_daily_campaign_label),
        actionLabel = ResourceStrings.getString(R.string.snackbar_daily_campaign_open_label),
    )
    if (result == SnackbarResult.ActionPerformed) {
        logClient?.logAction(ActionLog.TAP_DAILY_CAMPAIGN_SNACK_BAR_DETAIL)
        // The tap is logged even when activity is null. Only the navigation is skipped.
        activity?.let {
            UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.DAILY_CAMPAIGN)
        }
    }
}

/*
 * Holds helpers for the preview screen. One launches a coroutine that records a campaign condition
 * through the application's entry point and, if the repository accepts it, shows a snackbar whose
 * action logs the tap and opens the campaign settings page. The other reports a share of the shown
 * post to the item repository.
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
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ShareFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shows the daily campaign snackbar once the RSS/keyword condition is met; its action opens the campaign settings.
fun launchCampaignSnackBar(
    scope: CoroutineScope,
    previewViewModel: PreviewViewModel?,
    snackBarHost: SnackbarHostState,
    activity: Activity?,
) {
    scope.launch {
        // The view model is only null-checked here; when it is null, nothing is recorded or shown.
        previewViewModel ?: return@launch
        // The application instance is force-unwrapped, so a null instance throws inside the
        // launched coroutine.
        val appComponent = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2
        // A false result from saveUserCondition ends the coroutine without showing a snackbar.
        if (!appComponent.getDailyCampaignRepository().saveUserCondition(CampaignCondition.RSS_OR_KEYWORD_ADDED)) return@launch
        val message = ResourceStrings.getString(R.string.campaign_dialog_desc_add_rss_or_keyword)
        val actionLabel = ResourceStrings.getString(R.string.campaign_dialog_btn_try_now)
        // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
        val result = snackBarHost.showSnackbar(message = message, actionLabel = actionLabel)
        if (result == SnackbarResult.ActionPerformed) {
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                .getScopeProvider().log(ActionLog.TAP_DAILY_CAMPAIGN_SNACK_BAR_DETAIL)
            // The tap is logged before this check, so a null activity still records it but opens
            // nothing.
            activity ?: return@launch
            UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.DAILY_CAMPAIGN)
        }
    }
}

/**
 * Sends the post's uid and newsId as a SHARE action; a null repository skips the call.
 */
suspend fun sharePostFromPreview(
    itemRepository: ItemRepository?,
    skimContent: SkimContent,
    newsId: String,
) {
    itemRepository?.sendUserReadInfo(
        skimContent.post.uid, newsId, PostAction.SHARE, ShareFrom.SKIM_CONTEXT.id
    )
}

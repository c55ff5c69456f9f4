/*
 * Runs one of six screen click handlers, chosen by caseIndex on each invoke. Three constructors
 * fill the same four fields, and the third fixes caseIndex at 5. Each branch casts target and arg
 * to the types its case expects, so a caller must pair a caseIndex with matching objects. The
 * delete actions run in a coroutine in the owner's lifecycle scope. The close actions emit a copy
 * of the current uiState value back to its flow.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToPlayWeb
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel

// caseIndex selects which screen action this callback runs.
class ComposeActionLambda : () -> Unit {
    /**
     * Values 0 to 5 pick a named branch; any other value, such as 6 or -1, falls to the skim close
     * branch.
     */
    val caseIndex: Int
    /**
     * Its type depends on the case: a LifecycleOwner for 0 and 1, a view model for 2, 3, 4 and the
     * else branch, and an Activity for 5.
     */
    val target: Any?
    val actionLogger: ActivityLogManager?
    val arg: Any?

    constructor(target: androidx.lifecycle.LifecycleOwner, arg: androidx.lifecycle.ViewModel, actionLogger: ActivityLogManager?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.target = target
        this.arg = arg
        this.actionLogger = actionLogger
    }

    constructor(actionLogger: ActivityLogManager?, target: androidx.lifecycle.ViewModel?, arg: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.target = target
        this.arg = arg
        this.actionLogger = actionLogger
    }

    constructor(target: Activity?, actionLogger: ActivityLogManager?, arg: AdditionalPartsState?) {
        caseIndex = 5
        this.target = target
        this.arg = arg
        this.actionLogger = actionLogger
    }

    /**
     * A wrong type, or a null where a non-null cast is made, throws at the cast. A null target in
     * cases 2 to 5 or the else branch only skips the view model or Activity work.
     */
    override operator fun invoke() {
        when (caseIndex) {
            // The delete-all confirmations of the bookmark and history screens, run in the
            // lifecycle scope of target.
            0 -> (target as androidx.lifecycle.LifecycleOwner).lifecycleScope.launch {
                deleteAllBookmarks(arg as BookmarkViewModel, actionLogger)
            }
            1 -> (target as androidx.lifecycle.LifecycleOwner).lifecycleScope.launch {
                clearReadHistory(arg as HistoryViewModel, actionLogger)
            }
            2 -> {
                // The tap is logged before the null check, so it is recorded even when no view
                // model is present.
                actionLogger?.logAction(ActionLog.TAP_READ_FOOTER_BOOKMARK)
                val vm = target as com.draratro.nfx.app.sfrc.ui.read.ReadViewModel?
                vm?.toggleBookmark(arg as String, BookmarkButtonPlace.READ_VIEW_FOOTER)
            }
            3 -> {
                actionLogger?.logAction(ActionLog.TAP_TARGET_CONTENT_CLOSE_DIALOG_OK)
                val vm2 = target as com.draratro.nfx.app.sfrc.ui.read.ReadViewModel?
                if (vm2 != null) {
                    val currentState = arg as com.draratro.nfx.app.sfrc.ui.read.ReadComposeState
                    // The id comes from the state captured at construction, and it is passed on
                    // before the emitted copy clears it.
                    vm2.targetContentManager.closeTargetContent(currentState.closeTargetContentId)
                    val flow = vm2.uiState
                    // Only closeTargetContentId is reset here; the else branch also clears
                    // showTargetContentCloseDialog.
                    flow.tryEmit(flow.value.copy(
                        closeTargetContentId = ""
                    ))
                }
            }
            4 -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_DAILY_CAMPAIGN)
                val vm3 = target as SettingsViewModel?
                var url = ""
                if (vm3 != null) {
                    url = vm3.dailyCampaignManager.getCampaignPageUrlFromParam()
                }
                // A null view model leaves url empty. Navigation runs only when the campaign
                // manager returns a non-empty url and arg holds a NavHostController.
                if (url.length > 0) {
                    val nav = arg as androidx.navigation.NavHostController?
                    nav?.navigate(ActionSettingToPlayWeb(url))
                }
            }
            5 -> {
                val activity5 = target as Activity?
                if (activity5 != null) {
                    val state5 = arg as AdditionalPartsState
                    // A state with showCampaignResultBannerCloseDialog set to true opens settings
                    // at CAMPAIGN_RESULT; false opens it at DAILY_CAMPAIGN.
                    UrlLaunchHelper.openSettings(activity5,
                        if (state5.showCampaignResultBannerCloseDialog) SettingsActivity.TransitTo.CAMPAIGN_RESULT
                        else SettingsActivity.TransitTo.DAILY_CAMPAIGN)
                }
                // This is logged after the open attempt, whether or not an Activity was given.
                actionLogger?.logAction(ActionLog.TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_OPEN)
            }
            else -> {
                actionLogger?.logAction(ActionLog.TAP_TARGET_CONTENT_CLOSE_DIALOG_OK)
                val vm4 = target as SkimViewModel?
                if (vm4 != null) {
                    val state4 = arg as AdditionalPartsState
                    vm4.targetContentManager.closeTargetContent(state4.closeTargetContentId)
                    val flow4 = vm4.uiState
                    flow4.tryEmit(flow4.value.copy(
                        showTargetContentCloseDialog = false,
                        closeTargetContentId = ""
                    ))
                }
            }
        }
    }
}

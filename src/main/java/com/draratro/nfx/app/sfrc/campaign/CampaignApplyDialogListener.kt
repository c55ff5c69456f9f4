/*
 * Handles the campaign apply feedback dialog's result. Result 1001 steers the user toward the
 * campaign entry page, and the hosting activity decides the route. Results 1001, 1002 and 1004
 * each log one distinct tap action through reporter.logClient.
 */
package com.draratro.nfx.app.sfrc.campaign

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToPlayWeb
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToPlayWebFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity

class CampaignApplyDialogListener(
    val activity: FragmentActivity,
    val reporter: CampaignManager
) : DialogResultHandler() {

    /**
     * Only results 1001, 1002 and 1004 do anything; any other value of which is ignored and
     * nothing is logged. id and bundle are never read.
     */
    override fun onDialogResult(id: DialogID?, which: Int, bundle: Bundle?) {
        when (which) {
            1001 -> {
                // Activities other than these three get no navigation, yet the log call after this
                // block still runs.
                if (activity is InitialActivity ||
                    activity is ItemEditActivity
                ) {
                    UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.CAMPAIGN_ENTRY)
                } else if (activity is SettingsActivity) {
                    val manager = activity.campaignManager
                    val appInfo = manager.appInfoManager.getCampaignInfoParam()
                    // A missing campaign info param yields an empty URL, which skips all
                    // navigation below.
                    val entryUrl = if (appInfo == null) "" else appInfo.entryPageBaseUrl
                    if (entryUrl.isNotEmpty()) {
                        // A null current destination gives a null id, which matches neither
                        // branch.
                        val currentId = activity.navController.currentDestination?.id
                        if (currentId == R.id.campaign_info) {
                            activity.navController.navigate(
                                ActionSettingToPlayWebFragment(entryUrl)
                            )
                        } else if (currentId == 2131296554) {
                            // Popping first makes the web page replace the current destination
                            // instead of stacking above it.
                            activity.navController.popBackStack()
                            activity.navController.navigate(ActionSettingToPlayWeb(entryUrl))
                        }
                    }
                }
                reporter.logClient.logAction(ActionLog.TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_NEXT)
            }
            1002 -> {
                reporter.logClient.logAction(ActionLog.TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_CLOSE)
            }
            1004 -> {
                reporter.logClient.logAction(ActionLog.TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_CLOSE_OUTSIDE)
            }
        }
    }
}

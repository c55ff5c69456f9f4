/*
 * Saves the client-log-on campaign condition through the daily campaign manager and, only when
 * that save returns true, shows a thank-you snackbar.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting

import androidx.compose.material3.SnackbarHostState
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager

internal suspend fun detailSettingsCampaignAction(
    dailyCampaignManager: DailyCampaignManager,
    hostState: SnackbarHostState
) {
    if (dailyCampaignManager.saveUserCondition(CampaignCondition.CLIENT_LOG_ON)) {
        // showSnackbar suspends until the snackbar is dismissed. Without an application instance
        // the message is an empty string.
        hostState.showSnackbar(NewsSuiteApplication.instance?.getString(R.string.cmp_snackbar_thanks_work_on, *arrayOf<Any>()) ?: "")
    }
}

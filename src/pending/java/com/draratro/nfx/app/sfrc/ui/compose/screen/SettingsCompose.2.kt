package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import androidx.compose.runtime.MutableState
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel

/**
 * A null view model or manager leaves the matching flag false, so a missing view model hides all
 * three campaign entries.
 */
private suspend fun observeCampaignVisibility(
    viewModel: SettingsViewModel?,
    isDailyCampaignVisible: MutableState<Boolean>,
    isCampaignEntryVisible: MutableState<Boolean>,
    isCampaignResultVisible: MutableState<Boolean>
) {
    // All three checks finish before any state is written, so the three flags always change
    // together.
    val dailyCampaignVisibility = viewModel?.dailyCampaignManager?.isOpenCampaignPage() ?: false
    val entryVisibility = viewModel?.campaignManager?.isOpenEntryPage() ?: false
    val resultVisibility = viewModel?.campaignManager?.isOpenResultPage() ?: false

    isDailyCampaignVisible.value = dailyCampaignVisibility
    isCampaignEntryVisible.value = entryVisibility
    isCampaignResultVisible.value = resultVisibility
}

/**
 * Compose implementation of Promotion on drawer
 */
private suspend fun showPromotionOnDrawer(
    accountRepository: AccountRepository,
    logClient: ActivityLogManager?,
    viewModel: SettingsViewModel?,
    newsSuitePreferences: NewsSuitePreferences?,
    promotionHtml: MutableState<String>
) {
    // Only an OK result shows the dialog; any other result skips it, but the tap is still logged
    // below.
    if (accountRepository.updateTosPpPromotion(false) == ResultCode.OK) {
        // Get HTML page text and show in Dialog
        promotionHtml.value = accountRepository.tosPromotionData?.promotionWebHtml ?: ""
        val promotionVersion = accountRepository.tosPromotionData?.promotionVersion ?: 0
        logClient?.logShowDocument(Document.PROMOTION.docId, promotionVersion, ShowDocumentFrom.DRAWER)
        logClient?.logDialogShow(DialogID.TAB_PROMOTION)
        // The whole ui state is replaced with a copy so observers see a new value.
        viewModel?.let { it.uiState.value = it.uiState.value.copy(isPromotionDialogVisible = true) }

        // The notice icon is cleared only once the dialog has been shown.
        newsSuitePreferences?.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
        accountRepository.updateTosVersion(Document.PROMOTION)
    }
    logClient?.logAction(ActionLog.TAP_SETTING_INFO)
}

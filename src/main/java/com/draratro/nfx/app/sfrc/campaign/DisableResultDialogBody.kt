/*
 * Marks the current campaign's result dialog disabled; does nothing without campaign info.
 */
package com.draratro.nfx.app.sfrc.campaign

suspend fun CampaignManager.disableResultDialogBody() {
    appInfoManager.getCampaignInfoParam()?.run {
        dao.disableResultDialog(campaignId)
    }
}

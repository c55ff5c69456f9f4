/*
 * Returns true only when campaign info exists, the result page is open, and the dao row enables
 * the dialog.
 */
package com.draratro.nfx.app.sfrc.campaign

suspend fun CampaignManager.isResultDialogEnable(): Boolean {
    val info = appInfoManager.getCampaignInfoParam() ?: return false
    if (!isOpenResultPage()) {
        return false
    }
    return dao.update(info.campaignId)?.isDialogEnabled ?: false
}

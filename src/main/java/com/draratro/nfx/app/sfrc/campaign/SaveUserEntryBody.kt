/*
 * Marks the current campaign as entered in the dao; does nothing without campaign info.
 */
package com.draratro.nfx.app.sfrc.campaign

suspend fun CampaignManager.saveUserEntryBody() {
    appInfoManager.getCampaignInfoParam()?.run {
        dao.updateEntry(campaignId)
    }
}

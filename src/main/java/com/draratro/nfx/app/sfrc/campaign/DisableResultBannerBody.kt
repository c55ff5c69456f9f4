/*
 * Marks the current campaign's result banner disabled; does nothing without campaign info.
 */
package com.draratro.nfx.app.sfrc.campaign

suspend fun CampaignManager.disableResultBannerBody() {
    appInfoManager.getCampaignInfoParam()?.run {
        dao.disableResultBanner(campaignId)
    }
}

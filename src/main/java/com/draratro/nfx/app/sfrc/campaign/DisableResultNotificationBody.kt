/*
 * Marks the current campaign's result notification disabled; does nothing without campaign info.
 */
package com.draratro.nfx.app.sfrc.campaign

suspend fun CampaignManager.disableResultNotificationBody() {
    appInfoManager.getCampaignInfoParam()?.run {
        dao.disableResultNotification(campaignId)
    }
}

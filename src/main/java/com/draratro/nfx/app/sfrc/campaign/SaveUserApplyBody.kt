/*
 * Records an apply made from the campaign page when campaign info exists. It logs the apply, marks
 * the campaign applied in the dao, then, through the lazily obtained delegate, cancels
 * notification 80000 and reserves a new notification.
 */
package com.draratro.nfx.app.sfrc.campaign

import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.notification.CampaignNotificationController
import com.draratro.nfx.app.sfrc.util.AppLogger

suspend fun CampaignManager.saveUserApplyBody() {
    appInfoManager.getCampaignInfoParam()?.run {
        logClient.logCampaignApply(campaignId, LogParam.CampaignApplyFrom.CAMPAIGN_PAGE)
        dao.updateApply(campaignId)
        lazyDelegate.value.run {
            AppLogger.debug(
                CampaignNotificationController::class.java,
                "cancelNotify"
            )
            notificationManager.cancel(80000)
            reserveNotification()
        }
    }
}

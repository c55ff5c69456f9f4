/*
 * Records a condition the user met and applies the campaign automatically once every split
 * condition is satisfied. Campaign info and condition parameters come from appInfoManager, and
 * database-type conditions are counted from dao rows. A successful apply is logged and marked in
 * the dao, the campaign notification is cancelled and reserved again, and a feedback dialog is
 * shown on the main thread. Any failed precondition returns silently.
 */
package com.draratro.nfx.app.sfrc.campaign

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import campaigndb.CampaignEntity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.notification.CampaignNotificationController
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultDispatcher
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CampaignManager.saveUserConditionBody(saveCondition: CampaignCondition, activity: FragmentActivity) {
    val params = appInfoManager.getCampaignInfoParam() ?: return
    val paramList = appInfoManager.getCampaignConditions()?.filterIsInstance<CampaignConditionParam>() ?: return
    // Campaign info is read again here; stops outside the apply period or when it is now null.
    if (appInfoManager.getCampaignInfoParam()?.isCampaignApplyPeriod() != true) {
        return
    }
    val campaignId = params.campaignId
    val information = params.splitConditions

    val query = dao.update(campaignId)
    // Stops when no dao row exists, it is disabled, or the campaign is already applied, so an
    // applied campaign is not applied again here.
    if (query?.isEnabled != true || query.isApplied) {
        return
    }
    // Conditions outside the split list are ignored and leave no row.
    if (!information.contains(saveCondition.conditionId)) {
        return
    }
    // Only database-type conditions store a timestamped row; other types are checked live below.
    if (saveCondition.type == ConditionType.USE_DATABASE) {
        dao.insert(
            CampaignEntity(
                campaignId,
                saveCondition.conditionId,
                System.currentTimeMillis()
            )
        )
    }
    val dbConditions = dao.select(campaignId)
    // Every split condition must be met: database conditions by their recorded count, others by their check result.
    val meetsAllConditions = information.all { conditionId ->
        val parameterValue = paramList.find { it.conditionId == conditionId }
        val conditionValue = CampaignCondition.findCondition(conditionId)
        // A split condition lacking a parameter or a known condition fails the whole check.
        if (parameterValue == null || conditionValue == null) {
            return@all false
        }
        // Example: a database condition whose parameter int is 3 passes once three rows exist, and
        // a missing int compares against -1, so zero rows pass. Other types pass when check()
        // equals the parameter boolean; a null check counts as false, a null parameter as true.
        when (conditionValue.type) {
            ConditionType.USE_DATABASE ->
                dbConditions.count { it.conditionId == conditionId } >= (parameterValue.getIntValue() ?: -1)
            else -> (conditionValue.check() ?: false) == (parameterValue.getBooleanValue() ?: true)
        }
    }
    if (!meetsAllConditions) {
        return
    }
    // Logged as condition-fulfilled, unlike the campaign-page path in saveUserApplyBody.
    logClient.logCampaignApply(campaignId, LogParam.CampaignApplyFrom.CONDITION_FULLFILLED)
    dao.updateApply(campaignId)

    lazyDelegate.value.run {
        AppLogger.debug(
            CampaignNotificationController::class.java,
            "cancelNotify"
        )
        notificationManager.cancel(80000)
        reserveNotification()
    }

    // The dialog is built and shown on the main thread because it uses the activity.
    withContext(Dispatchers.Main) {
        val resultDispatcher = DialogResultDispatcher
        val dialogManager = DialogManager(activity)
        val title = dialogManager.getText2(R.string.campaign_feedback_finish_title)
        val message = dialogManager.getText2(R.string.campaign_feedback_finish_message)
        val positiveButtonText = dialogManager.getText2(R.string.campaign_feedback_finish_btn_conf)
        val negativeButtonText = dialogManager.getText2(R.string.campaign_feedback_finish_btn_close)
        val dialogId = DialogID.CAMPAIGN_APPLY_FEEDBACK_DIALOG
        val listener = CampaignApplyDialogListener(activity, this@saveUserConditionBody)
        val bundle = Bundle()
        bundle.putCharSequence("title", title)
        bundle.putCharSequence("message", message)
        bundle.putCharSequence("positive_button_text", positiveButtonText)
        bundle.putCharSequence("negative_button_text", negativeButtonText)
        bundle.putCharSequence("neutral_button_text", null)
        bundle.putInt("icon", R.drawable.icn_white_check)
        bundle.putBoolean("cancelable", true)
        dialogManager.showWithListener(
            MessageDialogFragment(),
            dialogId,
            true,
            bundle,
            listener
        )
    }
}

package com.draratro.nfx.app.sfrc.dailycampaign

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.room.withTransaction

import campaigndata.CampaignReferenceEntity
import campaigndata.DailyCampaignEntity
import campaigndata.DailyConditionState

import com.google.android.material.snackbar.Snackbar
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.ConditionType
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import logging.ActivityLogClient

@SuppressLint("ClickableViewAccessibility")
class DailyCampaignManager(
    private val appInfoManager: AppInfoManager,
    private val database: DailyCampaignDatabase,
    private val logClient: ActivityLogClient
) {

    private val dailyDao: DailyCampaignDao = database.dailyCampaignDao()
    /**
     * Work runs on the main dispatcher, which the snackbar code needs. This class never cancels
     * the scope.
     */
    private val scope = MainScope()

    suspend fun getCampaignPageUrl() = appInfoManager.getDailyCampaignInfoParam()?.uri

    fun disableResultBanner() {
        scope.launch {
            // Nothing is deleted when there is no current campaign parameter.
            appInfoManager.getDailyCampaignInfoParam()?.let { dailyCampaignInfoParam ->
                dailyDao.deleteDailyCampaignInfo(dailyCampaignInfoParam.campaignId)
            }
        }
    }

    // 保存中のキャンペーンが現在のキャンペーンと異なれば終了済みとみなす
    suspend fun checkCampaignClose(): Boolean {
        val campaign = dailyDao.queryCampaign() ?: return false
        // With no saved campaign this reports not closed. If the current campaign parameter is
        // missing, it reports closed.
        return appInfoManager.getDailyCampaignInfoParam()?.campaignId != campaign.campaignId
    }

    fun saveUserCondition(
        activity: FragmentActivity,
        view: View,
        saveCondition: CampaignCondition
    ) {
        scope.launch {
            val dailyCampaignInfoParam = appInfoManager.getDailyCampaignInfoParam() ?: return@launch
            val campaignConditionParams = appInfoManager.getCampaignConditionParams() ?: return@launch

            // キャンペーンが終了していれば保存内容を消す
            if (checkCampaignClose()) {
                // When the campaign has closed, all three tables are wiped together and this event
                // is dropped.
                database.withTransaction {
                    dailyDao.deleteAllCampaigns()
                    dailyDao.deleteAllCampaignReferences()
                    dailyDao.deleteAllConditionStates()
                }
                return@launch
            }

            val campaignId = dailyCampaignInfoParam.campaignId
            val conditions = dailyCampaignInfoParam.splitConditions

            // 未エントリーなら何もしない
            val campaign = dailyDao.queryByCampaignId(campaignId)
            if (campaign == null || !campaign.enabled) {
                return@launch
            }

            val campaignReference = updateAndGetCampaignReference(campaign) ?: return@launch
            // 当初通りのエントリー条件を確認
            if (campaignReference.lotoState != LotoState.BEFORE) {
                return@launch
            }
            // Once the flag is set for today, further events are ignored.
            if (campaignReference.flag) {
                return@launch
            }
            // Events for conditions outside today's campaign are neither stored nor checked.
            if (!conditions.contains(saveCondition.conditionId)) {
                return@launch
            }

            // USE_DATABASEなら保存しとく
            if (saveCondition.type == ConditionType.USE_DATABASE) {
                dailyDao.queryConditionState(
                    campaignReference.campaignId,
                    campaignReference.date,
                    saveCondition.conditionId
                )?.let {
                    // The count is raised before the full check, so the current event counts
                    // toward its own threshold.
                    dailyDao.updateConditionState(it.copy(count = it.count + 1))
                } ?: run {
                    dailyDao.insertConditionState(
                        DailyConditionState(
                            campaignReference.campaignId,
                            campaignReference.date,
                            saveCondition.conditionId,
                            1
                        )
                    )
                }
            }

            // 全条件の確認
            var staticCheck = true
            val dailyConditionStates = dailyDao.queryConditionStates(campaignId, campaignReference.date)
            for (conditionId in conditions) {
                val campaignCondition = CampaignCondition.findCondition(conditionId)
                val campaignConditionParam = campaignConditionParams.find { it.conditionId == conditionId }

                when (campaignCondition?.type) {
                    ConditionType.STATIC -> {
                        // With no parameter the condition is expected to be true. A null check()
                        // result counts as false.
                        val boolValue = campaignConditionParam?.booleanValue ?: true
                        if ((campaignCondition?.check() ?: false) != boolValue) {
                            staticCheck = false
                        }
                    }
                    ConditionType.USE_DATABASE -> {
                        val conditionState = dailyConditionStates.find { it.conditionId == conditionId }
                        // A missing state and a missing threshold both fall back to -1. With no
                        // threshold the check passes even with no count; with a threshold of 3, a
                        // count of 2 fails.
                        if ((conditionState?.count ?: -1) < (campaignConditionParam?.intValue ?: -1)) {
                            staticCheck = false
                        }
                    }
                    else -> staticCheck = false
                }
            }

            if (staticCheck) {
                val conditionSnackbar = Snackbar.make(
                    view,
                    R.string.sfrc_daily_campaign_condition_complete,
                    Snackbar.LENGTH_INDEFINITE
                ).also { snackbar ->
                    val drawable = activity.resources.getDrawable(R.drawable.drawable_counter_border, null)
                    val snackbarLayout = snackbar.view
                    snackbarLayout.background = drawable

                    // action
                    snackbar.setAction(R.string.sfrc_daily_campaign_result_sure) {
                        // After the action is tapped, any touch on the snackbar dismisses it and
                        // consumes that touch.
                        snackbarLayout.setOnTouchListener { _, _ ->
                            snackbar.dismiss()
                            true
                        }
                    }

                    val snackBarTextView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
                    snackBarTextView.apply {
                        setTextColor(Color.WHITE)
                        textSize = 12f
                    }

                    val actionTextView = snackbarLayout.findViewById<View>(R.id.snackbar_action) as TextView
                    actionTextView.setTextColor(Color.BLUE)
                }

                logClient.logShowDailyCampaignSnackbar(saveCondition.conditionId)
                conditionSnackbar.show()
                // This runs after the snackbar is shown, so later events for today stop at the
                // flag check.
                dailyDao.updateBannerFlag(campaignId, campaignReference.date)
            }
        }
    }

    /**
     * Suspending variant with the same checks and counting. It shows no snackbar and logs nothing;
     * it only updates the banner flag.
     */
    suspend fun saveUserCondition(saveCondition: CampaignCondition) {
        val dailyCampaignInfoParam = appInfoManager.getDailyCampaignInfoParam() ?: return
        val campaignConditionParams = appInfoManager.getCampaignConditionParams() ?: return

        // キャンペーンが終了していれば保存内容を消す
        if (checkCampaignClose()) {
            database.withTransaction {
                dailyDao.deleteAllCampaigns()
                dailyDao.deleteAllCampaignReferences()
                dailyDao.deleteAllConditionStates()
            }
            return
        }

        val campaignId = dailyCampaignInfoParam.campaignId
        val conditions = dailyCampaignInfoParam.splitConditions

        // 未エントリーなら何もしない
        val campaign = dailyDao.queryByCampaignId(campaignId)
        if (campaign == null || !campaign.enabled) {
            return
        }

        val campaignReference = updateAndGetCampaignReference(campaign) ?: return
        if (campaignReference.lotoState != LotoState.BEFORE || campaignReference.flag) {
            return
        }
        if (!conditions.contains(saveCondition.conditionId)) {
            return
        }

        // USE_DATABASEなら保存しとく
        if (saveCondition.type == ConditionType.USE_DATABASE) {
            dailyDao.queryConditionState(
                campaignReference.campaignId,
                campaignReference.date,
                saveCondition.conditionId
            )?.let {
                dailyDao.updateConditionState(it.copy(count = it.count + 1))
            } ?: run {
                dailyDao.insertConditionState(
                    DailyConditionState(
                        campaignReference.campaignId,
                        campaignReference.date,
                        saveCondition.conditionId,
                        1
                    )
                )
            }
        }

        // 全条件の確認
        var staticCheck = true
        val dailyConditionStates = dailyDao.queryConditionStates(campaignId, campaignReference.date)
        for (conditionId in conditions) {
            val campaignCondition = CampaignCondition.findCondition(conditionId)
            val campaignConditionParam = campaignConditionParams.find { it.conditionId == conditionId }

            when (campaignCondition?.type) {
                ConditionType.STATIC -> {
                    val boolValue = campaignConditionParam?.booleanValue ?: true
                    if ((campaignCondition?.check() ?: false) != boolValue) {
                        staticCheck = false
                    }
                }
                ConditionType.USE_DATABASE -> {
                    val conditionState = dailyConditionStates.find { it.conditionId == conditionId }
                    if ((conditionState?.count ?: -1) < (campaignConditionParam?.intValue ?: -1)) {
                        staticCheck = false
                    }
                }
                else -> staticCheck = false
            }
        }

        if (staticCheck) {
            dailyDao.updateBannerFlag(campaignId, campaignReference.date)
        }
    }

    fun saveLotoState(lotoResult: LotoState) {
        scope.launch {
            val dailyCampaignInfoParam = appInfoManager.getDailyCampaignInfoParam() ?: return@launch
            val dailyCampaignEntity = dailyDao.queryByCampaignId(dailyCampaignInfoParam.campaignId) ?: return@launch
            val campaignReferenceEntity = updateAndGetCampaignReference(dailyCampaignEntity) ?: return@launch

            // Only the draw result changes; the date and flag are kept.
            val updateCampaignReferenceEntity = CampaignReferenceEntity(
                campaignReferenceEntity.campaignId,
                campaignReferenceEntity.date,
                lotoResult,
                campaignReferenceEntity.flag
            )

            dailyDao.updateCampaignReference(updateCampaignReferenceEntity)
            // The banner update flag is true only after a winning draw and is reset by any other
            // result.
            if (updateCampaignReferenceEntity.lotoState == LotoState.WINNING) {
                dailyDao.updateReceiveBannerUpdate(true, dailyCampaignEntity.campaignId)
            } else {
                dailyDao.updateReceiveBannerUpdate(false, dailyCampaignEntity.campaignId)
            }
        }
    }

    suspend fun isOpenCampaignPage(): Boolean? {
        // Null when no row is stored.
        return dailyDao.getReceiveBannerUpdate()?.receiveBannerUpdate
    }

    fun savaUserEntry() {
        scope.launch {
            val dailyCampaignInfoParam = appInfoManager.getDailyCampaignInfoParam() ?: return@launch
            val campaignId = dailyCampaignInfoParam.campaignId
            val dailyCampaignEntity = dailyDao.queryByCampaignId(campaignId)?.let {
                // An existing entry is updated in place. A new one is inserted with its type taken
                // from the campaign parameter.
                dailyDao.updateReference(it.campaignId)
                it
            } ?: run {
                // 0: 毎日, 1: 一度きり
                val campaignType = when (dailyCampaignInfoParam.campaignType.toInt()) {
                    0 -> DailyCampaignType.EVERYDAY
                    1 -> DailyCampaignType.ONE_TIME
                    else -> DailyCampaignType.INVALID
                }

                DailyCampaignEntity(
                    campaignId,
                    campaignType,
                    true,
                    false
                ).also {
                    dailyDao.insertReference(it)
                }
            }
            // Makes sure today's reference exists right after entry.
            updateAndGetCampaignReference(dailyCampaignEntity)
        }
    }

    suspend fun isCampaignBannerEnabled(): Boolean? =
        dailyDao.queryCampaign()?.enabled

    /**
     * 本日のキャンペーン情報を取得する。
     * 本日の情報が保存されていなければ条件をリセットして作り直す。
     * 一度きりのキャンペーンで抽選済みなら null を返す。
     */
    private suspend fun updateAndGetCampaignReference(entity: DailyCampaignEntity): CampaignReferenceEntity? {
        val today = JSTDate.today.toString()

        // Today's date string is part of the key. On a new day no row is found, which triggers the
        // reset and re-creation below.
        val reference = dailyDao.queryCampaignReference(entity.campaignId, today)
            // reference 保存されてない
            ?: run {
                createTodayCampaignReference(entity.campaignId)
                // Re-read after inserting. If the row still cannot be found, the caller gets null.
                dailyDao.queryCampaignReference(entity.campaignId, today)
            }
            ?: return null

        // A one-time campaign that has already been drawn returns null, so every caller stops here
        // and records nothing more for it.
        if (entity.campaignType == DailyCampaignType.ONE_TIME && reference.lotoState != LotoState.BEFORE) {
            return null
        }
        return reference
    }

    internal suspend fun createTodayCampaignReference(campaignId: String) {
        // Today's reference replaces every stored reference and condition count, not just this
        // campaign's, so the counts restart each new day. The two deletes are atomic, but the
        // insert runs after that transaction.
        database.withTransaction {
            dailyDao.deleteAllCampaignReferences()
            dailyDao.deleteAllConditionStates()
        }
        dailyDao.insertCampaignReference(
            CampaignReferenceEntity(
                campaignId,
                JSTDate.today.toString(),
                LotoState.BEFORE,
                false
            )
        )
    }
}

/*
 * Keeps one user's daily-campaign state in a Room database and builds the campaign page URL from
 * it. The state covers whether the user entered, whether the result banner shows, reference rows
 * that carry a lottery state and a flag, and per-condition counters. Settings come from
 * AppInfoManager's daily-campaign info param and condition params, and DAO rows are keyed by
 * campaign id plus a date string. saveUserEntry has to run first, because saveUserCondition
 * returns false until the state row's entry is true. Only then does it find or create the current
 * reference, count conditions, test them all and set the reference flag.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import app.activitylog.tasks.ActivityLogManager
import android.icu.text.SimpleDateFormat
import android.text.TextUtils
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.room.withTransaction
import campaigndata.CampaignReferenceEntity as DailyCampaignReference
import campaigndata.CampaignStateEntity as DailyCampaignEntity
import campaigndata.ConditionStateEntity as DailyConditionState
import com.google.android.material.snackbar.Snackbar
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.campaign.ConditionType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class DailyCampaignManager(
    val appInfoManager: AppInfoManager,
    private val database: DailyCampaignDatabase,
    private val dailyDao: DailyCampaignDao,
    private val userInfo: AccountState,
    private val environment: NewsSuiteEnvironment,
    private val preferences: NewsSuitePreferences,
    private val logClient: ActivityLogManager,
) {

    /**
     * The SupervisorJob is shared by every launch below, so one failed write does not cancel the
     * others; Dispatchers.IO keeps DAO calls off the main thread.
     */
    private val coroutineContext = SupervisorJob() + Dispatchers.IO
    /**
     * A new formatter is built on each access. Its year.month.day string is the key for reference
     * and condition rows, so reads and writes must format the same way.
     */
    private val dateFormat get() = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    /**
     * Returns false while the info param reports the campaign period. Outside it, returns true
     * unless the banner is still enabled. A missing param counts as outside the period.
     */
    suspend fun checkCampaignClose(): Boolean {
        val isCampaignBannerPeriod = appInfoManager.getDailyCampaignInfoParam()?.isCampaignPeriod() ?: false
        if (isCampaignBannerPeriod) return false

        val campaignState = isCampaignBannerEnabled()
        return !campaignState
    }

    /**
     * Called inside the transaction opened by saveUserCondition. For each reference listed for
     * today's date string, the state row is rewritten with entry and banner false and type
     * EVERYDAY.
     */
    private suspend fun closeCampaignInTransaction() {
            dailyDao.queryListByDate(dateFormat.format(Date())).forEach { campaignReference ->
            // 日付後のキャンペーンの参加・当落状態を消す（翌日になった場合すべてのレコード）
            dailyDao.update(DailyCampaignEntity(
                campaignReference.campaignId,
                DailyCampaignType.EVERYDAY,
                entry = false,
                banner = false
            ))
        }
    }

    /**
     * Reached from updateAndGetCampaignReference when no reference carries today's date. The new
     * row gets only an id and a date; its other fields take the constructor's defaults.
     */
    private suspend fun createTodayCampaignReference(campaignId: String): DailyCampaignReference {
        // キャンペーンで本日の当落情報
        var newCampaignReference: DailyCampaignReference

        // The cleanup runs in its own Room transaction. The insert below happens after that
        // transaction ends, not inside it.
        database.withTransaction {
            // 古いものを削除してから
            dailyDao.performWriteTransactionWithCleanup()
        }

        // 新規作成
        newCampaignReference = DailyCampaignReference(
            campaignId, dateFormat.format(Date())
        )

        dailyDao.insert(newCampaignReference)
        return newCampaignReference
    }

    /**
     * Fire-and-forget: returns before the write happens.
     */
    fun disableResultBanner() {
        CoroutineScope(coroutineContext).launch {
            disableResultBannerInternal()
        }
    }
    private suspend fun disableResultBannerInternal() {
        // With no info param or no state row for the campaign, nothing is written.
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return
        val campaignEntity = dailyDao.queryByCampaignId(infoParam.campaignId) ?: return
        // Writes back a copy that keeps entry and type and clears only banner.
        dailyDao.insert(campaignEntity.copy(banner = false))
    }

    /**
     * Synchronous: the configured URL with no query, or "" when there is no info param.
     */
    fun getCampaignPageUrlFromParam(): String {
        return appInfoManager.getDailyCampaignInfoParam()?.let {
            it.campaignPageUrl
        } ?: ""
    }

    /**
     * Returns "" when the info param or the condition list is missing. That check comes before the
     * version check, so it applies to unsupported versions too.
     */
    suspend fun getCampaignPageUrl(): String {
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return ""
        val conditionParams = appInfoManager.getCampaignConditions()?.filterIsInstance<CampaignConditionParam>() ?: return ""
        val conditionIds = infoParam.splitConditions
        if (!infoParam.isEntrySupportVersion()) {
            return infoParam.campaignPageUrl
        }

        val campaignId = infoParam.campaignId
        // Side effect: a URL request creates a not-entered, no-banner state row when none exists.
        // campaignType 0 maps to EVERYDAY, 1 to ONE_TIME and anything else to INVALID.
        val campaignState = dailyDao.queryByCampaignId(campaignId) ?: run {
            val dailyCampaignType = when (infoParam.campaignType.toInt()) {
                0 -> DailyCampaignType.EVERYDAY
                1 -> DailyCampaignType.ONE_TIME
                else -> DailyCampaignType.INVALID
            }
            val newEntity = DailyCampaignEntity(campaignId, dailyCampaignType, false, false)
            dailyDao.insert(newEntity)
            newEntity
        }
        val campaignEntry = campaignState.entry

        val campaignReferences = dailyDao.getReferenceListByCampaignId(campaignId)
        // Counts are read only for the first reference's date. With no references, every database
        // condition reports a user count of 0.
        val userConditions = if(campaignReferences.isEmpty()) {
            emptyList()
        } else {
            dailyDao.queryByDateForCondition(campaignId,campaignReferences.first().date)
        }

        // キャンペーンに参加可能
        val campaignTarget = infoParam.isCampaignTarget()
        val cid = userInfo.clientId
        val firststartuptime = preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER)
        // String concatenation, so clientId "abc" with start time 1700 gives "abc1700".
        val key = cid + firststartuptime
        val sH = "HMAC_KEY_PLACEHOLDER" //【仕様】HMAC-SHA256のキー

        // HMAC-SHA256 of the key's bytes, keyed with the bytes of the literal above and
        // hex-encoded through AppLogger. If either string is empty, the mac parameter is empty.
        val mac = if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(sH)) {
            val hmacSha256 = "HmacSHA256"
            val secretKey = SecretKeySpec(sH.toByteArray(), hmacSha256)
            val mac = Mac.getInstance(hmacSha256)
            mac.init(secretKey)
            val macHash = mac.doFinal(key.toByteArray())
            AppLogger.byteArrayToHexString(macHash)
        } else {
            ""
        }
        val campaignOpen = infoParam.campaignOpenDateUnixTime
        val campaignClose = infoParam.campaignCloseDateUnixTime
        val campaignResultClose = infoParam.resultCloseDateUnixTime
        val clientVersion = environment.appVersionCode
        val prefixCondition = "condition="
        var campaignConditionString = ""
        // Configured ids are visited in order. An id with no matching param or no known
        // CampaignCondition is skipped. The first entry is prefixed "condition=" and later ones
        // ",".
        for(conditionId in conditionIds) {
            val condition = conditionParams.find { it.conditionId == conditionId } ?: continue
            val target = CampaignCondition.findCondition(conditionId) ?: continue
            val prefix = if (campaignConditionString.isNotEmpty()) "," else prefixCondition
            campaignConditionString += prefix
            // Database conditions give id:required count (-1 if unset):user count. Others give
            // id:expected boolean (true if unset):current check (false if null). Example: a needs
            // 3 and the user has 1; b expects true and its check passes. The result is
            // "condition=a:3:1,b:true:true".
            campaignConditionString += if (target.type == ConditionType.USE_DATABASE) {
                val countResult = condition.getIntValue() ?: -1
                val userCount = userConditions.find { it.conditionId == conditionId }?.count ?: 0
                "$conditionId:$countResult:$userCount"
            } else {
                val onlyLatestResult = condition.getBooleanValue() ?: true
                "$conditionId:$onlyLatestResult:${target.check() ?: false}"
            }
        }

        AppLogger.info(CampaignManager::class.java, "Campaign ConditionParam:$campaignConditionString |args conditionIds:$conditionIds conditionParams:${conditionParams} userConditions:${userConditions}")
        // When no condition qualifies, the URL ends with a bare "&".
        return infoParam.campaignPageUrl + "?eligible=$campaignTarget" +
                "&entry=$campaignEntry" +
                "&cid=$cid" +
                "&clientversion=$clientVersion" +
                "&firststartuptime=$firststartuptime" +
                "&mac=$mac" +
                "&campaignopen=$campaignOpen" +
                "&campaignclose=$campaignClose" +
                "&resultclose=$campaignResultClose" +
                "&$campaignConditionString"
    }

    /**
     * Both must hold: the info param says banner period, and the stored row's banner is true. A
     * missing param or row gives false.
     */
    suspend fun isCampaignBannerEnabled(): Boolean {
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return false
        val campaignState = dailyDao.queryByCampaignId(infoParam.campaignId) ?: return  false
        return (infoParam.isCampaignBannerPeriod() && campaignState.banner)
    }

    /**
     * True only when the page URL is non-empty and the user is either inside the campaign period
     * or still has the banner enabled. getCampaignPageUrl may insert a state row along the way.
     */
    suspend fun isOpenCampaignPage(): Boolean {
        val isCampaignBannerPeriod = appInfoManager.getDailyCampaignInfoParam()?.isCampaignPeriod() ?: false
        if(!isCampaignBannerPeriod) {
            if(!isCampaignBannerEnabled()) {
                return false
            }
        }

        val campaignUrl = getCampaignPageUrl()
        return campaignUrl.isNotEmpty()
    }
    /**
     * Fire-and-forget; callers cannot wait for the write.
     */
    fun saveUserEntry() {
        CoroutineScope(coroutineContext).launch {
            saveUserEntryInternal()
        }
    }

    private suspend fun saveUserEntryInternal() {
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return
        val campaignId = infoParam.campaignId
        // An existing row keeps its type and banner and gains entry. Otherwise a new EVERYDAY row
        // is created, entered and without banner.
        val campaignEntity = dailyDao.queryByCampaignId(campaignId)?.copy(entry = true)
            ?: DailyCampaignEntity(campaignId, DailyCampaignType.EVERYDAY, true, false)
        dailyDao.insert(campaignEntity)
    }
    /**
     * Gives the reference that conditions and lottery results attach to. Returns null when the
     * user has not entered, when outside the campaign period, or for INVALID types.
     */
    private suspend fun updateAndGetCampaignReference(campaignEntity: DailyCampaignEntity): DailyCampaignReference? {
        val entry = campaignEntity.entry
        if(!entry) return null
        val isCampaignBannerPeriod = appInfoManager.getDailyCampaignInfoParam()?.isCampaignPeriod() ?: false
        if(!isCampaignBannerPeriod) return null

        val campaignId = campaignEntity.campaignId

        return when(campaignEntity.type) {
            DailyCampaignType.ONE_TIME -> {
                dailyDao.queryForOneTime(campaignId) ?: run {
                    // The one-time reference has an empty date, and its condition rows are stored
                    // under that same date value.
                    val newEntity = DailyCampaignReference(campaignId, "")
                    dailyDao.performWriteTransactionWithCleanup()
                    dailyDao.insert(newEntity)
                    newEntity
                }
            }
            // Everyday campaigns use one reference per calendar date. A new day finds no match and
            // creates a fresh one, so counters start over.
            DailyCampaignType.EVERYDAY -> {
                val campaignReferences = dailyDao.getReferenceListByCampaignId(campaignId)
                val todayString = dateFormat.format(Date())
                campaignReferences.find { it.date == todayString } ?: createTodayCampaignReference(campaignId)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Fire-and-forget; the result is lost if the campaign, entry, period or reference checks below
     * fail.
     */
    fun saveLotoState(lotoResult: LotoState) {
        CoroutineScope(coroutineContext).launch {
            saveLotoStateInternal(lotoResult)
        }
    }

    private suspend fun saveLotoStateInternal(lotoResult: LotoState) {
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return
        val campaignId = infoParam.campaignId
        val campaignEntity = dailyDao.queryByCampaignId(campaignId) ?: return
        val campaignReference = updateAndGetCampaignReference(campaignEntity) ?: return
        // The copy keeps the date and flag and replaces only the lottery state.
        dailyDao.insert(
            campaignReference.copy(
                state = lotoResult,
            )
        )
    }

    /**
     * Records one occurrence of a condition. Returns true only when this call leaves every
     * configured condition met, and then sets the reference flag. Any failed precondition returns
     * false without counting.
     */
    suspend fun saveUserCondition(condition: CampaignCondition): Boolean {
        val infoParam = appInfoManager.getDailyCampaignInfoParam() ?: return false
        val conditionParams = appInfoManager.getCampaignConditions()?.filterIsInstance<CampaignConditionParam>() ?: return false
        AppLogger.debug(DailyCampaignManager::class.java, "LaunchedEffect infoParams: $infoParam conditionParams: $conditionParams")
        // クローズ処理
        if(checkCampaignClose()) {
            AppLogger.debug(DailyCampaignManager::class.java, "LaunchedEffect CampaignClose ")
            database.withTransaction {
                closeCampaignInTransaction()
            }
            return false
        }

        val campaignId = infoParam.campaignId

        val conditionIds = infoParam.splitConditions
        val campaignEntity = dailyDao.queryByCampaignId(campaignId)
        if(campaignEntity?.entry != true){
            AppLogger.debug(DailyCampaignManager::class.java, "LaunchedEffect campaignState $campaignEntity ")
            return false
        }
        val campaignReference = updateAndGetCampaignReference(campaignEntity) ?: return false

        // Once the flag is set or the lottery has left BEFORE, further calls stop here. So true is
        // returned at most once per reference.
        if(campaignReference.state != LotoState.BEFORE || campaignReference.flag) return false

        // Conditions that are not part of this campaign are never counted.
        if(!conditionIds.contains(condition.conditionId))  return false

        // 条件データベースにアップデート
        if (condition.type == ConditionType.USE_DATABASE) {
            val conditionId = condition.conditionId
            val conditionState = dailyDao.queryForCondition(campaignReference.campaignId, campaignReference.date, conditionId)
            if(conditionState == null) {
                dailyDao.insert(
                    DailyConditionState(
                        campaignId = campaignReference.campaignId,
                        date = campaignReference.date,
                        conditionId = conditionId,
                        count = 1,
                    )
                )
            } else {
                dailyDao.update(
                    conditionState.copy(
                        count = 1 + conditionState.count,
                    )
                )
            }
        }

        // 応募できるか判定
        var entry = true
        // Re-read after the increment so the count just written is included.
        val userConditions = dailyDao.queryByDateForCondition(campaignId, campaignReference.date)

        // Every configured condition must pass; one failure blocks completion, and an id with no
        // known condition fails.
        conditionIds.forEach { conditionId ->
            val target = CampaignCondition.findCondition(conditionId)
            val conditionParam = conditionParams.find { it.conditionId == conditionId }

            if (target?.type == ConditionType.USE_DATABASE) {
                val userCondition = userConditions.find { it.conditionId == conditionId }
                val countResult = conditionParam?.getIntValue() ?: -1
                // A missing user row counts as -1. Required 3 with count 2 fails and count 3
                // passes. An unset requirement of -1 passes even with no row.
                if ((userCondition?.count ?: -1) < countResult) {
                    entry = false
                }
            } else if (target != null && target.type != null) {
                // The check result, with null read as false, must equal the expected value, which
                // defaults to true.
                val onlyLatestResult = conditionParam?.getBooleanValue() ?: true
                if ((target.check() ?: false) != onlyLatestResult) {
                    entry = false
                }
            } else {
                // 条件が定義されていない場合は応募できないものとする
                entry = false
            }
        }

        if (!entry) {
            return false
        }

        // Flags the reference so the next call stops at the flag check.
        dailyDao.updateReferenceFlag(campaignId, campaignReference.date)
        return true
    }

    /**
     * Records the condition; when it completes the day's conditions, tells the user with a
     * snackbar on [view].
     */
    fun saveUserCondition(saveCondition: CampaignCondition, activity: FragmentActivity, view: View) {
        // The work runs on IO, and the snackbar is built only after switching to Main, because
        // views must be touched on the main thread.
        CoroutineScope(coroutineContext).launch {
            if (saveUserCondition(saveCondition)) {
                withContext(Dispatchers.Main) {
                    // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed. Its action
                    // installs a touch listener that dismisses it on any later touch and consumes
                    // that touch.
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
                            snackbarLayout.setOnTouchListener { _, _ ->
                                snackbar.dismiss()
                                true
                            }
                        }

                        // Both casts depend on the Material snackbar layout ids; if a view is
                        // missing, the cast throws.
                        val snackBarTextView = snackbarLayout.findViewById<View>(R.id.snackbar_text) as TextView
                        snackBarTextView.apply {
                            setTextColor(Color.WHITE)
                            textSize = 12f
                        }

                        val actionTextView = snackbarLayout.findViewById<View>(R.id.snackbar_action) as TextView
                        actionTextView.setTextColor(Color.BLUE)
                    }

                    // The display is logged with the condition id just before the snackbar is
                    // shown.
                    logClient.logShowDailyCampaignSnackbar(saveCondition.conditionId)
                    conditionSnackbar.show()
                }
            }
        }
    }
}

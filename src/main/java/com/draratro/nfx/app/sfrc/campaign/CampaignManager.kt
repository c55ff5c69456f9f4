/*
 * Builds the campaign entry and result page URLs, decides whether those pages and their result
 * prompts are open, and records the user's campaign progress in the local campaign database.
 * Campaign settings come from AppInfoManager. Per-user progress comes from CampaignDao's link row,
 * which holds entry, apply and the notification, banner and dialog switches, plus the condition
 * rows. When environment.isRooted() is true, the campaign id and the entry, apply and term values
 * come from environment instead. The is* checks call the URL builders and treat an empty URL as
 * closed, while the save and disable methods return at once and write on Dispatchers.IO.
 */
package com.draratro.nfx.app.sfrc.campaign

import android.net.Uri
import android.util.Base64

import androidx.fragment.app.FragmentActivity

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import crypto.UrlUtil
import app.activitylog.tasks.ActivityLogManager

import campaigndb.CampaignEntity as CampaignConditionEntity
import campaigndb.CampaignLinkEntity
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.notification.CampaignNotificationController
import app.tls.AppEntryPoint

import dagger.hilt.EntryPoints
import java.security.MessageDigest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CampaignManager(
    context: NewsSuiteApplication,
    val logClient: ActivityLogManager,
    private val userInfo: AccountState,
    val appInfoManager: AppInfoManager,
    val dao: CampaignDao,
    private val environment: NewsSuiteEnvironment
) {
    /**
     * Serializes the read-copy-insert of the link row in saveUserEntry and the disable methods, so
     * two concurrent updates cannot each copy the old row and overwrite the other's flag.
     */
    private val mutex by lazy { Mutex() }

    /** The result notification's controller, which itself needs this manager, so it is looked up late. */
    val lazyDelegate = lazy {
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
            .campaignNotificationController.get() as CampaignNotificationController
    }

    // Every background save runs in a fresh scope built on this context.
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    companion object {
        /**
         * Walks conditionIds in order and skips ids with no param or no known CampaignCondition.
         * The first emitted item gets the prefix condition= and later ones a comma. Database-type
         * ids emit id:required:count, where count is the number of user rows with that id and
         * required is the param's int or -1. Other ids emit id:expected:met, with expected
         * defaulting to true. Example: a is database-type with required 3 and two rows, and b has
         * false and a null check(), giving condition=a:3:2,b:false:false. If no id matches, the
         * result is empty.
         */
        private fun buildConditionParams(
            conditionIds: List<String>,
            conditionParams: List<CampaignConditionParam>,
            userConditions: List<CampaignConditionEntity>
        ): String {
            var result = ""
            for (conditionId in conditionIds) {
                val conditionParam =
                    conditionParams.find { it.conditionId == conditionId }
                        ?: continue
                val condition = CampaignCondition.findCondition(conditionId)
                    ?: continue
                val delimiter = if (result.isEmpty()) "condition=" else ","
                result += if (condition.type == ConditionType.USE_DATABASE) {
                    val count = userConditions.count { it.conditionId == conditionId }
                    val required = conditionParam.getIntValue() ?: -1
                    "$conditionId:$required:$count"
                } else {
                    conditionParam.getBooleanValue()?.let {
                        "$conditionId:$it:${condition.check() == true}"
                    } ?: "$conditionId:true:${condition.check() == true}"
                }.let {
                    "$delimiter$it"
                }
            }
            AppLogger.debug(CampaignManager::class.java, "Campaign ConditionParam:$result |args conditionIds:$conditionIds conditionParams:$conditionParams userConditions:$userConditions")
            return result
        }

        // Tracking redirect links carry the real target in the "r" query parameter; that target is
        // the base URL compared with the campaign's page URLs.
        fun toBaseUrl(url: String): String {
            // Only these two redirect prefixes are unwrapped; a redirect without an r parameter
            // comes back unchanged.
            if (url.contains("https://rpt.ccm.ndmdhs.com/rpt/web/redirect") || url.contains(
                    "https://rptinteg.ccm.ndmdhs.com/rpt/web/redirect"
                )
            ) {
                // getQueryParameter already decodes the value.
                return Uri.parse(url).getQueryParameter("r") ?: url
            }
            return url
        }
    }

    /**
     * Returns an empty string when campaign info or the condition list is missing, which
     * isOpenEntryPage treats as closed. Unsupported versions get the bare base URL, and non-target
     * users get all flags false and no condition fragment.
     */
    suspend fun getEntryPageUrl(): String {
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return ""
        if (!campaignInfoParam.isEntrySupportVersion()) {
            return campaignInfoParam.entryPageBaseUrl
        }
        if (!campaignInfoParam.isCampaignTarget()) {
            return campaignInfoParam.entryPageBaseUrl + "?campaignId=" + campaignInfoParam.campaignId + "&entry=false&apply=false&term=false"
        }
        val conditionParams = appInfoManager.getCampaignConditions()?.filterIsInstance<CampaignConditionParam>() ?: return ""
        val conditionIds = campaignInfoParam.splitConditions

        val campaignId: String
        val userConditions: List<CampaignConditionEntity>
        val entry: Boolean
        val apply: Boolean
        val term: Boolean
        if (!environment.isRooted()) {
            campaignId = campaignInfoParam.campaignId
            userConditions = dao.findByCampaignId(campaignId)
            // The first visit creates the link row with entry and apply false and all three result
            // switches on; saveUserEntry and the disable methods only update an existing row.
            val campaignLinkEntity =
                dao.findCampaignLinkEntityByCampaignId(campaignInfoParam.campaignId) ?: run {
                    val entity =
                        CampaignLinkEntity(campaignId, false, false, notification = true, banner = true, dialog = true)
                    dao.insert(entity)
                    entity
                }
            entry = campaignLinkEntity.entry
            apply = campaignLinkEntity.apply
            // Re-reads campaign info, so term is false if the info has gone since the first read.
            term = appInfoManager.getCampaignInfoParam()?.isCampaignEntryPeriod() ?: false
        } else {
            campaignId = environment.referrer
            userConditions = dao.findByCampaignId(campaignId)
            entry = environment.isLocationAllowed()
            apply = environment.isNewUser
            term = environment.isDarkModeForced()
        }
        val conditionParam = buildConditionParams(conditionIds, conditionParams, userConditions)
        // The condition fragment follows a fixed &, so when no condition matched the URL ends in
        // &.
        return "${campaignInfoParam.entryPageBaseUrl}?campaignId=$campaignId&entry=$entry&apply=$apply&term=$term&$conditionParam"
    }

    /**
     * Returns an empty string without campaign info. Otherwise the token forms one path segment
     * between the result base URL and the campaignId query.
     */
    fun getResultPageUrl(): String {
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return ""
        val campaignId = if (environment.isRooted()) {
            environment.referrer
        } else {
            campaignInfoParam.campaignId
        }
        val token = if (environment.isOffline()) {
            environment.language
        } else {
            val clientId = userInfo.clientId
            HmacSHA1(clientId)
        }
        return "${campaignInfoParam.resultPageBaseUrl}/$token/?campaignId=$campaignId"
    }

    // Hex HMAC-SHA1 of the client id, hashed with SHA-256 and encoded as URL-safe Base64.
    private fun HmacSHA1(clientId: String): String {
        // HMAC-SHA1 yields 20 bytes, which become 40 hex characters; those characters' bytes are
        // what SHA-256 then hashes.
        val token =
            StringHelper.toHexString(
                CryptoUtils.hmacBytes(
                    UrlUtil.hmacKey,
                    clientId,
                    "HmacSHA1"
                )
            )
        // The 32-byte digest encodes to 44 characters with one = pad; URL_SAFE swaps + and / for -
        // and _, and NO_WRAP drops line breaks so the token fits in a path.
        return Base64.encodeToString(
            MessageDigest.getInstance("SHA-256")
                .digest(token.toByteArray()),
            Base64.URL_SAFE or Base64.NO_WRAP
        )
    }

    /**
     * Open only during the entry period with a non-empty URL. Building the URL may insert the link
     * row as a side effect.
     */
    suspend fun isOpenEntryPage(): Boolean {
        if (appInfoManager.getCampaignInfoParam()?.isCampaignEntryPeriod() != true) return false
        return getEntryPageUrl().length > 0
    }

    /**
     * Requires campaign info, the result period, an applied user and a non-empty result URL, all
     * in that order.
     */
    suspend fun isOpenResultPage(): Boolean {
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return false

        if (appInfoManager.getCampaignInfoParam()?.isCampaignResultPeriod() != true) return false

        val isApplied: Boolean =
            if (environment.isRooted()) {
                environment.isNewUser
            } else {
                // A missing link row counts as not applied.
                dao.findCampaignLinkEntityByCampaignId(campaignInfoParam.campaignId)?.apply ?: false
            }
        if (!isApplied) return false

        return getResultPageUrl().length > 0
    }

    /**
     * Applies every isOpenResultPage rule, then reads the notification switch; a missing row gives
     * false.
     */
    suspend fun isResultNotificationEnable(): Boolean {
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return false
        if (!isOpenResultPage()) return false
        return dao.findCampaignLinkEntityByCampaignId(campaignInfoParam.campaignId)?.notification ?: false
    }

    /**
     * Same gate as isResultNotificationEnable, but reads the banner switch.
     */
    suspend fun isResultBannerEnable(): Boolean {
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return false
        if (!isOpenResultPage()) return false
        return dao.findCampaignLinkEntityByCampaignId(campaignInfoParam.campaignId)?.banner ?: false
    }

    /**
     * Exact string match after unwrapping a redirect, so a trailing slash or an extra query on
     * either side gives false.
     */
    fun isResultPageUrl(url: String): Boolean {
        if (url.isEmpty()) return false
        val finalUrl = toBaseUrl(url)
        val campaignInfoParam = appInfoManager.getCampaignInfoParam() ?: return false
        return campaignInfoParam.resultPageBaseUrl == finalUrl
    }

    /**
     * Fire-and-forget: the coroutine keeps a reference to the activity until saveUserConditionBody
     * finishes.
     */
    fun saveUserCondition(
        saveCondition: CampaignCondition,
        activity: FragmentActivity
    ) {
        // All scopes share one SupervisorJob, so a failed save does not cancel the others.
        CoroutineScope(coroutineContext).launch {
            saveUserConditionBody(saveCondition, activity)
        }
    }

    /**
     * Returns at once; the apply flag is written later on the IO dispatcher.
     */
    fun saveUserApply() {
        CoroutineScope(coroutineContext).launch {
            saveUserApplyBody()
        }
    }

    fun saveUserEntry() {
        // Marks the campaign entered and turns notifications back on. Nothing is written without
        // campaign info or an existing link row.
        CoroutineScope(coroutineContext).launch { mutex.withLock {
            val campaignId = appInfoManager.getCampaignInfoParam()?.campaignId ?: return@launch
            dao.findCampaignLinkEntityByCampaignId(campaignId)
                ?.copy(entry = true, notification = true)
                ?.let {
                    dao.insert(it)
                }
        } }
    }

    /**
     * Turns off the result banner, which isResultBannerEnable then reports as false.
     */
    fun disableResultBanner() {
        CoroutineScope(coroutineContext).launch { mutex.withLock {
            val campaignId = appInfoManager.getCampaignInfoParam()?.campaignId ?: return@launch
            dao.findCampaignLinkEntityByCampaignId(campaignId)
                ?.copy(banner = false)
                ?.let {
                    dao.insert(it)
                }
        } }
    }

    /**
     * Turns off only the dialog switch, leaving the banner and notification switches unchanged.
     */
    fun disableResultDialog() {
        CoroutineScope(coroutineContext).launch { mutex.withLock {
            val campaignId = appInfoManager.getCampaignInfoParam()?.campaignId ?: return@launch
            dao.findCampaignLinkEntityByCampaignId(campaignId)
                ?.copy(dialog = false)
                ?.let {
                    dao.insert(it)
                }
        } }
    }

    /**
     * Turns off result notifications until saveUserEntry sets the switch back on.
     */
    fun disableResultNotification() {
        CoroutineScope(coroutineContext).launch { mutex.withLock {
            val campaignId = appInfoManager.getCampaignInfoParam()?.campaignId ?: return@launch
            dao.findCampaignLinkEntityByCampaignId(campaignId)
                ?.copy(notification = false)
                ?.let {
                    dao.insert(it)
                }
        } }
    }
}

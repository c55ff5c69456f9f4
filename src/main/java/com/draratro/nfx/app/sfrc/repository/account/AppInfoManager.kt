/*
 * Keeps app settings from the account database in memory and answers typed lookups for them.
 * Construction starts a load on an IO scope: loadCache reads every stored row through dao, and
 * setUp drops rows meant for other A/B test groups, matches each row's name to a typed key and
 * swaps in a new map. When the network is available, the entries are then written to the log. All
 * getters read that one shared volatile map, so before the first load finishes they see an empty
 * map and return their fallbacks. The campaign getters prefer values from environment when those
 * report valid data, and otherwise use the stored entries.
 */
package com.draratro.nfx.app.sfrc.repository.account

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppCampaignConditionEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppCampaignInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppDailyCampaignInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInAppUpdateFrequencyEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoBooleanEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoFloatEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoIntEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoListEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoStringEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoValue
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppSectionTabCategoryMapEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppTargetContentEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppValidPostCacheEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppWebCheckUrlListEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.convertParamType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.UrlUtils

import app.cyvivik.util.AppVersionInfo
import app.cyvivik.util.InfoNameProvider
import app.database2.AccountConverters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Lookups never throw for a missing key; each returns a fallback value, an empty list or null.
 */
class AppInfoManager(
    context: NewsSuiteApplication,
    internal val environment: NewsSuiteEnvironment,
    private val packageInfo: AppVersionInfo,
    private val dao: AccountConverters,
    internal val userInfo: AccountState
) {

    @Volatile
    private var values: MutableMap<InfoNameProvider, AppInfoValue> = mutableMapOf()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and the IO dispatcher suits
     * the database read.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        // The load runs in the background, so a getter called right after construction can still
        // see the empty initial map.
        coroutineScope.launch {
            loadCache()
        }
    }

    /**
     * Reads all rows, converts them with convertParamType and rebuilds the map, so calling it
     * again reloads the settings from scratch.
     */
    internal suspend fun loadCache() {
        AppLogger.debug(AppInfoManager::class.java, "#AppInfoManager loadCache")
        setUp(dao.getAll().convertParamType())
        if (environment.isNetworkAvailable()) {
            dump()
        }
    }

    /**
     * Exceptions from an entry's toString are caught here, and dump runs only after setUp has
     * stored the map, so a bad entry affects the log and not the loaded values.
     */
    private fun dump() {
        try {
            AppLogger.verbose(this, "#AppInfoManager ----- dump start -----")
            for ((key, value) in values) {
                val strValue = value.toString()
                AppLogger.verbose(this, "#AppInfo:[$key]=$strValue")
            }
            AppLogger.verbose(this, "#AppInfoManager ----- dump end -----")
        } catch (e: Exception) {
            AppLogger.error(e)
            AppLogger.verbose(this, "#AppInfoManager ----- dump fail -----")
        }
    }

    /**
     * Gives false for a key that is not an AppInfoBoolean and the stored boolean for an
     * AppInfoBooleanEntity; a missing entry, another entity type or a null value falls back to the
     * key's default.
     */
    fun getBoolean(info: InfoNameProvider): Boolean {
        return if (info !is AppInfoBoolean) {
            false
        } else getValue(info)?.let {
            (it as? AppInfoBooleanEntity)?.booleanValue
        } ?: info.default
    }

    /**
     * A missing entry, an entry of another entity type or a null value gives info.default.
     */
    fun getFloat(info: AppInfoFloat): Float {
        return if (info == null) {
            -1f
        } else getValue(info)?.let {
            (it as? AppInfoFloatEntity)?.floatValue
        } ?: info.default
    }

    /**
     * Gives -1 for a key that is not an AppInfoInt; otherwise a missing or mismatched entry gives
     * the key's default.
     */
    fun getInt(info: InfoNameProvider): Int {
        return if (info !is AppInfoInt) {
            -1
        } else getValue(info)?.let {
            (it as? AppInfoIntEntity)?.intValue
        } ?: info.default
    }

    /**
     * Non-list keys, missing entries and mismatched entity types all give a new empty list, since
     * list keys are not given a default here.
     */
    fun getList(info: InfoNameProvider): List<*> {
        return if (info !is AppInfoList) {
            ArrayList<Any?>()
        } else getValue(info)?.let {
            (it as? AppInfoListEntity)?.list
        } ?: ArrayList<Any?>()
    }

    /**
     * A missing entry, an entry of another entity type or a null value gives info.default.
     */
    fun getString(info: AppInfoString): String {
        return if (info == null) {
            ""
        } else getValue(info)?.let {
            (it as? AppInfoStringEntity)?.stringValue
        } ?: info.default
    }

    /**
     * A null value from environment, or one whose isValidData is not true, falls back to the
     * stored entry, and that result can itself be null.
     */
    fun getCampaignConditions(): List<*>? {
        val campaignConditionParam = environment.getCampaignCondition()
        return if (campaignConditionParam?.isValidData() == true) {
            campaignConditionParam.validData
        } else {
            getValue(AppInfoParams.CAMPAIGN_CONDITION_PRAMS)?.let {
                (it as? AppCampaignConditionEntity)?.validData
            }
        }
    }

    /**
     * Same order as getCampaignConditions: use a valid value from environment first, then the
     * stored entity's campaignInfoParam, or null.
     */
    fun getCampaignInfoParam(): CampaignInfoParam? {
        val param = environment.getCampaignInfo()
        return if (param?.isValidData() == true) {
            param
        } else {
            getValue(AppInfoParams.CAMPAIGN_INFO_PARAMS)?.let {
                (it as? AppCampaignInfoEntity)?.campaignInfoParam
            }
        }
    }

    /**
     * Same order again, with the stored entry read from the daily campaign key.
     */
    fun getDailyCampaignInfoParam(): DailyCampaignInfoParam? {
        val param = environment.getDailyCampaign()
        return if (param?.isValidData() == true) {
            param
        } else {
            getValue(AppInfoParams.DAILY_CAMPAIGN_INFO_PARAMS)?.let {
                (it as? AppDailyCampaignInfoEntity)?.campaignInfoParam
            }
        }
    }

    fun getInAppUpdatePeriodDays(): Int {
        // The excluded list is matched against the version code as text, so version code 120 is
        // excluded only by the entry "120".
        val versionCode = packageInfo.getVersionCode()

        // Excluded versions and missing settings fall back to a 21-day period
        if (getList(AppInfoList.IN_APP_UPDATE_EXCLUDED_VERSION_LIST).contains(versionCode.toString())) {
            AppLogger.info(this, "contains in-app update excluded version, period: 21 days")
            return 21
        }

        // The stored frequency entity works out the period from the version code; a null result
        // from it also ends in the default.
        return getValue(AppInfoParams.IN_APP_UPDATE_FREQUENCY_PARAMS)?.let {
            (it as? AppInAppUpdateFrequencyEntity)
            }?.getInAppUpdatePeriodDays(versionCode)?: 21
    }

    /**
     * Any non-null list from environment is used, even an empty one, with no isValidData check
     * unlike the campaign getters.
     */
    fun getSectionTabCategoryMap(): List<*> {
        val map = environment.getCampaignList()
        return if (map != null) {
            map
        } else {
            getValue(AppInfoParams.SECTION_TAB_CATEGORY_MAP_PARAMS)?.let {
                (it as? AppSectionTabCategoryMapEntity)?.params
            }?: emptyList<Any>()
        }
    }

    /**
     * Gives null rather than an empty list when the entry is missing or has another type.
     */
    fun getTargetContentParams(): List<*>? {
        return getValue(AppInfoParams.TARGET_CONTENT_PARAMS)?.let {
            (it as? AppTargetContentEntity)?.params
        }
    }

    /** The web settings' state the read screen asks for before it reads the URL white lists. */
    val config: AppInfoConfig get() = AppInfoConfig(values.isNotEmpty())

    /**
     * Keys that setUp dropped, for example because of the A/B group filter, are absent here and
     * give null.
     */
    fun getValue(type: InfoNameProvider): AppInfoValue? {
        if (values.containsKey(type)) {
            return values[type]
        }
        return null
    }

    /**
     * Only an exact match of post.url against a list entry counts as deleted.
     */
    fun isDeletedPost(post: Post): Boolean {
        return getList(AppInfoList.DELETED_POST_URL_LIST).contains(post.url)
    }

    /**
     * Whether a post has expired is decided by the stored entity; without that entity every post
     * counts as not expired.
     */
    fun isExpiredPost(post: Post, feedUrl: String): Boolean {
        return getValue(AppInfoParams.VALID_POST_CACHE_PARAMS)?.let {
            (it as? AppValidPostCacheEntity)?.isExpiredPostCache(post, feedUrl)
        } ?: false
    }

    /**
     * Only the host from UrlUtils.getHost2 is checked. It is flagged if the pattern is found
     * anywhere inside it, since find looks for a partial match and not a full one, or if it equals
     * a list entry. A missing entity or an empty host gives false.
     */
    fun isFraudUrl(url: String): Boolean {
        return getValue(AppInfoParams.WEB_FRAUD_URL_BLACK_LIST)?.let {
            val entity = it as? AppWebCheckUrlListEntity ?: return false

            val extractedHost = UrlUtils.getHost2(url)
            if (extractedHost.isEmpty()) {
                return false
            }

            val urlPattern = entity.pattern
            if (urlPattern != null && urlPattern.pattern() != null) {
                val matcher = urlPattern.matcher(extractedHost)
                if (matcher != null && matcher.find()) {
                    return true
                }
            }

            if (entity.list.contains(extractedHost)) {
                return true
            }

            return false
        } ?: false
    }

    /**
     * A feed is allowed unless its id is listed, so an empty or missing list allows every feed.
     */
    fun isReadAdFeedAllowed(feedId: String): Boolean {
        return !getList(AppInfoList.READ_AD_FEED_ID_BLACK_LIST).contains(feedId)
    }

    /**
     * Uses the same host-based check as isFraudUrl, a partial pattern match or an exact list
     * entry, against the accepted-popup list.
     */
    fun isPopupAcceptedUrl(url: String): Boolean {
        return getValue(AppInfoParams.WEB_POPUP_ACCEPTED_URL_LIST)?.let {
            val entity = it as? AppWebCheckUrlListEntity ?: return false

            val extractedUrl = UrlUtils.getHost2(url)
            if (extractedUrl.isEmpty()) {
                return false
            }

            val pattern = entity.pattern
            if (pattern != null && pattern.matcher(extractedUrl).find()) {
                return true
            }

            return entity.list.contains(extractedUrl)
        } ?: false
    }

    private fun setUp(values: List<AppInfoEntity>) {
        AppLogger.debug(AppInfoManager::class.java, "#AppInfoManager setUp")
        // A fresh map is built so entries missing from this load do not survive from an earlier one. If
        // several entries resolve to the same type, the later one in the list wins.
        val newValues: MutableMap<InfoNameProvider, AppInfoValue> = mutableMapOf()

        // Rows whose abTestGroup is empty skip this check and apply to every user.
        val list = userInfo.abTestGroup
        for (info in values) {

            // Entries tied to an A/B test group only apply to users in that group
            if (info.abTestGroup.isNotEmpty()) {
                if (!list.contains(info.abTestGroup)) {
                    continue
                }
                val strInfo = info.toString()
                AppLogger.debug(AppInfoManager::class.java, "#AppInfoManager[ApplyABTest]=> $strInfo")
            }

            // The row's type tag picks which key set is searched for its name; a name with no
            // matching key gives null, and that row is skipped.
            val type = when (info.appInfoType) {
                AppInfoType.LIST -> AppInfoList.findByName(info.appInfo)
                AppInfoType.STRING -> AppInfoString.findByName(info.appInfo)
                AppInfoType.INT -> AppInfoInt.findByName(info.appInfo)
                AppInfoType.FLOAT -> AppInfoFloat.findByName(info.appInfo)
                AppInfoType.BOOLEAN -> AppInfoBoolean.findByName(info.appInfo)
                AppInfoType.PARAMS -> AppInfoParams.findByName(info.appInfo)
            }
            if (type != null) {
                newValues[type] = info.value
            }
        }
        // Because the finished map is assigned in one step, readers see either the old map or the
        // complete new one, never a partly filled map.
        this.values = newValues
    }
}

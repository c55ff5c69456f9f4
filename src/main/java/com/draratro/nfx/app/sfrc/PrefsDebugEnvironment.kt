/*
 * Supplies a NewsSuiteEnvironment whose values can be overridden from the settingPrefs store. Any
 * member not overridden here goes to the NewsSuiteReleaseEnvironment built from the same context,
 * version info, preferences and notification scheduler. Most members read a single boolean or
 * string key. Others parse numbers and fall back to built-in or delegated values when parsing
 * fails. The campaign, keyword, tab-category and post-limit getters only read their keys when
 * pref_app_info_check is on. The blocked keyword list is parsed once and kept in
 * toastTargetEventIds. onAppStart, onBootCompleted and applyAdConfig write stored settings into
 * the Facebook AdSettings test options and into an AdConfig2 instance.
 */
package com.draratro.nfx.app.sfrc

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView

import adconfig.AdConfig2
import com.facebook.ads.AdSettings
import com.google.gson.JsonObject
import com.draratro.csx.ad.mobile.common.AdProperty
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppCampaignConditionEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.SectionTabCategoryParam
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.push.PushMessage
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import app.cyvivik.util.AppVersionInfo

import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONException

/**
 * The delegate is created once, when the class is constructed, and it receives the constructor
 * arguments except settingPrefs. The delegate therefore never sees the override keys; only the
 * members defined in this class consult them.
 */
class PrefsDebugEnvironment(
    private val context: Context,
    private val packageInfo: AppVersionInfo,
    private val settingPrefs: SettingsCache,
    private val preferences: NewsSuitePreferences,
    private val notificationSettingManager: NotificationScheduler
) : NewsSuiteEnvironment by NewsSuiteReleaseEnvironment(context, packageInfo, preferences, notificationSettingManager) {

    fun getAdvertiserEnabled(): Boolean {
        return settingPrefs.getBoolean("pref_show_top_news_info_in_skim")
    }

    /**
     * Overridden members return whatever is stored under the key they read, and that key is not
     * derived from the member name, so check the key string before changing a caller.
     */
    override fun isDevelopmentBuild(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_weather_in_app_finished")
    }

    /**
     * pref_web_transition works as a three-way switch: "0" enables this flag, "1" enables
     * isSubscribed and "2" enables isWebTransitionEnable. Because the default is "0", an unset key
     * makes this return true and the other two return false.
     */
    fun isSupportedNetwork(): Boolean {
        return (settingPrefs.getString("pref_web_transition", "0") == "0")
    }

    /**
     * Precedence is set_client_version, then pref_edit_client_version, then the installed version
     * code. For example, with set_client_version empty and pref_edit_client_version "512", the
     * result is 512. A non-empty value that is not numeric makes toInt throw
     * NumberFormatException, and nothing here catches it.
     */
    fun getApplicationVersion(): Int {
        val debugVersion = settingPrefs.getString("set_client_version", "")
        return when {
            TextUtils.isEmpty(debugVersion).not() -> debugVersion.toInt()
            else -> {
                val debugNotificationVersion = settingPrefs.getString("pref_edit_client_version", "")
                if (TextUtils.isEmpty(debugNotificationVersion)) packageInfo.getVersionCode() else debugNotificationVersion.toInt()
            }
        }
    }

    fun isDemoMode(): Boolean {
        return settingPrefs.getBoolean("pref_debug_campaign_entry")
    }

    override fun isAdEnabled(): Boolean {
        return settingPrefs.getBoolean("pref_share_cluster_dump_url")
    }

    fun isOfflineCacheEnabled(): Boolean {
        return settingPrefs.getBoolean("pref_debug_campaign_result")
    }

    fun isPublicBetaTest(): Boolean {
        return settingPrefs.getBoolean("pref_show_create_time_in_skim_view")
    }

    override fun isTablet(): Boolean {
        return settingPrefs.getBoolean("pref_force_review_dialog")
    }

    fun getANRDebug(): Boolean {
        return settingPrefs.getBoolean("pref_campaign_entry_site_term")
    }

    fun getReadPostDebug(): Boolean {
        return settingPrefs.getBoolean("pref_show_index_in_skim_view")
    }

    override fun isCampaignActive(): Boolean {
        return settingPrefs.getBoolean("pref_environment_use_debug_keystore")
    }

    fun isEnableNotification(): Boolean {
        return settingPrefs.getBoolean("pref_copy_ad_info_to_clipboard")
    }

    /**
     * The override is in seconds and is scaled to milliseconds: "30" gives 30000. The delegated
     * default is returned as stored, without scaling. isDigitsOnly rejects values such as "-5" or
     * "1.5", and those fall back to the default. The default is parsed before the override is
     * checked, so a non-numeric stored default throws even when an override is present.
     */
    override fun getWidgetUpdateInterval(): Int {
        val defaultTime = preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_UPDATE_INTERVAL).toInt()
        val debugTime = settingPrefs.getString("pref_widget_update_time", "")
        return if (TextUtils.isEmpty(debugTime) || !TextUtils.isDigitsOnly(debugTime))
            defaultTime
        else
            debugTime.toInt() * 1000
    }

    fun isAutoMaintenance(): Boolean {
        return settingPrefs.getBoolean("pref_debug_ad_info")
    }

    fun getBootCompletedDebug(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_daily4_in_app_finished")
    }

    fun getCallNowDebug(): Boolean {
        return settingPrefs.getBoolean("pref_share_big_header_mail_text")
    }

    fun getFightRegistrationDebug(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_custom_in_app_finished")
    }

    fun getEditBookMarkDebug(): Boolean {
        return settingPrefs.getBoolean("pref_show_cluster_id_in_read")
    }

    fun isUseBooster(): Boolean {
        return settingPrefs.getBoolean("pref_force_oversea_close")
    }

    fun getBindFunction(): Boolean {
        return settingPrefs.getBoolean("pref_show_update_time_in_skim_view")
    }

    /**
     * Returns the stored string with an empty default, so callers get "" rather than a delegated
     * value when the key is unset.
     */
    override fun getDefaultChannelName(): String = settingPrefs.getString("weather_server_url", "")

    /**
     * Each device property uses the matching Build field as the default argument, so the override
     * only applies once a value has been stored under its key.
     */
    override val deviceManufacturer: String
        get() {
            val defaultCodeName = Build.MANUFACTURER
            return settingPrefs.getString("pref_edit_manufacturer", defaultCodeName)
        }

    override val deviceBrand: String
        get() {
            val defaultCodeName = Build.BRAND
            return settingPrefs.getString("pref_edit_brand", defaultCodeName)
        }

    override val deviceModel: String
        get() {
            val defaultCodeName = Build.MODEL
            return settingPrefs.getString("pref_edit_model", defaultCodeName)
        }

    /**
     * The default is the SDK level as a decimal string, for example "33", not the release name.
     */
    override val osVersion: String
        get() {
            val defaultCodeName = Build.VERSION.SDK_INT.toString()
            return settingPrefs.getString("set_os_version", defaultCodeName)
        }

    /**
     * From here on, several identity values use an empty string as the default instead of
     * consulting the delegate.
     */
    override fun getSessionId(): String {
            return settingPrefs.getString("pref_ad_instant_adinfo_json_from_v5230", "")
        }

    override val language: String
        get() {
            return settingPrefs.getString("pref_campaign_result_site_client_id", "")
        }

    override val carrierName: String
        get() {
            return settingPrefs.getString("pref_edit_rss_site_url", "")
        }

    override val region: String
        get() {
            return settingPrefs.getString("pref_post_list_keyword_filter", "")
        }

    override fun getAppGroup(): String {
            return settingPrefs.getString("pref_edit_basic_authentication_password", "")
        }

    val abTestGroupId: String
        get() {
            return settingPrefs.getString("pref_abtest_group_id", "")
        }

    override val countryCode: String
        get() {
            return settingPrefs.getString("pref_edit_basic_authentication_id", "")
        }

    override val referrer: String
        get() {
            return settingPrefs.getString("pref_campaign_entry_site_campaign_id", "")
        }

    /**
     * Unlike its neighbours, this getter has a non-empty default of "90".
     */
    override fun getUserId(): String {
            return settingPrefs.getString("pref_share_top_news_limit", "90")
        }
    /**
     * Returns -1 unless the stored text is non-empty and digits only. For example, "12" gives 12,
     * while "-3" or "" gives -1 because '-' is not a digit.
     */
    override fun getLastErrorCode(): Int {
            val errorCode = settingPrefs.getString("pref_extra_push_offset", "")
            return if (!TextUtils.isEmpty(errorCode) && TextUtils.isDigitsOnly(errorCode)) {
                errorCode.toInt()
            } else {
                -1
            }
        }

    fun isAppInfoCheckEnabled(): Boolean {
        return settingPrefs.getBoolean("pref_app_info_check")
    }

    /**
     * Returns null in three cases: the app-info check is off, the JSON string is empty, or the
     * object has no tab_category_map member. Parsing is not guarded. A top-level value that is not
     * an object fails in asJsonObject, and an array element that is not an object fails at the
     * JsonObject cast. In both cases the exception propagates to the caller.
     */
    fun getSectionTabCategoryParamList(): List<SectionTabCategoryParam>? {
        if (!isAppInfoCheckEnabled()) return null
        val campaignInfoJsonStr = settingPrefs.getString(
            "pref_section_tab_category_map_json",
            ""
        )
        if (campaignInfoJsonStr.isEmpty()) return null
        val jsonObj = JsonUtils.parseJsonString(campaignInfoJsonStr).asJsonObject

        return jsonObj.getAsJsonArray("tab_category_map")?.let {
            val campaignInfoMaps = mutableListOf<SectionTabCategoryParam>()
            // Each element becomes one param in array order; with two objects in the array, the
            // list has two entries.
            for (jsonElement in it) {
                val jsonObject = jsonElement as JsonObject
                campaignInfoMaps.add(
                    SectionTabCategoryParam(
                        categoryId = JsonUtils.optString(jsonObject, "category_id"),
                        locale = JsonUtils.optString(jsonObject, "locale"),
                        newsId = JsonUtils.optString(jsonObject, "news_id")
                    )
                )
            }
            campaignInfoMaps
        }
    }

    /**
     * All values are passed through as raw strings with no parsing or validation. Unset keys
     * arrive as "-1" or "" according to their default. The constructor arguments are positional,
     * so their order must match DailyCampaignInfoParam.
     */
    fun getDailyCampaignInfoParam(): DailyCampaignInfoParam? {
        if (!isAppInfoCheckEnabled()) return null
        val dcInfoId = settingPrefs.getString("pref_daily_campaign_info_id", "-1")
        val dcInfoType =
            settingPrefs.getString("pref_daily_campaign_info_type", "-1")
        val dcClientVersion =
            settingPrefs.getString("pref_daily_campaign_info_client_version", "-1")
        val dcOsVersion =
            settingPrefs.getString("pref_daily_campaign_info_os_version", "-1")
        val dcVendor = settingPrefs.getString("pref_daily_campaign_info_vendor", "")
        val dcLocale = settingPrefs.getString("pref_daily_campaign_info_locale", "")
        val dcEntryOpen = settingPrefs.getString("pref_daily_campaign_open", "-1")
        val dcEntryClose =
            settingPrefs.getString("pref_daily_campaign_close", "-1")
        val dcResultClose =
            settingPrefs.getString("pref_daily_campaign_result_close", "-1")
        val dcEntryUrl =
            settingPrefs.getString("pref_daily_campaign_url", "")
        val dcResultUrl =
            settingPrefs.getString("pref_daily_campaign_result_banner_url", "-1")
        val dcConditionRandomRangeParams =
            settingPrefs.getString("pref_daily_campaign_condition_id", "-1")
        return DailyCampaignInfoParam(
            dcInfoId,
            dcInfoType,
            dcClientVersion,
            dcOsVersion,
            dcVendor,
            dcLocale,
            dcEntryOpen,
            dcEntryClose,
            dcResultClose,
            dcEntryUrl,
            dcResultUrl,
            dcConditionRandomRangeParams
        )
    }

    /**
     * As with the daily variant, fifteen raw strings are passed positionally to CampaignInfoParam.
     * Most of them default to "-1", but vendor and locale default to "".
     */
    fun getCampaignInfoParam(): CampaignInfoParam? {
        if (!isAppInfoCheckEnabled()) return null
        val campaignInfoId = settingPrefs.getString("pref_campaign_info_id", "-1")
        val clientVersionCode =
            settingPrefs.getString("pref_campaign_info_client_version", "-1")
        val osVersionCode =
            settingPrefs.getString("pref_campaign_info_os_version", "-1")
        val vendor = settingPrefs.getString("pref_campaign_info_vendor", "")
        val locale = settingPrefs.getString("pref_campaign_info_locale", "")
        val entryOpen = settingPrefs.getString("pref_campaign_entry_open", "-1")
        val entryClose = settingPrefs.getString("pref_campaign_entry_close", "-1")
        val applyClose = settingPrefs.getString("pref_campaign_apply_close", "-1")
        val resultOpen = settingPrefs.getString("pref_campaign_result_open", "-1")
        val resultClose = settingPrefs.getString("pref_campaign_result_close", "-1")
        val entryUrl = settingPrefs.getString("pref_campaign_entry_base_url", "-1")
        val resultUrl = settingPrefs.getString("pref_campaign_result_base_url", "-1")
        val bannerUrl = settingPrefs.getString("pref_campaign_result_banner_url", "-1")
        val dialogUrl = settingPrefs.getString("pref_campaign_result_dialog_url", "-1")
        val conditionIds = settingPrefs.getString("pref_campaign_condition_id", "-1")
        return CampaignInfoParam(
            campaignInfoId,
            clientVersionCode,
            osVersionCode,
            vendor,
            locale,
            entryOpen,
            entryClose,
            applyClose,
            resultOpen,
            resultClose,
            entryUrl,
            resultUrl,
            bannerUrl,
            dialogUrl,
            conditionIds
        )
    }

    /**
     * Condition slots 1 to 5 are checked in order, and a slot is added only when both its id and
     * its parameter are non-empty. For example, filling only slots 1 and 3 yields a two-item list
     * ordered 1, then 3. When the check is on but no slot is complete, the result is an entity
     * with an empty list, not null.
     */
    override fun getCampaignCondition(): AppCampaignConditionEntity? {
        if (!isAppInfoCheckEnabled()) return null
        val campaignCondition1 =
            settingPrefs.getString("pref_campaign_condition1_id", "")
        val campaignCondition2 =
            settingPrefs.getString("pref_campaign_condition2_id", "")
        val campaignCondition3 =
            settingPrefs.getString("pref_campaign_condition3_id", "")
        val campaignCondition4 =
            settingPrefs.getString("pref_campaign_condition4_id", "")
        val campaignCondition5 =
            settingPrefs.getString("pref_campaign_condition5_id", "")
        val conditionParameter1 =
            settingPrefs.getString("pref_campaign_condition1_parameter", "")
        val conditionParameter2 =
            settingPrefs.getString("pref_campaign_condition2_parameter", "")
        val conditionParameter3 =
            settingPrefs.getString("pref_campaign_condition3_parameter", "")
        val conditionParameter4 =
            settingPrefs.getString("pref_campaign_condition4_parameter", "")
        val conditionParameter5 =
            settingPrefs.getString("pref_campaign_condition5_parameter", "")
        val campaignConditionParams = mutableListOf<CampaignConditionParam>()
        if (campaignCondition1.isNotEmpty() && conditionParameter1.isNotEmpty()) {
            campaignConditionParams.add(CampaignConditionParam(campaignCondition1, conditionParameter1))
        }
        if (campaignCondition2.isNotEmpty() && conditionParameter2.isNotEmpty()) {
            campaignConditionParams.add(CampaignConditionParam(campaignCondition2, conditionParameter2))
        }
        if (campaignCondition3.isNotEmpty() && conditionParameter3.isNotEmpty()) {
            campaignConditionParams.add(CampaignConditionParam(campaignCondition3, conditionParameter3))
        }
        if (campaignCondition4.isNotEmpty() && conditionParameter4.isNotEmpty()) {
            campaignConditionParams.add(CampaignConditionParam(campaignCondition4, conditionParameter4))
        }
        if (campaignCondition5.isNotEmpty() && conditionParameter5.isNotEmpty()) {
            campaignConditionParams.add(CampaignConditionParam(campaignCondition5, conditionParameter5))
        }
        return AppCampaignConditionEntity(campaignConditionParams.toList())
    }

    /**
     * All nine values must parse as integers. Every key defaults to "", so leaving even one unset,
     * or storing non-numeric text, makes toInt throw NumberFormatException. That exception is
     * logged and the method returns null instead of partial params.
     */
    fun getUserKeywordParams(): UserKeywordParams? {
        if (!isAppInfoCheckEnabled()) return null
        val thresholdPostNum = settingPrefs.getString("pref_section_keyword_threshold_post_num", "")
        val highPostNum = settingPrefs.getString("pref_section_keyword_high_post_num", "")
        val middlePostNum = settingPrefs.getString("pref_section_keyword_middle_post_num", "")
        val lowPostNum = settingPrefs.getString("pref_section_keyword_low_post_num", "")
        val highKeywordWeight = settingPrefs.getString("pref_section_keyword_high_keyword_weight", "")
        val middleKeywordWeight = settingPrefs.getString("pref_section_keyword_middle_keyword_weight", "")
        val lowKeywordWeight = settingPrefs.getString("pref_section_keyword_low_keyword_weight", "")
        val maxKeywordNum = settingPrefs.getString("pref_section_keyword_max_keyword_num", "")
        val useKeywordNum = settingPrefs.getString("pref_section_keyword_use_keyword_num", "")
        return try {
            val threshold = thresholdPostNum.toInt()
            val high = highPostNum.toInt()
            val middle = middlePostNum.toInt()
            val low = lowPostNum.toInt()
            val highWeight = highKeywordWeight.toInt()
            val middleWeight = middleKeywordWeight.toInt()
            val lowWeight = lowKeywordWeight.toInt()
            val maxKeywords = maxKeywordNum.toInt()
            val useKeywords = useKeywordNum.toInt()
            UserKeywordParams.createForYouInstance(
                threshold, high, middle, low,
                highWeight, middleWeight, lowWeight, maxKeywords, useKeywords
            )
        } catch (e: NumberFormatException) {
            AppLogger.logException(e)
            null
        }
    }

    /**
     * The stored value must be a JSON array of strings. An empty setting returns an empty list.
     */
    override fun getFavoriteTabs(): ArrayList<String?> {
        val tabs = ArrayList<String?>()

        val tabsString = settingPrefs.getString("pref_function_info_list", "")
        if (tabsString.isEmpty()) {
            return tabs
        }

        // If parsing stops partway, for example because an element is not a primitive and asString
        // throws a RuntimeException, the exception is logged. The tabs already added are still
        // returned, so callers can receive a partial list.
        try {
            val jsonTabArray = JsonUtils.parseJsonString(tabsString).asJsonArray
            for (s in jsonTabArray) {
                val tab = s.asString
                tabs.add(tab)
            }
        } catch (e: JSONException) {
            AppLogger.logException(e)
        } catch (e: RuntimeException) {
            AppLogger.logException(e)
        }

        return tabs
    }

    /**
     * toIntOrNull means text such as "abc" falls back to 200. Any integer is accepted, including 0
     * or a negative number such as "-1".
     */
    override fun getMaxCacheSize(): Int {
        val postNum = settingPrefs.getString("prefs_skim_list_post_num", "")
        if (!TextUtils.isEmpty(postNum)) {
            val postNumDebugTime = postNum.toIntOrNull()
            if (postNumDebugTime != null) {
                return postNumDebugTime
            }
        }
        return 200
    }

    /**
     * The account setting gives a period in milliseconds. When it is positive, a random offset in
     * the range [0, period) is drawn. For example, a period of 60000 yields a value from 0 to
     * 59999. A period of 0 or less, or an unavailable SHA1PRNG provider, leaves the offset at 0.
     */
    override fun getWakeupOffset(): Int {
        val accountSettings = notificationSettingManager.accountSettingsLazy.value
        var randomOffset = 0
        val period = accountSettings.getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20)

        AppLogger.debug(PrefsDebugEnvironment::class.java, "WAKEUP_OFFSET: $period")
        if (period > 0) {
            try {
                val random = SecureRandom.getInstance("SHA1PRNG")
                randomOffset = random.nextInt(period)
            } catch (e: NoSuchAlgorithmException) {
                AppLogger.logException(e)
            }
        }

        // A digits-only override replaces the random offset entirely: "5000" always returns 5000.
        // The random value is still computed first, even when it ends up unused.
        val debugTime = settingPrefs.getString("pref_notification_offset", "")
        return if (TextUtils.isEmpty(debugTime) || !TextUtils.isDigitsOnly(debugTime))
            randomOffset
        else
            debugTime.toInt()
    }

    /**
     * The hashed test-device id is registered only when the test ad environment flag is on and the
     * id is non-empty. Otherwise AdSettings is left untouched.
     */
    override fun onAppStart() {
        if (!settingPrefs.getBoolean("pref_fan_test_ad_env")) return

        val id = settingPrefs.getString("pref_edit_fan_hashed_id", "")
        if (id.isNotEmpty()) {
            AdSettings.addTestDevice(id)
        }
    }

    /**
     * Only "carousel", "image" and "video" select a test ad type. Any other value, including "",
     * leaves the current AdSettings test type unchanged.
     */
    override fun onBootCompleted() {
        when (settingPrefs.getString("pref_fan_ad_type", "")) {
            "carousel" -> AdSettings.setTestAdType(AdSettings.TestAdType.CAROUSEL_IMG_SQUARE_APP_INSTALL)
            "image" -> AdSettings.setTestAdType(AdSettings.TestAdType.IMG_16_9_APP_INSTALL)
            "video" -> AdSettings.setTestAdType(AdSettings.TestAdType.VIDEO_HD_16_9_15S_APP_INSTALL)
        }
    }

    /**
     * A null config is ignored. Each field is overwritten only when its key holds a non-empty
     * value.
     */
    override fun applyAdConfig(arg: AdConfig2?) {
        if (arg == null) {
            return
        }
        var value = settingPrefs.getString("pref_ad_env", "")
        if (value.isNotEmpty()) {
            // "stage_plan" and "stage_dev" both map to STAGE. Any other non-empty value that is
            // neither "prod" nor "qa" maps to PROD rather than keeping the existing environment.
            arg.environment = when {
                "prod".equals(value)-> AdProperty.Env.PROD
                "qa".equals(value)-> AdProperty.Env.QA
                "stage_plan".equals(value) || "stage_dev".equals(value) -> AdProperty.Env.STAGE
                else-> AdProperty.Env.PROD
            }
        }
        value = settingPrefs.getString("pref_ad_country", "")
        if (value.isNotEmpty()) {
            arg.country = value
        }
        value = settingPrefs.getString("pref_ad_entity_id", "")
        if (value.isNotEmpty()) {
            arg.entityId = value
        }
        // The values logged are the final ones on arg, whether they came from the stored settings
        // or were already present.
        AppLogger.info(this, "CSX AD Env = ${arg.environment}")
        AppLogger.info(this, "CSX AD Country = ${arg.country}")
        AppLogger.info(this, "CSX AD Entity ID = ${arg.entityId}")
    }

    fun isAdServerDebugSettings(): Boolean {
        return settingPrefs.getBoolean("pref_aps_test_ad_env")
    }


    override fun getServerEnvironment(): String {
        return settingPrefs.getString("server_type", "")
    }

    override val privacyPolicyUrl: String get() {
        return settingPrefs.getString("server_url", "")
    }

    override val supportUrl: String get() {
        return settingPrefs.getString("pref_push_env_type", "GCM_SANDBOX")
    }

    override fun isReleaseBuild(): Boolean {
        return settingPrefs.getBoolean("pref_app_info_server_ab_test_ignore")
    }

    /**
     * When isReleaseBuild returns true the input is treated as "", and the result is an empty
     * list. Otherwise ids are split on commas, trimmed, and blanks are dropped. For example, " a,
     * ,b " gives [a, b].
     */
    fun getAppInfoServerAbTestList(): ArrayList<String> {
        val abTestIds = if (!isReleaseBuild()) settingPrefs.getString("pref_edit_app_info_server_ab_test", "") else ""
        val abTestList = ArrayList<String>()
        for (id in abTestIds.split(",").toTypedArray()) {
            if (id.trim().isNotEmpty()) {
                abTestList.add(id.trim())
            }
        }
        return abTestList
    }

    fun isInternalReleaseModAnalyticsEnable(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_daily1_in_app_finished")
    }

    fun isInternalReleaseModCrashlyticsEnable(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_daily2_in_app_finished")
    }

    fun getFillerStrapiServerUrl(): String {
        // The bundled resource string is the default, so the stored key only overrides it when
        // present.
        val url = context.getString(R.string.strapi_server_url)
        return settingPrefs.getString("strapi_server_url", url)
    }

    fun getActivityLogUrl(): String {
        val url = context.getString(R.string.activity_log_url)
        return settingPrefs.getString("pref_edit_activity_log_url", url)
    }

    fun isWebTransitionEnable(): Boolean {
        return (settingPrefs.getString("pref_web_transition", "0") == "2")
    }

    fun isTabletLayoutMode(): Boolean {
        return settingPrefs.getBoolean("pref_add_multiple_keywords")
    }

    /**
     * A non-empty read post id takes priority and sets isApp to true. Otherwise the web post id is
     * used with isApp false, even if that id is also empty.
     */
    override fun getPushSettings(): PushMessage {
        val pushDebugTitle = settingPrefs.getString("pref_debug_push_pram_title", "")
        val pushDebugDesc= settingPrefs.getString("pref_debug_push_pram_Desc", "")
        val pushDebugTapAction = settingPrefs.getString("pref_debug_push_pram_tap_action", "")
        val pushDebugPram1 = settingPrefs.getString("pref_debug_push_pram_1", "")
        val pushDebugPram2 = settingPrefs.getString("pref_debug_push_pram_2", "")
        var debugPostId = settingPrefs.getString("pref_debug_push_post_id_read", "")
        var isApp = false
        if (debugPostId.isEmpty()) debugPostId = settingPrefs.getString("pref_debug_push_post_id_web", "")
        else {
            isApp = true
        }
        return PushMessage(pushDebugTitle, pushDebugDesc, pushDebugTapAction, pushDebugPram1, pushDebugPram2, debugPostId, isApp)
    }

    /**
     * After the first non-empty stored string is parsed, the result is kept in
     * toastTargetEventIds. Later calls return a copy of that cached list and never re-read the
     * preference, so edits made afterwards have no effect for the lifetime of this object.
     */
    override fun getBlockedKeywords(): ArrayList<String> {
        val blockedKeywords = ArrayList<String>()
        if (toastTargetEventIds.isNotEmpty()) return ArrayList(toastTargetEventIds)
        val rawKeywords = settingPrefs.getString("pref_edit_toast_target_event_ids", "")
        if (rawKeywords.isEmpty()) return blockedKeywords
        // The regex removes whitespace around each comma: "a , b" gives [a, b]. Whitespace at the
        // very start or end of the whole string is kept.
        val keywords = rawKeywords.split("\\s*,\\s*".toRegex())
        toastTargetEventIds = keywords
        // A fresh ArrayList is returned on every call, so callers cannot mutate the cached list.
        return ArrayList(toastTargetEventIds)
    }

    /**
     * This property is declared after the method that uses it. It is still initialized during
     * construction, before any method call can read it.
     */
    private var toastTargetEventIds = emptyList<String>()

    /**
     * Returns defaultLimit when the app-info check is off, when the value is empty, or when toInt
     * fails. For example, "abc" yields defaultLimit, while "50" yields 50.
     */
    fun getPostListLimit(defaultLimit: Int): Int {
        if (!isAppInfoCheckEnabled()) return defaultLimit
        val limit = settingPrefs.getString("pref_post_list_limit", "")
        try {
            if (limit.isNotEmpty()) {
                return limit.toInt()
            }
        } catch (e: Exception) {
            // an invalid value keeps the default limit
        }
        return defaultLimit
    }

    fun getAdInfoLoadPath(): String {
        return settingPrefs.getString("pref_edit_ad_info_load_path", "")
    }

    /**
     * The only action here is enabling WebView contents debugging. Any exception it throws is
     * logged rather than propagated.
     */
    override fun clearCache() {
        try {
            WebView.setWebContentsDebuggingEnabled(true)
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    fun getScreenShowsDebug(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_daily3_in_app_finished")
    }

    override fun isMigrationNeeded(): Boolean {
        return settingPrefs.getBoolean("pref_enable_toast")
    }

    fun getBookMarkDebug(): Boolean {
        return settingPrefs.getBoolean("pref_enable_to_notify_bookmark_in_app_finished")
    }

    fun getAppCampaignEntryOpenClose(): Boolean {
        return settingPrefs.getBoolean("pref_campaign_entry_site_entry")
    }

    override fun isJwaWeatherSupported(): Boolean {
        // The default of "1" makes this return true while the key is unset. Any other stored value
        // makes it false.
        return settingPrefs.getString("pref_environment", "1") == "1"
    }

    override fun isPremiumFeatureOn(): Boolean {
        return settingPrefs.getBoolean("pref_ad_info_load_local_check")
    }

    override fun isPersonalized(): Boolean {
        return settingPrefs.getBoolean("pref_notify_debug_push_app_stopping")
    }

    override fun isTrackingAllowed(): Boolean {
        return settingPrefs.getBoolean("pref_debug_abtest")
    }

    /**
     * Returns true unconditionally, without checking any stored key.
     */
    override fun isNetworkAvailable(): Boolean {
        return true
    }

    override fun isAutoUpdateEnabled(): Boolean {
        return settingPrefs.getBoolean("pref_enable_push_to_read_debug")
    }

    override fun isSubscribed(): Boolean {
        return (settingPrefs.getString("pref_web_transition", "0") == "1")
    }

    /**
     * The JapanWeatherAssociation check runs on the IO dispatcher, so this must be called from a
     * coroutine. The caller's dispatcher is not blocked while the check runs.
     */
    override suspend fun isJwaWeatherEnable(): Boolean {
        return withContext(Dispatchers.IO) { JapanWeatherAssociation.isJwaShavitEnable(context) }
    }

    override val isNewUser: Boolean get() {
        return settingPrefs.getBoolean("pref_campaign_entry_site_apply")
    }
}

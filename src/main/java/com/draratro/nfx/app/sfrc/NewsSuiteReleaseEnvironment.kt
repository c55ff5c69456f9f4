/*
 * Gives the release build's answers to NewsSuiteEnvironment. Most queries return a fixed value,
 * such as false, an empty string, null or an empty list, and the lifecycle hooks do nothing. The
 * members that do work read device data from Build, the version code from packageInfo, URLs and
 * titles from string resources, and the widget interval from preferences. getWakeupOffset draws a
 * random offset below a limit held in the notification scheduler's account settings. The
 * suspending weather check runs on the IO dispatcher.
 */
package com.draratro.nfx.app.sfrc

import adconfig.AdConfig2
import android.content.Context
import android.os.Build
import app.ui.compose.SwitchSupplier
import app.cyvivik.util.AppVersionInfo
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppCampaignConditionEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.push.PushMessage
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class NewsSuiteReleaseEnvironment(
    val context: Context,
    val packageInfo: AppVersionInfo,
    val preferences: NewsSuitePreferences,
    val notificationSettingManager: NotificationScheduler
) : NewsSuiteEnvironment {
    override fun isDevelopmentBuild(): Boolean {
        return false
    }

    /**
     * Empty here; the device and client ids that are logged come from the account state.
     */
    override val deviceId: String
        get() = ""

    override val deviceModel: String
        get() = Build.MODEL

    override val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override val deviceBrand: String
        get() = Build.BRAND

    /**
     * The API level as a decimal string, such as "34", not the release name.
     */
    override val osVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    override val language: String
        get() = ""

    override val region: String
        get() = ""

    override val countryCode: String
        get() = ""

    override val carrierName: String
        get() = ""

    /**
     * Read from packageInfo on each access, not cached.
     */
    override val versionCode: Int
        get() = packageInfo.getVersionCode()

    override fun getPushSettings(): PushMessage {
        return PushMessage("")
    }

    override fun getBlockedKeywords(): ArrayList<String> {
        return ArrayList()
    }

    override fun getUserKeywords(): UserKeywordParams? {
        return null
    }

    override fun getWidgetUpdateInterval(): Int {
        // The interval is stored as text. toInt turns "15" into 15 and throws
        // NumberFormatException for text that is not a decimal integer, such as "15m".
        return preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_UPDATE_INTERVAL).toInt()
    }

    override fun isAnalyticsEnabled(): Boolean {
        return false
    }

    override fun isSubscribed(): Boolean {
        return false
    }

    override fun isLoggedIn(): Boolean {
        return false
    }

    override fun getUserId(): String? {
        return ""
    }

    override fun isInTrial(): Boolean {
        return false
    }

    override fun isTestMode(): Boolean {
        return false
    }

    override fun isBetaUser(): Boolean {
        return false
    }

    override fun isPushEnabled(): Boolean {
        return false
    }

    override fun isDebugLogEnabled(): Boolean {
        return false
    }

    override fun isAdEnabled(): Boolean {
        return false
    }

    override fun getCampaignList(): List<String>? {
        return null
    }

    override fun isPremiumUser(): Boolean {
        return false
    }

    override fun isAutoUpdateEnabled(): Boolean {
        return false
    }

    override fun isPushReceived(): Boolean {
        return false
    }

    override fun isInit(): Boolean {
        return false
    }

    override fun isRooted(): Boolean {
        return false
    }

    override fun isMigrationNeeded(): Boolean {
        return false;
    }

    override suspend fun isJwaWeatherEnable(): Boolean {
        // Moves to Dispatchers.IO, so a blocking check does not hold the caller's thread; the
        // caller resumes with the result.
        return withContext(Dispatchers.IO) {
            JapanWeatherAssociation.isJwaShavitEnable(context)
        }
    }


    override fun isLocationAllowed(): Boolean {
        return false
    }

    override fun isTrackingAllowed(): Boolean {
        return false
    }

    override fun onAppStart() {}
    override fun onBootCompleted() {}
    override fun clearCache() {}

    override fun getDailyCampaign(): com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam? {
        return null
    }

    override fun isDebugServer(): Boolean {
        return false
    }

    override fun isReleaseBuild(): Boolean {
        return false
    }

    override fun getServerEnvironment(): String? {
        // A fixed "prod", never null although the type allows it.
        return "prod"
    }

    override fun getAppGroup(): String {
        return ""
    }

    override fun getClusterId(): String {
        return ""
    }

    override fun isUpdateRequired(): Boolean {
        return false
    }

    override fun isPersonalized(): Boolean {
        return  false
    }

    override fun isCampaignActive(): Boolean {
        return false
    }

    override fun getAppStoreUrl(): String {
        // The string resource is looked up on each call, so it follows the current configuration.
        return context.getString(R.string.activity_log_url)
    }

    override fun getFavoriteTabs(): ArrayList<String?> {
        return ArrayList()
    }

    override fun isFirstLaunch(): Boolean {
        return false
    }

    override fun getNotificationTitle(): String {
        return context.getString(R.string.notification_default_title)
    }

    override fun isNotificationEnabled(): Boolean {
        return true
    }

    override fun isDarkModeForced(): Boolean {
        return false
    }

    override fun isHighContrast(): Boolean {
        return false
    }

    override fun isTablet(): Boolean {
        return false
    }

    override fun isTabletLayout(): Boolean {
        return false
    }

    override fun isLowMemory(): Boolean {
        return false
    }

    override fun isNetworkAvailable(): Boolean {
        return false
    }

    override fun isOffline(): Boolean {
        return false
    }

    override val appToken: String?
        get() = ""

    override fun getMaxCacheSize(): Int {
        return 200
    }

    override fun getLastErrorCode(): Int {
        return -1
    }

    /**
     * Identity mapping: the argument comes back unchanged, so 5 gives 5.
     */
    override fun adjustValue(value: Int): Int {
        return value
    }

    override fun isCrashReportingEnabled(): Boolean {
        return false
    }

    override fun isSyncEnabled(): Boolean {
        return false
    }

    override fun getSessionId(): String? {
        return ""
    }

    override fun isPremiumFeatureOn(): Boolean {
        return false
    }

    override fun getCampaignInfo(): CampaignInfoParam? {
        return null
    }

    override fun isScreenOn(): Boolean {
        return false
    }

    override fun isJwaWeatherSupported(): Boolean {
        return true
    }

    override fun getWakeupOffset(): Int {
        // The upper limit for the offset comes from the app-info settings. The cast requires
        // accountSettingsLazy's value to be an AppInfoManager and throws ClassCastException
        // otherwise.
        val offset = (notificationSettingManager.accountSettingsLazy.value as AppInfoManager) .getInt(AppInfoInt.ALL_NOTIFICATION_JAPAN_WAKEUP_OFFSET_MSEC_V20)

        // nextInt needs a positive bound and throws IllegalArgumentException for zero or less, so
        // those limits give an offset of 0 here.
        if (offset <= 0) return 0
        var randomOffset = 0
        try {
            // Draws a uniform value from 0 up to offset minus 1, so a limit of 60000 gives 0 to
            // 59999. If no SHA1PRNG algorithm is available, the error is logged and 0 is returned.
            val random = SecureRandom.getInstance("SHA1PRNG")
            randomOffset = random.nextInt(offset)
        } catch (e: NoSuchAlgorithmException) {
            AppLogger.logError(e)
        }
        return randomOffset
    }

    override val pendingNotifications: List<String>
        get() = ArrayList()

    override fun getDefaultChannelName(): String? {
        return context.getString(R.string.jwa_weather_api_url)
    }

    override fun getCampaignCondition(): AppCampaignConditionEntity? {
        // Null, like getCampaignInfo and getDailyCampaign, so callers see no campaign in this
        // build.
        return null
    }

    /**
     * The ad configuration passed in is ignored.
     */
    override fun applyAdConfig(config: AdConfig2?) {}

    override val supportUrl: String
        get() = context.getString(R.string.support_url)

    override val privacyPolicyUrl: String
        get() = context.getString(R.string.privacy_policy_url)

    /**
     * Built on first read and reused after that.
     */
    val deferredJwaShavitEnable by lazy { SwitchSupplier(28) }

    /** Nothing to prepare in the release build. */
    override fun initialize() {}

    override fun usJpVal(): Boolean = false

    override fun getScpUrl(): String = ""

    override fun getStrapiUrl(): String = context.getString(R.string.strapi_server_url)

    /**
     * Returns the same value as getStrapiUrl.
     */
    override fun getStrapiBaseUrl(): String = getStrapiUrl()

    override fun useDebugKeystore(): Boolean = false

    override fun isDebugMode(): Boolean = false

    override val referrer: String
        get() = ""

    override val isNewUser: Boolean
        get() = false

    /**
     * appVersionCode, versionNumber and versionCode all read the same version code from
     * packageInfo.
     */
    override val appVersionCode: Int
        get() = packageInfo.getVersionCode()

    override val versionNumber: Int
        get() = packageInfo.getVersionCode()

    override val installSource: String?
        get() = null

    override val weatherForecastUrl: String
        get() = ""

    override val weatherApiKey: String
        get() = ""

    /**
     * Identity mapping, like adjustValue: 3 gives 3.
     */
    override fun resolveRetryCount(count: Int): Int = count

    // The setting tool's notification switches are off in the release build, as isAnalyticsEnabled is.
    override fun isDefaultNotification1Enabled(): Boolean = false

    override fun isDefaultNotification2Enabled(): Boolean = false

    override fun isDefaultNotification3Enabled(): Boolean = false

    override fun isNewPostNotificationEnabled(): Boolean = false

    override fun isBookmarkNotificationEnabled(): Boolean = false

    override fun isPushNotificationEnabled(): Boolean = false

    /**
     * Delegates to getPushSettings, so each call builds a new PushMessage.
     */
    override fun getPushNotificationSetting(): PushMessage = getPushSettings()

    override fun isWeatherNotificationEnabled(): Boolean = false

    override fun isWidgetEnabled(): Boolean = false

    override fun isForceReview(): Boolean = false
}

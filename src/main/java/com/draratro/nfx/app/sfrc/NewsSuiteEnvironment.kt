/*
 * Declares, as one interface, what the rest of the app reads about the device and build (ids,
 * model, OS, locale, version codes), the user's settings and status (push, keywords, subscription,
 * login, tracking and ad consent), campaigns, notifications, weather support and server endpoints,
 * plus a few actions such as clearing the cache, applying an ad configuration and start-up hooks.
 * Callers depend on this contract instead of a concrete class, so each implementation decides
 * where a value comes from. Most members are plain getters. Getters with nullable results or
 * nullable elements make every caller handle absence, and initialize is documented to run once at
 * application start.
 */
package com.draratro.nfx.app.sfrc

import adconfig.AdConfig2
import com.draratro.nfx.app.sfrc.database.account.entity.UserKeywordParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppCampaignConditionEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignInfoParam
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam
import com.draratro.nfx.app.sfrc.push.PushMessage

interface NewsSuiteEnvironment {
    // ========== 基本情報 ==========
    fun isDevelopmentBuild(): Boolean
    val deviceId: String
    val deviceModel: String
    val deviceManufacturer: String
    val deviceBrand: String
    val osVersion: String
    val language: String
    val region: String
    val countryCode: String
    val carrierName: String
    val versionCode: Int
    // ========= 個人設定 ===========
    fun getPushSettings(): PushMessage
    fun getBlockedKeywords(): ArrayList<String>
    /**
     * Nullable, so a missing keyword set has to be handled apart from an empty one.
     */
    fun getUserKeywords(): UserKeywordParams?
    fun getWidgetUpdateInterval(): Int
    fun isRooted(): Boolean
    fun isPremiumUser(): Boolean
    fun isSubscribed(): Boolean
    fun isLoggedIn(): Boolean
    fun getUserId(): String?
    fun isInTrial(): Boolean
    fun isTestMode(): Boolean
    fun isBetaUser(): Boolean
    fun isDebugLogEnabled(): Boolean
    fun isReleaseBuild(): Boolean
    fun isLocationAllowed(): Boolean
    fun isTrackingAllowed(): Boolean
    fun isAdEnabled(): Boolean
    fun isPushEnabled(): Boolean
    fun isAnalyticsEnabled(): Boolean
    fun clearCache()
    /**
     * Null and an empty list are different results here, so callers need both checks.
     */
    fun getCampaignList(): List<String>?
    fun getDailyCampaign(): DailyCampaignInfoParam?
    fun isAutoUpdateEnabled(): Boolean
    fun isPersonalized(): Boolean
    fun isInit(): Boolean
    fun isMigrationNeeded(): Boolean
    fun isCampaignActive(): Boolean
    fun getServerEnvironment(): String?
    fun isDebugServer(): Boolean
    fun getAppGroup(): String
    fun getClusterId(): String
    fun isUpdateRequired(): Boolean
    /**
     * The elements themselves may be null, so each tab id needs a null check before use.
     */
    fun getFavoriteTabs(): ArrayList<String?>
    fun isFirstLaunch(): Boolean
    fun getNotificationTitle(): String
    fun isNotificationEnabled(): Boolean
    fun getAppStoreUrl(): String
    fun isDarkModeForced(): Boolean
    fun isHighContrast(): Boolean
    val supportUrl: String
    val privacyPolicyUrl: String
    fun isTablet(): Boolean
    fun isTabletLayout(): Boolean
    fun isLowMemory(): Boolean
    fun isNetworkAvailable(): Boolean
    fun isOffline(): Boolean
    val appToken: String?
    fun getMaxCacheSize(): Int
    fun getLastErrorCode(): Int
    /**
     * Declared as a pure Int-to-Int mapping; the interface fixes no range for the input or the
     * result.
     */
    fun adjustValue(value: Int): Int
    fun isCrashReportingEnabled(): Boolean
    fun isSyncEnabled(): Boolean
    fun getSessionId(): String?
    fun isPremiumFeatureOn(): Boolean
    fun getCampaignInfo(): CampaignInfoParam?
    fun onAppStart()
    fun onBootCompleted()
    fun isScreenOn(): Boolean
    /**
     * Not suspending, unlike isJwaWeatherEnable, so it can be called from ordinary non-coroutine
     * code.
     */
    fun isJwaWeatherSupported(): Boolean
    fun getWakeupOffset(): Int
    /**
     * A read-only List whose entries may be null; the interface offers no way to change it.
     */
    val pendingNotifications: List<String?>
    fun isPushReceived(): Boolean
    fun getDefaultChannelName(): String?
    fun getCampaignCondition(): AppCampaignConditionEntity?
    fun applyAdConfig(config: AdConfig2?)
    /**
     * Suspending, so it can only be called from a coroutine or another suspend function, which
     * lets an implementation wait on I/O before answering.
     */
    suspend fun isJwaWeatherEnable(): Boolean

    // ========== Read at start and by the services ==========
    /** Runs once, when the application starts, after injection. */
    fun initialize()
    /** True when only the Japanese locale is offered. */
    fun usJpVal(): Boolean
    /** The news server's URL; empty means the one in the resources. */
    fun getScpUrl(): String
    fun getStrapiUrl(): String
    fun getStrapiBaseUrl(): String
    fun useDebugKeystore(): Boolean
    fun isDebugMode(): Boolean
    /** The campaign id the app was installed through, or "". */
    val referrer: String
    val isNewUser: Boolean
    val appVersionCode: Int
    val versionNumber: Int
    /** Where the app was installed from, or null when unknown. */
    val installSource: String?
    val weatherForecastUrl: String
    val weatherApiKey: String
    /** The number of posts to ask for when the server suggests [count]. */
    fun resolveRetryCount(count: Int): Int
    fun isDefaultNotification1Enabled(): Boolean
    fun isDefaultNotification2Enabled(): Boolean
    fun isDefaultNotification3Enabled(): Boolean
    fun isNewPostNotificationEnabled(): Boolean
    fun isBookmarkNotificationEnabled(): Boolean
    fun isPushNotificationEnabled(): Boolean
    fun getPushNotificationSetting(): PushMessage
    fun isWeatherNotificationEnabled(): Boolean
    fun isWidgetEnabled(): Boolean
    /** Debug switch: show the review prompt whatever the thresholds. */
    fun isForceReview(): Boolean
}

/*
 * Builds each object of the app's dependency graph on demand. A single provider class holds an
 * integer id, and get() switches on that id to construct one kind of object: preferences,
 * environments, HTTP clients, Retrofit services, Room databases and DAOs, caches, or one of the
 * item, account, ad, campaign and notification managers. Dependencies are not passed in directly.
 * Each branch fetches them through provider fields of the shared AppComponent2 and casts them to
 * concrete types, so building one object can set off get() calls on many others. Some branches
 * also read or migrate persistent state while building, notably the preference setup in id 4 and
 * the Room databases. An id with no case throws an AssertionError that carries the id.
 */
package com.draratro.nfx.app.sfrc

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.X_2
import androidx.room.Room
import app.abtest.ABTestDatabase
import app.abtest.ABTestGroupResolver
import app.abtest.AbTestGroupResolver
import app.activitylog.tasks.ActivityLogManager
import app.database2.AccountConverters
import accountdb.AccountMigrations
import app.feed.cache.FeedReferenceCache
import app.feed.cache.ParentChildCache
import app.feed.cache.PostCache
import app.feed.cache.PostReferenceCache
import app.feed.cache.News
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import app.notification.DailyNotificationIntentFactory
import app.notification.NotificationDependencies
import app.notification.RankingNotificationIntentFactory
import app.cyvivik.util.AppVersionInfo
import app.targetcontent.db.TargetContentDao
import app.tls.TlsKeyStores
import app.util2.AdFormatResolver
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.DeprecatedPrefKey
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.ad.AdLoadInfoHolder
import com.draratro.nfx.app.sfrc.ad.AdLoader2
import com.draratro.nfx.app.sfrc.ad.AdLogSender
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdPreloadManager
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.CollapsibleBannerChecker
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.campaign.CampaignDao
import com.draratro.nfx.app.sfrc.campaign.CampaignDatabase
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignDao
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignDatabase
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.account.AccountDatabase
import com.draratro.nfx.app.sfrc.database.item.DatabaseMigrations
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.ItemDatabase
import com.draratro.nfx.app.sfrc.notification.AppUpdateNotificationController
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.CampaignNotificationController
import com.draratro.nfx.app.sfrc.notification.DailyNotifier
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.notification.RankingNotifier
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AbTestVariantManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.CategoryManager
import com.draratro.nfx.app.sfrc.repository.item.ItemManagers
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.MyMagazineManager
import com.draratro.nfx.app.sfrc.repository.item.PostListManager
import com.draratro.nfx.app.sfrc.repository.item.RankingManager
import com.draratro.nfx.app.sfrc.scp.NewsApi
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaDatabase
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.strapi.StrapiApiService
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.targetcontent.database.TargetContentDatabase
import com.draratro.nfx.app.sfrc.ui.common.ActivityStartLog
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.ui.common.TextScaleHolder
import com.draratro.nfx.app.sfrc.ui.main.NotificationPermissionController
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherApiService
import com.draratro.nfx.app.sfrc.weather.JwaWeatherRepository
import com.draratro.nfx.app.sfrc.widget.WidgetSettingList
import badge.BadgeManager
import module.AppModule
import retrofit2.Retrofit
import converter.GsonConverter
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Pairs the component, whose provider fields supply every dependency, with the id that picks the
 * branch in get(). The id is fixed at construction, so one instance builds the same kind of object
 * on every call.
 */
class ProviderFactory(
    val component: AppComponent2,
    val providerId: Int
) : dagger.internal.Provider<Any?> {

    /**
     * Each call runs the matching branch from scratch and returns a newly built object, or a DAO
     * taken from a database. This class keeps no cache, so reuse of a single instance depends on
     * how the component wraps its providers. Every cast with as throws ClassCastException if a
     * component field yields another type, so retyping a field must be matched here. The
     * suppression covers the generic cache casts such as PostCache<News>, whose type argument is
     * not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? {
        return when (providerId) {
            // Picks the app-wide NewsSuiteEnvironment. The settings cache and both candidate
            // environments are requested before the choice is made, so get() is called on both
            // environments even though only one is returned.
            0 -> {
                val settingsCache = component.settingsCache.get() as SettingsCache
                val prefsDebugEnvironment = component.prefsDebugEnvironment.get() as PrefsDebugEnvironment
                val releaseEnvironment = component.releaseEnvironment.get() as NewsSuiteReleaseEnvironment
                // The release environment is the default, and only the branch below can replace
                // it.
                var environment: NewsSuiteEnvironment = releaseEnvironment
                // Inside this branch, debug logging is switched on. The prefs-backed debug
                // environment is chosen only when the settings tool app is installed and its
                // pref_enable_setting_tool flag reads true; otherwise the release environment
                // stays.
                if ("release".equals("debug", ignoreCase = true)) {
                    AppLogger.debugEnabled = true
                    // DEBUG モード
                    environment = if (settingsCache.isSettingsAppInstalled && settingsCache.getBoolean("pref_enable_setting_tool")) {
                        prefsDebugEnvironment
                    } else {
                        releaseEnvironment
                    }
                }
                // The chosen environment goes through AdFormatResolver.checkProvided before it is
                // returned. Many branches below apply the same step to the application and to the
                // databases, DAOs and services they build.
                AdFormatResolver.checkProvided(environment)
                environment
            }
            // SettingsCache needs only the application. Id 0 reads isSettingsAppInstalled and
            // getBoolean from it to decide on the debug environment.
            1 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                SettingsCache(application)
            }
            // The debug environment takes the same inputs as the release environment in id 6, plus
            // the settings cache. Here component.networkClient yields an AppVersionInfo, not an
            // HTTP client.
            2 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val settingsCache = component.settingsCache.get() as SettingsCache
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val notificationScheduler = component.notificationScheduler.get() as NotificationScheduler
                PrefsDebugEnvironment(application, appVersionInfo, settingsCache, prefs, notificationScheduler)
            }
            // AppVersionInfo is built from the application and the NewsSuitePreferences supplied
            // by component.dataSource.
            3 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val preferences = component.dataSource.get() as NewsSuitePreferences
                AppVersionInfo(application, preferences)
            }
            // Opens the app's preference file and upgrades its stored data before handing it out,
            // so consumers see migrated values. The order of steps matters. The legacy-token check
            // must run before isUpdate is computed, and the stored version numbers must be read
            // before the new ones are written.
            4 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = NewsSuitePreferences()
                // SharedPreferences 取得
                prefs.sharedPreferences = application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE)
                // Both sharedPreferences and editor are assigned before the first get or put call
                // in this branch.
                prefs.editor = prefs.sharedPreferences.edit()

                // This is read before 14 is written further down. On the next start it is already
                // 14, so the widget move below does not run again.
                val beforeVersion = prefs.getIntPref(PrefKey.KEY_PREFERENCE_VERSION)
                // 旧バージョンからのアップデートの場合
                if (TextUtils.isEmpty(prefs.getSetupStatus()) && !TextUtils.isEmpty(prefs.getStringPref(DeprecatedPrefKey.KEY_APP_TOKEN))) {
                    prefs.putStringPref(PrefKey.KEY_SETUP_STATUS, SetupStatus.READY.value)
                }
                // This is read before the new client version overwrites it, so the upgrade check
                // compares against the previously stored value.
                val clientVersion = prefs.getIntPref(PrefKey.KEY_CLIENT_VERSION)
                // A non-empty setup status means preferences exist from an earlier run. A fresh
                // install has none and skips both the widget move and the counter reset.
                val isUpdate = !TextUtils.isEmpty(prefs.getSetupStatus())
                // ウィジェットの表示リストをアプリ設定のSPに移動する
                if (isUpdate && beforeVersion < 14) {
                    if (beforeVersion <= 13) {
                        val jsonString = prefs.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
                        val widgetSettingList = WidgetSettingList(jsonString, 0)
                        val streamWidgetMap = prefs.getStreamWidgetMap()
                        // The loop walks the map by index with keyAt and valueAt. valueAt is cast
                        // to String, so a non-String value throws ClassCastException here.
                        for (i in 0 until streamWidgetMap.size()) {
                            val widgetId = streamWidgetMap.keyAt(i)
                            val streamId = streamWidgetMap.valueAt(i) as String
                            widgetSettingList.add(widgetId, streamId, "")
                        }
                        prefs.putStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST, widgetSettingList.toJson())
                    }
                }
                // アップグレード時のフラグ
                val isUpgraded = isUpdate && clientVersion < 16560330
                // データスキーマのバージョンを最新化
                prefs.putIntPref(PrefKey.KEY_PREFERENCE_VERSION, 14)
                // クライアントのバージョンを最新化
                prefs.putIntPref(PrefKey.KEY_CLIENT_VERSION, 16560330)
                // isUpgraded was computed from the old clientVersion before the new value was
                // written. For example, a stored 16560000 is lower than 16560330, so the start
                // counter resets to 0; on the next start the stored value equals 16560330 and no
                // reset happens. Fresh installs keep their counter. The version writes just above
                // happen on every build of this object, fresh installs included.
                if (isUpgraded) {
                    prefs.putIntPref(PrefKey.KEY_APPLICATION_NUMBER_OF_START, 0)
                }
                prefs
            }
            // NotificationScheduler needs the application and preferences. Ids 2 and 6 both
            // request it before constructing their environment.
            5 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = component.dataSource.get() as NewsSuitePreferences
                NotificationScheduler(application, prefs)
            }
            // This is the release environment that id 0 keeps whenever the debug conditions are
            // not met.
            6 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val preferences = component.dataSource.get() as NewsSuitePreferences
                val notificationScheduler = component.notificationScheduler.get() as NotificationScheduler
                NewsSuiteReleaseEnvironment(application, appVersionInfo, preferences, notificationScheduler)
            }
            // ActivityLogManager takes the environment from component.prefsStore and the account
            // state, so both come before it. Many later ids request the log manager in turn.
            7 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val accountState = component.accountProfile.get() as AccountState
                ActivityLogManager(application, appVersionInfo, prefs, environment, accountState)
            }
            // AccountState is built from the preferences alone, with no application or database.
            8 -> { // AccountState
                val prefs = component.dataSource.get() as NewsSuitePreferences
                AccountState(prefs)
            }
            // RestoreManager receives the Google ad ID manager and the log manager, so requesting
            // it also requests both.
            9 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val googleAdIdManager = component.googleAdIdManager.get() as GoogleAdIdManager
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                RestoreManager(application, prefs, googleAdIdManager, activityLogManager)
            }
            // GoogleAdIdManager takes the application, preferences and log manager. Ids 9 and 82
            // request it.
            10 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                GoogleAdIdManager(application, prefs, activityLogManager)
            }
            // UISequenceProfiler wraps only the log manager. AdLogSender in id 43 receives it.
            11 -> {
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                UISequenceProfiler(activityLogManager)
            }
            // ScreenTracker takes the application and the log manager, nothing else.
            12 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                ScreenTracker(application, activityLogManager)
            }
            // ShortcutIconManager requires the ItemRepository, so requesting it pulls in every
            // input of id 14. AppUpdateNotificationController in id 64 receives it.
            13 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val itemRepository = component.itemRepository.get() as ItemRepository
                val accountProfile = component.accountProfile.get() as AccountState
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                ShortcutIconManager(application, prefs, itemRepository, accountProfile, activityLogManager)
            }
            // ItemRepository is the widest node here. It combines the item DAO, both API
            // executors, the category, magazine, post-list and ranking managers, their aggregate
            // ItemManagers, and the shared caches. The caches come from component fields, so the
            // repository and the managers in ids 24, 28, 30, 33 and 34 see the same cache contents
            // only if those fields hand out one instance each.
            14 -> {
                val itemDao = component.itemDao.get() as ItemDao_Impl
                val scpApiExecutor = component.scpApiExecutor.get() as ScpApiExecutor
                val strapiApiExecutor = component.strapiApiExecutor.get() as StrapiApiExecutor
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val accountState = component.accountProfile.get() as AccountState
                val categoryManager = component.categoryManager.get() as CategoryManager
                val myMagazineManager = component.myMagazineManager.get() as MyMagazineManager
                val postListManager = component.postListManager.get() as PostListManager
                val rankingManager = component.rankingManager.get() as RankingManager
                val itemManagers = component.itemManagers.get() as ItemManagers
                // These generic casts are unchecked. A cache of another element type passes here
                // and fails only when one of its elements is used.
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val feedHolder = component.feedHolder.get() as PostCache<Feed>
                val postHolder = component.postHolder.get() as PostCache<Post>
                val parentChildCache = component.parentChildCache.get() as ParentChildCache<Section>
                val postReferenceHolder = component.postReferenceHolder.get() as PostReferenceCache
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                // component.accountManager yields AppInfoManager; it is cast to that type here and
                // in every other branch that requests it.
                val accountManager = component.accountManager.get() as AppInfoManager

                ItemRepository(
                    itemDao,
                    scpApiExecutor,
                    strapiApiExecutor,
                    activityLogManager,
                    prefs,
                    accountState,
                    categoryManager,
                    myMagazineManager,
                    postListManager,
                    rankingManager,
                    itemManagers,
                    newsHolder,
                    feedHolder,
                    postHolder,
                    parentChildCache,
                    postReferenceHolder,
                    environment,
                    accountManager
                )
            }
            // The item DAO is not constructed on its own. It is read from the ItemDatabase
            // obtained through component.itemDatabase.
            15 -> {
                val database = component.itemDatabase.get() as ItemDatabase
                val itemDao = database.getItemDao()
                AdFormatResolver.checkProvided(itemDao)
                itemDao
            }
            // Builds the Room database stored in the file sfrc.db under the application context.
            // Room opens the file by this name, so renaming it would leave existing data in the
            // old file.
            16 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                // Migrations are registered as consecutive steps from 3→4 through 25→26, and Room
                // chains them. For example, a file at version 20 runs 20→21, then 21→22, and
                // onward in order. Nothing here covers an on-disk version below 3, and no
                // destructive fallback is set on this builder. Room opens the file on first access
                // rather than at build(), so a missing path surfaces then. A new schema version
                // needs its migration step appended to this list.
                val database = Room.databaseBuilder(application, ItemDatabase::class.java, "sfrc.db")
                    .addMigrations(
                        DatabaseMigrations.MIGRATION_3_4,
                        DatabaseMigrations.MIGRATION_4_5,
                        DatabaseMigrations.MIGRATION_5_6,
                        DatabaseMigrations.MIGRATION_6_7,
                        DatabaseMigrations.MIGRATION_7_8,
                        DatabaseMigrations.MIGRATION_8_9,
                        DatabaseMigrations.MIGRATION_9_10,
                        DatabaseMigrations.MIGRATION_10_11,
                        DatabaseMigrations.MIGRATION_11_12,
                        DatabaseMigrations.MIGRATION_12_13,
                        DatabaseMigrations.MIGRATION_13_14,
                        DatabaseMigrations.MIGRATION_14_15,
                        DatabaseMigrations.MIGRATION_15_16,
                        DatabaseMigrations.MIGRATION_16_17,
                        DatabaseMigrations.MIGRATION_17_18,
                        DatabaseMigrations.MIGRATION_18_19,
                        DatabaseMigrations.MIGRATION_19_20,
                        DatabaseMigrations.MIGRATION_20_21,
                        DatabaseMigrations.MIGRATION_21_22,
                        DatabaseMigrations.MIGRATION_22_23,
                        DatabaseMigrations.MIGRATION_23_24,
                        DatabaseMigrations.MIGRATION_24_25,
                        DatabaseMigrations.MIGRATION_25_26
                    )
                    .build() as ItemDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // ScpApiExecutor gets the NewsApi service and the SCP header interceptor from the same
            // component field that id 19 adds to its OkHttp client.
            17 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val newsApi = component.newsApi.get() as NewsApi
                val headerInterceptor = component.scpHeaderInterceptor.get() as com.draratro.nfx.app.sfrc.scp.HeaderInterceptor
                val prefs = component.dataSource.get() as NewsSuitePreferences
                ScpApiExecutor(application, newsApi, headerInterceptor, prefs)
            }
            // Builds the NewsApi Retrofit service on the OkHttp client from
            // component.okHttpClient. Any debug TLS setup comes with that client.
            18 -> {
                val application: Context = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val okHttpClient = component.okHttpClient.get() as OkHttpClient
                val scpUrl = environment.getScpUrl()
                // An empty getScpUrl() falls back to the privacy_policy_url string resource as the
                // first argument to X_2.m; otherwise the environment's URL is used. In both cases
                // scp_api_path is the second argument. Retrofit rejects a base URL whose path does
                // not end in '/', so the combined value must keep a trailing slash.
                val baseUrl = if (scpUrl.length == 0) {
                    X_2.m(application.getString(R.string.privacy_policy_url), application.getString(R.string.scp_api_path))
                } else {
                    X_2.m(scpUrl, application.getString(R.string.scp_api_path))
                }
                // With this naming policy, a Kotlin field postId is read from and written to the
                // JSON key post_id.
                val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl(baseUrl)
                // A null client throws NullPointerException here with the message "client ==
                // null", before the Retrofit instance is built.
                Objects.requireNonNull(okHttpClient, "client == null")
                retrofitBuilder.client(okHttpClient)
                if (gson == null) {
                    throw NullPointerException("gson == null")
                }
                retrofitBuilder.addConverterFactory(GsonConverter(gson))
                // Retrofit's create returns a proxy that implements NewsApi. Each interface method
                // sends its request through the client and converter set above.
                val newsApi = retrofitBuilder.build().create(NewsApi::class.java)
                AdFormatResolver.checkProvided(newsApi)
                newsApi
            }
            // Builds the OkHttp client for the SCP API with its header interceptor. When the
            // environment asks for it, this client also uses a client certificate and keystore
            // loaded from the app's assets.
            19 -> {
                val application: Context = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val headerInterceptor = component.scpHeaderInterceptor.get() as com.draratro.nfx.app.sfrc.scp.HeaderInterceptor
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(headerInterceptor)
                // デバッグ用のキーストアとクライアント証明書を読み込む
                if (environment.useDebugKeystore()) {
                    try {
                        val pair = TlsKeyStores.createSslPair(
                            application.assets.open("sfrc_debug_keystore"),
                            application.assets.open("client-certificate_20250404.p12")
                        )
                        // A null pair leaves the default TLS setup in place, the same as when the
                        // debug keystore is off.
                        if (pair != null) {
                            builder.sslSocketFactory(pair.first as SSLSocketFactory, pair.second as X509TrustManager)
                        }
                    } catch (e: IOException) {
                        AppLogger.error(e)
                    }
                }
                // All four timeouts are 60 seconds. callTimeout bounds the whole call, including
                // redirects and retries; the other three bound the individual connect, read and
                // write steps.
                val unit = TimeUnit.SECONDS
                builder.callTimeout(60L, unit)
                builder.connectTimeout(60L, unit)
                builder.readTimeout(60L, unit)
                builder.writeTimeout(60L, unit)
                val okHttpClient = builder.build()
                AdFormatResolver.checkProvided(okHttpClient)
                okHttpClient
            }
            // The SCP header interceptor takes no constructor arguments. Ids 17 and 19 both
            // request it through component.scpHeaderInterceptor.
            20 -> {
                com.draratro.nfx.app.sfrc.scp.HeaderInterceptor()
            }
            // StrapiApiExecutor receives the Strapi service, the Strapi header interceptor, the
            // preferences and the environment.
            21 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val strapiApiService = component.strapiApiService.get() as StrapiApiService
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val strapiHeaderInterceptor = component.strapiHeaderInterceptor.get() as com.draratro.nfx.app.sfrc.strapi.HeaderInterceptor
                StrapiApiExecutor(application, strapiApiService, strapiHeaderInterceptor, preferencesDataSource, environment)
            }
            // Builds the Strapi Retrofit service on its own OkHttp client rather than
            // component.okHttpClient. That client has the Strapi header interceptor and a disk
            // cache, but none of the keystore handling in id 19.
            22 -> {
                val application: Context = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val strapiHeaderInterceptor = component.strapiHeaderInterceptor.get() as com.draratro.nfx.app.sfrc.strapi.HeaderInterceptor
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                // getStrapiUrl() is used as the base URL as is, with no path appended, so it must
                // itself end in '/' for Retrofit to accept it.
                val strapiUrl = environment.getStrapiUrl()
                // The URL is logged at debug level under the TlsKeyStores class, before the client
                // is built.
                AppLogger.debug(TlsKeyStores::class.java, "strapiUrl $strapiUrl")
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(strapiHeaderInterceptor)
                // The four timeouts are 60 seconds each, the same as the SCP client in id 19.
                val unit = TimeUnit.SECONDS
                builder.callTimeout(60L, unit)
                builder.connectTimeout(60L, unit)
                builder.readTimeout(60L, unit)
                builder.writeTimeout(60L, unit)
                val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                // The response cache lives in <cacheDir>/http-cache and is capped at 10485760
                // bytes (10 MiB). Android may clear cacheDir when storage runs low, so cached
                // responses can disappear at any time.
                val cacheDir = application.cacheDir
                val file = File(cacheDir, "http-cache")
                val cache = Cache(file, 10485760L)
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl(strapiUrl)
                // The cache is attached before build(), so every request on this client can be
                // answered from or stored to it.
                val okHttpClient = builder.cache(cache).build()
                Objects.requireNonNull(okHttpClient, "client == null")
                retrofitBuilder.client(okHttpClient)
                if (gson == null) {
                    throw NullPointerException("gson == null")
                }
                retrofitBuilder.addConverterFactory(GsonConverter(gson))
                val strapiApiService = retrofitBuilder.build().create(StrapiApiService::class.java)
                AdFormatResolver.checkProvided(strapiApiService)
                strapiApiService
            }
            // This is the Strapi header interceptor, a separate class from the SCP interceptor
            // with the same simple name. Ids 21 and 22 request it.
            23 -> {
                com.draratro.nfx.app.sfrc.strapi.HeaderInterceptor()
            }
            // CategoryManager takes the item DAO, the news and feed caches, and the feed reference
            // cache.
            24 -> {
                val itemDao = component.itemDao.get() as ItemDao_Impl
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val feedHolder = component.feedHolder.get() as PostCache<Feed>
                val feedReferenceHolder = component.feedReferenceHolder.get() as FeedReferenceCache
                CategoryManager(itemDao, newsHolder, feedHolder, feedReferenceHolder)
            }
            // Starts as an empty news cache. The managers in ids 24, 28, 30, 33 and 34 and the
            // repository in id 14 share its contents only if they receive this same instance.
            25 -> {
                PostCache<News>()
            }
            // Starts as an empty feed cache, requested by ids 14, 24, 28 and 34.
            26 -> {
                PostCache<Feed>()
            }
            // Starts as an empty feed reference cache, requested by ids 24 and 28.
            27 -> {
                FeedReferenceCache()
            }
            // Among the item managers here, MyMagazineManager is the only one that also takes the
            // SCP API executor next to the DAO and caches.
            28 -> {
                val itemDao = component.itemDao.get() as ItemDao_Impl
                val scpApiExecutor = component.scpApiExecutor.get() as ScpApiExecutor
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val feedHolder = component.feedHolder.get() as PostCache<Feed>
                val feedReferenceHolder = component.feedReferenceHolder.get() as FeedReferenceCache
                val postReferenceHolder = component.postReferenceHolder.get() as PostReferenceCache
                MyMagazineManager(itemDao, scpApiExecutor, newsHolder, feedHolder, feedReferenceHolder, postReferenceHolder)
            }
            // Starts as an empty post reference cache, requested by ids 14, 28, 30 and 33.
            29 -> {
                PostReferenceCache()
            }
            // PostListManager is the only item manager here that takes the environment as well as
            // the DAO and caches.
            30 -> {
                val itemDao = component.itemDao.get() as ItemDao_Impl
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val postHolder = component.postHolder.get() as PostCache<Post>
                val postReferenceHolder = component.postReferenceHolder.get() as PostReferenceCache
                val parentChildCache = component.parentChildCache.get() as ParentChildCache<Section>
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                PostListManager(itemDao, newsHolder, postHolder, postReferenceHolder, parentChildCache, environment)
            }
            // Starts as an empty post cache, requested by ids 14, 30 and 33.
            31 -> {
                PostCache<Post>()
            }
            // Starts as an empty section parent-child cache, requested by ids 14, 30 and 33.
            32 -> {
                ParentChildCache<Section>()
            }
            // RankingManager takes the DAO, the news and post caches, the section cache and the
            // post references, but neither API executor.
            33 -> {
                val itemDao = component.itemDao.get() as ItemDao_Impl
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val postHolder = component.postHolder.get() as PostCache<Post>
                val parentChildHolder = component.parentChildCache.get() as ParentChildCache<Section>
                val postReferenceHolder = component.postReferenceHolder.get() as PostReferenceCache
                RankingManager(itemDao, newsHolder, postHolder, parentChildHolder, postReferenceHolder)
            }
            // ItemManagers bundles the category and magazine managers with the news and feed
            // caches and AppInfoManager. The post-list and ranking managers are passed to
            // ItemRepository separately.
            34 -> {
                val newsHolder = component.newsHolder.get() as PostCache<News>
                val feedHolder = component.feedHolder.get() as PostCache<Feed>
                val categoryManager = component.categoryManager.get() as CategoryManager
                val myMagazineManager = component.myMagazineManager.get() as MyMagazineManager
                val accountManager = component.accountManager.get() as AppInfoManager
                ItemManagers(newsHolder, feedHolder, categoryManager, myMagazineManager, accountManager)
            }
            // AppInfoManager combines the environment, AppVersionInfo, the account DAO (typed
            // AccountConverters) and the account state. Many ad, campaign, notification and item
            // ids request it.
            35 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val accountDao = component.accountDao.get() as AccountConverters
                val accountState = component.accountProfile.get() as AccountState
                AppInfoManager(application, environment, appVersionInfo, accountDao, accountState)
            }
            // The account DAO is read from the AccountDatabase. Every consumer casts it to
            // AccountConverters.
            36 -> {
                val database = component.accountDatabase.get() as AccountDatabase
                val accountDao = database.accountDao()
                AdFormatResolver.checkProvided(accountDao)
                accountDao
            }
            // Builds account.db with two migrations added in two separate addMigrations calls.
            // Room accumulates them, so both are registered.
            37 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val database = Room.databaseBuilder(application, AccountDatabase::class.java, "account.db")
                    .addMigrations(AccountMigrations.firstMigration)
                    .addMigrations(AccountMigrations.secondMigration)
                    .build() as AccountDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // AccountRepository joins the account DAO, account state, both API executors, ad and
            // app info, and the A/B test variant manager and group resolver.
            38 -> {
                val accountDao = component.accountDao.get() as AccountConverters
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val accountState = component.accountProfile.get() as AccountState
                val scpApiExecutor = component.scpApiExecutor.get() as ScpApiExecutor
                val strapiApiExecutor = component.strapiApiExecutor.get() as StrapiApiExecutor
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val abTestVariantManager = component.abTestVariantManager.get() as AbTestVariantManager
                val abTestGroupResolver = component.abTestGroupResolver.get() as AbTestGroupResolver
                AccountRepository(
                    accountDao,
                    environment,
                    accountState,
                    scpApiExecutor,
                    strapiApiExecutor,
                    adInfoManager,
                    appInfoManager,
                    abTestVariantManager,
                    abTestGroupResolver
                )
            }
            // AdInfoManager depends only on the application and the environment.
            39 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                AdInfoManager(application, environment)
            }
            // AbTestVariantManager receives the account DAO, preferences, log manager, environment
            // and account state, so the log manager and its inputs come first.
            40 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val accountDao = component.accountDao.get() as AccountConverters
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val prefsStore = component.prefsStore.get() as NewsSuiteEnvironment
                val accountState = component.accountProfile.get() as AccountState
                AbTestVariantManager(application, appVersionInfo, accountDao, prefsDataSource, logManager, prefsStore, accountState)
            }
            // Each call creates a new ABTestDatabase over the application. The resolver class is
            // chosen by environment.isTrackingAllowed(). Both classes are assigned to
            // AbTestGroupResolver, the type that id 38 casts to.
            41 -> {
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val db = ABTestDatabase(application)
                val abTestGroupResolver: AbTestGroupResolver = if (environment.isTrackingAllowed()) {
                    ABTestGroupResolver(db)
                } else {
                    AbTestGroupResolver(db)
                }

                abTestGroupResolver
            }
            // AdManager pulls in AdLoader2, which needs AdPreloadManager, which needs
            // ItemRepository. Requesting the ad manager therefore also requests the whole item
            // layer and the account repository.
            42 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                val accountRepository = component.accountRepository.get() as AccountRepository
                val adLogSender = component.adLogSender.get() as AdLogSender
                val adLoadInfoHolder = component.adLoadInfoHolder.get() as AdLoadInfoHolder
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val adLoader = component.adLoader.get() as AdLoader2
                val prefs = component.dataSource.get() as NewsSuitePreferences
                AdManager(
                    application,
                    environment,
                    adInfoManager,
                    accountRepository,
                    adLogSender,
                    adLoadInfoHolder,
                    activityLogManager,
                    appInfoManager,
                    adLoader,
                    prefs
                )
            }
            // AdLogSender takes the log manager and the UI sequence profiler. Ids 42, 45, 73 and
            // 74 request it.
            43 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val uiSequenceProfiler = component.uiSequenceProfiler.get() as UISequenceProfiler
                AdLogSender(application, activityLogManager, uiSequenceProfiler)
            }
            // AdLoadInfoHolder has no dependencies. Ids 42, 45 and 46 request it through
            // component.adLoadInfoHolder, so they share its state only if that field hands out one
            // instance.
            44 -> {
                AdLoadInfoHolder()
            }
            // AdLoader2 takes the app info, load-info holder, log sender, preload manager and ad
            // info.
            45 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val adLoadInfoHolder = component.adLoadInfoHolder.get() as AdLoadInfoHolder
                val adLogSender = component.adLogSender.get() as AdLogSender
                val adPreloadManager = component.adPreloadManager.get() as AdPreloadManager
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                AdLoader2(
                    application,
                    appInfoManager,
                    adLoadInfoHolder,
                    adLogSender,
                    adPreloadManager,
                    adInfoManager
                )
            }
            // AdPreloadManager is the link from the ad layer to ItemRepository.
            46 -> {
                val adLoadInfoHolder = component.adLoadInfoHolder.get() as AdLoadInfoHolder
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                val itemRepository = component.itemRepository.get() as ItemRepository
                AdPreloadManager(
                    adLoadInfoHolder,
                    adInfoManager,
                    itemRepository
                )
            }
            // JwaWeatherRepository wraps the weather API service with the application and the log
            // manager.
            47 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val apiService = component.jwaWeatherApiService.get() as JwaWeatherApiService
                JwaWeatherRepository(application, logManager, apiService)
            }
            // Builds the weather Retrofit service on a plain client with 60-second timeouts and no
            // interceptor or cache.
            48 -> {
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.callTimeout(60L, unit)
                builder.connectTimeout(60L, unit)
                builder.readTimeout(60L, unit)
                builder.writeTimeout(60L, unit)
                val okHttpClient = builder.build()
                // The base URL comes from environment.getDefaultChannelName(). If that is null or
                // empty, the strapi_api_url string resource is read through
                // NewsSuiteApplication.appContext. If that context is null, the URL becomes an
                // empty string, which Retrofit's baseUrl rejects by throwing.
                var weatherApiUrl = environment.getDefaultChannelName()
                if (weatherApiUrl.isNullOrEmpty()) {
                    // An empty array is spread as format arguments, so getString formats the
                    // resource with zero arguments.
                    val formatArgs = arrayOfNulls<Any>(0)
                    val context: Context? = NewsSuiteApplication.appContext
                    weatherApiUrl = context?.getString(R.string.strapi_api_url, *Arrays.copyOf(formatArgs, 0)) ?: ""
                }
                val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create()
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl(weatherApiUrl)
                Objects.requireNonNull(okHttpClient, "client == null")
                retrofitBuilder.client(okHttpClient)
                if (gson == null) {
                    throw NullPointerException("gson == null")
                }
                retrofitBuilder.addConverterFactory(GsonConverter(gson))
                val apiService = retrofitBuilder.build().create(JwaWeatherApiService::class.java)
                AdFormatResolver.checkProvided(apiService)
                apiService
            }
            // BadgeManager takes the log manager, preferences and account state. The notifiers and
            // controllers in ids 52, 54, 56, 57 and 64 request it.
            49 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val accountProfile = component.accountProfile.get() as AccountState
                BadgeManager(application, logManager, preferencesDataSource, accountProfile)
            }
            // NotificationChannelManager needs only the application.
            50 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                NotificationChannelManager(application)
            }
            // NotificationController combines the daily and ranking notifiers with the item and
            // account repositories and the channel manager.
            51 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val itemRepository = component.itemRepository.get() as ItemRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val notificationChannelManager = component.notificationChannelManager.get() as NotificationChannelManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val accountRepository = component.accountRepository.get() as AccountRepository
                val accountProfile = component.accountProfile.get() as AccountState
                val dailyNotifier = component.dailyNotifier.get() as DailyNotifier
                val rankingNotifier = component.rankingNotifier.get() as RankingNotifier
                NotificationController(
                    application,
                    itemRepository,
                    logManager,
                    notificationChannelManager,
                    preferencesDataSource,
                    accountRepository,
                    accountProfile,
                    dailyNotifier,
                    rankingNotifier
                )
            }
            // DailyNotifier receives its own intent factory from id 53 and the badge manager.
            52 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val itemRepository = component.itemRepository.get() as ItemRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val badgeManager = component.badgeManager.get() as BadgeManager
                val intentFactory = component.dailyNotificationIntentFactory.get() as DailyNotificationIntentFactory
                DailyNotifier(
                    application,
                    itemRepository,
                    logManager,
                    badgeManager,
                    intentFactory
                )
            }
            // The daily intent factory takes AppInfoManager and the preferences, unlike the
            // ranking factory in id 55.
            53 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val accountManager = component.accountManager.get() as AppInfoManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                DailyNotificationIntentFactory(application, accountManager, preferencesDataSource)
            }
            // RankingNotifier mirrors DailyNotifier but takes the ranking intent factory.
            54 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val itemRepository = component.itemRepository.get() as ItemRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val badgeManager = component.badgeManager.get() as BadgeManager
                val intentFactory = component.rankingNotificationIntentFactory.get() as RankingNotificationIntentFactory
                RankingNotifier(
                    application,
                    itemRepository,
                    logManager,
                    badgeManager,
                    intentFactory
                )
            }
            // The context is assigned after construction instead of being passed in, so the
            // factory has no context until the next line runs.
            55 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val intentFactory = RankingNotificationIntentFactory()
                intentFactory.context = application
                intentFactory
            }
            // PushNotificationBuilder is constructed inline on every call rather than obtained
            // from the component. It and the controller each request the application, the account
            // repository and the preferences on their own.
            56 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val itemRepository = component.itemRepository.get() as ItemRepository
                val accountRepository = component.accountRepository.get() as AccountRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val badgeManager = component.badgeManager.get() as BadgeManager
                val application2 = component.appModule.application
                AdFormatResolver.checkProvided(application2)
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val accountRepository2 = component.accountRepository.get() as AccountRepository
                val appModule = com.draratro.nfx.app.sfrc.push.PushNotificationBuilder(application2, preferencesDataSource, accountRepository2)
                val accountManager = component.accountManager.get() as AppInfoManager
                val dataSource = component.dataSource.get() as NewsSuitePreferences
                PushNotificationController(
                    application,
                    itemRepository,
                    accountRepository,
                    logManager,
                    badgeManager,
                    appModule,
                    accountManager,
                    dataSource
                )
            }
            // BookmarkNotificationController takes the environment, both repositories, badge and
            // channel managers, and NotificationDependencies from id 58.
            57 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val itemRepository = component.itemRepository.get() as ItemRepository
                val accountRepository = component.accountRepository.get() as AccountRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val badgeManager = component.badgeManager.get() as BadgeManager
                val notificationChannelManager = component.notificationChannelManager.get() as NotificationChannelManager
                val notificationDependencies = component.notificationDependencies.get() as NotificationDependencies
                BookmarkNotificationController(
                    application,
                    environment,
                    itemRepository,
                    accountRepository,
                    logManager,
                    preferencesDataSource,
                    badgeManager,
                    notificationChannelManager,
                    notificationDependencies
                )
            }
            // NotificationDependencies takes the application and the ItemRepository.
            58 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val itemRepository = component.itemRepository.get() as ItemRepository
                NotificationDependencies(application, itemRepository)
            }
            // CampaignNotificationController requests the CampaignManager, and through it the
            // campaign DAO and database.
            59 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val notificationChannelManager = component.notificationChannelManager.get() as NotificationChannelManager
                val campaignManager = component.campaignManager.get() as CampaignManager
                CampaignNotificationController(
                    application,
                    logManager,
                    notificationChannelManager,
                    campaignManager
                )
            }
            // CampaignManager reads campaigns through the campaign DAO and uses the account state,
            // app info and environment.
            60 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val accountState = component.accountProfile.get() as AccountState
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val campaignDao = component.campaignDao.get() as CampaignDao
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                CampaignManager(
                    application,
                    logManager,
                    accountState,
                    appInfoManager,
                    campaignDao,
                    environment
                )
            }
            // The campaign DAO is read from the CampaignDatabase.
            61 -> {
                val database = component.campaignDatabase.get() as CampaignDatabase
                val campaignDao = database.getCampaignDao()
                AdFormatResolver.checkProvided(campaignDao)
                campaignDao
            }
            // Builds campaign.db with no migrations on this builder. Room opens the file by this
            // name, so renaming it would leave the existing data behind.
            62 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val database = Room.databaseBuilder(application, CampaignDatabase::class.java, "campaign.db").build() as CampaignDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // WeatherNotificationController requests JwaWeatherRepository, which in turn brings in
            // the weather API service from id 48.
            63 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val logManager = component.activityLogManager.get() as ActivityLogManager
                val jwaWeatherRepository = component.jwaWeatherRepository.get() as JwaWeatherRepository
                val notificationChannelManager = component.notificationChannelManager.get() as NotificationChannelManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val accountProfile = component.accountProfile.get() as AccountState
                WeatherNotificationController(
                    application,
                    environment,
                    logManager,
                    jwaWeatherRepository,
                    notificationChannelManager,
                    preferencesDataSource,
                    accountProfile
                )
            }
            // AppUpdateNotificationController is one of the few controllers here without the
            // application. It receives the shortcut icon manager, which pulls in the item layer.
            64 -> {
                val accountRepository = component.accountRepository.get() as AccountRepository
                val accountProfile = component.accountProfile.get() as AccountState
                val badgeManager = component.badgeManager.get() as BadgeManager
                val shortcutIconManager = component.shortcutIconManager.get() as ShortcutIconManager
                val scpApiExecutor = component.scpApiExecutor.get() as ScpApiExecutor
                AppUpdateNotificationController(
                    accountRepository,
                    accountProfile,
                    badgeManager,
                    shortcutIconManager,
                    scpApiExecutor
                )
            }
            // DailyCampaignManager gets the database and its DAO from two separate component
            // fields, as well as the account state, environment, preferences and log manager.
            65 -> {
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val dailyCampaignDatabase = component.dailyCampaignDatabase.get() as DailyCampaignDatabase
                val dailyCampaignDao = component.dailyCampaignDao.get() as DailyCampaignDao
                val accountState = component.accountProfile.get() as AccountState
                val prefsStore = component.prefsStore.get() as NewsSuiteEnvironment
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                DailyCampaignManager(
                    appInfoManager,
                    dailyCampaignDatabase,
                    dailyCampaignDao,
                    accountState,
                    prefsStore,
                    prefsDataSource,
                    activityLogManager
                )
            }
            // Builds daily_campaign.db with no migrations on this builder. The file name fixes
            // which on-disk data it opens.
            66 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val database = Room.databaseBuilder(application, DailyCampaignDatabase::class.java, "daily_campaign.db").build() as DailyCampaignDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // The daily campaign DAO is read from the DailyCampaignDatabase through campaignDao().
            67 -> {
                val database = component.dailyCampaignDatabase.get() as DailyCampaignDatabase
                val dailyCampaignDao = database.campaignDao()
                AdFormatResolver.checkProvided(dailyCampaignDao)
                dailyCampaignDao
            }
            // TextScaleHolder takes the application, app info and preferences.
            68 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                TextScaleHolder(application, appInfoManager, prefsDataSource)
            }
            // LaunchIntentHandler has no dependencies.
            69 -> LaunchIntentHandler()
            // NotificationPermissionController takes the preferences, log manager, channel manager
            // and app info, but not the application.
            70 -> {
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val notificationChannelManager = component.notificationChannelManager.get() as NotificationChannelManager
                val appInfoManager = component.accountManager.get() as AppInfoManager
                NotificationPermissionController(
                    prefsDataSource,
                    activityLogManager,
                    notificationChannelManager,
                    appInfoManager
                )
            }
            // FullScreenAdManager takes the preferences, app info and log manager.
            71 -> {
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                FullScreenAdManager(prefsDataSource, appInfoManager, activityLogManager)
            }
            // CollapsibleBannerChecker needs only the preferences and app info.
            72 -> {
                val prefsDataSource = component.dataSource.get() as NewsSuitePreferences
                val appInfoManager = component.accountManager.get() as AppInfoManager
                CollapsibleBannerChecker(prefsDataSource, appInfoManager)
            }
            // InterstitialAdManager and AppOpenManager in id 74 take the same four inputs in the
            // same order.
            73 -> {
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                val adLogSender = component.adLogSender.get() as AdLogSender
                InterstitialAdManager(activityLogManager, appInfoManager, adInfoManager, adLogSender)
            }
            74 -> {
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val adInfoManager = component.adInfoManager.get() as AdInfoManager
                val adLogSender = component.adLogSender.get() as AdLogSender
                AppOpenManager(activityLogManager, appInfoManager, adInfoManager, adLogSender)
            }
            // TargetContentManager reads through the target content DAO from id 76.
            75 -> {
                val appInfoManager = component.accountManager.get() as AppInfoManager
                val dataSource = component.dataSource.get() as NewsSuitePreferences
                val targetContentDao = component.targetContentDao.get() as TargetContentDao
                TargetContentManager(appInfoManager, dataSource, targetContentDao)
            }
            // The target content DAO is read from the TargetContentDatabase.
            76 -> {
                val database = component.targetContentDatabase.get() as TargetContentDatabase
                val targetContentDao = database.getTargetContentDao()
                AdFormatResolver.checkProvided(targetContentDao)
                targetContentDao
            }
            // Builds target_content.db with no migrations on this builder. Renaming the file would
            // start from an empty database.
            77 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val database = Room.databaseBuilder(application, TargetContentDatabase::class.java, "target_content.db").build() as TargetContentDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // The ElnoLia DAO is read straight from the database inside this branch, not through a
            // component DAO field, so it is checked before the manager is constructed.
            78 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val strapiApiExecutor = component.strapiApiExecutor.get() as StrapiApiExecutor
                val elnoLiaDatabase = component.elnoLiaDatabase.get() as ElnoLiaDatabase
                val elnoLiaDao = elnoLiaDatabase.elnoLiaDao()
                AdFormatResolver.checkProvided(elnoLiaDao)
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val preferencesDataSource = component.dataSource.get() as NewsSuitePreferences
                val prefsStore = component.prefsStore.get() as NewsSuiteEnvironment
                ElnoLiaManager(application, strapiApiExecutor, elnoLiaDao, activityLogManager, preferencesDataSource, prefsStore)
            }
            // The ElnoLia database is stored in smart_popup.db. The file name differs from the
            // class name and must stay as is, or existing data would be left behind.
            79 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val database = Room.databaseBuilder(application, ElnoLiaDatabase::class.java, "smart_popup.db").build() as ElnoLiaDatabase
                AdFormatResolver.checkProvided(database)
                database
            }
            // AppsFlyerLogClient takes the preferences, the account repository and the log
            // manager.
            80 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val accountRepository = component.accountRepository.get() as AccountRepository
                val logManager = component.activityLogManager.get() as ActivityLogManager
                AppsFlyerLogClient(application, prefs, accountRepository, logManager)
            }
            // ActivityStartLog is created with no arguments, and its list is filled in right
            // after.
            81 -> {
                val client = ActivityStartLog()
                // activities starts as an empty list, so the log holds no entries until they are added.
                client.activities = ArrayList()
                client
            }
            // PushManager takes AppVersionInfo, the preferences, the Google ad ID manager, the log
            // manager, the environment and the account state.
            82 -> {
                val application = component.appModule.application
                AdFormatResolver.checkProvided(application)
                val appVersionInfo = component.networkClient.get() as AppVersionInfo
                val prefs = component.dataSource.get() as NewsSuitePreferences
                val googleAdIdManager = component.googleAdIdManager.get() as GoogleAdIdManager
                val activityLogManager = component.activityLogManager.get() as ActivityLogManager
                val environment = component.prefsStore.get() as NewsSuiteEnvironment
                val accountState = component.accountProfile.get() as AccountState
                PushManager(
                    application,
                    appVersionInfo,
                    prefs,
                    googleAdIdManager,
                    activityLogManager,
                    environment,
                    accountState
                )
            }
            else -> throw AssertionError(providerId)
        }
    }
}

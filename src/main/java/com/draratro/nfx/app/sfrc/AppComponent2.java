/*
 * Acts as the application-wide dependency container. The constructor wraps one ProviderFactory per
 * binding id in a DoubleCheck, so each binding is built on its first get() and that same instance
 * is returned for the rest of the component's life. The getters and injectNewsSuiteApplication
 * read those shared providers and cast what they return. Many fields are second names for a
 * provider that already exists, so every name yields one shared object. The two builder methods
 * hand this component to each child component they create. Every factory is passed this component
 * while the constructor is still running.
 */
package com.draratro.nfx.app.sfrc;

import app.activitylog.tasks.ActivityLogManager;

/**
 * Implementing these many entry-point and marker interfaces lets one instance be cast to whichever
 * of them a caller asks for. The class is final, so nothing can add to or replace its bindings by
 * subclassing.
 */
public final class AppComponent2 implements AppDependencies, app.tls.AppEntryPoint, com.draratro.nfx.app.sfrc.push.PushMarker, injectors.ComponentInjector, componentsupport.ComponentBuilderEntryPoint,
    componentsupport.ComponentManagerEntryPoint, generated.GeneratedComponentMarker,
    di.AccountRepositoryEntryPoint, di.ApplicationEntryPoint, di.ItemRepositoryEntryPoint, di.ItemRepositoryProvider,
    di.PreferenceEntryPoint, di.WidgetEntryPoint, entrypoint.AppEntryPoint, entrypoint.ApplicationEntryPoint,
    entrypoint.PreferencesEntryPoint, entrypoint.SkimLoggerEntryPoint, entrypoint.AccountManagerEntryPoint,
    entrypoint.AdManagerEntryPoint, entrypoint.AppEntryPoint2, entrypoint.ContextEntryPoint, entrypoint.ItemRepositoryProvider,
    entrypoints.ApplicationEntryPoint, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * Set in the field initializer, so it already equals this when the constructor body starts. It
     * is what each ProviderFactory and each child component receives, and it lets them reach
     * fields that are still being assigned.
     */
    public final AppComponent2 selfRef = this;

    /**
     * The module passed to the constructor. applicationContextModule is given this same reference
     * after all providers are created.
     */
    public final modules.AppModule appModule;

    /**
     * Every provider is typed Provider<Object>, and callers cast the result of get(). A binding of
     * the wrong type therefore fails only at run time, with ClassCastException at the cast.
     */
    public final dagger.internal.Provider<Object> settingsCache;

    public final dagger.internal.Provider<Object> dataSource;

    public final dagger.internal.Provider<Object> networkClient;

    public final dagger.internal.Provider<Object> notificationScheduler;

    public final dagger.internal.Provider<Object> prefsDebugEnvironment;

    public final dagger.internal.Provider<Object> releaseEnvironment;

    public final dagger.internal.Provider<Object> prefsStore;

    public final dagger.internal.Provider<Object> accountProfile;

    public final dagger.internal.Provider<Object> scopeProvider;

    public final dagger.internal.Provider<Object> googleAdIdManager;

    public final dagger.internal.Provider<Object> restoreManager;

    public final dagger.internal.Provider<Object> uiSequenceProfiler;

    public final dagger.internal.Provider<Object> screenTracker;

    public final dagger.internal.Provider<Object> itemDatabase;

    public final dagger.internal.Provider<Object> itemDao;

    public final dagger.internal.Provider<Object> scpHeaderInterceptor;

    public final dagger.internal.Provider<Object> okHttpClient;

    public final dagger.internal.Provider<Object> newsApi;

    public final dagger.internal.Provider<Object> scpApiExecutor;

    public final dagger.internal.Provider<Object> strapiHeaderInterceptor;

    public final dagger.internal.Provider<Object> strapiApiService;

    public final dagger.internal.Provider<Object> strapiApiExecutor;

    public final dagger.internal.Provider<Object> newsHolder;

    public final dagger.internal.Provider<Object> feedHolder;

    public final dagger.internal.Provider<Object> feedReferenceHolder;

    public final dagger.internal.Provider<Object> categoryManager;

    public final dagger.internal.Provider<Object> postReferenceHolder;

    public final dagger.internal.Provider<Object> myMagazineManager;

    public final dagger.internal.Provider<Object> postHolder;

    public final dagger.internal.Provider<Object> parentChildCache;

    public final dagger.internal.Provider<Object> postListManager;

    public final dagger.internal.Provider<Object> rankingManager;

    public final dagger.internal.Provider<Object> accountDatabase;

    public final dagger.internal.Provider<Object> accountDao;

    public final dagger.internal.Provider<Object> accountManager;

    public final dagger.internal.Provider<Object> itemManagers;

    public final dagger.internal.Provider<Object> itemRepository;

    public final dagger.internal.Provider<Object> shortcutIconManager;

    public final dagger.internal.Provider<Object> adInfoManager;

    public final dagger.internal.Provider<Object> abTestVariantManager;

    public final dagger.internal.Provider<Object> abTestGroupResolver;

    public final dagger.internal.Provider<Object> accountRepository;

    public final dagger.internal.Provider<Object> adLogSender;

    public final dagger.internal.Provider<Object> adLoadInfoHolder;

    public final dagger.internal.Provider<Object> adPreloadManager;

    public final dagger.internal.Provider<Object> adLoader;

    public final dagger.internal.Provider<Object> adManager;

    public final dagger.internal.Provider<Object> jwaWeatherApiService;

    public final dagger.internal.Provider<Object> jwaWeatherRepository;

    public final dagger.internal.Provider<Object> badgeManager;

    public final dagger.internal.Provider<Object> notificationChannelManager;

    public final dagger.internal.Provider<Object> dailyNotificationIntentFactory;

    public final dagger.internal.Provider<Object> dailyNotifier;

    public final dagger.internal.Provider<Object> rankingNotificationIntentFactory;

    public final dagger.internal.Provider<Object> rankingNotifier;

    public final dagger.internal.Provider<Object> notificationController;

    public final dagger.internal.Provider<Object> pushNotificationController;

    public final dagger.internal.Provider<Object> notificationDependencies;

    public final dagger.internal.Provider<Object> bookmarkNotificationController;

    public final dagger.internal.Provider<Object> campaignDatabase;

    public final dagger.internal.Provider<Object> campaignDao;

    public final dagger.internal.Provider<Object> campaignManager;

    public final dagger.internal.Provider<Object> campaignNotificationController;

    public final dagger.internal.Provider<Object> weatherNotificationController;

    public final dagger.internal.Provider<Object> appUpdateNotificationController;

    public final dagger.internal.Provider<Object> dailyCampaignDatabase;

    public final dagger.internal.Provider<Object> dailyCampaignDao;

    public final dagger.internal.Provider<Object> dailyCampaignRepository;

    public final dagger.internal.Provider<Object> textScaleHolder;

    public final dagger.internal.Provider<Object> launchIntentHandler;

    public final dagger.internal.Provider<Object> notificationPermissionController;

    public final dagger.internal.Provider<Object> adRepository;

    public final dagger.internal.Provider<Object> collapsibleBannerChecker;

    public final dagger.internal.Provider<Object> interstitialAdManager;

    public final dagger.internal.Provider<Object> appOpenManager;

    public final dagger.internal.Provider<Object> targetContentDatabase;

    public final dagger.internal.Provider<Object> targetContentDao;

    public final dagger.internal.Provider<Object> targetContentManager;

    public final dagger.internal.Provider<Object> elnoLiaDatabase;

    public final dagger.internal.Provider<Object> elnoLiaManager;

    public final dagger.internal.Provider<Object> appsFlyerLogClient;

    public final dagger.internal.Provider<Object> activityStartLog;

    public final dagger.internal.Provider<Object> pushManager;

    // The same providers under the other names the injected classes read them by.
    public final dagger.internal.Provider<Object> environment, environmentProvider;
    /**
     * All three hold dataSource's provider. getDataSource casts its instance to
     * NewsSuitePreferences and injectNewsSuiteApplication casts it to AppSharedPreference, so that
     * one object must be of both types.
     */
    public final dagger.internal.Provider<Object> preferencesProvider, newsSuitePreferences, preferenceStore;
    /**
     * Both hold notificationScheduler's provider, so a get() through either returns the instance
     * notificationScheduler holds.
     */
    public final dagger.internal.Provider<Object> notificationSchedulerProvider, notificationSchedulerLazy;
    /**
     * All five hold scopeProvider's provider, more aliases than any other binding here.
     * getScopeProvider and injectNewsSuiteApplication both cast its instance to
     * ActivityLogManager.
     */
    public final dagger.internal.Provider<Object> activityLogManager, activityLogManagerProvider, logClient, logClientProvider, logManagerProvider;
    /**
     * Both hold accountProfile's provider, whose instance getAccountProfile casts to AccountState.
     */
    public final dagger.internal.Provider<Object> accountStateProvider, userInfoProvider;
    public final dagger.internal.Provider<Object> uiSequenceProfilerProvider;
    /**
     * Both hold screenTracker's provider, so both return one shared object.
     */
    public final dagger.internal.Provider<Object> screenTrackerProvider, facetimeProfilerProvider;
    public final dagger.internal.Provider<Object> itemRepositoryProvider;
    /**
     * All three hold strapiApiExecutor's provider rather than separate bindings.
     */
    public final dagger.internal.Provider<Object> strapiApiExecutorProvider, strApiClientProvider, strApiExecutor;
    public final dagger.internal.Provider<Object> accountRepositoryProvider;
    public final dagger.internal.Provider<Object> adManagerProvider;
    /**
     * Holds jwaWeatherRepository's provider under a shorter name.
     */
    public final dagger.internal.Provider<Object> weatherRepository;
    public final dagger.internal.Provider<Object> badgeManagerProvider;
    /**
     * All three hold notificationChannelManager's provider.
     */
    public final dagger.internal.Provider<Object> notificationChannelManagerProvider, channelManager, channelManagerProvider;
    public final dagger.internal.Provider<Object> notificationControllerProvider;
    public final dagger.internal.Provider<Object> pushNotificationControllerProvider;
    public final dagger.internal.Provider<Object> bookmarkNotificationControllerProvider;
    public final dagger.internal.Provider<Object> campaignManagerProvider;
    public final dagger.internal.Provider<Object> weatherNotificationControllerProvider;
    /**
     * Both hold launchIntentHandler's provider, so they yield the same object.
     */
    public final dagger.internal.Provider<Object> launchIntentHandlerProvider, launchInfoHolderProvider;
    public final dagger.internal.Provider<Object> notificationPermissionControllerProvider;
    public final dagger.internal.Provider<Object> interstitialAdManagerProvider;
    /**
     * Holds appOpenManager's provider, not a separate binding.
     */
    public final dagger.internal.Provider<Object> appOpenAdManagerProvider;
    public final dagger.internal.Provider<Object> elnoLiaManagerProvider;
    /**
     * Both hold activityStartLog's provider.
     */
    public final dagger.internal.Provider<Object> activityStartLogProvider, appStartStopDetectorProvider;

    /** The application module under the name the activity bindings read it by. */
    public final modules.AppModule applicationContextModule;

    /**
     * Takes the application module and creates 83 bindings, ids 0 through 82, each id used exactly
     * once, then fills in the alias fields. Nothing here calls get(), so no binding is built
     * during construction. The ids need not follow field order: settingsCache gets 1, while
     * prefsStore, assigned later, gets 0.
     */
    public AppComponent2(modules.AppModule appModuleParam) {

        // Assigned before any factory is made, so the module is already set on the object each
        // factory is handed.
        this.appModule = appModuleParam;

        // DoubleCheck.provider memoizes: the factory runs on the first get(), and later calls
        // return that same result, so each field is a single instance per component. The id is the
        // only thing that differs between these factories, so changing an id changes which binding
        // the field hands out.
        this.settingsCache = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 1));

        this.dataSource = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 4));

        this.networkClient = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 3));

        this.notificationScheduler = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 5));

        this.prefsDebugEnvironment = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 2));

        this.releaseEnvironment = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 6));

        this.prefsStore = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 0));

        this.accountProfile = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 8));

        this.scopeProvider = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 7));

        this.googleAdIdManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 10));

        this.restoreManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 9));

        this.uiSequenceProfiler = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 11));

        this.screenTracker = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 12));

        this.itemDatabase = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 16));

        this.itemDao = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 15));

        this.scpHeaderInterceptor = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 20));

        this.okHttpClient = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 19));

        this.newsApi = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 18));

        this.scpApiExecutor = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 17));

        this.strapiHeaderInterceptor = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 23));

        this.strapiApiService = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 22));

        this.strapiApiExecutor = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 21));

        this.newsHolder = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 25));

        this.feedHolder = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 26));

        this.feedReferenceHolder = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 27));

        // Everything in this block wraps a new ProviderFactory. itemRepository (14) and shortcutIconManager (13)
        // also belong here, not with the other low ids.
        this.categoryManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 24));

        this.postReferenceHolder = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 29));

        this.myMagazineManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 28));

        this.postHolder = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 31));

        this.parentChildCache = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 32));

        this.postListManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 30));

        this.rankingManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 33));

        this.accountDatabase = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 37));

        this.accountDao = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 36));

        this.accountManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 35));

        this.itemManagers = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 34));

        // itemRepositoryProvider shares this provider, and getItemRepository casts its instance to
        // ItemRepository.
        this.itemRepository = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 14));

        this.shortcutIconManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 13));

        this.adInfoManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 39));

        this.abTestVariantManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 40));

        this.abTestGroupResolver = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 41));

        this.accountRepository = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 38));

        this.adLogSender = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 43));

        this.adLoadInfoHolder = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 44));

        this.adPreloadManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 46));

        this.adLoader = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 45));

        this.adManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 42));

        this.jwaWeatherApiService = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 48));

        this.jwaWeatherRepository = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 47));

        this.badgeManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 49));

        // Ids 50 through 82 follow. Within a group the ids still run out of field order; for
        // example, dailyNotifier (52) is assigned after dailyNotificationIntentFactory (53).
        this.notificationChannelManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 50));

        this.dailyNotificationIntentFactory = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 53));

        this.dailyNotifier = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 52));

        this.rankingNotificationIntentFactory = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 55));

        this.rankingNotifier = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 54));

        this.notificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 51));

        this.pushNotificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 56));

        this.notificationDependencies = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 58));

        this.bookmarkNotificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 57));

        this.campaignDatabase = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 62));

        this.campaignDao = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 61));

        this.campaignManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 60));

        this.campaignNotificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 59));

        this.weatherNotificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 63));

        this.appUpdateNotificationController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 64));

        this.dailyCampaignDatabase = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 66));

        this.dailyCampaignDao = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 67));

        // getDailyCampaignRepository casts this binding's instance to DailyCampaignManager.
        this.dailyCampaignRepository = dagger.internal.DoubleCheck.provider(new ProviderFactory(
            this.selfRef, 65));

        this.textScaleHolder = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 68));

        this.launchIntentHandler = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 69));

        this.notificationPermissionController = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 70));

        this.adRepository = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 71));

        this.collapsibleBannerChecker = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 72));

        this.interstitialAdManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 73));

        this.appOpenManager = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.selfRef, 74));

        this.targetContentDatabase = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 77));

        this.targetContentDao = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 76));

        this.targetContentManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 75));

        this.elnoLiaDatabase = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 79));

        this.elnoLiaManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 78));

        this.appsFlyerLogClient = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 80));

        this.activityStartLog = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 81));

        this.pushManager = dagger.internal.DoubleCheck.provider(
            new ProviderFactory(this.selfRef, 82));


        // Other names for the providers above; each shares its provider.
        this.applicationContextModule = this.appModule;
        // Alias assignments come after every provider is created, so each copies a provider that
        // is already set. For example, environment.get() and prefsStore.get() return the same
        // object because both fields hold one DoubleCheck.
        this.environment = this.prefsStore;
        this.environmentProvider = this.prefsStore;
        this.preferencesProvider = this.dataSource;
        this.newsSuitePreferences = this.dataSource;
        this.preferenceStore = this.dataSource;
        this.notificationSchedulerProvider = this.notificationScheduler;
        this.notificationSchedulerLazy = this.notificationScheduler;
        this.activityLogManager = this.scopeProvider;
        this.activityLogManagerProvider = this.scopeProvider;
        this.logClient = this.scopeProvider;
        this.logClientProvider = this.scopeProvider;
        this.logManagerProvider = this.scopeProvider;
        this.accountStateProvider = this.accountProfile;
        this.userInfoProvider = this.accountProfile;
        this.uiSequenceProfilerProvider = this.uiSequenceProfiler;
        this.screenTrackerProvider = this.screenTracker;
        this.facetimeProfilerProvider = this.screenTracker;
        this.itemRepositoryProvider = this.itemRepository;
        this.strapiApiExecutorProvider = this.strapiApiExecutor;
        this.strApiClientProvider = this.strapiApiExecutor;
        this.strApiExecutor = this.strapiApiExecutor;
        this.accountRepositoryProvider = this.accountRepository;
        this.adManagerProvider = this.adManager;
        this.weatherRepository = this.jwaWeatherRepository;
        this.badgeManagerProvider = this.badgeManager;
        this.notificationChannelManagerProvider = this.notificationChannelManager;
        this.channelManager = this.notificationChannelManager;
        this.channelManagerProvider = this.notificationChannelManager;
        this.notificationControllerProvider = this.notificationController;
        this.pushNotificationControllerProvider = this.pushNotificationController;
        this.bookmarkNotificationControllerProvider = this.bookmarkNotificationController;
        this.campaignManagerProvider = this.campaignManager;
        this.weatherNotificationControllerProvider = this.weatherNotificationController;
        this.launchIntentHandlerProvider = this.launchIntentHandler;
        this.launchInfoHolderProvider = this.launchIntentHandler;
        this.notificationPermissionControllerProvider = this.notificationPermissionController;
        this.interstitialAdManagerProvider = this.interstitialAdManager;
        this.appOpenAdManagerProvider = this.appOpenManager;
        this.elnoLiaManagerProvider = this.elnoLiaManager;
        this.activityStartLogProvider = this.activityStartLog;
        this.appStartStopDetectorProvider = this.activityStartLog;
    }

    /**
     * Each getter calls get() on one provider and casts the result. The first call from any getter
     * or alias builds the instance, and every later call returns it.
     */
    public com.draratro.nfx.app.sfrc.repository.account.AccountRepository getAccountRepository() {
        return (com.draratro.nfx.app.sfrc.repository.account.AccountRepository) accountRepository.get();
    }

    /**
     * Reads accountManager but casts to AppInfoManager; if the instance is not of that type, the
     * cast throws ClassCastException.
     */
    public com.draratro.nfx.app.sfrc.repository.account.AppInfoManager getAccountManager() {
        return (com.draratro.nfx.app.sfrc.repository.account.AppInfoManager) accountManager.get();
    }

    public com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager getDailyCampaignRepository() {
        return (com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager) dailyCampaignRepository.get();
    }

    /**
     * Casts to NewsSuiteEnvironment, the same type injectNewsSuiteApplication assigns to
     * application.environment from this provider.
     */
    public NewsSuiteEnvironment getPrefsStore() {
        return (NewsSuiteEnvironment) prefsStore.get();
    }

    public com.draratro.nfx.app.sfrc.repository.item.ItemRepository getItemRepository() {
        return (com.draratro.nfx.app.sfrc.repository.item.ItemRepository) itemRepository.get();
    }

    public com.draratro.nfx.app.sfrc.ad.FullScreenAdManager getAdRepository() {
        return (com.draratro.nfx.app.sfrc.ad.FullScreenAdManager) adRepository.get();
    }

    /**
     * Returns the same object injectNewsSuiteApplication stores in application.logClient, since
     * both read scopeProvider.
     */
    public ActivityLogManager getScopeProvider() {
        return (ActivityLogManager) scopeProvider.get();
    }

    /**
     * Reads networkClient and casts its instance to AppVersionInfo.
     */
    public app.cyvivik.util.AppVersionInfo getNetworkClient() {
        return (app.cyvivik.util.AppVersionInfo) networkClient.get();
    }

    /**
     * Marked as an override, so an implemented interface declares it. It returns the single
     * adManager instance, the same one adManagerProvider yields.
     */
    @Override
    public com.draratro.nfx.app.sfrc.ad.AdManager adManager() {
        return (com.draratro.nfx.app.sfrc.ad.AdManager) adManager.get();
    }

    public com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager targetContentManager() {
        return (com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager) targetContentManager.get();
    }

    /**
     * Returns the object injectNewsSuiteApplication assigns to application.sharedPreference; see
     * preferencesProvider for the two types it must have.
     */
    public NewsSuitePreferences getDataSource() {
        return (NewsSuitePreferences) dataSource.get();
    }

    public com.draratro.nfx.app.sfrc.repository.account.AccountState getAccountProfile() {
        return (com.draratro.nfx.app.sfrc.repository.account.AccountState) accountProfile.get();
    }

    /**
     * Sets the application's @Inject fields from this component's providers, as Hilt's generated
     * member injector does.
     */
    @Override
    public void injectNewsSuiteApplication(NewsSuiteApplication application) {
        // Each line calls get(), so the first injection builds these six instances in this order
        // if nothing requested them earlier. A second call assigns the same instances again. A
        // null application throws NullPointerException here.
        application.environment = (NewsSuiteEnvironment) prefsStore.get();
        application.logClient = (ActivityLogManager) scopeProvider.get();
        application.restoreManager = (RestoreManager) restoreManager.get();
        application.uiSequenceProfiler = (UISequenceProfiler) uiSequenceProfiler.get();
        // Receives the dataSource instance, the same object getDataSource returns as
        // NewsSuitePreferences.
        application.sharedPreference = (AppSharedPreference) dataSource.get();
        // Built from binding id 13, assigned in the constructor after itemRepository.
        application.shortcutIconManager = (com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager) shortcutIconManager.get();
    }

    /** Builds the component an activity keeps across configuration changes. */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new builder on each call. The builder keeps no state of its own.
        return new dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(
                    dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
                // The holder is ignored and the builder returned, so calling this or skipping it
                // leaves build() unchanged.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                // Each build() makes a new ModuleComponent given this component, so every
                // component built shares the providers above.
                return new ModuleComponent(selfRef);
            }
        };
    }

    /** Builds a service's component. */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
        return new dagger.hilt.android.internal.builders.ServiceComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.ServiceComponentBuilder service(android.app.Service service) {
                // The service is ignored; what build() returns does not depend on which service
                // was passed.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                // Each build() returns a new PushComponent holding this component.
                return new PushComponent(selfRef);
            }
        };
    }

    /** No @DisableFragmentGetContextFix binding: the set is empty (as AppUtils.isFragmentContextFixDisabled builds it). */
    @Override
    public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
        // ImmutableSet.of() with no arguments gives a set that is empty on every call and cannot
        // be modified.
        return com.google.common.collect.ImmutableSet.of();
    }
}

/*
 * Builds objects for two dependency scopes on demand, and each provider instance is fixed by the
 * two integers it is constructed with. get() first branches on switchId: 0 treats componentHolder
 * as an AppComponent and builds activity-level objects such as the fragment manager, navigation
 * controller, screen manager and main-screen helpers, while any other value treats it as a
 * SavedStateFactory and builds one of the screen view models. Within each branch, bindingId picks
 * the object, and each dependency is fetched through another provider's get() and cast to the
 * expected type. An unknown binding id ends in an AssertionError that carries the id.
 */
package com.draratro.nfx.app.sfrc

import app.activitylog.tasks.ActivityLogManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.cyvivik.util.AppVersionInfo
import checks.NullChecks
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import com.draratro.nfx.app.sfrc.ui.category.CategoryViewModel
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultDispatcher
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.image.ImageViewModel
import com.draratro.nfx.app.sfrc.ui.main.AppUpdateSnackbar
import com.draratro.nfx.app.sfrc.ui.main.LaunchHandler
import com.draratro.nfx.app.sfrc.ui.main.MainScreenResolver
import com.draratro.nfx.app.sfrc.ui.main.MainScreenState
import com.draratro.nfx.app.sfrc.ui.main.MainViewModel
import com.draratro.nfx.app.sfrc.ui.main.ReviewPromotionController
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.main.TabImpressionController
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.ui.menu.MenuViewModel
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineViewModel
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel
import com.draratro.nfx.app.sfrc.ui.web.PlayWebViewModel
import com.draratro.nfx.app.sfrc.ui.web.TabWebViewModel
import com.draratro.nfx.app.sfrc.ui.web.WebPageRegistry
import com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel
import com.draratro.nfx.app.sfrc.worker.TosPpUpdateHandler
import components.ComponentHolder
import dagger.internal.Provider
import app.ads.bridge.AppUpdateController

/**
 * Creates bindings by id: switch id 0 serves the activity component, any other
 * switch id serves the view model component.
 */
class SwitchingProvider(
    val singletonComponent: AppComponent2,
    val componentHolder: ComponentHolder,
    val bindingId: Int,
    val switchId: Int
) : Provider<Any?> {

    /**
     * Resolves the object for this provider's (switchId, bindingId) pair. Nothing is stored in
     * this class, so two calls on the same provider return two separately built objects. The
     * exceptions are activity bindings 0, 1, 2 and 5, which hand back objects already held by the
     * component, the activity or the nav host. A caller that needs one shared instance must cache
     * the result itself.
     */
    override fun get(): Any? {
        // Only 0 is special. A switchId of 1, 7 or -3 all fall to the else branch and read
        // bindingId against the view-model table, so the same bindingId means different things in
        // the two branches: 4 is ScreenManager under switch 0 but MainViewModel otherwise.
        return when (switchId) {
            // Traced example: switchId 0 with bindingId 6 casts the holder to AppComponent,
            // fetches three app-wide values from singletonComponent and returns a new
            // TabImpressionController.
            0 -> {
                // With switchId 0 the holder must be an AppComponent. Passing a SavedStateFactory
                // here fails with ClassCastException before any binding id is examined.
                val c = componentHolder as AppComponent
                // Ids 0 to 14 are handled. Any other value, including 15 or a negative number,
                // reaches the else arm and throws AssertionError(bindingId).
                when (bindingId) {
                    // Looks the nav host up instead of creating it, so the fragment must already
                    // be added under R.id.nav_host in the manager that c.supportFragmentManager
                    // returns.
                    0 -> {
                        val fm = c.supportFragmentManager.get() as FragmentManager
                        // findFragmentById returns null when nothing is registered under that id,
                        // and the non-null cast then throws. It also throws when the fragment
                        // found there is not a NavHostFragment.
                        fm.findFragmentById(R.id.nav_host) as NavHostFragment
                    }
                    1 -> {
                        // The activity provider's value must be a FragmentActivity. Its
                        // supportFragmentManager is returned, not built, so every call yields that
                        // activity's own manager.
                        val activity = c.activity.get() as FragmentActivity
                        val fragmentManager = activity.supportFragmentManager
                        NullChecks.requireNonNull(fragmentManager)
                        fragmentManager
                    }
                    // Returns the component's uiCommonComponent unchanged. Arms 3, 4, 7, 10, 11
                    // and 14 pass this same field into constructors, and arm 3 also casts it to
                    // FragmentActivity, so that arm only works when the field holds a
                    // FragmentActivity.
                    2 -> {
                        c.uiCommonComponent
                    }
                    // Builds MainEventController, the widest assembly in this branch. It takes the
                    // results of five activity-level providers (screenManager, launchHandler,
                    // mainScreenState, workSequenceScheduler, appUpdateSnackbar) plus an
                    // AppUpdateController that is created and configured right here rather than
                    // fetched from a provider.
                    3 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        // preferences and environment come from the singletonComponent given to
                        // this provider. The controller's dependencies below come from
                        // c.singletonComponent instead, so the two sets are read through separate
                        // component references.
                        val preferences = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val environment = singletonComponent.prefsStore.get() as NewsSuiteEnvironment
                        val screenManager = c.screenManager.get() as ScreenManager
                        val launchHandler = c.launchHandler.get() as LaunchHandler
                        val launchIntentHandler = singletonComponent.launchIntentHandler.get() as LaunchIntentHandler
                        val mainScreenState = c.mainScreenState.get() as MainScreenState
                        val workSequenceScheduler = c.workSequenceScheduler.get() as WorkSequenceScheduler
                        val appUpdateSnackbar = c.appUpdateSnackbar.get() as AppUpdateSnackbar
                        // All four services assigned to the AppUpdateController are read through
                        // this reference, not through the provider's own singletonComponent
                        // property.
                        val activitySingletonComponent = c.singletonComponent
                        val dataSource = activitySingletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountManager = activitySingletonComponent.accountManager.get() as AppInfoManager
                        val scopeProvider = activitySingletonComponent.scopeProvider.get() as ActivityLogManager
                        val networkClient = activitySingletonComponent.networkClient.get() as AppVersionInfo
                        // The same uiCommonComponent is fetched again under the name activity. It
                        // serves as the controller's context and, after the cast below, as the
                        // FragmentActivity for the dialog manager.
                        val activity = c.uiCommonComponent
                        // The controller is created with a no-argument constructor and then
                        // configured field by field. All six assignments, dialogManager included,
                        // finish before it is handed to MainEventController, so the event
                        // controller receives a fully populated instance.
                        val appUpdateController = AppUpdateController()
                        appUpdateController.context = activity
                        appUpdateController.preferences = dataSource
                        appUpdateController.appInfoManager = accountManager
                        appUpdateController.logClient = scopeProvider
                        appUpdateController.packageInfo = networkClient
                        // Throws ClassCastException if uiCommonComponent is not a
                        // FragmentActivity, and then MainEventController is never built.
                        val fragmentActivity = activity as FragmentActivity
                        DialogResultDispatcher
                        // A new DialogManager tied to the activity just cast is made on every
                        // get() call for this binding.
                        appUpdateController.dialogManager = DialogManager(fragmentActivity)
                        MainEventController(
                                uiCommonComponent,
                                preferences,
                                environment,
                                screenManager,
                                launchHandler,
                                launchIntentHandler,
                                mainScreenState,
                                workSequenceScheduler,
                                appUpdateSnackbar,
                                appUpdateController)
                    }
                    // Builds ScreenManager from fifteen constructor arguments. These mix app-wide
                    // services from singletonComponent with activity-level ones from c: the
                    // fragment manager, nav host, nav controller, tab impression controller, web
                    // page registry and screen resolver. All of those providers must resolve when
                    // this one is called, and arm 3 in turn takes its ScreenManager from
                    // c.screenManager.
                    4 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val supportFragmentManager = c.supportFragmentManager.get() as FragmentManager
                        val navHostFragment = c.navHostFragment.get() as NavHostFragment
                        val navController = c.navController.get() as NavController
                        val screenTracker = singletonComponent.screenTracker.get() as ScreenTracker
                        val tabImpressionController = c.tabImpressionController.get() as TabImpressionController
                        val webPageRegistry = c.webPageRegistry.get() as WebPageRegistry
                        val adRepository = singletonComponent.adRepository.get() as FullScreenAdManager
                        val appOpenManager = singletonComponent.appOpenManager.get() as AppOpenManager
                        val interstitialAdManager = singletonComponent.interstitialAdManager.get() as InterstitialAdManager
                        val elnoLiaManager = singletonComponent.elnoLiaManager.get() as ElnoLiaManager
                        val mainScreenResolver = c.mainScreenResolver.get() as MainScreenResolver
                        ScreenManager(
                                uiCommonComponent,
                                scopeProvider,
                                dataSource,
                                accountManager,
                                supportFragmentManager,
                                navHostFragment,
                                navController,
                                screenTracker,
                                tabImpressionController,
                                webPageRegistry,
                                adRepository,
                                appOpenManager,
                                interstitialAdManager,
                                elnoLiaManager,
                                mainScreenResolver)
                    }
                    // Returns the controller owned by the NavHostFragment from c.navHostFragment
                    // rather than creating one. Every call therefore gives that host's controller.
                    5 -> {
                        val navHostFragment = c.navHostFragment.get() as NavHostFragment
                        navHostFragment.navController
                    }
                    // TabImpressionController needs only the logger, the preferences store and the
                    // account state. All three come from singletonComponent, so this arm uses
                    // nothing from c.
                    6 -> {
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountProfile = singletonComponent.accountProfile.get() as AccountState
                        TabImpressionController(
                                scopeProvider,
                                dataSource,
                                accountProfile)
                    }
                    // Builds a WebPageRegistry around uiCommonComponent alone. Each call makes a
                    // new registry, so objects that must see the same pages need to share one
                    // instance obtained by their caller.
                    7 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        WebPageRegistry(uiCommonComponent)
                    }
                    // MainScreenResolver depends only on the fragment manager from
                    // c.supportFragmentManager.
                    8 -> {
                        val supportFragmentManager = c.supportFragmentManager.get() as FragmentManager
                        MainScreenResolver(supportFragmentManager)
                    }
                    // LaunchHandler gets all ten of its dependencies from singletonComponent.
                    // These are the logger, item repository, account manager, launch intent
                    // handler, four notification controllers (general, weather, bookmark, push),
                    // the shortcut icon manager and the AppsFlyer log client.
                    9 -> {
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val launchIntentHandler = singletonComponent.launchIntentHandler.get() as LaunchIntentHandler
                        val notificationController = singletonComponent.notificationController.get() as NotificationController
                        val weatherNotificationController = singletonComponent.weatherNotificationController.get() as WeatherNotificationController
                        val bookmarkNotificationController = singletonComponent.bookmarkNotificationController.get() as BookmarkNotificationController
                        val pushNotificationController = singletonComponent.pushNotificationController.get() as PushNotificationController
                        val shortcutIconManager = singletonComponent.shortcutIconManager.get() as ShortcutIconManager
                        val appsFlyerLogClient = singletonComponent.appsFlyerLogClient.get() as AppsFlyerLogClient
                        LaunchHandler(
                                scopeProvider,
                                itemRepository,
                                accountManager,
                                launchIntentHandler,
                                notificationController,
                                weatherNotificationController,
                                bookmarkNotificationController,
                                pushNotificationController,
                                shortcutIconManager,
                                appsFlyerLogClient)
                    }
                    // MainScreenState combines uiCommonComponent with the preferences store and
                    // nothing else.
                    10 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        MainScreenState(
                                uiCommonComponent,
                                dataSource)
                    }
                    // WorkSequenceScheduler takes TosPpUpdateHandler from c.tosPpUpdateHandler,
                    // which is the only activity-level provider it pulls. Its other dependencies
                    // are uiCommonComponent and app-wide services.
                    11 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountProfile = singletonComponent.accountProfile.get() as AccountState
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        val tosPpUpdateHandler = c.tosPpUpdateHandler.get() as TosPpUpdateHandler
                        val launchIntentHandler = singletonComponent.launchIntentHandler.get() as LaunchIntentHandler
                        WorkSequenceScheduler(
                                uiCommonComponent,
                                dataSource,
                                accountProfile,
                                scopeProvider,
                                itemRepository,
                                accountRepository,
                                tosPpUpdateHandler,
                                launchIntentHandler)
                    }
                    // TosPpUpdateHandler receives the FragmentActivity from c.activity rather than
                    // uiCommonComponent. The cast throws if that provider yields some other type.
                    12 -> {
                        val activity = c.activity.get() as FragmentActivity
                        val accountProfile = singletonComponent.accountProfile.get() as AccountState
                        val launchIntentHandler = singletonComponent.launchIntentHandler.get() as LaunchIntentHandler
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        TosPpUpdateHandler(
                                activity,
                                accountProfile,
                                launchIntentHandler,
                                accountRepository,
                                dataSource,
                                scopeProvider)
                    }
                    // AppUpdateSnackbar receives both the application object and the
                    // FragmentActivity from c.activity, plus environment, preferences, account,
                    // logging and version services.
                    13 -> {
                        // The application is read directly from the application-context module
                        // rather than through a provider. It goes through
                        // NullChecks.requireNonNull before use, the same pattern that every arm
                        // needing a context repeats.
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val activity = c.activity.get() as FragmentActivity
                        val environment = singletonComponent.prefsStore.get() as NewsSuiteEnvironment
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val networkClient = singletonComponent.networkClient.get() as AppVersionInfo
                        AppUpdateSnackbar(
                                context,
                                activity,
                                environment,
                                dataSource,
                                accountManager,
                                scopeProvider,
                                networkClient)
                    }
                    // ReviewPromotionController takes uiCommonComponent plus five app-wide
                    // services, with the item repository among them. It uses no other
                    // activity-level provider.
                    14 -> {
                        val uiCommonComponent = c.uiCommonComponent
                        val prefsStore = singletonComponent.prefsStore.get() as NewsSuiteEnvironment
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        ReviewPromotionController(
                                uiCommonComponent,
                                prefsStore,
                                dataSource,
                                scopeProvider,
                                accountManager,
                                itemRepository)
                    }
                    else -> throw AssertionError(bindingId)
                }
            }
            else -> {
                // In this branch the holder must be a SavedStateFactory. Its savedStateHandle goes
                // to the seven view models that take one (ForYou, Notification, PlayWeb, Preview,
                // Read, Skim, Weather), and its appComponent supplies arm 13.
                val scopedVmFactory = componentHolder as SavedStateFactory
                // Ids 0 to 18 are handled here, four more than in the activity branch. Any other
                // id throws AssertionError(bindingId).
                when (bindingId) {
                    // BookmarkViewModel and HistoryViewModel (arm 3) are built from the same three
                    // inputs: the application, the item repository and the account manager.
                    0 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        BookmarkViewModel(
                                context,
                                itemRepository,
                                accountManager)
                    }
                    // CategoryViewModel, like MyMagazineViewModel in arm 6, needs only the item
                    // repository.
                    1 -> {
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        CategoryViewModel(itemRepository)
                    }
                    2 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        // The handle comes from the factory that created this provider, so it
                        // belongs to the view model being built and is not shared across
                        // factories.
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        ForYouViewModel(
                                context,
                                savedStateHandle,
                                itemRepository,
                                accountManager)
                    }
                    3 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        HistoryViewModel(
                                context,
                                itemRepository,
                                accountManager)
                    }
                    // MainViewModel is one of three classes here given the ElnoLiaManager,
                    // alongside ScreenManager in the activity branch and ReadViewModel in arm 12.
                    4 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val elnoLiaManager = singletonComponent.elnoLiaManager.get() as ElnoLiaManager
                        MainViewModel(
                                context,
                                dataSource,
                                scopeProvider,
                                itemRepository,
                                elnoLiaManager)
                    }
                    // MenuViewModel, ImageViewModel (arm 8) and TabWebViewModel (arm 16) take no
                    // arguments, so they need nothing from either component.
                    5 -> {
                        MenuViewModel()
                    }
                    6 -> {
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        MyMagazineViewModel(itemRepository)
                    }
                    // NotificationViewModel takes the saved-state handle but no application
                    // context. It also takes the ad manager, as Preview, Ranking, Read, SkimAll,
                    // Skim and Weather do.
                    7 -> {
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val adManager = singletonComponent.adManager.get() as AdManager
                        NotificationViewModel(
                                savedStateHandle,
                                itemRepository,
                                scopeProvider,
                                dataSource,
                                accountManager,
                                adManager)
                    }
                    8 -> {
                        ImageViewModel()
                    }
                    // PlayWebViewModel needs only the saved-state handle and the item repository.
                    9 -> {
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        PlayWebViewModel(
                                savedStateHandle,
                                itemRepository)
                    }
                    // PreviewViewModel combines the application, the saved-state handle, logging,
                    // account, item and ad services.
                    10 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val adManager = singletonComponent.adManager.get() as AdManager
                        PreviewViewModel(
                                context,
                                savedStateHandle,
                                scopeProvider,
                                accountManager,
                                itemRepository,
                                adManager)
                    }
                    // RankingViewModel takes no saved-state handle, but it is one of the arms that
                    // take both AccountState and AccountRepository.
                    11 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountProfile = singletonComponent.accountProfile.get() as AccountState
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        val adManager = singletonComponent.adManager.get() as AdManager
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        RankingViewModel(
                                context,
                                dataSource,
                                accountProfile,
                                itemRepository,
                                accountRepository,
                                adManager,
                                accountManager)
                    }
                    12 -> {
                        ReadViewModel.Companion
                        // ReadViewModel has the longest argument list in this branch, at eleven.
                        // It is the only view model here that receives the daily campaign manager
                        // and the target content manager together.
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val adManager = singletonComponent.adManager.get() as AdManager
                        val dailyCampaignRepository = singletonComponent.dailyCampaignRepository.get() as DailyCampaignManager
                        val elnoLiaManager = singletonComponent.elnoLiaManager.get() as ElnoLiaManager
                        val targetContentManager = singletonComponent.targetContentManager.get() as TargetContentManager
                        ReadViewModel(
                                context,
                                savedStateHandle,
                                scopeProvider,
                                itemRepository,
                                dataSource,
                                accountRepository,
                                accountManager,
                                adManager,
                                dailyCampaignRepository,
                                elnoLiaManager,
                                targetContentManager)
                    }
                    13 -> {
                        // SettingsViewModel is created without arguments and then given its two
                        // managers. Because they are assigned after construction, its constructor
                        // and init blocks cannot see them.
                        val model = SettingsViewModel()
                        // This local shadows the class property singletonComponent until the end
                        // of this arm. Both managers therefore come from the factory's
                        // appComponent rather than from the component this provider was created
                        // with.
                        val singletonComponent = scopedVmFactory.appComponent
                        model.campaignManager = singletonComponent.campaignManager.get() as CampaignManager
                        model.dailyCampaignRepository = singletonComponent.dailyCampaignRepository.get() as DailyCampaignManager
                        model
                    }
                    // SkimAllViewModel takes no saved-state handle. SkimViewModel in arm 15 takes
                    // one, plus the TargetContentManager.
                    14 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        val adManager = singletonComponent.adManager.get() as AdManager
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        SkimAllViewModel(
                                context,
                                scopeProvider,
                                itemRepository,
                                accountRepository,
                                adManager,
                                accountManager)
                    }
                    // SkimViewModel passes accountRepository as its last argument, after
                    // targetContentManager, even though it is fetched last here too.
                    15 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val itemRepository = singletonComponent.itemRepository.get() as ItemRepository
                        val adManager = singletonComponent.adManager.get() as AdManager
                        val accountManager = singletonComponent.accountManager.get() as AppInfoManager
                        val targetContentManager = singletonComponent.targetContentManager.get() as TargetContentManager
                        val accountRepository = singletonComponent.accountRepository.get() as AccountRepository
                        SkimViewModel(
                                context,
                                savedStateHandle,
                                itemRepository,
                                adManager,
                                accountManager,
                                targetContentManager,
                                accountRepository)
                    }
                    16 -> {
                        TabWebViewModel()
                    }
                    // WeatherViewModel combines the application, the saved-state handle,
                    // preferences, ads and logging.
                    17 -> {
                        val context = singletonComponent.applicationContextModule.application
                        NullChecks.requireNonNull(context)
                        val savedStateHandle = scopedVmFactory.savedStateHandle
                        val dataSource = singletonComponent.dataSource.get() as NewsSuitePreferences
                        val adManager = singletonComponent.adManager.get() as AdManager
                        val scopeProvider = singletonComponent.scopeProvider.get() as ActivityLogManager
                        WeatherViewModel(
                                context,
                                savedStateHandle,
                                dataSource,
                                adManager,
                                scopeProvider)
                    }
                    // Id 18 returns a new EmptyHelper with no dependencies. For example,
                    // SwitchingProvider(app, factory, 18, 1).get() yields an EmptyHelper, while
                    // bindingId 18 with switchId 0 throws AssertionError(18).
                    18 -> EmptyHelper()
                    else -> throw AssertionError(bindingId)
                }
            }
        }
    }
}

/*
 * Serves as the process-wide holder of the older screens' services. from() either returns a
 * context that already is a SocialifeApplication or builds one holder over the application context
 * and runs onCreate. onCreate calls initApplication, which creates the core managers in a fixed
 * order and then seeds ids, setup status, theme, channels and push defaults. Getters take one of
 * four forms: they return a core field, build and cache an object on first use, build a new object
 * per call, or fetch from the live program's Hilt graph through liveComponent. releaseResources
 * and onTerminate drop cached objects, calling cleanup first on those that have it, so the next
 * getter call rebuilds them.
 */
package com.draratro.nfx.app.sfrc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.draratro.nfx.app.sfrc.account.AccountController;
import com.draratro.nfx.app.sfrc.account.AccountProvider;
import com.draratro.nfx.app.sfrc.account.TosManager;
import com.draratro.nfx.app.sfrc.ad.AdEnvironment;
import com.draratro.nfx.app.sfrc.ad.AdRequestBuilder;
import com.draratro.nfx.app.sfrc.ad.AdWindowIdLoader;
import com.draratro.nfx.app.sfrc.ad.CsxAdConfig;
import com.draratro.nfx.app.sfrc.ad.WindowIdProvider;
import com.draratro.nfx.app.sfrc.adstats.AdStatsRecorder;
import com.draratro.nfx.app.sfrc.cache.AdCacheManager;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.common.ServiceFilter;
import com.draratro.nfx.app.sfrc.data.store.DataStore;
import com.draratro.nfx.app.sfrc.image.ImageLoader;
import com.draratro.nfx.app.sfrc.scp.ScpClient;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialManager;
import com.draratro.nfx.app.sfrc.abtest.DebugABTestManager;
import com.draratro.nfx.app.sfrc.abtest.LocalABTestManager;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.common.SpecialDeviceInfo;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.notification.AppStartNotificationController;
import com.draratro.nfx.app.sfrc.notification.AppUpdateNotifier;
import com.draratro.nfx.app.sfrc.notification.DailyNotificationReceiver;
import com.draratro.nfx.app.sfrc.notification.FeedNotificationScheduler;
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager;
import com.draratro.nfx.app.sfrc.notification.PushNotifier;
import com.draratro.nfx.app.sfrc.notification.ReminderNotifier;
import com.draratro.nfx.app.sfrc.opml.OpmlHandler;
import com.draratro.nfx.app.sfrc.push.LaunchPendingReceiver;
import com.draratro.nfx.app.sfrc.push.PushNotificationController;
import com.draratro.nfx.app.sfrc.push.PushManager;
import com.draratro.nfx.app.sfrc.push.PushRegistrar;
import com.draratro.nfx.app.sfrc.ui.common.CategoryTagRegistry;
import com.draratro.nfx.app.sfrc.ui.common.CommonUiState;
import com.draratro.nfx.app.sfrc.ui.common.DialogCoordinatorHolder;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.common.ReadingStateManager;
import com.draratro.nfx.app.sfrc.ui.common.ScreenStateHolder;
import com.draratro.nfx.app.sfrc.ui.common.ThemeHolder;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCoordinator;
import com.draratro.nfx.app.sfrc.ui.screen.ScreenRouter;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.IdGenerator;
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider;
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider;

import app.tls.AppEntryPoint;
import dagger.hilt.EntryPoints;

import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.AppsFlyerHelper;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.exservice.HotTrendService;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.ad.entity.AdEntityManager;
import com.draratro.nfx.app.sfrc.l.AdManager;
import com.draratro.nfx.app.sfrc.m.MediaManager;
import com.draratro.nfx.app.sfrc.n.NativeSyncManager;
import com.draratro.nfx.app.sfrc.scp.ScpManager;
import com.draratro.nfx.app.sfrc.scp.ScpManagerApi;

import java.util.HashMap;
import java.util.Locale;

public class SocialifeApplication extends Application {

    /**
     * Created first in initApplication, because initSetupStatus, the id initialisers,
     * initPushSetting and applyTheme all read it.
     */
    private SocialifePreferences mPreferences;
    private ActivityLogger mActivityLogger;
    /**
     * Either an AdClient, when the setting tool is on in a debuggable build, or a
     * DefaultNetworkFactory; getAbTestManager asks it which A/B test manager to build.
     */
    private NetworkFactory mNetworkFactory;
    private ScpManager mScpManager;
    private HotTrendService mExServiceManager;
    private AbTestSettings mAbTestSettings;
    private ActionLogTracker mTaboolaManager;
    private ItemManager mItemManager;
    private NativeSyncManager mNativeSyncManager;
    private AccountManager mAccountManager;
    private NotificationChannelManager mChannelManager;
    /**
     * Built with the object rather than lazily; onTerminate runs its k() and sets it to null,
     * after which getScreenStateHolder returns null.
     */
    private ScreenStateHolder mScreenStateHolder = new ScreenStateHolder();

    private UISequenceProfiler mUISequenceProfiler;

    /**
     * Created only by isSettingToolEnabled in a debuggable build and then handed to AdClient;
     * stays null otherwise.
     */
    private TrendCallbacks mTrendCallbacks;

    /**
     * Final and never cleared by releaseResources or onTerminate, so getDialogCoordinator returns
     * the same coordinator for this object's whole lifetime.
     */
    private final DialogCoordinator mDialogCoordinator = new DialogCoordinator();

    /**
     * At most one pending-launch receiver is registered at a time: registerLaunchReceiver replaces
     * it and unregisterLaunchReceiver clears it.
     */
    private LaunchPendingReceiver mLaunchPendingedLaunchReceiver;
    private CarouselTargetChecker mContinuousProcessor;
    private AppsFlyerHelper mAppsFlyerHelper;
    private CategoryTagRegistry mCategoryTagRegistry;
    private SimpleWidgetProvider mSimpleWidgetProvider;
    private StreamWidgetProvider mStreamWidgetProvider;
    private AdManager mAdManager;
    private LaunchInfoHolder mLaunchInfoHolder;
    private ReminderNotifier mReminderNotifier;
    private AppUpdateNotifier mAppUpdateNotifier;
    private AppStartupHelper mAppStartupHelper;
    private AppStartNotificationController mAppStartNotificationController;
    private MediaManager mMediaManager;
    private CommonUiState mCommonUiState;
    private PushManager mPushManager;
    private PushRegistrar mPushRegistrar;
    private PushNotificationController mPushNotificationController;
    private ReadingStateManager mReadingStateManager;
    private ScreenRouter mScreenRouter;
    private OpmlHandler mOpmlHandler;
    private LocalABTestManager mLocalABTestManager;
    private ThemeHolder mThemeHolder;
    private AdEntityManager mAdEntityManager;
    private PushNotifier mPushNotifier;

    private AdController mSyncManager;

    private AppConfig mAppConfig;
    private String mSessionId;
    private AdWindowIdLoader mAdWindowIdLoader;
    private AdCacheManager mAdCacheManager;
    private ImageLoader mImageLoader;
    private AppComponents mAppComponents;
    /**
     * Taken when the object is constructed, before onCreate; for a holder built by from, that is
     * the moment of the first from call. isJustAfterLaunch measures against it.
     */
    private final long mCreatedTime = System.currentTimeMillis();

    /**
     * Falls back to ActivityLogger.wc() when the context is null or has no application context, so
     * callers always get a logger.
     */
    @NonNull
    public static ActivityLogger getActivityLogManager(Context context) {
        // With a usable context this goes through from(), which may build and initialise the
        // holder on this very call.
        if (context != null && context.getApplicationContext() != null) {
            return from(context).mActivityLogger;
        }
        return ActivityLogger.wc();
    }

    @NonNull
    public CarouselTargetChecker getCommonComponent() {
        // Built on first request and cached; releaseResources calls l() on it and drops it, so a
        // later call builds a new one.
        if (mContinuousProcessor == null) {
            mContinuousProcessor = CarouselTargetChecker.j(this);
        }
        return mContinuousProcessor;
    }

    public NotificationChannelManager getChannelManager() {
        if (mChannelManager == null) {
            // Fetched from the live program's Hilt graph once and cached, so the older screens
            // share the live program's channel manager.
            mChannelManager = (NotificationChannelManager) liveComponent().notificationChannelManager.get();
        }
        return mChannelManager;
    }

    public OpmlHandler getOpmlHandler() {
        if (mOpmlHandler == null) {
            mOpmlHandler = OpmlHandler.create(this);
        }
        return mOpmlHandler;
    }

    private void initSetup() {
        // Runs before any id is read, and the ids follow in a fixed order: device id, then client
        // id, then hash id.
        ApplicationInitializer.b(this);
        initDeviceId();
        initClientId();
        initHashId();
    }

    private void initSetupStatus() {
        // SetupStatus.getStatus returns null for a stored value it does not recognise; in that
        // case a status is derived here.
        SetupStatus status = SetupStatus.getStatus(mPreferences.getSetupStatus());
        if (status == null) {
            // Example: no stored status, an empty app token and trial mode off gives INITIAL; a
            // stored token or trial mode on gives READY.
            if (TextUtils.isEmpty(mPreferences.getAppToken()) && !mPreferences.isTrialMode()) {
                status = SetupStatus.INITIAL;
            } else {
                status = SetupStatus.READY;
            }
        }
        // Needs mAbTestSettings to exist already, so initApplication runs this only after
        // AbTestSettings.K0.
        mAbTestSettings.P0(status);
    }

    private boolean isDebuggable() {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged, leaving applicationInfo null, so the method answers
            // false.
            DebugLog.logStackTrace(e);
        }
        return applicationInfo != null && ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private boolean isSettingToolEnabled() {
        // Non-debuggable builds never consult the setting tool, whatever the stored preference
        // says.
        if (isDebuggable()) {
            if (mTrendCallbacks == null) {
                mTrendCallbacks = new TrendCallbacks(this);
            }
            // Both checks must pass; the pref_enable_setting_tool flag is read with default false,
            // so a flag that was never stored keeps the tool off.
            return mTrendCallbacks.c()
                    && mTrendCallbacks.a("pref_enable_setting_tool", false);
        }
        return false;
    }

    private void initClientId() {
        String clientId = mPreferences.getUserLogClientId();
        // An empty or absent stored id causes a fresh one from IdGenerator to be stored, so later
        // launches reuse it; in both cases it is then passed to the SCP manager, activity logger
        // and native sync manager.
        if (TextUtils.isEmpty(clientId)) {
            clientId = IdGenerator.b().toString();
            mPreferences.setUserLogClientId(clientId);
            DebugLog.debugObject(this, "generate Client ID: " + clientId);
        }
        mScpManager.o(clientId);
        mActivityLogger.Bc(clientId);
        mNativeSyncManager.q(clientId);
    }

    private void initDeviceId() {
        String deviceId = mPreferences.getDeviceId();
        // Same load-or-generate pattern as the client id; getCsxAdConfig later reads this stored
        // device id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IdGenerator.b().toString();
            mPreferences.setDeviceId(deviceId);
            DebugLog.debugObject(this, "generate Device ID: " + deviceId);
        }
        mScpManager.p(deviceId);
        mActivityLogger.Cc(deviceId);
        mNativeSyncManager.s(deviceId);
    }

    private void initDeviceLocale() {
        // Example: language "ja" and country "JP" give "ja_JP"; a locale without a country gives
        // "ja_".
        String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        DebugLog.debugObject(this, "generate Device Locale: " + locale);
        mScpManager.q(locale);
    }

    private void initHashId() {
        String hashId = mPreferences.getHashId();
        // Unlike the other two ids, the hash id goes only to the activity logger.
        if (TextUtils.isEmpty(hashId)) {
            hashId = IdGenerator.b().toString();
            mPreferences.setHashId(hashId);
            DebugLog.debugObject(this, "generate Hash ID: " + hashId);
        }
        mActivityLogger.Fc(hashId);
    }


    private void initChannels() {
        getChannelManager().setupChannels();
    }

    private void initItemSync() {
        // Needs both mItemManager and mAbTestSettings, which initApplication creates before this
        // step.
        mItemManager.setInstantPostIds(mAbTestSettings.N());
    }

    private void initItemSyncTwo() {
        mItemManager.setRecommendedIds(mAbTestSettings.O());
    }

    // Preferenceの初期化処理
    private void initPushSetting() {
        // The default from the A/B settings is written only when the key has never been stored, so
        // an earlier user choice survives, including false.
        if (!mPreferences.containsKey(SocialifePreferences.PrefKey.KEY_PUSH_NOTIFICATION_ENABLED)) {
            mPreferences.setPushNotificationEnabled(mAbTestSettings.G0());
        }
    }

    private void initLaunchNotification() {
        DialogCoordinatorHolder.q(this).r();
    }

    // 端末に応じたコンポーネントを無効化する
    private void enableSettingComponent() {
        final PackageManager packageManager = getPackageManager();
        // The component's class name comes from SpecialDeviceInfo.d for this device; DONT_KILL_APP
        // keeps the running process alive while the change is applied, and this runs on every
        // initApplication.
        ComponentName componentName = new ComponentName(this.getPackageName(), SpecialDeviceInfo.d(getApplicationContext()));

        packageManager.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Builds the holder on first use (see from), like every other accessor of this class.
     */
    public static DialogCoordinator getDialogCoordinator(@NonNull Context context) {
        // For a SocialifeApplication context this is that object's own coordinator; otherwise it
        // belongs to the shared holder.
        return from(context).mDialogCoordinator;
    }

    public SocialifePreferences getPreferences() {
        return mPreferences;
    }

    @NonNull
    public AppsFlyerHelper getDataManager() {
        if (mAppsFlyerHelper == null) {
            mAppsFlyerHelper = AppsFlyerHelper.e(this);
        }
        return mAppsFlyerHelper;
    }

    public PushNotificationController getPushNotificationController() {
        if (mPushNotificationController == null) {
            mPushNotificationController = (PushNotificationController) liveComponent().pushNotificationController.get();
        }
        return mPushNotificationController;
    }

    public PushRegistrar getPushRegistrar() {
        if (mPushRegistrar == null) {
            // Reads mPreferences, mAbTestSettings and the account manager, so it must first be
            // requested only after initApplication has run.
            mPushRegistrar = new PushRegistrar(
                    getString(R.string.push_sender_id),
                    getString(R.string.push_host_url),
                    this,
                    mPreferences,
                    mAbTestSettings,
                    getAccountManager());
        }
        return mPushRegistrar;
    }

    public ScreenRouter getScreenRouter() {
        if (mScreenRouter == null) {
            mScreenRouter = ScreenRouter.b(this);
        }
        return mScreenRouter;
    }

    public ScpManagerApi getScpManager() {
        return mScpManager;
    }

    public HotTrendService getExServiceManager() {
        return mExServiceManager;
    }

    public SimpleWidgetProvider getSimpleWidgetProvider() {
        if (mSimpleWidgetProvider == null) {
            // The first call registers the provider for ACTION_SCREEN_ON. The null check prevents
            // a second registration, and releaseResources unregisters it before dropping it.
            this.registerReceiver(mSimpleWidgetProvider = new SimpleWidgetProvider(), new IntentFilter(Intent.ACTION_SCREEN_ON), null, null);
        }
        return mSimpleWidgetProvider;
    }

    public CategoryTagRegistry getWidgetUpdater() {
        if (mCategoryTagRegistry == null) {
            mCategoryTagRegistry = new CategoryTagRegistry(this, mPreferences);
        }
        return mCategoryTagRegistry;
    }

    public ReadingStateManager getReadingStateManager() {
        if (mReadingStateManager == null) {
            mReadingStateManager = ReadingStateManager.e(this);
        }
        return mReadingStateManager;
    }

    public StreamWidgetProvider getStreamWidgetProvider() {
        if (mStreamWidgetProvider == null) {
            mStreamWidgetProvider = new StreamWidgetProvider();
        }
        return mStreamWidgetProvider;
    }

    public ActionLogTracker getTaboolaManager() {
        return mTaboolaManager;
    }

    @NonNull
    public AppStartupHelper getAppStartController() {
        if (mAppStartupHelper == null) {
            mAppStartupHelper = AppStartupHelper.c(this);
        }
        return mAppStartupHelper;
    }

    public UISequenceProfiler getUiSequenceProfiler() {
        return mUISequenceProfiler;
    }

    public PushManager getPushManager() {
        if (mPushManager == null) {
            mPushManager = (PushManager) liveComponent().pushManager.get();
        }
        return mPushManager;
    }

    @VisibleForTesting
    protected void initApplication() {
        // Debug logging and WebView content debugging are turned on only in debuggable builds. The
        // WebView switch is set only on the main thread, because from() can build the holder on
        // any thread.
        if (isDebuggable()) {
            DebugLog.enabled = true;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Resets the reference time before the first elapsed-time log, so later logs measure from
        // here.
        DebugLog.startTimeMillis = System.currentTimeMillis();

        DebugLog.logElapsedTime(getClass(), "onCreate");

        // Taken from the live program's graph before anything else is created.
        mUISequenceProfiler = (UISequenceProfiler) liveComponent().uiSequenceProfiler.get();

        // The order matters. Preferences come first. The network factory follows, which may also
        // create mTrendCallbacks. Then come the logger, SCP manager and native sync manager that
        // the id steps feed. Then the A/B settings that initSetupStatus, initPushSetting and the
        // item-sync steps read.
        mPreferences = createSocialifePreferences();
        mNetworkFactory = createPreferencesManager();
        mActivityLogger = createActivityLogManager();
        mScpManager = createScpManager();
        mNativeSyncManager = NativeSyncManager.p(this);
        mAbTestSettings = AbTestSettings.K0(this);
        mTaboolaManager = ActionLogTracker.B(this);
        mItemManager = createItemManager();
        mExServiceManager = HotTrendService.f(this);
        mAccountManager = AccountManager.r(this);

        // Settles the setup status before ApplicationInitializer.b and the id steps run.
        initSetupStatus();
        initSetup();
        initDeviceLocale();
        applyTheme();
        initChannels();
        initPushSetting();
        initLaunchNotification();
        initItemSync();
        initItemSyncTwo();

        enableSettingComponent();
    }

    public void registerLaunchReceiver(Intent notificationIntent) {
        // An earlier pending launch is unregistered first, so only the receiver for the latest
        // intent hears the next ACTION_USER_PRESENT, sent when the user unlocks the device.
        if (mLaunchPendingedLaunchReceiver != null) {
            DebugLog.debugObject(this, "Cancel the last application launch pending.");
            unregisterReceiver(mLaunchPendingedLaunchReceiver);
        }
        LaunchPendingReceiver launchReceiver = new LaunchPendingReceiver(notificationIntent);
        this.registerReceiver(launchReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT), null, null);
        mLaunchPendingedLaunchReceiver = launchReceiver;
    }

    public void unregisterLaunchReceiver() {
        // Has no effect when no receiver is pending, so repeated calls only unregister once.
        if (mLaunchPendingedLaunchReceiver != null) {
            this.unregisterReceiver(mLaunchPendingedLaunchReceiver);
            mLaunchPendingedLaunchReceiver = null;
        }
    }

    @VisibleForTesting
    protected void releaseResources() {
        mReadingStateManager = null;
        if (mCategoryTagRegistry != null) {
            mCategoryTagRegistry.b();
            mCategoryTagRegistry = null;
        }
        mOpmlHandler = null;
        mMediaManager = null;
        mScreenRouter = null;
        mLocalABTestManager = null;
        mPushManager = null;
        mReminderNotifier = null;
        mAppUpdateNotifier = null;
        mStreamWidgetProvider = null;
        if (mSimpleWidgetProvider != null) {
            unregisterReceiver(mSimpleWidgetProvider);
            mSimpleWidgetProvider = null;
        }
        if (mSyncManager != null) {
            mSyncManager.f();
            mSyncManager = null;
        }
        if (mContinuousProcessor != null) {
            mContinuousProcessor.l();
            mContinuousProcessor = null;
        }
    }

    @VisibleForTesting
    protected NetworkFactory createPreferencesManager() {
        // Choosing AdClient also leaves mTrendCallbacks built, because isSettingToolEnabled
        // created it; otherwise DefaultNetworkFactory is used.
        return isSettingToolEnabled() ? new AdClient(this, mTrendCallbacks) : new DefaultNetworkFactory(this);
    }

    @VisibleForTesting
    protected ItemManager createItemManager() {
        // These protected factories are called from initApplication, so a subclass can replace
        // what initialisation creates.
        return ItemManager.create(this);
    }

    @VisibleForTesting
    protected ActivityLogger createActivityLogManager() {
        return ActivityLogger.uc(this);
    }

    @VisibleForTesting
    protected SocialifePreferences createSocialifePreferences() {
        return new SocialifePreferences(this);
    }

    @VisibleForTesting
    protected ScpManager createScpManager() {
        return ScpManager.l(this);
    }

    public AbTestSettings getNetworkFactory() {
        return mAbTestSettings;
    }

    public AdController getSyncManager() {
        if (mSyncManager == null) {
            mSyncManager = AdController.r(this);
        }
        return mSyncManager;
    }

    public void applyTheme() {
        // Reads the stored theme on every call, so calling this again after the preference changes
        // switches between the Default and Dark styles.
        if (mPreferences.getNewsSuiteTheme().isDefault()) {
            setTheme(R.style.NewsSuiteTheme_Default);
        } else {
            setTheme(R.style.NewsSuiteTheme_Dark);
        }
    }

    public AdEntityManager getAdEntityManager() {
        if (mAdEntityManager == null) {
            mAdEntityManager = new AdEntityManager(this);
        }
        return mAdEntityManager;
    }

    public AppStartNotificationController getAppStartNotificationController() {
        if (mAppStartNotificationController == null) {
            mAppStartNotificationController = AppStartNotificationController.e(this);
        }
        return mAppStartNotificationController;
    }

    public ScreenStateHolder getScreenStateHolder() {
        return mScreenStateHolder;
    }

    public AdManager getAdManager() {
        if (mAdManager == null) {
            mAdManager = AdManager.e(this);
        }
        return mAdManager;
    }

    public MediaManager getMediaManager() {
        if (mMediaManager == null) {
            mMediaManager = MediaManager.f(this);
        }
        return mMediaManager;
    }

    public NativeSyncManager getNativeSyncManager() {
        return mNativeSyncManager;
    }

    private static SocialifeApplication sInstance;

    /**
     * The holder of the older screens. It is not the manifest's application: the first call builds
     * it over the running application's context and initialises it once; later calls return the
     * same holder. The older classes call this where they used to cast getApplication().
     */
    @NonNull
    public static synchronized SocialifeApplication from(@NonNull Context context) {
        // A context that already is a SocialifeApplication is returned unchanged, and sInstance is
        // not touched.
        if (context instanceof SocialifeApplication) {
            return (SocialifeApplication) context;
        }
        if (sInstance == null) {
            SocialifeApplication holder = new SocialifeApplication();
            // Binds the holder to the process-wide context rather than the caller's; the given
            // context is used only when it has no application context.
            holder.attachBaseContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            // Set before onCreate, so a nested from call made during initialisation on this thread
            // (the lock is reentrant) gets this holder instead of building a second one. Other
            // threads wait on the lock until initialisation ends.
            sInstance = holder;
            holder.onCreate();
        }
        return sInstance;
    }

    /** The holder if one was built, without building it. */
    public static synchronized SocialifeApplication peek() {
        // Returns null until from has built a holder; while from is initialising on another
        // thread, this waits on the same lock.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
        DebugLog.logElapsedTime(getClass(), "onCreate >> finished");
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, and never for a holder
        // built by from, so this cleanup runs only when something calls it directly.
        super.onTerminate();
        DebugLog.logElapsedTime(getClass(), "onTerminate");

        mPreferences = null;
        mScpManager = null;
        // Core fields are dropped, with a cleanup call first on each that has one;
        // releaseResources then clears the lazily built components.
        if (mItemManager != null) {
            mItemManager.stop();
            mItemManager = null;
        }
        mExServiceManager = null;
        if (mTaboolaManager != null) {
            mTaboolaManager.S();
            mTaboolaManager = null;
        }
        mAbTestSettings = null;
        if (mNativeSyncManager != null) {
            mNativeSyncManager.w();
            mNativeSyncManager = null;
        }
        mAccountManager = null;
        if (mScreenStateHolder != null) {
            mScreenStateHolder.k();
            mScreenStateHolder = null;
        }
        releaseResources();
    }

    public AppUpdateNotifier getAppUpdateNotifier() {
        if (mAppUpdateNotifier == null) {
            mAppUpdateNotifier = AppUpdateNotifier.h(this);
        }
        return mAppUpdateNotifier;
    }

    public PushNotifier getActivityLogNotifier() {
        if (mPushNotifier == null) {
            mPushNotifier = PushNotifier.D(this);
        }
        return mPushNotifier;
    }

    public ReminderNotifier getReminderNotifier() {
        if (mReminderNotifier == null) {
            mReminderNotifier = ReminderNotifier.I(this);
        }
        return mReminderNotifier;
    }

    public NetworkFactory getNetworkFactoryInstance() {
        return mNetworkFactory;
    }

    public AccountManager getAccountManager() {
        return mAccountManager;
    }

    public ThemeHolder getThemeHolder() {
        if (mThemeHolder == null) {
            mThemeHolder = new ThemeHolder();
        }
        return mThemeHolder;
    }

    public CommonUiState getCommonUiState() {
        if (mCommonUiState == null) {
            mCommonUiState = CommonUiState.v(this);
        }
        return mCommonUiState;
    }

    public ItemManager getItemManager() {
        return mItemManager;
    }

    public LaunchInfoHolder getLaunchInfoHolder() {
        if (mLaunchInfoHolder == null) {
            mLaunchInfoHolder = new LaunchInfoHolder();
        }
        return mLaunchInfoHolder;
    }

    public LocalABTestManager getAbTestManager() {
        if (mLocalABTestManager == null) {
            // The choice is made once, on the first call: mNetworkFactory.q() returning true
            // selects DebugABTestManager.
            if(mNetworkFactory.q()){
                mLocalABTestManager = DebugABTestManager.e(this);
            }else{
                mLocalABTestManager = LocalABTestManager.create(this);
            }
        }

        LocalABTestManager abTestManager = mLocalABTestManager;
        // This step runs on every call, not only the first, so each request re-sends the current
        // summary to the SCP manager while the manager is enabled.
        if (abTestManager.isEnabled()) {
            mScpManager.c(abTestManager.getSummary());
        }

        return mLocalABTestManager;
    }

    // ---------------------------------------------------------------------------------------
    // Getters of the older screens. This class is not the manifest's application: where the live
    // program holds the same object, the getter answers with the live one.
    // ---------------------------------------------------------------------------------------

    /** The live program's component (NewsSuiteApplication's Hilt graph). */
    private static AppComponent2 liveComponent() {
        // Reads NewsSuiteApplication's instance, so every getter that uses this requires that
        // application to exist already.
        return (AppComponent2) EntryPoints.get(NewsSuiteApplication.Companion.getInstance(), AppEntryPoint.class);
    }

    @NonNull
    public static ActivityLogger getActivityLogger(Context context) {
        // These aliases, and the ones that follow, forward to the same fields or getters, so
        // callers that use different names share one object.
        return getActivityLogManager(context);
    }

    @NonNull
    public static ActivityLogger getLogManager(Context context) {
        return getActivityLogManager(context);
    }

    public SocialifePreferences a() {
        return getPreferences();
    }

    @NonNull
    public static ActivityLogger b(Context context) {
        return getActivityLogManager(context);
    }

    public AbTestSettings getAppSettings() {
        return mAbTestSettings;
    }

    public AbTestSettings getAbTestSettings() {
        return mAbTestSettings;
    }

    public ScpClient getScpClient() {
        return mScpManager;
    }

    public AppConfig getAppConfig() {
        if (mAppConfig == null) {
            mAppConfig = new AppConfig(this);
        }
        return mAppConfig;
    }

    public AccountManager getAccountClient() {
        return mAccountManager;
    }

    public AccountManager getAccount() {
        return mAccountManager;
    }

    public AccountManager getUserInfo() {
        return mAccountManager;
    }

    public AccountManager getUserConfig() {
        return mAccountManager;
    }

    public AccountController getAccountController() {
        // AccountController, AccountProvider and TosManager are served by the one AccountManager,
        // typed as the interface each caller expects.
        return mAccountManager;
    }

    public AccountProvider getAccountProvider() {
        return mAccountManager;
    }

    public TosManager getTosManager() {
        return mAccountManager;
    }

    /** Session id of the account sign-in, made once per process. */
    public String getSessionId() {
        // Made on first request and kept for this object's lifetime; neither releaseResources nor
        // onTerminate clears it.
        if (mSessionId == null) {
            mSessionId = IdGenerator.b().toString();
        }
        return mSessionId;
    }

    public AdWindowIdLoader getAdWindowIdLoader() {
        if (mAdWindowIdLoader == null) {
            // Built once with four empty maps. getWindowIdProvider and getAdRequestBuilder wrap
            // this same cached loader in a new object on each call.
            mAdWindowIdLoader = AdWindowIdLoader.create(this, new HashMap(), new HashMap(), new HashMap(), new HashMap());
        }
        return mAdWindowIdLoader;
    }

    public WindowIdProvider getWindowIdProvider() {
        return new WindowIdProvider(getAdWindowIdLoader());
    }

    public String getReadRectangleWindowId() {
        return getString(R.string.legacy_read_rectangle_window_id);
    }

    public String getReadTextWindowId() {
        return getString(R.string.legacy_read_text_window_id);
    }

    public AdEnvironment getAdEnvironment() {
        // The country is read from the default locale at call time, e.g. "JP" for ja_JP, so a
        // locale change shows up on the next call.
        return new AdEnvironment(getString(R.string.legacy_ad_environment), Locale.getDefault().getCountry());
    }

    public CsxAdConfig getCsxAdConfig() {
        // Uses the device id that initDeviceId stored, so initApplication must have run.
        return new CsxAdConfig(getAdEnvironment(), mPreferences.getDeviceId());
    }

    /** The InMobi account id; blank in this build, so no InMobi request is made. */
    public String getInmobiAppId() {
        return getString(R.string.legacy_inmobi_app_id);
    }

    public AdRequestBuilder getAdRequestBuilder() {
        return new AdRequestBuilder(getAdWindowIdLoader());
    }

    public AdCacheManager getAdCacheManager() {
        if (mAdCacheManager == null) {
            mAdCacheManager = new AdCacheManager();
        }
        return mAdCacheManager;
    }

    public AdStatsRecorder getAdStatsRecorder() {
        // Unlike the cached getters, this one and getDataStore, getInstallInfo, getServiceFilter,
        // getNotificationScheduler and getDailyNotificationReceiver return a new object on every
        // call.
        return new AdStatsRecorder(getActivityLogManager(this));
    }

    public UISequenceProfiler getSequenceProfiler() {
        return mUISequenceProfiler;
    }

    public UISequenceProfiler getUISequenceProfiler() {
        return mUISequenceProfiler;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this);
        }
        return mImageLoader;
    }

    public AppComponents getAppComponents() {
        if (mAppComponents == null) {
            mAppComponents = new AppComponents(this);
        }
        return mAppComponents;
    }

    public DataStore getDataStore() {
        // Each DataStore wraps the same shared mItemManager.
        return new DataStore(mItemManager);
    }

    public CarouselTargetChecker getFeatureChecker() {
        return getCommonComponent();
    }

    public ItemManager getFeedManager() {
        return mItemManager;
    }

    public InstallInfo getInstallInfo() {
        return new InstallInfo(this);
    }

    public OpmlHandler getOpmlManager() {
        return getOpmlHandler();
    }

    public AccountManager getPushNotificationManager() {
        return mAccountManager;
    }

    public ServiceFilter getServiceFilter() {
        return new ServiceFilter(mAbTestSettings);
    }

    public TutorialManager getTutorialManager() {
        return TutorialManager.Companion.getInstance(this);
    }

    /** Schedules the daily feed-update notifications that DailyNotificationReceiver posts. */
    public FeedNotificationScheduler getNotificationScheduler() {
        return new FeedNotificationScheduler(this, DailyNotificationReceiver.class);
    }

    public DailyNotificationReceiver getDailyNotificationReceiver() {
        return new DailyNotificationReceiver();
    }

    public SocialifePreferences getPreferenceStore() {
        return getPreferences();
    }

    public LocalABTestManager getABTestManager() {
        return getAbTestManager();
    }

    /** Demo builds show content without sign-in; this build is never one. */
    public boolean isDemoMode() {
        return false;
    }

    /** Dialogs are held back while a setup or agreement screen is in front. */
    public boolean isDialogBlocked() {
        // Reads the stored preference directly rather than the status derived in initSetupStatus.
        // A stored value that getStatus does not recognise yields null and therefore counts as
        // blocked.
        return SetupStatus.getStatus(mPreferences.getSetupStatus()) != SetupStatus.READY;
    }

    /** Links leave the app only after the terms are agreed to. */
    public boolean isExternalBrowsingRestricted() {
        return isDialogBlocked();
    }

    public boolean isRestrictedMode() {
        return mPreferences.isTrialMode();
    }

    /** True within the first 5 seconds after the application was created. */
    public boolean isJustAfterLaunch() {
        // Example: created at 1000 ms, a call at 5999 ms gives 4999 < 5000, so true; a call at
        // 6000 ms gives false. This uses wall-clock time.
        return System.currentTimeMillis() - mCreatedTime < 5000L;
    }

    /** Notifications are posted by a person (manual publish) when the daily notification comes from the setting tool. */
    public boolean isManualPublish() {
        // Re-runs isSettingToolEnabled on every call, including the package-info lookup.
        return isSettingToolEnabled();
    }
}

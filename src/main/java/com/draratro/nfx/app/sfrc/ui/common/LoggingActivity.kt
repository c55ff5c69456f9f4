/*
 * A base activity that every screen extends. It records app-level start, resume, pause and stop
 * events, tracks time spent on screens, and routes every startActivity call through its own
 * launchers. It also holds the dependency-injection component for the activity. Several lifecycle
 * callbacks read and write one shared appStartStopDetector, whose isStarted, isResumed and
 * isRecreating flags make sure only the first transition across all activities counts as an app
 * event. When the app goes to the background, onStop sends a batch of settings and notification
 * snapshots, reschedules notification jobs, clears the badge and uploads the collected screen
 * durations.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.ActivityNotFoundException
import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.WindowCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import badge.BadgeManager

import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ScreenDetail
import com.draratro.nfx.app.sfrc.ScreenTracker
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager.ChannelInfo
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.web.WebPageRegistry
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.util.PackageUtils

import notification.NotificationItem

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ActivityLogTask
import app.activitylog.tasks.PerformanceLogTask
import app.compose.util.UiHelper

import theme.ThemeUtils

import kotlinx.coroutines.launch
import com.google.gson.JsonParser
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import me.leolin.shortcutbadger.ShortcutBadgeException
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Subclasses must supply getScreenId and initScreen. The lateinit fields below must be set before
 * the lifecycle callbacks read them; reading one that was never set throws
 * UninitializedPropertyAccessException.
 */
abstract class LoggingActivity() : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * Private monitor used only by getActivityComponent, so outside code cannot contend on it.
     */
    private val lock = Any()

    init {
        // Context-available listeners run during ComponentActivity.onCreate, before any subclass
        // code after super.onCreate.
        addOnContextAvailableListener(ReadyRunnable(this, 0))
    }

    // Results are not read: both launchers only start the activity.
    private val externalLauncher: androidx.activity.result.ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    /**
     * Registration happens during construction, which satisfies the rule that
     * registerForActivityResult be called before the activity reaches STARTED.
     */
    private val resultLauncher: androidx.activity.result.ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    lateinit var environment: NewsSuiteEnvironment
    lateinit var logClient: ActivityLogManager
    lateinit var preferences: NewsSuitePreferences
    lateinit var facetimeProfiler: ScreenTracker
    lateinit var uiSequenceProfiler: UISequenceProfiler
    lateinit var elnoLiaManager: ElnoLiaManager
    lateinit var channelManager: NotificationChannelManager
    lateinit var notificationController: NotificationController
    lateinit var pushNotificationController: PushNotificationController
    lateinit var weatherNotificationController: WeatherNotificationController
    lateinit var bookmarkNotificationController: BookmarkNotificationController
    /**
     * Shared across activities: holds the live activity list, the started/resumed/recreating flags
     * and the activity count that finish decrements.
     */
    lateinit var appStartStopDetector: ActivityStartLog
    /**
     * Carries where and how the current launch began (startFrom, launchType, pushAction) plus
     * lockState, which decides whether start/stop logs may be sent.
     */
    lateinit var launchInfoHolder: LaunchIntentHandler
    lateinit var userInfo: AccountState
    lateinit var strApiClient: StrapiApiExecutor
    lateinit var badgeManager: BadgeManager
    /**
     * Null until injection fills it.
     */
    var viewModelHolder: SavedStateHandleHolder? = null

    /**
     * Volatile so that a component created under the lock by one thread is fully visible to the
     * unlocked first check in another thread.
     */
    @Volatile
    private var activityComponent: ActivityComponentManager? = null

    /**
     * Set when startActivity opens the ad activity. It is cleared again only in onResume of an
     * InitialActivity. While set, the app start log moves from onResume to onAppStart, and the
     * stop log moves from onPause to onStop.
     */
    var largeAdActive: Boolean = false
    /**
     * Set on attach and again in every onResume, and cleared on detach.
     */
    var attachedToWindow: Boolean = false

    companion object {
        /**
         * Compared against the masked intent flags in isStartActivityExternal to mean "flag not
         * set".
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun applyWindowInsets(rootView: View) {
            // Only on API 35 and later, where apps are drawn edge to edge, is padding added for
            // the system bars; on earlier versions the view is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
                    val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Only top and bottom padding is replaced by the bar insets; left and right
                    // padding stay as they were.
                    rootView.updatePadding(
                        top = insetsCompat.top,
                        bottom = insetsCompat.bottom,
                    )
                    // Returning the insets unconsumed lets child views still receive them.
                    insets
                }
            }
        }
    }

    /**
     * This is where the activity's real super.onCreate runs, because onCreate here does not call
     * super itself; moving this call would skip platform initialization.
     */
    fun setupViewModel(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application
        // The holders are set up only when the application is a Hilt generated component manager;
        // otherwise the component is not touched here.
        if (app is GeneratedComponentManager<*>) {
            // The retained component keeps one holder per activity across recreation.
            getActivityComponent().initSavedStateHandleHolders()
        }
    }

    /**
     * Stands in for super.onDestroy, which onDestroy never calls directly. The holders are cleared
     * only after the platform teardown has run.
     */
    fun releaseViewModel() {
        super.onDestroy()
        if (application is GeneratedComponentManager<*>) {
            getActivityComponent().clearSavedStateHandleHolders()
        }
    }

    /**
     * Open so that subclasses can pick another light style; called from applyNavigationBarColors.
     */
    open fun applyLightTheme() {
        setTheme(R.style.Theme_Sfrc_Light)
    }

    open fun applyDarkTheme() {
        setTheme(R.style.NewsSuiteNightTheme)
    }

    /**
     * The theme is applied first and then the matching navigation bar and divider colors, so both
     * follow ThemeUtils.isDarkMode at call time.
     */
    fun applyNavigationBarColors() {
        if (ThemeUtils.isDarkMode()) {
            applyDarkTheme()
            val navBarColor = getColor(R.color.androidlv_nav_bar_color_DRK)
            window.navigationBarColor = navBarColor
            val dividerColor = getColor(R.color.androidlv_nav_bar_divider_color_DRK)
            window.navigationBarDividerColor = dividerColor
        } else {
            applyLightTheme()
            val navBarColor = getColor(R.color.androidlv_nav_bar_color_LHT)
            window.navigationBarColor = navBarColor
            val dividerColor = getColor(R.color.androidlv_nav_bar_divider_color_LHT)
            window.navigationBarDividerColor = dividerColor
        }
    }

    /**
     * Final so that every subclass exposes the same lazily built component from
     * getActivityComponent.
     */
    final override fun generatedComponent(): Any {
        return getActivityComponent().generatedComponent()
    }

    override fun componentManager(): GeneratedComponentManager<*> = this

    /**
     * Runs before super.finish. It clears the launcher badge, except for users whose setup status
     * is still INITIAL, and then lowers the shared activity count.
     */
    override fun finish() {
        AppLogger.debug(this, "finish in LoggingActivity ")
        val badge = badgeManager
        if (badge.setupStatusHolder.setupStatus == SetupStatus.INITIAL) {
            AppLogger.debug(badge, "initial user")
        } else {
            val badgeApplication = badge.application
            // A badge failure is swallowed and logged only when the ShortcutBadger tag is loggable
            // at DEBUG, so finish always goes on.
            try {
                ShortcutBadger.applyCountOrThrow(badgeApplication, 0)
            } catch (e: ShortcutBadgeException) {
                if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                    Log.d("ShortcutBadger", "Unable to execute badge", e)
                }
            }
            // The stored badge count is reset even if applying the badge threw.
            badge.preferences.setIntPref(PrefKey.KEY_HOME_BADGE_COUNT, 0)
        }
        val detector = appStartStopDetector
        AppLogger.debug(detector, "onFinish in LoggingActivity ")
        val count = detector.activityCount
        // The count is clamped at zero: 3 becomes 2, but 0 stays 0 instead of going negative.
        detector.activityCount = if (count > 0) count - 1 else 0
        super.finish()
    }

    /**
     * Hilt's activity factory wraps the default factory, so ViewModels annotated for injection get
     * their dependencies while others still use the default.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    abstract fun getScreenId(): ScreenID

    /**
     * requestCode is ignored here; subclasses may override to pick a launcher by code.
     */
    open fun getExternalLauncher(requestCode: Int): androidx.activity.result.ActivityResultLauncher<Intent> {
        return externalLauncher
    }

    open fun getResultLauncher(): androidx.activity.result.ActivityResultLauncher<Intent> {
        return resultLauncher
    }

    /**
     * Any single match makes the intent count as external. ACTION_VIEW with a data URI is true;
     * ACTION_SEND or ACTION_CHOOSER is true; an explicit package is true; FLAG_ACTIVITY_NEW_TASK
     * is true. An explicit component intent with no flags and no such action is false.
     */
    fun isStartActivityExternal(intent: Intent): Boolean {
        val isExternal = (Intent.ACTION_VIEW == intent.action && intent.data != null) ||
            (Intent.ACTION_SEND == intent.action) ||
            (Intent.ACTION_CHOOSER == intent.action) ||
            (intent.getPackage() != null) ||
            (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != DEFAULT_VALUE
        AppLogger.debug(this, "isStartActivityExternal = $isExternal in LoggingActivity")
        return isExternal
    }

    /**
     * Called from onStart only for the first tracked start that is not a recreation. It marks the
     * screen as APP_START, restarts the screen timer and clears the four popup request flags of
     * elnoLiaManager.
     */
    open fun onAppStart() {
        AppLogger.info(this, "onAppStart in LoggingActivity ${getScreenId()}")
        val client = logClient
        client.previousScreenId = client.currentScreenId
        client.currentScreenId = ScreenID.APP_START
        facetimeProfiler.screenStartTime = System.currentTimeMillis()
        val popupManager = elnoLiaManager
        popupManager.appStartRequested = false
        popupManager.readRequested = false
        popupManager.readCompleteRequested = false
        popupManager.backToMainRequested = false
        // Returning from the ad activity logs the app start here. Otherwise onResume logs it, so
        // each foreground entry produces the log from only one of these two places.
        if (largeAdActive) {
            val startFrom = launchInfoHolder.startFrom
            val launchType = launchInfoHolder.launchType
            val pushIntentType = launchInfoHolder.pushAction.logId
            logClient.logAppStartOld(startFrom, getScreenId(), launchType, pushIntentType)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachedToWindow = true
    }

    /**
     * The keyguard state is recorded before the activity joins the shared activity list and the
     * theme is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setupViewModel(savedInstanceState)
        val keyguardManager = applicationContext.getSystemService("keyguard") as? KeyguardManager
        // A missing KeyguardManager is treated as unlocked.
        val isKeyguardLocked = keyguardManager?.isKeyguardLocked ?: false
        if (AppLogger.isDebug) {
            val simpleName = javaClass.simpleName
            Log.d(simpleName, String.format("onCreate in LoggingActivity isKeyguardLocked:%s", isKeyguardLocked))
        }

        // lockState is immutable-style: each transition returns a new value that is stored back,
        // here seeded with the initial lock state.
        launchInfoHolder.lockState = launchInfoHolder.lockState.setInitialKeyguardLock(isKeyguardLocked)
        appStartStopDetector.activities.add(this)
        applyNavigationBarColors()
    }

    /**
     * Removing the activity from the shared list after teardown keeps the detector from referring
     * to destroyed activities.
     */
    override fun onDestroy() {
        AppLogger.debug(this, "onDestroy in LoggingActivity ")
        releaseViewModel()
        appStartStopDetector.activities.remove(this)
    }

    /**
     * attachedToWindow is cleared before super so that code triggered during detachment already
     * sees false.
     */
    final override fun onDetachedFromWindow() {
        attachedToWindow = false
        super.onDetachedFromWindow()
    }

    /**
     * Only the first pause of a tracked activity while the app is resumed counts as an app pause.
     * A second pause finds isResumed false and only warns.
     */
    final override fun onPause() {
        AppLogger.debug(this, "onPause in LoggingActivity ")
        val detector = appStartStopDetector
        if (!detector.isResumed) {
            AppLogger.warn(detector, "onPause :: Already Stopped")
        } else if (detector.isTrackedActivity(this)) {
            if (!detector.isRecreating) {
                AppLogger.info(this, "onAppPause in LoggingActivity")
                // The stop log is sent here only outside the ad flow and when lockState allows it;
                // in the ad flow onStop sends the same event instead.
                if (!largeAdActive && launchInfoHolder.lockState.logSendable) {
                    val client = logClient
                    val event = LogEvent.START_STOP_APPLICATION_OLD
                    client.sendEventLog(event, ActivityLogTask(client, event, 3))
                }
            }
            // Cleared even during recreation, so that the following onResume is treated as a fresh
            // resume.
            detector.isResumed = false
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(this, "onResume in LoggingActivity ")
        val detector = appStartStopDetector
        // isResumed already true means another activity already reported the resume, so this call
        // only warns.
        if (detector.isResumed) {
            AppLogger.warn(detector, "onResume :: Already Started")
        } else {
            if (detector.isTrackedActivity(this)) {
                if (!detector.isRecreating) {
                    AppLogger.info(this, "onAppResume in LoggingActivity  ${getScreenId()}")
                    if (!largeAdActive) {
                        val startFrom = launchInfoHolder.startFrom
                        val launchType = launchInfoHolder.launchType
                        val pushIntentType = launchInfoHolder.pushAction.logId
                        // The start log depends on logSendable, but the lockState step below runs
                        // either way, so the state moves forward even when nothing is sent.
                        if (launchInfoHolder.lockState.logSendable) {
                            logClient.logAppStartOld(startFrom, getScreenId(), launchType, pushIntentType)
                        }
                        launchInfoHolder.lockState = launchInfoHolder.lockState.stepStateAfterStartLog()
                    }
                    // The launch origin is reset after the first resume. A later return to
                    // foreground counts as a launcher start with no push unless something sets
                    // these values again.
                    launchInfoHolder.startFrom = LogParam.AppStartFrom.LAUNCHER
                    launchInfoHolder.pushAction = PushAction.NOT_PUSH
                }
                detector.isResumed = true
            }
            // Cleared on every first resume, tracked or not, which ends the recreation window that
            // recreate opened.
            detector.isRecreating = false
        }

        attachedToWindow = true
        // Coming back from the ad into InitialActivity ends the ad flow and restarts screen
        // tracking on its own screen.
        if (this is InitialActivity && largeAdActive) {
            largeAdActive = false
            facetimeProfiler.enabled = true
            facetimeProfiler.trackScreen(getScreenId(), "none", -1)
        }
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug(this, "onStart in LoggingActivity ")
        // The launch type is copied on every start, before any app-start logging reads it in
        // onAppStart or onResume.
        launchInfoHolder.launchType = uiSequenceProfiler.launchType.id
        val detector = appStartStopDetector
        // Only the first tracked start flips isStarted. A recreation sets the flag without calling
        // onAppStart, so no second start is logged.
        if (detector.isStarted) {
            AppLogger.warn(detector, "onStart :: Already Started")
        } else if (detector.isTrackedActivity(this)) {
            if (!detector.isRecreating) {
                onAppStart()
            }
            detector.isStarted = true
        }
        // The screen ids move to APP_START on every onStart, whether or not this was the app's
        // first start.
        val client = logClient
        client.previousScreenId = client.currentScreenId
        client.currentScreenId = ScreenID.APP_START
        val isInitialActivity = this is InitialActivity
        // Non-initial screens start tracking themselves right away. InitialActivity starts
        // tracking only in the ad flow, as LARGE_AD.
        if (!isInitialActivity) {
            facetimeProfiler.enabled = true
            facetimeProfiler.trackScreen(getScreenId(), "none", -1)
        }
        if (isInitialActivity && largeAdActive) {
            facetimeProfiler.enabled = true
            facetimeProfiler.trackScreen(ScreenID.LARGE_AD, "none", -1)
        }
    }

    /**
     * The whole app-stop sequence runs only for the first tracked stop that is not a recreation. A
     * stop while isStarted is already false only warns.
     */
    override fun onStop() {
        AppLogger.debug(this, "onStop in LoggingActivity ")
        val detector = appStartStopDetector
        if (!detector.isStarted) {
            AppLogger.warn(detector, "onStop :: Already Stopped")
        } else if (detector.isTrackedActivity(this)) {
            if (!detector.isRecreating) {
                AppLogger.info(this, "onAppStop in LoggingActivity")
                if (largeAdActive) {
                    val client = logClient
                    val event = LogEvent.START_STOP_APPLICATION_OLD
                    client.sendEventLog(event, ActivityLogTask(client, event, 3))
                }
                AppLogger.debug(this, "sendAppStopSequenceLog")
                // The version codes of two fixed packages are read; what a missing package returns
                // depends on PackageUtils.
                val launcherPackageName = PackageUtils.getLauncherPackageName(this)
                val gmsVersionCode = PackageUtils.getVersionCode(this, "com.google.android.gms")
                val facebookVersionCode = PackageUtils.getVersionCode(this, "com.facebook.katana")
                val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
                val pushChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.PUSH)
                val dailyChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.DAILY_RANKING)
                val bookmarkChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.BOOKMARK)
                val updateChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.APP_UPDATE)
                val customChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.CUSTOM)
                val campaignChannelEnabled = channelManager.isChannelEnabled(ChannelInfo.CAMPAIGN)
                val settingNotificationsLockScreen = channelManager.getLockScreenSetting()
                val pushChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.PUSH)
                val dailyChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.DAILY_RANKING)
                val bookmarkChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.BOOKMARK)
                val updateChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.APP_UPDATE)
                val customChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.CUSTOM)
                val campaignChannelLockScreen = channelManager.getLockScreenCode(ChannelInfo.CAMPAIGN)
                val webPages = WebPageRegistry.pages
                val webViewInfo = WebView.getCurrentWebViewPackage()
                val isBadgeSupported = ShortcutBadger.isBadgeCounterSupported(badgeManager.application)
                // Secure.getString returns null when no accessibility service is set, which
                // becomes an empty string here.
                val userAccessibilityServiceName = Settings.Secure.getString(contentResolver, "enabled_accessibility_services") ?: ""

                val settingsClient = logClient
                val settingsEvent = LogEvent.EXTERNAL_SETTINGS_SNAPSHOT
                val systemThemeType = LogParam.SystemThemeType.fromContext(settingsClient.context)
                val flag = { enabled: Boolean -> UiHelper.toFlagString(enabled) }
                // The payload is positional, 21 values: six channel flags, six lock-screen codes
                // in the same channel order, the launcher package, two version codes, the
                // notification flag, the WebView version, the global lock-screen setting, badge
                // support, accessibility services and theme id. The channel order here differs
                // from the order the values were read above.
                settingsClient.sendEventLog(settingsEvent) {
                    settingsClient.addEventLog(
                        settingsEvent,
                        arrayListOf(
                            flag(pushChannelEnabled), flag(bookmarkChannelEnabled), flag(updateChannelEnabled),
                            flag(dailyChannelEnabled), flag(customChannelEnabled), flag(campaignChannelEnabled),
                            "${pushChannelLockScreen.value}", "${bookmarkChannelLockScreen.value}", "${updateChannelLockScreen.value}",
                            "${dailyChannelLockScreen.value}", "${customChannelLockScreen.value}", "${campaignChannelLockScreen.value}",
                            launcherPackageName ?: "", "$gmsVersionCode", "$facebookVersionCode", flag(areNotificationsEnabled),
                            webViewInfo?.versionName ?: "", "${settingNotificationsLockScreen.value}", flag(isBadgeSupported),
                            userAccessibilityServiceName, systemThemeType.id,
                        )
                    )
                }

                // One daily snapshot is logged for each of the four default jobs, then one weather
                // snapshot each for weather jobs 0 and 1.
                logDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
                logDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
                logDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
                logDailyNotificationSnapshot(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)

                logWeatherNotificationSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
                logWeatherNotificationSnapshot(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1)

                val performanceClient = logClient
                performanceClient.sendLogTask(false) { performanceClient.setUploadLimitMinimal() }

                // Each default notification job is re-run only when its environment switch is on;
                // job 0 is gated by isAnalyticsEnabled.
                if (environment.isAnalyticsEnabled()) {
                    notificationController.executeNotifyForSettingTool(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_0)
                }

                if (environment.isDefaultNotification1Enabled()) {
                    notificationController.executeNotifyForSettingTool(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_1)
                }

                if (environment.isDefaultNotification2Enabled()) {
                    notificationController.executeNotifyForSettingTool(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_2)
                }

                if (environment.isDefaultNotification3Enabled()) {
                    notificationController.executeNotifyForSettingTool(NotificationJobInfo.DEFAULT_NOTIFICATION_JOB_3)
                }
                if (environment.isNewPostNotificationEnabled()) {
                    val notificationItemListStr = preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
                    // An empty stored string gives an empty list. Anything else must be a JSON
                    // array; Gson throws on malformed text or a non-array, and nothing here
                    // catches it.
                    val enabledCustomNotificationItemList: List<NotificationItem> = if (notificationItemListStr.length == 0) {
                        ArrayList<NotificationItem>()
                    } else {
                        val parseJsonString = JsonParser.parseString(notificationItemListStr).asJsonArray
                        val customNotificationItemList = ArrayList<NotificationItem>()

                        for (index in 0 until parseJsonString.size()) {
                            val jsonObject = JsonUtils.optObject(parseJsonString, index)
                            // Null entries are skipped, and so are entries beyond the number of
                            // custom slots. With three slots and five stored objects, only indexes
                            // 0 to 2 are kept, each tied to the slot at its position.
                            if (jsonObject != null && index < NotificationCustomSlot.entries.size) {
                                val customSlot: NotificationCustomSlot = NotificationCustomSlot.slotFromIndex(index)
                                val item = NotificationItem()
                                item.notificationId = JsonUtils.optInt(jsonObject, "notification_id")
                                item.enabled = JsonUtils.optBoolean(jsonObject, "enabled")
                                item.feedId = JsonUtils.optString(jsonObject, "feed_id")
                                item.hour = JsonUtils.optInt(jsonObject, "hour")
                                item.minute = JsonUtils.optInt(jsonObject, "minute")
                                item.updateTime = JsonUtils.optString(jsonObject, "update_time")
                                item.slot = customSlot
                                // A stored feed id of "news" is rewritten to "latest" before the
                                // item is used.
                                if (item.feedId == "news") {
                                    item.feedId = "latest"
                                }
                                customNotificationItemList.add(item)
                            }
                        }

                        val duplicateNotificationItems = ArrayList<NotificationItem>()

                        for (itemA in customNotificationItemList) {
                            for (itemB in customNotificationItemList) {
                                if (itemB !== itemA && itemA.feedId == itemB.feedId && itemA.hour == itemB.hour && itemA.minute == itemB.minute) {
                                    duplicateNotificationItems.add(itemA)
                                    break
                                }
                            }
                        }

                        // Only enabled items are returned, so disabled slots never have their job
                        // re-run below.
                        customNotificationItemList.filter { it.enabled }
                    }
                    for (item in enabledCustomNotificationItemList) {
                        // Each item's slot maps to its own job through jobInfoForCustomSlot.
                        val customSlot: NotificationCustomSlot = item.slot
                        val jobInfo = NotificationJobInfo.jobInfoForCustomSlot(customSlot)
                        notificationController.executeNotifyForSettingTool(jobInfo)
                    }
                }

                if (environment.isBookmarkNotificationEnabled()) {
                    notificationController.scheduleJob(NotificationJobInfo.BOOKMARK_NOTIFICATION_JOB)
                }

                if (environment.isPushNotificationEnabled()) {
                    val pushSetting = environment.getPushNotificationSetting()
                    pushNotificationController.executeNotify(pushSetting)
                }

                // Only weather job 0 is scheduled here, although snapshots were logged for both
                // weather jobs.
                if (environment.isWeatherNotificationEnabled()) {
                    notificationController.scheduleJob(NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0)
                }

                // The same badge reset as in finish: skipped for INITIAL users, and the stored
                // count is zeroed even if applying the badge failed.
                val badge = badgeManager
                if (badge.setupStatusHolder.setupStatus == SetupStatus.INITIAL) {
                    AppLogger.debug(badge, "initial user")
                } else {
                    val badgeApplication = badge.application
                    try {
                        ShortcutBadger.applyCountOrThrow(badgeApplication, 0)
                    } catch (e: ShortcutBadgeException) {
                        if (Log.isLoggable("ShortcutBadger", Log.DEBUG)) {
                            Log.d("ShortcutBadger", "Unable to execute badge", e)
                        }
                    }
                    badge.preferences.setIntPref(PrefKey.KEY_HOME_BADGE_COUNT, 0)
                }

                val profiler = facetimeProfiler
                val currentScreenDetail = profiler.currentEntry
                val screenDetails = profiler.entries
                // The open screen is closed with its elapsed time and appended to the entries.
                // Example: entries of 1200 ms and 800 ms plus a current screen open for 500 ms
                // give totalDuration 2500.
                if (currentScreenDetail != null) {
                    currentScreenDetail.duration = System.currentTimeMillis() - profiler.screenStartTime
                    screenDetails.add(currentScreenDetail)
                }
                var totalDuration = 0L
                for (detail in screenDetails) {
                    totalDuration += detail.duration
                }
                // Facetime details are sent in chunks; the last task finalizes the profiler
                val chunks = listOf(screenDetails)
                val iterator = chunks.iterator()
                var chunkIndex = 0
                while (iterator.hasNext()) {
                    val nextChunkIndex = chunkIndex + 1
                    @Suppress("UNCHECKED_CAST")
                    val chunk = iterator.next() as List<ScreenDetail>
                    val sessionCount = profiler.sessionCount
                    val chunkCount = chunks.size
                    val finalizeAfterLastExecute = com.socdm.d.adgeneration.utils.DeferredTask(profiler, 1)
                    val profilerLogClient = profiler.logClient
                    if (!chunk.isEmpty()) {
                        profilerLogClient.sendLogTask(
                            false,
                            PerformanceLogTask(
                                profiler.processId,
                                profiler.startTime,
                                sessionCount,
                                chunkIndex,
                                totalDuration,
                                profilerLogClient,
                                chunk,
                                chunkCount,
                                finalizeAfterLastExecute,
                            ),
                        )
                    }
                    chunkIndex = nextChunkIndex
                }
                // The session count rises and tracking stops whether or not a chunk was sent;
                // onStart or onResume turns tracking back on.
                profiler.sessionCount++
                profiler.enabled = false

                // lockState goes back to its reset value so the next foreground entry starts the
                // lock-state steps again.
                launchInfoHolder.lockState = launchInfoHolder.lockState.resetState()

                // Launched on the activity's lifecycleScope, so the work is cancelled if the
                // activity is destroyed first.
                lifecycleScope.launch {
                    onAppStopSuspend()
                }
            }
            // Cleared for any tracked activity, even during recreation, so that the next onStart
            // is treated as a first start.
            detector.isStarted = false
        }
        super.onStop()
    }

    final override fun recreate() {
        // The flag is set before super.recreate, so the stop, start and resume callbacks of the
        // recreation skip app-level logging; onResume clears it again.
        appStartStopDetector.isRecreating = true
        super.recreate()
    }

    abstract fun initScreen()

    /**
     * The event has four values: enabled flag, default slot index, time formatted from the job's
     * hour and minute, and the APP_FINISHED timing id.
     */
    fun logDailyNotificationSnapshot(notificationJobInfo: NotificationJobInfo) {
        val client = logClient
        val isEnabled = NotificationJobUtils.isEnabled(notificationJobInfo)
        val slotIndex = notificationJobInfo.defaultSlot.index
        val hour = NotificationJobUtils.getHour(notificationJobInfo)
        val minute = NotificationJobUtils.getMinute(notificationJobInfo)
        val timing = LogParam.NotificationSnapshotTiming.APP_FINISHED
        val event = LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT
        client.sendEventLog(event) {
            client.addEventLog(event, arrayListOf(UiHelper.toFlagString(isEnabled), "$slotIndex", UiHelper.formatTime(hour, minute), timing.id))
        }
    }

    fun logWeatherNotificationSnapshot(notificationJobInfo: NotificationJobInfo) {
        // Weather jobs 0 and 1 are logged as type 0 and 1; any other job is logged as -1.
        val type = when (notificationJobInfo) {
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0 -> 0
            NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1 -> 1
            else -> -1
        }
        val client = logClient
        val isEnabled = NotificationJobUtils.isEnabled(notificationJobInfo)
        val timing = LogParam.NotificationSnapshotTiming.APP_FINISHED
        val event = LogEvent.WEATHER_NOTIFICATION_SNAPSHOT
        client.sendEventLog(event) {
            client.addEventLog(event, arrayListOf(UiHelper.toFlagString(isEnabled), "$type", timing.id))
        }
    }

    /**
     * Final so that every screen's launches pass through here. Every intent gets the
     * launched_from_internal extra before it is dispatched.
     */
    final override fun startActivity(intent: Intent) {
        AppLogger.debug(this, "startActivity in LoggingActivity $intent")
        intent.putExtra("launched_from_internal", true)
        // The ad activity is matched by class name. It turns on the ad flow and starts LARGE_AD
        // tracking before launching through the result launcher.
        if (intent.component?.className?.contains("com.google.android.gms.ads.AdActivity") == true) {
            largeAdActive = true
            facetimeProfiler.trackScreen(ScreenID.LARGE_AD, "none", -1)
            appStartStopDetector.logStartActivity(false)
            // Launching through an ActivityResultLauncher goes through startActivityForResult, not
            // this override, so the call does not loop back here.
            getExternalLauncher(10010).launch(intent)
        } else if (isStartActivityExternal(intent)) {
            appStartStopDetector.logStartActivity(false)
            // Only this external path catches ActivityNotFoundException; the two launcher paths
            // let it propagate.
            try {
                super.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AppLogger.error(e)
            }
        } else {
            // The true argument marks an in-app navigation to logStartActivity, unlike the false
            // used for ad and external launches.
            appStartStopDetector.logStartActivity(true)
            getExternalLauncher(10010).launch(intent)
        }
    }

    fun applySystemBarAppearance() {
        // Dark status bar icons are used in light mode and light icons in dark mode.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !ThemeUtils.isDarkMode()
    }

    /**
     * Called from setup, release and generatedComponent. Every caller gets the same instance for
     * the life of the activity.
     */
    fun getActivityComponent(): ActivityComponentManager {
        // Double-checked locking for lazy creation
        if (activityComponent == null) {
            synchronized(lock) {
                if (activityComponent == null) {
                    activityComponent = ActivityComponentManager(this)
                }
            }
        }
        return activityComponent!!
    }
}

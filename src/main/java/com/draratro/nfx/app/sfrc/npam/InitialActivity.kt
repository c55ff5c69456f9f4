/*
 * Hosts the app's main screen and connects it to a shared main controller and to the ad managers.
 * The controller comes from a Hilt entry point and is resolved lazily on first use. onCreate
 * points the controller and the ad managers at this activity, and onDestroy clears those
 * references again. onStop saves a snapshot of the weather and theme preferences into the
 * controller's config checker. The next onStart compares that snapshot with the current values and
 * refreshes or restores fragments when they differ. New intents pass through the launch holder and
 * handler in a fixed order: set up, handle, clear.
 */
package com.draratro.nfx.app.sfrc.npam

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.ui.common.BaseActivity
import com.draratro.nfx.app.sfrc.util.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import di.ActivityEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import region.RegionUtil
import app.cyvivik.util.DeviceQuirks
import app.activitylog.tasks.BoolPairLogTask

@AndroidEntryPoint
class InitialActivity : Hilt_InitialActivity() {

    /**
     * Reached through mainScreenController, so the first access also resolves the controller; the
     * lazy delegate then caches it.
     */
    private val navHostFragment by lazy {
        mainFragmentController.navHostFragment
    }
    /**
     * The entry point is cast to AppComponent to reach the controller provider; the lazy delegate
     * keeps the first instance for the rest of this activity's life.
     */
    val mainScreenController: MainEventController by lazy {
        (EntryPointAccessors.fromActivity(this, ActivityEntryPoint::class.java) as AppComponent).mainEventControllerProvider.get() as MainEventController
    }
    private val mainFragmentController by lazy {
        mainScreenController.screenManager
    }

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var appOpenAdManager: AppOpenManager

    @Inject
    lateinit var interstitialAdManager: InterstitialAdManager

    @Inject
    lateinit var largeAdHandler: FullScreenAdManager
    /**
     * Assigned in init because registerForActivityResult must be called before the activity
     * reaches STARTED; doing it during construction meets that.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Handed to the screen manager as initialActivityHolder in onCreate.
     */
    private val consentFormListener = com.google.android.gms.internal.consent_sdk.c_2(this, 5)

    init {
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                    }
                })
    }

    /**
     * Lets shared code start activities through the launcher registered above instead of
     * registering its own.
     */
    override fun getResultLauncher(): ActivityResultLauncher<Intent> {
        return activityResultLauncher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ViewDataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_main)

        // These assignments must come before any screen-manager work that uses the holder or the
        // lifecycle scope.
        mainFragmentController.initialActivityHolder = consentFormListener
        mainFragmentController.lifecycleScope = this.lifecycleScope
        adManager.setCurrentActivity(this)
        // The ad managers keep one activity reference; onDestroy nulls it, so a recreated activity
        // sets itself here again.
        if (appOpenAdManager.activity != this) {
            appOpenAdManager.activity = this
        }
        if (interstitialAdManager.activity != this) {
            interstitialAdManager.activity = this
        }

        if (RegionUtil.isJapan()) {
            window.setBackgroundDrawableResource(R.color.initialScreenBackgroundColor_jp)
        } else {
            window.setBackgroundDrawableResource(R.color.initialScreenBackgroundColor)
        }

        // Register BackPressed callback
        // The main screen handles back itself (scroll to top, tab back, closing a screen); what it
        // leaves goes to the system, which finishes the app.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // If handleBackKey returns false, the callback is disabled so onBackPressed reaches
            // the next handler, then it is re-enabled for the next press.
            override fun handleOnBackPressed() {
                if (!mainScreenController.screenManager.handleBackKey()) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        // API 33 added the typed getParcelable overload; older versions use the deprecated untyped
        // one, which the suppression covers.
        @Suppress("DEPRECATION")
        val intentWhenRecreate =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState?.getParcelable(
                    "intent_key",
                    Intent::class.java
                )
            } else {
                savedInstanceState?.getParcelable("intent_key")
            }
        // Intent.FilterComparison compares action, data, type, component and categories, not
        // extras, so a recreated activity with the same launch intent counts as a match.
        val isIntentWhenRecreate =
            (intentWhenRecreate != null && Intent.FilterComparison(intent)
                .equals(Intent.FilterComparison(intentWhenRecreate)))
        // store new intent when activity is recreated.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0 || isIntentWhenRecreate) {
            // Launch info is cleared when the launch came from history or is a replay after
            // recreation, so an old launch is not handled again.
            launchInfoHolder.clearLaunchInfo(intent)
        }
        // Only on API 35 and above, the root gets top padding equal to the system-bar inset so
        // content clears the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                OnApplyWindowInsetsListener { view, windowInsets ->
                    view.updatePadding(
                        top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                    )
                    // The insets are returned unconsumed, so child views still receive them.
                    windowInsets
                }
            )
        }
    }

    override fun onDestroy() {
        setIntent(null)
        val controller = mainScreenController
        LogUtil.verbose(MainEventController::class.java, "### onDestroy ###")
        // The back-references are cleared so the controller's launch handler and screen state
        // stop calling back into this destroyed activity.
        controller.launchHandler.mainView = null
        controller.configUpdateChecker.appState = null
        adManager.clearAllLoadInfo()
        adManager.setCurrentActivity(null)

        // Detach this activity from the ad managers
        if (appOpenAdManager.activity != null) {
            appOpenAdManager.appOpenAd = null
            appOpenAdManager.activity = null
        }
        if (interstitialAdManager.activity != null) {
            interstitialAdManager.interstitialAd = null
            interstitialAdManager.activity = null
        }

        if (navHostFragment.childFragmentManager.fragments.size > 1) {
            finish()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val controller = mainScreenController
        controller.launchInfoHolder.setUpLaunchInfo(intent)
        controller.launchHandler.handleLaunchIntent(intent)
        controller.launchInfoHolder.clearLaunchInfo(intent)
    }

    override fun onResume() {
        super.onResume()
        val controller = mainScreenController
        LogUtil.verbose(MainEventController::class.java, "### onResume ###")
        controller.screenManager.sendTabImpression()
        // The task is posted to the main looper 3000 ms after each resume.
        Handler(Looper.getMainLooper()).postDelayed(
            com.socdm.d.adgeneration.utils.DeferredTask(this, 2),
            3000
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onCreate reads this saved intent back to tell a recreation apart from a new launch.
        outState.putParcelable("intent_key", intent)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val controller = mainScreenController
        LogUtil.verbose(MainEventController::class.java, "### onStart ###")
        // weatherLoaded stays false until the first onStop, so the first onStart after launch fires
        // no change callbacks.
        val detector = controller.configUpdateChecker
        // Compare the settings saved in onStop with the current ones
        if (detector.weatherLoaded) {
            // Example: if onStop saved the temperature unit as one value and it is now another,
            // the skim fragments are refreshed.
            val preferences = detector.preference
            val locationHistory = preferences.getStringPref(PrefKey.KEY_WEATHER_LOCATION_HISTORY)
            val tempUnit = preferences.getStringPref(PrefKey.KEY_WEATHER_TEMP_UNIT)
            if (detector.lastSource != locationHistory || detector.lastQuery != tempUnit) {
                detector.appState?.refreshSkimFragments()
            }
            val location = preferences.getWeatherLocation1()
            // A changed weather location also refreshes the skim fragments, even if the check
            // above already did.
            if (detector.weatherLocation != location) {
                detector.appState?.refreshSkimFragments()
            }
            val theme = preferences.getTheme()
            val lastTheme = detector.theme
            // A null saved theme never triggers a restore; only a real change from a saved theme
            // does.
            if (lastTheme != null && lastTheme != theme) {
                detector.appState?.restoreFragments()
            }
        }
        val fragmentController = controller.screenManager
        // The screen manager listens for destination changes only between onStart and onStop, when
        // it is removed again.
        fragmentController.navController.addOnDestinationChangedListener(fragmentController)
        adManager.adLoader.settings.isForeground = true
    }

    override fun onStop() {
        val controller = mainScreenController
        LogUtil.verbose(MainEventController::class.java, "### onStop ###")
        val detector = controller.configUpdateChecker
        val preferences = detector.preference
        // These values are the snapshot that the next onStart compares against; setting
        // weatherLoaded turns that comparison on.
        detector.weatherLocation = preferences.getWeatherLocation1()
        detector.lastSource = preferences.getStringPref(PrefKey.KEY_WEATHER_LOCATION_HISTORY)
        detector.lastQuery = preferences.getStringPref(PrefKey.KEY_WEATHER_TEMP_UNIT)
        detector.theme = preferences.getTheme()
        detector.weatherLoaded = true
        val fragmentController = controller.screenManager
        fragmentController.navController.removeOnDestinationChangedListener(fragmentController)
        // Tab impression and transition state is reset so the next start begins fresh.
        fragmentController.tabImpressionController.lastNewsId = ""
        fragmentController.tabImpressionController.sendable = false
        fragmentController.transitionHelper.lastDestination = null
        fragmentController.transitionHelper.savedState = null
        // Both ad managers are told to turn stream mute off when the app leaves the foreground.
        appOpenAdManager.setStreamMute(false)
        interstitialAdManager.adjustStreamMute(false)

        // Tell each widget that the app has stopped refreshing
        for (cls in DeviceQuirks.getWidgetProviderClasses()) {
            // One broadcast goes to each widget provider class, and only receivers holding the
            // widget permission get it.
            val intent = Intent(applicationContext, cls).apply {
                action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
            }
            sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
        }
        adManager.adLoader.settings.isForeground = false
        // Glide's clearDiskCache must not run on the main thread, so it runs in a new IO coroutine
        // scope.
        CoroutineScope(Dispatchers.IO).launch {
            Glide.get(applicationContext).clearDiskCache()
        }

        super.onStop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Records one SHOW_SPLASH_SCREEN event each time the window is attached.
        logClient.postLogTask(LogEvent.SHOW_SPLASH_SCREEN) { logClient.addEventLog(LogEvent.SHOW_SPLASH_SCREEN, null) }
    }

    /**
     * The screen ID comes from the transition helper's current destination.
     */
    override fun getScreenId(): ScreenID = mainFragmentController.transitionHelper.getScreenId()

    override fun applyDarkTheme() {
        LogUtil.info(this, "onSetDarkTheme")
        setTheme(R.style.NewsSuiteNightTheme)
        // The isInitialized check stops this from throwing if a theme is applied before Hilt has
        // injected adManager.
        if (::adManager.isInitialized) {
            adManager.clearAllLoadInfo()
        }
    }

    override fun applyLightTheme() {
        LogUtil.info(this, "onSetLightTheme")
        setTheme(R.style.NewsSuiteDayTheme)
        // Same guard as in applyDarkTheme; loaded ad data is cleared so ads load again under the
        // new theme.
        if (::adManager.isInitialized) {
            adManager.clearAllLoadInfo()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onAppStart() {
        super.onAppStart()
        // Logs the ad-blocked flags from both ad managers as one settings snapshot.
        logClient.postLogTask(
            LogEvent.INTERNAL_SETTINGS_SNAPSHOT,
            BoolPairLogTask(adManager.adBlocked, largeAdHandler.isAdBlocked, logClient, LogEvent.INTERNAL_SETTINGS_SNAPSHOT)
        )
        // Counts are bumped only on a new launch. Example: a stored start count of 4 becomes 5.
        if (userInfo.isNewLaunch()) {
            preferences.putIntPref(
                PrefKey.KEY_APPLICATION_NUMBER_OF_START,
                preferences.getIntPref(PrefKey.KEY_APPLICATION_NUMBER_OF_START) + 1
            )
            // The permanent counter only goes up while its stored value is zero or more; a
            // negative stored value is never changed here.
            if (preferences.getLongPref(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START) >= 0L) {
                preferences.putLongPref(
                    PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START,
                    preferences.getLongPref(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START) + 1
                )
                LogUtil.debug(
                    this,
                    "onAppStart permanentNumberOfStart:${preferences.getLongPref(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START)}"
                )
            }
        }
    }
}

package com.draratro.nfx.app.sfrc.npam

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.lifecycle.q_2
import com.bumptech.glide.Glide
import com.draratro.nfx.app.sfrc.MainScreenController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AppOpenAdManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ad.LargeAdHandler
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

@AndroidEntryPoint
class InitialActivity : BaseActivity() {

    private val navHostFragment by lazy {
        EntryPointAccessors.fromActivity(this, ActivityEntryPoint::class.java).navHostFragment()
    }
    private val mainScreenController by lazy {
        EntryPointAccessors.fromActivity(this, ActivityEntryPoint::class.java).mainScreenController()
    }
    private val mainFragmentController by lazy {
        EntryPointAccessors.fromActivity(this, ActivityEntryPoint::class.java).mainFragmentController()
    }

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var appOpenAdManager: AppOpenAdManager

    @Inject
    lateinit var interstitialAdManager: InterstitialAdManager

    @Inject
    lateinit var largeAdHandler: LargeAdHandler
    private val activityResultLauncher: ActivityResultLauncher<Intent>

    private val consentFormListener = com.google.android.gms.internal.consent_sdk.c_2(this, 5)

    /**
     * Launchers must be registered before the activity reaches STARTED; registering at
     * construction meets that. Results are ignored.
     */
    init {
        activityResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                object : ActivityResultCallback<ActivityResult> {
                    override fun onActivityResult(result: ActivityResult) {
                    }
                })
    }

    override fun getResultLauncher(): ActivityResultLauncher<Intent> {
        return activityResultLauncher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ViewDataBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_initial)

        mainFragmentController.consentFormListener = consentFormListener
        mainFragmentController.lifecycleScope = q_2.k(this)
        adManager.updateActivity(this)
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
        onBackPressedDispatcher.addCallback(
            this,
            androidx.activity.w(this, 3, false)
        )

        // The typed getParcelable overload exists only from API 33; older releases need the
        // deprecated untyped call.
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
        // FilterComparison compares action, data, type, component, package and categories but
        // ignores extras. An intent differing only in extras still counts as the saved one.
        val isIntentWhenRecreate =
            (intentWhenRecreate != null && Intent.FilterComparison(intent)
                .equals(Intent.FilterComparison(intentWhenRecreate)))
        // store new intent when activity is recreated.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY != 0 || isIntentWhenRecreate) {
            getActivityComponent().storeIntent(intent)
        }
        // From API 35 apps are drawn edge to edge, so the root is padded by the system bar top
        // inset to keep content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                binding.root,
                OnApplyWindowInsetsListener { view, windowInsets ->
                    view.updatePadding(
                        top = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                    )
                    // The insets are returned unconsumed so child views still receive them.
                    windowInsets
                }
            )
        }
    }

    override fun onDestroy() {
        setIntent(null)
        val controller = mainScreenController
        LogUtil.verbose(MainScreenController::class.java, "### onDestroy ###")
        val contentLoader = controller.contentLoader
        androidx.work.impl.utils.b_2.d(contentLoader.job)
        // The listeners are cleared so the controller's refresher and notifier stop calling back
        // into this destroyed activity.
        contentLoader.refresher.listener = null
        controller.notifier.listener = null
        adManager.clearAds()
        adManager.updateActivity(null)

        // Detach this activity from the ad managers
        if (appOpenAdManager.activity != null) {
            appOpenAdManager.currentAd = null
            appOpenAdManager.activity = null
        }
        if (interstitialAdManager.activity != null) {
            interstitialAdManager.currentAd = null
            interstitialAdManager.activity = null
        }

        if (navHostFragment.childFragmentManager.fragments.size > 1) {
            finish()
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getActivityComponent().handleNewIntent(intent)
        val controller = mainScreenController
        controller.intentHandler.handleIntent(intent)
        controller.linkHandler.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        checkAppStart()
        val controller = mainScreenController
        LogUtil.verbose(MainScreenController::class.java, "### onResume ###")
        controller.mainFragmentController.onResume()
        Handler(Looper.getMainLooper()).postDelayed(
            com.socdm.d.adgeneration.utils.d_2(this, 2),
            3000
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so that onCreate can tell a recreation of this same launch apart from a new launch
        // intent.
        outState.putParcelable("intent_key", intent)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val controller = mainScreenController
        LogUtil.verbose(MainScreenController::class.java, "### onStart ###")
        // hasSnapshot stays false until the first onStop, so the first onStart after launch fires
        // no change callbacks.
        val detector = controller.settingChangeDetector
        // Compare the settings saved in onStop with the current ones
        if (detector.hasSnapshot) {
            val preferences = detector.preferences
            val locationHistory = preferences.getString(PrefKey.KEY_WEATHER_LOCATION_HISTORY)
            val tempUnit = preferences.getString(PrefKey.KEY_WEATHER_TEMP_UNIT)
            // If both this and the location check below differ, onWeatherSettingChanged is called
            // twice.
            if (detector.locationHistory != locationHistory || detector.tempUnit != tempUnit) {
                detector.listener?.onWeatherSettingChanged()
            }
            val location = preferences.getWeatherLocation()
            if (detector.location != location) {
                detector.listener?.onWeatherSettingChanged()
            }
            val theme = preferences.getTheme()
            val lastTheme = detector.theme
            // A null stored theme means no snapshot value, and it is not reported as a change.
            if (lastTheme != null && lastTheme != theme) {
                detector.listener?.onThemeChanged()
            }
        }
        val fragmentController = controller.mainFragmentController
        // Paired with the removal in onStop. Each start adds the listener once, and the stop
        // removes it again.
        fragmentController.navController.addOnDestinationChangedListener(fragmentController)
        adManager.adLoader.settings.isForeground = true
    }

    override fun onStop() {
        val controller = mainScreenController
        LogUtil.verbose(MainScreenController::class.java, "### onStop ###")
        val detector = controller.settingChangeDetector
        val preferences = detector.preferences
        detector.location = preferences.getWeatherLocation()
        detector.locationHistory = preferences.getString(PrefKey.KEY_WEATHER_LOCATION_HISTORY)
        detector.tempUnit = preferences.getString(PrefKey.KEY_WEATHER_TEMP_UNIT)
        detector.theme = preferences.getTheme()
        // Read by onStart to decide whether the fields above hold a valid snapshot to compare
        // against.
        detector.hasSnapshot = true
        val fragmentController = controller.mainFragmentController
        fragmentController.navController.removeOnDestinationChangedListener(fragmentController)
        // Selection and last-screen state are reset on each stop, so they do not survive a return
        // from background.
        fragmentController.selectionState.selectedId = ""
        fragmentController.selectionState.isSelected = false
        fragmentController.screenTracker.lastScreen = null
        fragmentController.screenTracker.lastScreenArguments = null
        appOpenAdManager.setActive(false)
        interstitialAdManager.setActive(false)

        // Tell each widget that the app has stopped refreshing
        for (cls in DeviceQuirks.getWidgetProviderClasses()) {
            val intent = Intent(applicationContext, cls).apply {
                action = "com.draratro.nfx.app.sfrc.widget.APP_STOP_REFRESH"
            }
            // Only receivers holding this permission get the broadcast.
            sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET")
        }
        adManager.adLoader.settings.isForeground = false
        // Glide requires clearDiskCache to run off the main thread, so it runs on the IO
        // dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            Glide.get(applicationContext).clearDiskCache()
        }

        super.onStop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logClient.logShowSplashScreen()
    }

    override fun getScreenId(): ScreenID = mainFragmentController.screenTracker.currentScreenId()

    override fun applyDarkTheme() {
        LogUtil.info(this, "onSetDarkTheme")
        setTheme(R.style.NewsSuiteNightTheme)
        // This may run before field injection; without the check, reading the lateinit adManager
        // would throw UninitializedPropertyAccessException.
        if (::adManager.isInitialized) {
            adManager.clearAds()
        }
    }

    override fun applyLightTheme() {
        LogUtil.info(this, "onSetLightTheme")
        setTheme(R.style.NewsSuiteDayTheme)
        if (::adManager.isInitialized) {
            adManager.clearAds()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onAppStart() {
        super.onAppStart()
        logClient.logInternalSettingsSnapshot(
            adManager.adBlocked,
            largeAdHandler.isAdBlocked
        )
        // The start counter grows once per new launch, not on every onAppStart.
        if (getUserInfo().isNewLaunch()) {
            getPreferences().putInt(
                PrefKey.KEY_APPLICATION_NUMBER_OF_START,
                getPreferences().getInt(PrefKey.KEY_APPLICATION_NUMBER_OF_START) + 1
            )
            // A negative permanent count is never incremented, so it stays frozen. Otherwise 4
            // becomes 5, for example.
            if (getPreferences().getLong(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START) >= 0L) {
                getPreferences().putLong(
                    PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START,
                    getPreferences().getLong(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START) + 1
                )
                LogUtil.debug(
                    this,
                    "onAppStart permanentNumberOfStart:${getPreferences().getLong(PrefKey.KEY_APPLICATION_PERMANENT_NUMBER_OF_START)}"
                )
            }
        }
    }
}

/*
 * Full-screen activity that shows one URL from its start intent inside a navigation host running
 * the play_web graph, and closes with a custom exit animation. initScreen fills the inherited
 * dependencies from the application component once per instance. onCreate sets the layout, starts
 * the graph with the URL as an argument and installs a back handler. That handler asks the current
 * PlayWebFragment what the back press did and finishes only when it reports a screen transition.
 * The light and dark theme hooks choose between two app themes.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import app.activitylog.tasks.ActivityLogManager
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ScreenTracker
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.ActivityStartLog
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.npam.ActivityCallback
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.util.AppLogger

class OverlayWebActivity : LoggingActivity() {

    init {
        // Registered in init so the callback is in place before the activity's context becomes
        // available.
        addOnContextAvailableListener(ActivityCallback(this, 5))
    }

    /**
     * Guards initScreen so the providers are read only once, even if it is called again.
     */
    private var injected: Boolean = false

    override fun initScreen() {
        if (!injected) {
            injected = true
            // Casts the generated component through WebMarker to AppComponent. A component of any
            // other type throws ClassCastException here.
            val component = (generatedComponent() as WebMarker as AppComponent).applicationComponent

            // Each provider's result is cast to the field's type before it is assigned.
            logClient = component.logClientProvider.get() as ActivityLogManager
            environment = component.environmentProvider.get() as NewsSuiteEnvironment
            strApiClient = component.strApiClientProvider.get() as StrapiApiExecutor
            userInfo = component.userInfoProvider.get() as AccountState
            appStartStopDetector = component.appStartStopDetectorProvider.get() as ActivityStartLog
            preferences = component.preferencesProvider.get() as NewsSuitePreferences
            facetimeProfiler = component.facetimeProfilerProvider.get() as ScreenTracker
            launchInfoHolder = component.launchInfoHolderProvider.get() as LaunchIntentHandler
            uiSequenceProfiler = component.uiSequenceProfilerProvider.get() as UISequenceProfiler

            badgeManager = component.badgeManagerProvider.get() as BadgeManager
            channelManager = component.channelManagerProvider.get() as NotificationChannelManager
            notificationController = component.notificationControllerProvider.get() as NotificationController
            pushNotificationController = component.pushNotificationControllerProvider.get() as PushNotificationController
            bookmarkNotificationController = component.bookmarkNotificationControllerProvider.get() as BookmarkNotificationController
            weatherNotificationController = component.weatherNotificationControllerProvider.get() as WeatherNotificationController
            elnoLiaManager = component.elnoLiaManagerProvider.get() as ElnoLiaManager
        }
    }

    override fun applyLightTheme() {
        AppLogger.info(this, "onSetDarkTheme")
        setTheme(R.style.AppTheme)
    }

    override fun applyDarkTheme() {
        AppLogger.info(this, "onSetLightTheme")
        setTheme(R.style.AppThemeDark)
    }

    /**
     * overridePendingTransition has to follow super.finish so the closing animation replaces the
     * default exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.engagement_none, R.anim.engagement_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_activity_overlay)

        val url = intent.getStringExtra(EXTRA_URL).toString()
        // Start arguments for the graph's start destination. Only loadUrl carries data from the
        // intent.
        val bundle = Bundle().apply {
            putString("loadUrl", url)
            putString("postId", "")
            putString("newsId", "")
            putString("keyword", "")
        }
        // setContentView must run first because the nav host fragment comes from that layout. The
        // unchecked cast throws if the fragment is missing.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHost.navController
        // The graph is inflated by hand so that setGraph can pass the bundle as start arguments.
        val navGraph = navController.navInflater.inflate(R.navigation.play_web)
        navController.setGraph(navGraph, bundle)

        // Passing the activity ties the callback to its lifecycle. The callback stays enabled, so
        // every back press reaches it.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback())
        LoggingActivity.applyWindowInsets(findViewById<View>(R.id.nav_host))
    }

    // ================================================================================
    // Private
    // ================================================================================

    fun currentPlayWebFragment(): PlayWebFragment? = findPlayWebFragment()

    /**
     * Returns the last PlayWebFragment among the nav host's child fragments, or null when the host
     * or such a fragment is absent.
     */
    private fun findPlayWebFragment(): PlayWebFragment? {
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment
        return navHost?.childFragmentManager?.fragments?.lastOrNull { it is PlayWebFragment } as? PlayWebFragment
    }

    private fun onBackPressedCallback(): OnBackPressedCallback {
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val w = findPlayWebFragment()
                // If no fragment is found, or handleBack returns any other action, the activity
                // stays open and the press is consumed.
                if (w?.handleBack() == LogParam.BackAction.SCREEN_TRANSITION) {
                    finish()
                }
            }
        }
    }

    override fun getScreenId() =
        ScreenID.OVERLAY_BROWSER

    companion object {
        /**
         * Intent extra key under which callers put the URL to load.
         */
        const val EXTRA_URL = "url"
    }

}

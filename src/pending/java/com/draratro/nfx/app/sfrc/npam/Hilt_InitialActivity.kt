package com.draratro.nfx.app.sfrc.npam

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.ui.common.BaseActivity

/**
 * The base that Hilt's Gradle plugin generates for the @AndroidEntryPoint InitialActivity: once the
 * context is available (LoggingActivity registers the call), it sets the activity's @Inject fields
 * from the application component that its activity component holds.
 */
abstract class Hilt_InitialActivity : BaseActivity() {
    private var injected = false

    override fun initScreen() {
        if (injected) return
        injected = true
        val activity = this as InitialActivity
        val component = (generatedComponent() as AppComponent).applicationComponent
        activity.logClient = component.logClientProvider.get() as app.activitylog.tasks.ActivityLogManager
        activity.environment = component.environmentProvider.get() as com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
        activity.strApiClient = component.strApiClientProvider.get() as com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
        activity.userInfo = component.userInfoProvider.get() as com.draratro.nfx.app.sfrc.repository.account.AccountState
        activity.appStartStopDetector = component.appStartStopDetectorProvider.get() as com.draratro.nfx.app.sfrc.ui.common.ActivityStartLog
        activity.preferences = component.preferencesProvider.get() as com.draratro.nfx.app.sfrc.NewsSuitePreferences
        activity.facetimeProfiler = component.facetimeProfilerProvider.get() as com.draratro.nfx.app.sfrc.ScreenTracker
        activity.launchInfoHolder = component.launchInfoHolderProvider.get() as com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
        activity.uiSequenceProfiler = component.uiSequenceProfilerProvider.get() as com.draratro.nfx.app.sfrc.UISequenceProfiler
        activity.badgeManager = component.badgeManagerProvider.get() as badge.BadgeManager
        activity.channelManager = component.channelManagerProvider.get() as com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
        activity.notificationController = component.notificationControllerProvider.get() as com.draratro.nfx.app.sfrc.notification.NotificationController
        activity.pushNotificationController = component.pushNotificationControllerProvider.get() as com.draratro.nfx.app.sfrc.push.PushNotificationController
        activity.bookmarkNotificationController = component.bookmarkNotificationControllerProvider.get() as com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
        activity.weatherNotificationController = component.weatherNotificationControllerProvider.get() as com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
        activity.elnoLiaManager = component.elnoLiaManagerProvider.get() as com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
        activity.adManager = component.adManagerProvider.get() as com.draratro.nfx.app.sfrc.ad.AdManager
        activity.appOpenAdManager = component.appOpenAdManagerProvider.get() as com.draratro.nfx.app.sfrc.ad.AppOpenManager
        activity.interstitialAdManager = component.interstitialAdManagerProvider.get() as com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
        activity.largeAdHandler = component.adRepository.get() as com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
    }
}

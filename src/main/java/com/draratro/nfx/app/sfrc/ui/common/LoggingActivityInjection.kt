/*
 * Fills LoggingActivity's injected fields from an AppComponent2: each line calls get() on one
 * provider of the component and casts the result to the field's type. Assignments run in order, so
 * a provider returning some other class throws ClassCastException there and the fields below it
 * stay unset. Each field gets its own get() call, so whether two activities share an instance
 * depends on how the component provides it.
 */
package com.draratro.nfx.app.sfrc.ui.common

import app.activitylog.tasks.ActivityLogManager
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.AppComponent2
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

/** The part of a Hilt_ activity base's injection that sets LoggingActivity's own @Inject fields. */
internal fun LoggingActivity.injectLoggingActivity(component: AppComponent2) {
    logClient = component.logClientProvider.get() as ActivityLogManager
    environment = component.environmentProvider.get() as NewsSuiteEnvironment
    strApiClient = component.strApiClientProvider.get() as StrapiApiExecutor
    userInfo = component.userInfoProvider.get() as AccountState
    // The provider is named for appStartStopDetector, but its value is cast to ActivityStartLog.
    appStartStopDetector = component.appStartStopDetectorProvider.get() as ActivityStartLog
    preferences = component.preferencesProvider.get() as NewsSuitePreferences
    facetimeProfiler = component.facetimeProfilerProvider.get() as ScreenTracker
    // The launchInfoHolder field takes a LaunchIntentHandler, not a class of the same name.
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

/*
 * Fills PushService's injected fields from the generated application component. It reaches the
 * component by casting the application context to GeneratedComponentManager and the result to
 * AppComponent2, then reads each field from its provider with get(). The checker is not provided
 * directly; it is assembled here as a PushChecker from three provided objects.
 */
package com.draratro.nfx.app.sfrc.push

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.activitylog.tasks.ActivityLogManager
import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base that Hilt's Gradle plugin generates for the @AndroidEntryPoint PushService: in onCreate,
 * before the service's own code, it sets the service's @Inject fields from the application
 * component.
 */
abstract class Hilt_PushService : FirebaseMessagingService() {
    /**
     * Set on the first inject call, so later calls leave the fields as they are.
     */
    private var injected = false

    override fun onCreate() {
        // inject runs before super.onCreate, so every field is set before any code that follows
        // the base onCreate.
        inject()
        super.onCreate()
    }

    protected fun inject() {
        if (injected) return
        injected = true
        val component = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        val service = this as PushService
        service.preferences = component.dataSource.get() as NewsSuitePreferences
        service.environment = component.prefsStore.get() as NewsSuiteEnvironment
        service.logClient = component.activityLogManager.get() as ActivityLogManager
        service.gaidManager = component.googleAdIdManager.get() as GoogleAdIdManager
        // A new PushChecker is built for each service instance, so its rejectReason starts as
        // null.
        service.checker = PushChecker(
            component.accountProfile.get() as AccountState,
            component.notificationChannelManager.get() as NotificationChannelManager,
            component.itemRepository.get() as ItemRepository
        )
    }
}

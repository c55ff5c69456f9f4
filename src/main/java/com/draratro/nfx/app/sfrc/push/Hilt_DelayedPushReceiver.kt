package com.draratro.nfx.app.sfrc.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import app.activitylog.tasks.ActivityLogManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base that Hilt's Gradle plugin generates for the @AndroidEntryPoint DelayedPushReceiver: the
 * receiver's onReceive calls it first, and it sets the receiver's @Inject fields from the
 * application component.
 */
abstract class Hilt_DelayedPushReceiver : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (injected) return
        injected = true
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as AppComponent2
        val receiver = this as DelayedPushReceiver
        receiver.logClient = component.activityLogManager.get() as ActivityLogManager
        receiver.manager = component.notificationChannelManager.get() as NotificationChannelManager
        receiver.pushNotificationController = component.pushNotificationController.get() as PushNotificationController
    }
}

package com.draratro.nfx.app.sfrc.ui.notification

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of NotificationFragment (see HiltEntryPointFragment). */
abstract class Hilt_NotificationFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        val fragment = this as NotificationFragment
        val activity = component.activityComponent
        val app = component.applicationComponent
        fragment.screenManager = activity.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.adManager = app.adManagerProvider.get() as AdManager
        fragment.preferences = app.preferencesProvider.get() as NewsSuitePreferences
    }
}

/*
 * In inject, sets BookmarkFragment's screenManager from the activity component and its logClient
 * from the application component of the bridge.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of BookmarkFragment (see HiltEntryPointFragment). */
abstract class Hilt_BookmarkFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // Kotlin's as throws ClassCastException if this is not a BookmarkFragment or if a provider
        // returns another type.
        val fragment = this as BookmarkFragment
        val activity = component.activityComponent
        val app = component.applicationComponent
        fragment.screenManager = activity.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
    }
}

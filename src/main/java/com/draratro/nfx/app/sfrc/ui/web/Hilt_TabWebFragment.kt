/*
 * Fills TabWebFragment's screen manager from the activity component, and its log client and item
 * repository from the application component.
 */
package com.draratro.nfx.app.sfrc.ui.web

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of TabWebFragment (see HiltEntryPointFragment). */
abstract class Hilt_TabWebFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // The cast fails with ClassCastException for any subclass other than TabWebFragment.
        val fragment = this as TabWebFragment
        val app = component.applicationComponent
        fragment.screenManager = component.activityComponent.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.itemRepository = app.itemRepositoryProvider.get() as ItemRepository
    }
}

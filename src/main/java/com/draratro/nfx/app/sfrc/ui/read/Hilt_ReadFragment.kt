/*
 * Fills ReadFragment's injected fields in inject. The screen manager comes from the activity
 * component, and the scope provider, log client, item repository, app info manager, preferences,
 * full-screen ad manager and ElnoLiaManager come from the application component. Each result is
 * cast to its field's type, and this cast fails if any class other than ReadFragment extends this
 * base.
 */
package com.draratro.nfx.app.sfrc.ui.read

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of ReadFragment (see HiltEntryPointFragment). */
abstract class Hilt_ReadFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        val fragment = this as ReadFragment
        val app = component.applicationComponent
        // scopeProvider and logClient are both cast to ActivityLogManager but come from two
        // separate providers.
        fragment.scopeProvider = app.scopeProvider.get() as ActivityLogManager
        fragment.screenManager = component.activityComponent.screenManagerProvider.get() as ScreenManager
        fragment.logClient = app.logClientProvider.get() as ActivityLogManager
        fragment.itemRepository = app.itemRepository.get() as ItemRepository
        fragment.appInfoManager = app.accountManager.get() as AppInfoManager
        fragment.preferences = app.preferencesProvider.get() as NewsSuitePreferences
        // The ad field is filled from adRepository as a FullScreenAdManager, not from
        // adManagerProvider.
        fragment.adManager = app.adRepository.get() as FullScreenAdManager
        fragment.elnoLiaManager = app.elnoLiaManagerProvider.get() as ElnoLiaManager
    }
}

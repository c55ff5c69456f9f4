/*
 * Sets the two injected fields of HistoryFragment when HiltEntryPointFragment calls inject: the
 * screen manager comes from the activity-level component and the item repository from the
 * application-level one, each cast to the type of its field.
 */
package com.draratro.nfx.app.sfrc.ui.history

import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

/** The Hilt_ base of HistoryFragment (see HiltEntryPointFragment). */
abstract class Hilt_HistoryFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        val fragment = this as HistoryFragment
        fragment.screenManager = component.activityComponent.screenManagerProvider.get() as ScreenManager
        fragment.itemRepository = component.applicationComponent.itemRepositoryProvider.get() as ItemRepository
    }
}

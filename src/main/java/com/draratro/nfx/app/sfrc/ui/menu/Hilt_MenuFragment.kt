package com.draratro.nfx.app.sfrc.ui.menu

import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.ui.common.HiltEntryPointFragment

/** The Hilt_ base of MenuFragment (see HiltEntryPointFragment). */
abstract class Hilt_MenuFragment : HiltEntryPointFragment() {
    override fun inject(component: UiComponentBridge) {
        // It has no @Inject field; its view model comes through the Hilt factory.
    }
}

/*
 * Injects ItemEditActivity on its first initScreen call: injectLoggingActivity sets the logging
 * fields, and then the item repository is set, all from the application component.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.common.injectLoggingActivity

/** The Hilt_ base of ItemEditActivity: sets its @Inject fields once the context is available. */
abstract class Hilt_ItemEditActivity : LoggingActivity() {
    private var injected = false

    override fun initScreen() {
        // The flag turns later initScreen calls into no-ops, so the fields are set once per
        // instance.
        if (injected) return
        injected = true
        val activity = this as ItemEditActivity
        val component = (generatedComponent() as AppComponent).applicationComponent
        activity.injectLoggingActivity(component)
        activity.itemRepository = component.itemRepositoryProvider.get() as ItemRepository
    }
}

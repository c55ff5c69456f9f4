/*
 * Resolves an object on demand through a Hilt entry point on an owner's initialActivity, cast to
 * AppComponent; itemType decides which owner type instance is cast to and what is returned.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.AppComponent
import dagger.hilt.android.EntryPointAccessors
import app.tls.EntryPoint

class EntryPointProvider(
    val instance: Any,
    val itemType: Int
) : () -> Any {

    override fun invoke(): Any {
        // Value 0 returns the main event controller, whose provider must not give null. Any other
        // value returns the main view model.
        return when (itemType) {
            0 -> {
                val initialActivity = (instance as WorkSequenceScheduler).initialActivity
                (EntryPointAccessors.fromActivity<EntryPoint>(initialActivity) as AppComponent)
                    .mainEventControllerProvider.get()!!
            }
            else -> {
                val initialActivity = (instance as ReviewPromotionController).initialActivity
                (EntryPointAccessors.fromActivity<EntryPoint>(initialActivity) as AppComponent).getMainViewModel()
            }
        }
    }

}

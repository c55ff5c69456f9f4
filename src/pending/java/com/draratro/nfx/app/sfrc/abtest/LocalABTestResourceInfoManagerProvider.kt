package com.draratro.nfx.app.sfrc.abtest

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import locator.AppLocator

/**
 * Supplies the resource info manager to the local A/B test manager.
 */
internal object LocalABTestResourceInfoManagerProvider: () -> ResourceInfoManager {
    override fun invoke(): ResourceInfoManager {
        // Looked up on every call; the cast throws unless the component is an AppComponent.
        return (AppLocator.getComponent() as AppComponent).resourceInfoManager()
    }
}

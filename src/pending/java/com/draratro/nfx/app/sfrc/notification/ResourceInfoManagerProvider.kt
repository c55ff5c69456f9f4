/*
 * Provides the ResourceInfoManager from the located application component, looking it up again on
 * each invoke.
 */
package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager

import locator.AppLocator

/** ResourceInfoManager のプロバイダ */
internal object ResourceInfoManagerProvider : () -> ResourceInfoManager {
    /**
     * The cast throws ClassCastException if the located component is not an AppComponent.
     */
    override fun invoke(): ResourceInfoManager = (AppLocator.getComponent() as AppComponent).resourceInfoManager()
}

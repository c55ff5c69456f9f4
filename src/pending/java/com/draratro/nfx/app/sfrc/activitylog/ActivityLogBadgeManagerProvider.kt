package com.draratro.nfx.app.sfrc.activitylog

import badge.BadgeManager
import com.draratro.nfx.app.sfrc.AppComponent
import locator.AppLocator

internal object ActivityLogBadgeManagerProvider: () -> BadgeManager {
    override fun invoke(): BadgeManager {
        // Goes through the provider on every call; needs an AppComponent.
        return (AppLocator.getComponent() as AppComponent).badgeManagerProvider.get()
    }
}

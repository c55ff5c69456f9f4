package com.draratro.nfx.app.sfrc.activitylog

import badge.BadgeManager
import com.draratro.nfx.app.sfrc.AppComponent2
import locator.AppLocator

internal object ActivityLogBadgeManagerProvider: () -> BadgeManager {
    override fun invoke(): BadgeManager {
        // Goes through the provider on every call; needs the application component.
        return (AppLocator.getComponent() as AppComponent2).badgeManager.get() as BadgeManager
    }
}

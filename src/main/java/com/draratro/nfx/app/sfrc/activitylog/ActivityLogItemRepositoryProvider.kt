package com.draratro.nfx.app.sfrc.activitylog

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import locator.AppLocator

internal object ActivityLogItemRepositoryProvider: () -> ItemRepository {
    override fun invoke(): ItemRepository {
        // Resolved on every call; the cast needs the application component.
        return (AppLocator.getComponent() as AppComponent2).getItemRepository()
    }
}

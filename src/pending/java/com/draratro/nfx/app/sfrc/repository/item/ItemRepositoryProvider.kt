package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.AppContainer
import locator.ServiceLocator

internal object ItemRepositoryProvider : () -> ItemRepository {

    override fun invoke(): ItemRepository {
        // Throws ClassCastException if the registered container is not an AppContainer.
        return (ServiceLocator.getContainer() as AppContainer).itemRepository
    }

}

/*
 * Supplies ItemRepository as a function object, fetching it on each invoke through the Hilt entry
 * point of the application instance, which must be non-null.
 */
package com.draratro.nfx.app.sfrc.repository.item

import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import dagger.hilt.EntryPoints

internal object ItemRepositoryProvider : () -> ItemRepository {

    override fun invoke(): ItemRepository {
        // The application component's single repository.
        return EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getItemRepository()
    }

}

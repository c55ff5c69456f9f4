/*
 * Carries the application context and item repository together as one object.
 */
package app.notification

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

class NotificationDependencies(
    val context: NewsSuiteApplication,
    val itemRepository: ItemRepository
)

/*
 * Concrete subscribe dialog that keeps the parent's title and 30-item cap but builds an
 * InputUrlFeedRegister in place of a SubscribeTask.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.activitylog.tasks.ActivityLogManager

class DefaultSubscribeDialog : SubscribeFromDialog() {

    override fun createSubscriber(itemRepository: ItemRepository, logClient: ActivityLogManager, subscribeFrom: BaseSubscribeFrom, listener: SubscribeCallback): FeedRegister {
        return InputUrlFeedRegister(itemRepository, logClient, subscribeFrom, listener)
    }
}

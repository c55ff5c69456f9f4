/*
 * Open subscribe dialog that fixes its title and a 30-item cap as final, so subclasses can change
 * only the FeedRegister factory.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import androidx.annotation.StringRes
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.activitylog.tasks.ActivityLogManager

/**
 * トピック登録画面：ダイアログ
 */
open class SubscribeFromDialog : BaseSubscribeDialog() {

    override fun createSubscriber(itemRepository: ItemRepository, logClient: ActivityLogManager, subscribeFrom: BaseSubscribeFrom, listener: SubscribeCallback): FeedRegister {
        // The cast throws ClassCastException unless the caller passes a SubscribeFrom.
        return SubscribeTask(itemRepository, logClient, subscribeFrom as SubscribeFrom, listener)
    }

    /**
     * onCreateDialog uses this value to truncate the argument list.
     */
    private val maxItems = 30
    final override fun getMaxItems(): Int {
        return maxItems
    }

    @StringRes
    final override fun getTitleResId(): Int {
        return R.string.common_ui_tab_follow_suggest
    }
}

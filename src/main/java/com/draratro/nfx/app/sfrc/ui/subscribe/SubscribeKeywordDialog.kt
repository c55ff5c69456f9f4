/*
 * Subscribe dialog for a single keyword that caps the argument list at one item, uses the keyword
 * title string and builds a SubscribeTask.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import androidx.annotation.StringRes
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BaseSubscribeFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.activitylog.tasks.ActivityLogManager

/**
 * キーワード登録画面：ダイアログ
 */
class SubscribeKeywordDialog : BaseSubscribeDialog() {

    override fun createSubscriber(itemRepository: ItemRepository, logClient: ActivityLogManager, subscribeKeywordFrom: BaseSubscribeFrom, listener: SubscribeCallback): FeedRegister {
        // The cast throws ClassCastException for any BaseSubscribeFrom other than
        // SubscribeKeywordFrom.
        return SubscribeTask(itemRepository, logClient, subscribeKeywordFrom as SubscribeKeywordFrom, listener)
    }

    /**
     * With a cap of 1, the parent always takes the single-name branch and never shows the
     * multi-item view.
     */
    private val maxItems = 1
    override fun getMaxItems(): Int {
        return maxItems
    }

    @StringRes
    override fun getTitleResId(): Int {
        return R.string.subscribe_modal_title_keyword
    }
}

/*
 * Registers a subscription by keyword through FeedRegister. fetchFeed sends the keyword to the
 * repository's instant keyword registration, and onRegisterResult logs a keyword subscription only
 * when the result code equals OK. Because isValidUrl returns true, no keyword is rejected by the
 * URL check.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult

internal class KeywordRegister(
    repository: ItemRepository,
    private val activityLogger: ActivityLogger,
    private val keywordFrom: LogParam.SubscribeKeywordFrom,
    listenerSuspend: SubscribeCallback
) : FeedRegister(repository, listenerSuspend) {
    override suspend fun fetchFeed(keyword: String): RegisterServiceResult? {
        // A blank keyword returns null without calling the repository.
        if (keyword.isNullOrBlank()) {
            return null
        }
        return itemRepository.instantRegisterKeywordService(keyword)
    }

    override fun onRegisterResult(code: Int, keyword: String?, res: String?) {
        if (ResultCode.OK.code == code) {
            // On success the keyword must be non-null, since !! throws otherwise; the
            // constructor's source and the response text go into the log.
            activityLogger.logSubscribeKeyword(keywordFrom, keyword!!, "", res)
        }
    }

    override fun isValidUrl(feedUrl: String?): Boolean {
        return true
    }
}

/*
 * Registers a subscription by feed URL through FeedRegister. fetchFeed sends the URL to the
 * repository's instant URL registration, isValidUrl delegates to UrlUtil, and onRegisterResult
 * logs an RSS subscription only when the code equals OK. The logged source is fixed at
 * construction and defaults to UNKNOWN.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult
import com.draratro.nfx.app.sfrc.util.UrlUtil

internal open class RssRegister : FeedRegister {

    private val activityLogger: ActivityLogger
    private val subscribeFrom: LogParam.SubscribeFrom

    /**
     * Used by callers that have no source; it delegates with UNKNOWN so every log entry still
     * carries a source value.
     */
    constructor(
        repository: ItemRepository,
        activityLogger: ActivityLogger,
        listenerSuspend: SubscribeCallback
    ) : this(repository, activityLogger, LogParam.SubscribeFrom.UNKNOWN, listenerSuspend)

    constructor(
        repository: ItemRepository,
        activityLogger: ActivityLogger,
        subscribeFrom: LogParam.SubscribeFrom,
        listenerSuspend: SubscribeCallback
    ) : super(repository, listenerSuspend) {
        this.activityLogger = activityLogger
        this.subscribeFrom = subscribeFrom
    }

    override suspend fun fetchFeed(feedUrl: String): RegisterServiceResult? {
        // A blank URL returns null without calling the repository.
        if (feedUrl.isNullOrBlank()) {
            return null
        }
        return itemRepository.instantRegisterUrlService(feedUrl)
    }

    override fun isValidUrl(feedUrl: String?): Boolean {
        return UrlUtil.isValidUrl(feedUrl)
    }

    override fun onRegisterResult(code: Int, feedUrl: String?, res: String?) {
        if (ResultCode.OK.code == code) {
            // On success feedUrl must be non-null, as !! throws otherwise; unlike the keyword
            // path, the response text is not logged.
            activityLogger.logSubscribeRss(subscribeFrom, feedUrl!!, "")
        }
    }
}

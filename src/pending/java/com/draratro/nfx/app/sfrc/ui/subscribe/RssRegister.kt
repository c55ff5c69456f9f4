package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.UrlUtil

internal open class RssRegister : FeedRegister {

    private val activityLogger: ActivityLogger
    private val subscribeFrom: LogParam.SubscribeFrom

    /**
     * Callers that give no source are logged as SubscribeFrom.UNKNOWN.
     */
    constructor(
        repository: ItemRepository,
        activityLogger: ActivityLogger,
        listenerSuspend: FeedRegister.Listener
    ) : this(repository, activityLogger, LogParam.SubscribeFrom.UNKNOWN, listenerSuspend)

    constructor(
        repository: ItemRepository,
        activityLogger: ActivityLogger,
        subscribeFrom: LogParam.SubscribeFrom,
        listenerSuspend: FeedRegister.Listener
    ) : super(repository, listenerSuspend) {
        this.activityLogger = activityLogger
        this.subscribeFrom = subscribeFrom
    }

    override suspend fun registerFeed(feedUrl: String?, isServiceRes: Boolean): ItemRepository.RegisterServiceResult? {
        // A null or blank URL returns null without calling the repository; isServiceRes is not
        // used.
        if (feedUrl.isNullOrBlank()) {
            return null
        }
        return repository.registerUrlService(feedUrl)
    }

    /**
     * Unlike keyword registration, input must pass UrlUtil.isValidUrl.
     */
    override fun isValidInput(feedUrl: String): Boolean {
        return UrlUtil.isValidUrl(feedUrl)
    }

    override fun onRegisterResult(code: Int, feedUrl: String?, res: String?) {
        if (ResultCode.OK.code == code) {
            // Logged only on OK; the !! throws if feedUrl is null, and res is not passed to the
            // log.
            activityLogger.logSubscribeRss(subscribeFrom, feedUrl!!, "")
        }
    }
}

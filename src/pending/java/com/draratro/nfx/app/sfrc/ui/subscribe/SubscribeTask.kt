package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult
import com.draratro.nfx.app.sfrc.util.UrlUtils
import app.activitylog.tasks.ActivityLogManager
import logtask.LogTask

@Suppress("LocalVariableName", "ClassName")
open class SubscribeTask : FeedRegister {
    // 0: keyword subscription, otherwise: URL subscription
    @JvmField
    val mode: Int

    lateinit var logClient: ActivityLogManager

    lateinit var subscribeFrom: Enum<*>

    constructor(
        itemRepository: ItemRepository,
        listener: SubscribeCallback
    ) : super(itemRepository, listener) {
        mode = 1
    }

    constructor(
        itemRepository: ItemRepository,
        logClient: ActivityLogManager,
        subscribeFrom: LogParam.SubscribeKeywordFrom,
        listener: SubscribeCallback
    ) : super(itemRepository, listener) {
        mode = 0
        this.logClient = logClient
        this.subscribeFrom = subscribeFrom
    }

    /**
     * Keyword mode accepts any text. Only URL mode checks the url with UrlUtils.isValidUrl.
     */
    override fun isValidUrl(url: String): Boolean {
        return when (mode) {
            0 -> true
            else -> UrlUtils.isValidUrl(url)
        }
    }

    /**
     * A null or blank url returns null without calling the repository. Otherwise the mode picks
     * the keyword fetch or the URL fetch.
     */
    final override suspend fun fetchFeed(url: String?): RegisterServiceResult? {
        return when (mode) {
            0 -> {
                if (!url.isNullOrBlank()) itemRepository.fetchKeywordFeed(url) else null
            }
            else -> {
                if (!url.isNullOrBlank()) itemRepository.fetchUrlFeed(url) else null
            }
        }
    }

    /**
     * Only ResultCode.OK is logged. Any other code does nothing.
     */
    override fun onRegisterResult(resultCode: Int, feedId: String?, feedName: String?) {
        when (mode) {
            0 -> {
                if (ResultCode.OK.code == resultCode) {

                    // An OK result must carry a feed id. A null one throws here, before any log is
                    // sent.
                    feedId!!

                    // The keyword constructor stores a SubscribeKeywordFrom, so this cast holds in
                    // mode 0.
                    val from = subscribeFrom as LogParam.SubscribeKeywordFrom
                    val event = LogEvent.SUBSCRIBE_KEYWORD
                    logClient.sendLog(event, LogTask(from, feedId, feedName, logClient, event, 18))
                }
            }
            else -> {
                if (ResultCode.OK.code == resultCode) {

                    feedId!!

                    val from = subscribeFrom as LogParam.SubscribeFrom
                    val event = LogEvent.SUBSCRIBE
                    // URL subscriptions log an empty name rather than feedName.
                    logClient.sendLog(event, LogTask(from, feedId, "", logClient, event, 15))
                }
            }
        }
    }
}

/*
 * Registers a feed either by keyword or by URL, and logs each registration that succeeds. The path
 * is fixed once in the constructor from the kind of subscribeFrom, and all three overrides branch
 * on that mode. The two-argument constructor always selects URL mode and leaves logClient and
 * subscribeFrom unset, so reading them on such an instance throws
 * UninitializedPropertyAccessException.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult
import com.draratro.nfx.app.sfrc.util.UrlUtils
import app.activitylog.tasks.ActivityLogManager

@Suppress("LocalVariableName", "ClassName")
open class SubscribeTask : FeedRegister {
    // 0: keyword subscription, otherwise: URL subscription
    @JvmField
    val mode: Int

    /**
     * Only the four-argument constructor assigns this field.
     */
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
        subscribeFrom: LogParam.BaseSubscribeFrom,
        listener: SubscribeCallback
    ) : super(itemRepository, listener) {
        // A SubscribeKeywordFrom selects keyword mode 0, and every other BaseSubscribeFrom selects
        // URL mode 1.
        mode = if (subscribeFrom is LogParam.SubscribeKeywordFrom) 0 else 1
        this.logClient = logClient
        // The value is stored as Enum<*> and cast back to its concrete type in onRegisterResult.
        this.subscribeFrom = subscribeFrom as Enum<*>
    }

    override fun isValidUrl(url: String?): Boolean {
        return when (mode) {
            // In keyword mode, any text counts as valid because it is sent as a keyword, not as a
            // URL.
            0 -> true
            else -> UrlUtils.isValidUrl(url)
        }
    }

    final override suspend fun fetchFeed(url: String): RegisterServiceResult? {
        return when (mode) {
            0 -> {
                // Null or blank input returns null without calling the repository, in both modes.
                if (!url.isNullOrBlank()) itemRepository.instantRegisterKeywordService(url) else null
            }
            else -> {
                if (!url.isNullOrBlank()) itemRepository.instantRegisterUrlService(url) else null
            }
        }
    }

    override fun onRegisterResult(resultCode: Int, feedId: String?, feedName: String?) {
        when (mode) {
            0 -> {
                if (ResultCode.OK.code == resultCode) {

                    // This throws NullPointerException if a success result arrives without a feed
                    // id.
                    feedId!!

                    // Mode 0 is chosen only for a SubscribeKeywordFrom, so this cast holds in
                    // mode 0.
                    val from = subscribeFrom as LogParam.SubscribeKeywordFrom
                    logClient.logSubscribeKeyword(from, feedId, feedName)
                }
            }
            else -> {
                if (ResultCode.OK.code == resultCode) {

                    feedId!!

                    val from = subscribeFrom as LogParam.SubscribeFrom
                    // URL subscriptions log an empty string in place of the feed name, and the
                    // cast throws if subscribeFrom is a non-keyword type other than SubscribeFrom.
                    logClient.logSubscribeFeed(from, feedId, "")
                }
            }
        }
    }
}

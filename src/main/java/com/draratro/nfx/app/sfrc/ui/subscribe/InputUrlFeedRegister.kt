/*
 * Subscribe task for a typed-in URL that logs each failed validity check and each registration
 * outcome through logSubscribeInputUrl. subscribeFrom2 must be a LogParam.SubscribeInputUrlFrom,
 * since both logging paths cast it and would throw otherwise.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.UrlUtils

class InputUrlFeedRegister(
    itemRepository: ItemRepository,
    logClient: ActivityLogManager,
    private val subscribeFrom2: LogParam.BaseSubscribeFrom,
    listener: SubscribeCallback,
) : SubscribeTask(itemRepository, listener) {
    private var currentUrl: String? = null

    init {
        this.logClient = logClient
        this.subscribeFrom = LogParam.SubscribeFrom.UNKNOWN
    }

    override fun isValidUrl(url: String?): Boolean {
        // The URL is kept so onRegisterResult can log it as the input URL; that is only correct if
        // a URL's check comes before its result.
        currentUrl = url
        val result = UrlUtils.isValidUrl(url)
        if(!result) {
            (subscribeFrom2 as LogParam.SubscribeInputUrlFrom).run{
                logClient.logSubscribeInputUrl(this,
                    "",
                    LogParam.SubscribeInputUrlResult.FAILURE_INVALID_URL,
                    currentUrl
                )
            }
        }
        return result
    }


    override fun onRegisterResult(resultCodeInt: Int, rssUrl: String?, finalUrl: String?) {
        val pendingResultCode = LogParam.SubscribeInputUrlResult.FAILURE_INVALID_URL_AS_RSS
        // Every code other than OK, WRONG_PARAMETER and ERROR_NETWORK is logged as
        // FAILURE_INVALID_URL_AS_RSS.
        val subscribeResult = when (ResultCode.fromCode(resultCodeInt)) {
            ResultCode.OK -> LogParam.SubscribeInputUrlResult.SUCCESS
            ResultCode.WRONG_PARAMETER -> LogParam.SubscribeInputUrlResult.FAILURE_WRONG_PARAMETER
            ResultCode.ERROR_NETWORK -> LogParam.SubscribeInputUrlResult.FAILURE_NETWORK_ERROR
            else -> pendingResultCode
        }
        (subscribeFrom2 as LogParam.SubscribeInputUrlFrom).run{
            // rssUrl must be non-null here, or the !! throws before anything is logged.
            logClient.logSubscribeInputUrl(this,
                rssUrl!!,
                subscribeResult,
                currentUrl
            )
        }
    }
}

package com.draratro.nfx.app.sfrc.ui.subscribe

import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

internal class KeywordRegister(
    repository: ItemRepository,
    private val activityLogger: ActivityLogger,
    private val keywordFrom: LogParam.SubscribeKeywordFrom,
    listenerSuspend: Listener
) : FeedRegister(repository, listenerSuspend) {
    override suspend fun registerFeed(keyword: String?, isServiceRes: Boolean): ItemRepository.RegisterServiceResult? {
        // A null or blank keyword returns null without calling the repository; isServiceRes is not
        // used.
        if (keyword.isNullOrBlank()) {
            return null
        }
        return repository.registerKeywordService(keyword)
    }

    override fun onRegisterResult(code: Int, keyword: String?, res: String?) {
        if (ResultCode.OK.code == code) {
            // Logged only on OK; the !! throws if keyword is null.
            activityLogger.logSubscribeKeyword(keywordFrom, keyword!!, "", res)
        }
    }

    /**
     * Any text is accepted here; blank input is turned away in registerFeed instead.
     */
    override fun isValidInput(feedUrl: String): Boolean {
        return true
    }
}

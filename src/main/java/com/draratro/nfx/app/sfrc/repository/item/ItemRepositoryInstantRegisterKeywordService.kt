/*
 * Registers a keyword as a feed on the server, then caches and logs the resulting feed. The
 * request runs synchronously after a connectivity check. A missing context or no connection yields
 * ERROR_NETWORK, and an HTTP failure maps its status through resolveResultCode. Any exception is
 * logged and becomes INVALID. A response that yields no feed model is logged with an empty feed id
 * and unofficial state.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.content.Context
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.post.RegisterKeywordPost
import com.draratro.nfx.app.sfrc.scp.response.RegisterServiceResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseFeedModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils

suspend fun ItemRepository.instantRegisterKeywordService(keyword: String): RegisterServiceResult {
    val locale = userInfo.locale
    val result: RegisterServiceResponse? =
        try {
            val context = scpApiExecutor.context
            val isConnected = if (context != null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            } else {
                false
            }
            if (isConnected) {
                // The MAC covers the keyword and locale joined by an underscore; for example,
                // keyword news with locale ja gives news_ja.
                val hash = CryptoUtils.hmacSha256Hex(
                    keyword + "_" + locale,
                    "HMAC_KEY_PLACEHOLDER"
                )
                val response = scpApiExecutor.apiService.registerKeyword(
                    RegisterKeywordPost(
                        mykeyword = keyword,
                        locales = locale,
                        mac = hash
                    )
                ).execute()
                if (response.isSuccessful) {
                    // body() can be null on success, which is returned below as INVALID with an
                    // empty feed id.
                    response.body()
                } else {
                    RegisterServiceResponse(scpApiExecutor.resolveResultCode(response.code(), response.errorBody()), null, ArrayList())
                }
            } else {
                RegisterServiceResponse(ResultCode.ERROR_NETWORK.code, null, ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            RegisterServiceResponse(ResultCode.INVALID.code, null, ArrayList())
        }

    if (result == null) {
        return RegisterServiceResult(ResultCode.INVALID, "")
    }

    val resultCode = ResultCode.fromCode(result.code)

    val feedModel = result.asDatabaseFeedModel()
    // The log result follows the result code even when no feed came back.
    val logResult = LogParam.SubscribeResult.fromResultCode(resultCode)

    if (feedModel.isEmpty()) {
        logClient.logSubscribeFeed("", OfficialState.UNOFFICIAL, logResult)
        return RegisterServiceResult(resultCode, "")
    }

    // Only the first feed model is cached, logged and returned; any others are ignored.
    val feedId = feedModel.first().uid

    myMagazineManager.addFeedToCache(feedModel.first())
    logClient.logSubscribeFeed(feedId, feedModel.first().officialState, logResult)
    return RegisterServiceResult(resultCode, feedId)
}

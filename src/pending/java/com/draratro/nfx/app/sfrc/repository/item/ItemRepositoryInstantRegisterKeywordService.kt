package com.draratro.nfx.app.sfrc.repository.item

import android.content.Context
import android.net.ConnectivityManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.post.RegisterKeywordPost
import com.draratro.nfx.app.sfrc.scp.response.RegisterServiceResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseFeedModel
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.HmacSigner

suspend fun ItemRepository.instantRegisterKeywordService(keyword: String): RegisterServiceResult {
    val scpApiExecutor = NewsSuiteApplication.scpApiExecutor()
    val locale = accountInfo.locale
    val result: RegisterServiceResponse? =
        try {
            val context = scpApiExecutor.context
            // A missing context is treated as offline, so no request is sent.
            val isConnected = if (context != null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetworkInfo?.isConnected ?: false
            } else {
                false
            }
            if (isConnected) {
                // Signs the keyword and locale joined by an underscore. For example, keyword "abc"
                // with locale "xx" signs "abc_xx".
                val hash = HmacSigner.sign(
                    keyword + "_" + locale,
                    "HMAC_KEY_PLACEHOLDER",
                    "HmacSHA256"
                )
                // execute() blocks the calling thread until the response arrives.
                val response = scpApiExecutor.apiService.registerKeyword(
                    RegisterKeywordPost(
                        keyword = keyword,
                        locale = locale,
                        hmac = hash
                    )
                ).execute()
                if (response.isSuccessful) {
                    response.body()
                } else {
                    RegisterServiceResponse(scpApiExecutor.resolveErrorCode(response.code(), response.errorBody()), null, ArrayList())
                }
            } else {
                RegisterServiceResponse(ResultCode.ERROR_NETWORK.code, null, ArrayList())
            }
        } catch (e: Exception) {
            DebugLog.logStackTrace(e)
            // Any exception from signing, the request or the reply becomes INVALID instead of
            // propagating.
            RegisterServiceResponse(ResultCode.INVALID.code, null, ArrayList())
        }

    // Only reached when a successful response has a null body.
    if (result == null) {
        return RegisterServiceResult(ResultCode.INVALID, "")
    }

    val resultCode = ResultCode.byCode(result.code)

    val feedModel = result.asDatabaseFeedModel()
    val logResult = LogParam.SubscribeResult.fromResultCode(resultCode)

    // Failures usually end here too. The subscribe log still records the result, with an empty
    // feed id.
    if (feedModel.isEmpty()) {
        activityLogger.logSubscribe("", OfficialState.UNOFFICIAL, logResult)
        return RegisterServiceResult(resultCode, "")
    }

    // Only the first feed is added and logged, even if the response holds more.
    val feedId = feedModel.first().uid

    myMagazineManager.addFeed(feedModel.first())
    activityLogger.logSubscribe(feedId, feedModel.first().officialState, logResult)
    return RegisterServiceResult(resultCode, feedId)
}

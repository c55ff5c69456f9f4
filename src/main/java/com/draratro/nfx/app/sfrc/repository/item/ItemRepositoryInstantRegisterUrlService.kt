/*
 * Registers a URL with the server and returns the result code together with the uid of the first
 * feed that comes back. A connected network is checked first, and only then is the request sent. A
 * missing network, an HTTP error or any exception each become a RegisterServiceResponse with an
 * error code. The response is mapped to feeds, the first feed is cached in myMagazineManager, and
 * one subscribe event is logged.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.scp.post.RegisterUrlPost
import com.draratro.nfx.app.sfrc.scp.response.RegisterServiceResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseFeedModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.UrlUtil

internal suspend fun ItemRepository.instantRegisterUrlService(url: String): RegisterServiceResult {
        var response: RegisterServiceResponse?
        val executor = scpApiExecutor
        try {
            val context = executor.context
            var isConnected = false
            // With no context, isConnected stays false and the request is skipped with
            // ERROR_NETWORK.
            if (context != null) {
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    isConnected = activeNetworkInfo.isConnected
                }
            }
            response = if (isConnected) {
                val post = RegisterUrlPost(
                        url = UrlUtil.unescapeAmpersand(url),
                        mac = CryptoUtils.hmacSha256Hex(url, "0710776856643744340c17440d7a420832611644500b332441632b2e3c4d233a"))
                // execute() blocks until the reply arrives, and anything it throws is caught below
                // and becomes INVALID.
                val registerResponse = executor.apiService.registerUrl(post).execute()
                if (registerResponse.isSuccessful) {
                    registerResponse.body()
                } else {
                    // The executor derives the result code from the HTTP status and the error
                    // body.
                    RegisterServiceResponse(
                            executor.resolveResultCode(registerResponse.code(), registerResponse.errorBody()),
                            null,
                            ArrayList())
                }
            } else {
                RegisterServiceResponse(ResultCode.ERROR_NETWORK.code, null, ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            response = RegisterServiceResponse(ResultCode.INVALID.code, null, ArrayList())
        }

        // body() may be null
        response?.let { res ->
            val code = ResultCode.fromCode(res.code)
            val feeds = res.asDatabaseFeedModel()
            LogParam.SubscribeResult.fromResultCode(code).let { subscribeResult ->
                if (feeds.isEmpty()) {
                    logClient.logSubscribeFeed(
                            "",
                            OfficialState.UNOFFICIAL,
                            subscribeResult)
                    return RegisterServiceResult(code, "")
                } else {
                    // Only the first feed is used: it is cached, logged and its uid returned.
                    feeds.first().let {
                        val feedId = it.uid
                        myMagazineManager.addFeedToCache(it)
                        logClient.logSubscribeFeed(
                                feeds.first().uid,
                                feeds.first().officialState,
                                subscribeResult)
                        return RegisterServiceResult(code, feedId)
                    }
                }
            }
        }
        // Reached only when a successful reply had a null body, since both branches above return.
        return RegisterServiceResult(ResultCode.INVALID, "")
    }

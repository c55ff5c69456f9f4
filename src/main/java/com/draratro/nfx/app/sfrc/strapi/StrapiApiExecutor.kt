/*
 * Calls the server's content endpoints through StrapiApiService and turns every outcome into a
 * value the caller can use without handling errors. Each method first asks ConnectivityManager for
 * the active network's capabilities. It then builds a URL by appending a path and a hand-built
 * query string to baseUrl, and runs the suspend call inside a try block. No network, a non-2xx
 * status or a thrown exception ends as null, an empty list or a default response object, depending
 * on the method; the two post methods that return nothing only log. getAppInfo writes
 * server-derived start times into preferences, and getSkimPost puts access headers on the shared
 * HeaderInterceptor before its request. getElnoLia, postSelectedSubCategory and postUserInfo send
 * a hex HMAC-SHA1 of the account clientId, not the clientId itself.
 */
package com.draratro.nfx.app.sfrc.strapi

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

import app.tls.AppEntryPoint
import com.google.gson.JsonObject
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.scp.AccessHeaders
import com.draratro.nfx.app.sfrc.strapi.body.SubCategoryBody
import com.draratro.nfx.app.sfrc.strapi.body.UserInfoBody
import com.draratro.nfx.app.sfrc.strapi.body.UserReadInfoBody
import com.draratro.nfx.app.sfrc.strapi.response.AppInfoResponse
import com.draratro.nfx.app.sfrc.strapi.response.DailyNotificationResponse
import com.draratro.nfx.app.sfrc.strapi.response.PostSelectedSubCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategory
import com.draratro.nfx.app.sfrc.strapi.response.UnionPost
import com.draratro.nfx.app.sfrc.strapi.response.RankingResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiPostListResponse
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaResponse
import com.draratro.nfx.app.sfrc.strapi.response.StrapiUserClusterResponse
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryRankingResponse
import com.draratro.nfx.app.sfrc.strapi.response.SubCategoryResponse
import com.draratro.nfx.app.sfrc.strapi.response.TosPpPromotionResponse
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.JsonUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.widget.WidgetSetting
import crypto.UrlUtil
import dagger.hilt.EntryPoints
import di.ApplicationEntryPoint
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonParser

import java.util.ArrayList


/**
 * The constructor takes the collaborators shared by every call. context supplies system services
 * and the notification manager, client performs the HTTP requests, interceptor receives
 * per-request access headers from getSkimPost, and preferences stores the start-time values
 * written by getAppInfo.
 */
class StrapiApiExecutor(
    val context: NewsSuiteApplication,
    val client: StrapiApiService,
    val interceptor: HeaderInterceptor,
    val preferences: NewsSuitePreferences,
    environment: NewsSuiteEnvironment
) {
    /**
     * Read once at construction. Every method appends its path straight onto this value with no
     * separator, so the value itself must end where a path segment can begin.
     */
    val baseUrl = environment.getStrapiBaseUrl()

    // App情報取得
    suspend fun getAppInfo(): AppInfoResponse? {
        // getAppInfo returns the parsed body after a 2xx answer and null otherwise. As a side
        // effect of a successful call, it records times taken from the response's Date header into
        // preferences.
        try {
            // 接続判定
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkCapabilities yields null when there is no active network, which ends the
            // call early. A non-null result does not prove that the server can be reached; a
            // failed connection then surfaces as an exception in the catch below.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo No data")
                return@getAppInfo null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            val requestUrl = "${baseUrl}app-info"
            AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo request_url $requestUrl")

            val n = client.getAppInfo(requestUrl)
            // raw() is the underlying HTTP response used for the status check. body() is the
            // parsed AppInfoResponse and can be null even on success.
            val response = n.raw()
            val data = n.body()
            // A non-2xx status returns before any preference is touched, so the stored times
            // change only after a successful answer.
            if (!response.isSuccessful) {
                AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo response $n")
                return null
            }
            AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo response $n")
            AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo response data $data")
            // The locally recorded first-start time. The comparisons below treat a negative value
            // as not yet recorded.
            val time = preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME)
            // The lookup needs NewsSuiteApplication.instance to be set. Otherwise the !! throws,
            // the catch below handles it and the method returns null.
            val consent = (EntryPoints.get(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java) as AppComponent2)
                .accountProfile().hasConsent()
            val startTime =
                preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER)
            // The server-based first-start time is written only while it is still negative and
            // consent is given, and the earlier of the two candidates is kept. Local 1000 with
            // server 900 stores 900. Local 800 with server 900 stores 800. Local -1 with server
            // 900 stores 900. When both are missing nothing is written, so the value stays
            // negative and a later call tries again.
            if (startTime < 0 && consent) {
                // getDate parses the HTTP Date header and returns null when the header is absent
                // or cannot be parsed. In that case serverTime becomes -1.
                val dateHeader = n.headers().getDate("date")
                val serverTime = if (dateHeader != null) dateHeader.time else -1L
                if (serverTime > 0 && (time < 0 || time > serverTime)) {
                    preferences.putLongPref(
                        NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER,
                        serverTime
                    )
                } else if (time >= 0) {
                    preferences.putLongPref(
                        NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER,
                        time
                    )
                }
                // The last-start time is overwritten on every pass through this branch, even with
                // -1 when the Date header was missing.
                preferences.putLongPref(
                    NewsSuitePreferences.PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER,
                    serverTime
                )
            } else {
                // Once the first-start value is set, or without consent, only the last-start time
                // is refreshed from the Date header.
                val dateHeader = n.headers().getDate("date")
                val headerDate = dateHeader?.time ?: -1L
                preferences.putLongPref(
                    NewsSuitePreferences.PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER,
                    headerDate
                )
            }
            // This can still be null when a 2xx response had no parsable body.
            return data
        } catch (e: Exception) {
            // Catches I/O failures, parsing failures and the !! above alike. Every failure reaches
            // the shared null return below.
            AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo Clash ${e.message}")
            e.printStackTrace()
        }

        AppLogger.debug(StrapiApiExecutor::class.java, "getAppInfo No data")
        return null
    }

    // 利用規約の取得
    suspend fun getTosPpPromotion(): TosPpPromotionResponse? {
        // getTosPpPromotion returns the parsed body on a 2xx answer. It returns null on no
        // network, on an error status or on an exception.
        try {
            // 接続判定
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(StrapiApiExecutor::class.java, "getTosPpPromotion No data")
                return@getTosPpPromotion null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            val requestUrl = "${baseUrl}tos-pp-promotion"
            AppLogger.debug(StrapiApiExecutor::class.java, "getTosPpPromotion request_url $requestUrl")

            val n = client.getTosPpPromotion(requestUrl)
            if (n.isSuccessful) {
                return n.body()
            } else {
                AppLogger.debug(StrapiApiExecutor::class.java, "getTosPpPromotion response $n")
                return null
            }
        } catch (e: Exception) {
            AppLogger.debug(StrapiApiExecutor::class.java, "getTosPpPromotion Clash ${e.message}")
            e.printStackTrace()
        }

        AppLogger.debug(StrapiApiExecutor::class.java, "getTosPpPromotion No data")
        return null
    }

    /**
     * getRankingCategory returns the data list of ranking categories for one locale. No network,
     * an empty locale, an error status, a null body or an exception all give an empty list. The
     * network check runs before the locale check, so an empty locale still queries
     * ConnectivityManager.
     */
    suspend fun getRankingCategory(locale: String): List<RankingCategory> {

        AppLogger.debug(StrapiApiExecutor::class.java, "getRankingCategory")
        try {
            // Networkが切れている場合はここで取得をやめる
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getRankingCategory listOf()
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            var requestUrl = "${baseUrl}ranking-categories?"
            // An empty locale returns before any request is made.
            if (locale.isEmpty()) {
                return listOf()
            } else {
                // The backslash makes the dollar sign literal in the Kotlin template. Locale "ja"
                // gives "ranking-categories?filters[locale][$eq]=ja".
                requestUrl += "filters[locale][\$eq]=${locale}"
            }
            val n = client.getRankingCategory(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getRankingCategory $n")
            if (n.isSuccessful) {
                val data = n.body()
                AppLogger.debug(StrapiApiExecutor::class.java, "getRankingCategory $data")
                // Either a null body or a null data field becomes an empty list.
                return data?.data ?: listOf()
            } else {
                return listOf()
            }
        } catch (e: Exception) {
            AppLogger.error(StrapiApiExecutor::class.java, "getRankingCategory ${e.message}")
            e.printStackTrace()
        }
        return listOf()
    }

    /**
     * getRankingPosts wraps its outcome in RankingResponse. The result has ResultCode.OK's code
     * and the body after a 2xx answer, and INVALID's code with null in every other case. Callers
     * tell the cases apart by the code, though an OK result can still carry a null body.
     */
    suspend fun getRankingPosts(tags: List<String>): RankingResponse {
        AppLogger.debug(StrapiApiExecutor::class.java, "getRankingPosts")
        try {
            // Networkが切れている場合はここで取得をやめる
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(StrapiApiExecutor::class.java, "getRankingPosts Network Error")
                return RankingResponse(ResultCode.INVALID.code, null)
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            var requestUrl = "${baseUrl}ranking-post?"
            // With no tags there is nothing to filter by, so INVALID is returned without a
            // request.
            if (tags.isEmpty()) {
                AppLogger.debug(StrapiApiExecutor::class.java, "getRankingPosts tags empty")
                return RankingResponse(ResultCode.INVALID.code, null)
            } else {
                // Each tag becomes a repeated tag_id parameter followed by '&'. Tags ["a", "b"]
                // give "ranking-post?tag_id=a&tag_id=b&", trailing ampersand included.
                for (id in tags) {
                    requestUrl += "tag_id=$id&"
                }
            }
            AppLogger.debug(StrapiApiExecutor::class.java, "getRankingPosts url = $requestUrl")
            // The same service method as getRankingNotificationPosts; only the path in the URL
            // differs.
            val n = client.getRankingInfo(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getRankingPosts $n")
            if (n.isSuccessful) {
                return RankingResponse(ResultCode.OK.code, n.body())
            }
        } catch (e: Exception) {
            AppLogger.error(StrapiApiExecutor::class.java, "getRankingPosts ${e.message}")
            e.printStackTrace()
        }
        return RankingResponse(ResultCode.INVALID.code, null)
    }

    /**
     * getRankingNotificationPosts works step for step like getRankingPosts, but queries the
     * ranking-notification-post path. It uses the same OK and INVALID wrapping.
     */
    suspend fun getRankingNotificationPosts(tags: List<String>): RankingResponse {
        AppLogger.debug(StrapiApiExecutor::class.java, "getRankingNotificationPosts")
        try {
            // Networkが切れている場合はここで取得をやめる
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(
                    StrapiApiExecutor::class.java,
                    "getRankingNotificationPosts Network Error"
                )
                return RankingResponse(ResultCode.INVALID.code, null)
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            var requestUrl = "${baseUrl}ranking-notification-post?"
            if (tags.isEmpty()) {
                AppLogger.debug(StrapiApiExecutor::class.java, "getRankingNotificationPosts tags empty")
                return RankingResponse(ResultCode.INVALID.code, null)
            } else {
                // Tags ["a", "b"] give "ranking-notification-post?tag_id=a&tag_id=b&".
                for (id in tags) {
                    requestUrl += "tag_id=$id&"
                }
            }
            AppLogger.debug(
                StrapiApiExecutor::class.java, "getRankingNotificationPosts url = $requestUrl"
            )
            val n = client.getRankingInfo(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getRankingNotificationPosts $n")
            if (n.isSuccessful) {
                return RankingResponse(ResultCode.OK.code, n.body())
            }
        } catch (e: Exception) {
            AppLogger.error(StrapiApiExecutor::class.java, "getRankingNotificationPosts ${e.message}")
            e.printStackTrace()
        }
        return RankingResponse(ResultCode.INVALID.code, null)
    }

    /**
     * getRankingMushUpPosts returns the posts list from ranking-mashup-post, or an empty list on
     * no network, an empty locale, an error status, a null body or an exception.
     */
    suspend fun getRankingMushUpPosts(locale: String, clusterId: String): List<UnionPost> {
        AppLogger.debug(StrapiApiExecutor::class.java, "getRankingMushUpPosts?")
        try {
            // Networkが切れている場合はここで取得をやめる
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getRankingMushUpPosts listOf()
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            var requestUrl = "${baseUrl}ranking-mashup-post?"
            if (locale.isEmpty()) {
                return listOf()
            } else {
                // locale is the first and required parameter, so later parameters start with '&'.
                requestUrl += "locale=$locale"
            }

            if (clusterId.isNotEmpty()) {
                // The key here is camelCase "clusterId", unlike the snake_case cluster_id used by
                // the daily and skim requests. Locale "en" with cluster "c3" gives
                // "ranking-mashup-post?locale=en&clusterId=c3".
                requestUrl += "&clusterId=$clusterId"
            }

            val n = client.getUnionPosts(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getRankingMushUpPosts $n")
            if (n.isSuccessful) {
                return n.body() ?: listOf()
            }
        } catch (e: Exception) {
            AppLogger.error(StrapiApiExecutor::class.java, "getRankingPosts ${e.message}")
            e.printStackTrace()
        }
        return listOf()
    }

    /**
     * getElnoLia sends the hashed client id as cid to the smart-popup path. It returns the parsed
     * body on a 2xx answer and null otherwise. Unlike most methods here, it returns null directly
     * from its catch block.
     */
    suspend fun getElnoLia(): ElnoLiaResponse? {
        try {
            // 接続判定
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getElnoLia null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            val consent = (EntryPoints.get(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java) as AppComponent2)
                .accountProfile()
            val userAbid = consent.clientId
            // The client id is put through HMAC-SHA1 keyed with UrlUtil.hmacKey, then turned into
            // a hex string. Only that derived value appears in the URL.
            val dataByte = CryptoUtils.hmacBytes(UrlUtil.hmacKey, userAbid, "HmacSHA1")
            val uid = StringHelper.toHexString(dataByte)
            val requestUrl = "${baseUrl}smart-popup?cid=$uid"
            AppLogger.debug(StrapiApiExecutor::class.java, "getElnoLia request_url $requestUrl")
            val n = client.getElnoLia(requestUrl)
            if (n.isSuccessful) {
                AppLogger.debug(StrapiApiExecutor::class.java, "getElnoLia response $n")
                return n.body()
            } else {
                return null
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * getDailyNotificationPosts builds a query from locale and optional filters, and returns the
     * parsed body or null. A null result can mean no network, an empty locale, a non-2xx status or
     * an exception.
     */
    suspend fun getDailyNotificationPosts(
        notificationType: Int, locale: String, clusterId: String, excludeSessionIds: String
    ): DailyNotificationResponse? {
        AppLogger.debug(StrapiApiExecutor::class.java, "getDailyNotificationPosts")
        try {
            // Networkが切れている場合はここで取得をやめる
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getDailyNotificationPosts null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            var requestUrl = "${baseUrl}daily-notification-post?"

            // Without a locale no request is made.
            if (locale.isEmpty()) {
                return null
            } else {
                requestUrl += "locale=$locale"
            }

            // Zero or a negative type leaves the notification_type filter out. Type 2, locale
            // "ja", an empty cluster and excluded ids "s1,s2" give
            // "daily-notification-post?locale=ja&notification_type=2&exclude_session_id=s1,s2".
            if (notificationType > 0) {
                requestUrl += "&notification_type=$notificationType"
            }

            if (clusterId.isNotEmpty()) {
                requestUrl += "&cluster_id=$clusterId"
            }

            if (excludeSessionIds.isNotEmpty()) {
                // excludeSessionIds is sent as one string exactly as the caller joined it; nothing
                // here splits or encodes it.
                requestUrl += "&exclude_session_id=$excludeSessionIds"
            }
            val n = client.getDailyNotification(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getDailyNotificationPosts $n")
            // A non-2xx status skips this return and falls through to null.
            if (n.isSuccessful) {
                return n.body()
            }
        } catch (e: Exception) {
            AppLogger.error(StrapiApiExecutor::class.java, "getRankingCategory ${e.message}")
            e.printStackTrace()
        }
        return null
    }

    // Strapiからユーザークラスターを取得
    suspend fun getUserCluster(longCid: String): StrapiUserClusterResponse? {
        // getUserCluster returns StrapiUserClusterResponse("", listOf()) on no network, an error
        // status or an exception. Only a 2xx answer with a null body yields null. longCid goes
        // into the query as given, with no hashing here.
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(StrapiApiExecutor::class.java, "getUserCluster No data")
                return@getUserCluster StrapiUserClusterResponse("", listOf())
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            val requestUrl = "${baseUrl}user-cluster?cid=$longCid"
            AppLogger.debug(StrapiApiExecutor::class.java, "getUserCluster request_url $requestUrl")
            val n = client.getUserCluster(requestUrl)
            if (n.isSuccessful) {
                val data = n.body()
                AppLogger.debug(StrapiApiExecutor::class.java, "getUserCluster response $n")
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppLogger.debug(StrapiApiExecutor::class.java, "getUserCluster No data")
        return StrapiUserClusterResponse("", listOf())
    }

    // チュートリアルで必要なサブカテゴリーを取得
    suspend fun getTutorialSubCategory(): SubCategoryResponse {
        // getTutorialSubCategory never returns null. Every failure path, including a 2xx answer
        // with a null body, yields SubCategoryResponse(0, arrayListOf()). Exceptions go to
        // AppLogger.exception instead of a printed stack trace.
        try {
            // ネットワーク接続を許可しているかの確認
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getTutorialSubCategory SubCategoryResponse(0, arrayListOf())
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            val requestUrl = "${baseUrl}tutorial-subcategories"
            val n = client.getSubCategory(requestUrl)
            AppLogger.debug(StrapiApiExecutor::class.java, "getSubCategory $n")
            if (n.isSuccessful) {
                val data = n.body()
                AppLogger.debug(StrapiApiExecutor::class.java, "getSubCategory $data")
                return if (data != null) data else SubCategoryResponse(0, arrayListOf())
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
        return SubCategoryResponse(0, arrayListOf())
    }

    // チュートリアルで選択されたサブカテゴリーを送信
    suspend fun postSelectedSubCategory(selectedIds: ArrayList<String>): PostSelectedSubCategoryResponse? {
        // postSelectedSubCategory posts the selected ids together with the hashed cid. It returns
        // the parsed response, or null on no network, an error status, a null body or an
        // exception.
        try {
            // ネットワーク接続を許可しているかの確認
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@postSelectedSubCategory null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            val requestUrl = "${baseUrl}post-tutorial-subcategories"
            // The account profile comes from the Hilt entry point, so
            // NewsSuiteApplication.instance must be set before this call.
            val userAbid = (EntryPoints.get(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java) as AppComponent2)
                .accountProfile().clientId
            // Same hashed cid as getElnoLia and postUserInfo, so the server can link these
            // requests to one user.
            val dataByte = CryptoUtils.hmacBytes(UrlUtil.hmacKey, userAbid, "HmacSHA1")
            val uid = StringHelper.toHexString(dataByte)
            // selectedIds is sent unchanged; an empty list still produces a request.
            val requestBody = SubCategoryBody(cid = uid, subcategoryIds = selectedIds)
            val n = client.postSelectedSubCategory(requestUrl, body = requestBody)
            AppLogger.debug(StrapiApiExecutor::class.java, "postSubCategory response:$n")
            if (n.isSuccessful) {
                val data = n.body()
                // Both branches yield data itself, so the result is the parsed body or null.
                return when (data) {
                    null -> null
                    else -> data
                }
            }
        } catch (e: Exception) {
            AppLogger.exception(e)
        }
        return null
    }

    /**
     * postUserInfo collects the user's profile, settings, counts and notification states from the
     * application component and preferences, and posts them as one UserInfoBody. It returns
     * nothing, and a failed status or exception is only logged or printed. An exception at any
     * step, such as malformed widget JSON, drops the whole post.
     */
    suspend fun postUserInfo() {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@postUserInfo
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            val component = EntryPoints.get(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java) as AppComponent2
            val item = component.itemRepository()
            val account = component.accountProfile()
            val pref = component.dataSource()
            val network = component.networkClient()
            // The provider's value is cast to NotificationChannelManager; a different type would
            // throw ClassCastException, which the catch below handles.
            val notification = component.notificationChannelManager.get() as NotificationChannelManager
            val devicedata = component.prefsStore()
            // True when any of the four daily notification slots is enabled.
            val needsInitialUseNotificationSets =
                (pref.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE) ||
                        pref.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE) ||
                        pref.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE) ||
                        pref.getBooleanPref(PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE))
            // True when either of the two weather notification slots is enabled.
            val needsInitialUseWeatherSets =
                (pref.getBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_FIRST) ||
                        pref.getBooleanPref(PrefKey.KEY_WEATHER_NOTIFICATION_ENABLE_SECOND))
            // Widget settings are stored as a JSON array string. An empty string skips parsing,
            // which leaves the list empty.
            val items = pref.getStringPref(PrefKey.KEY_WIDGET_SETTING_ITEM_LIST)
            val list: ArrayList<WidgetSetting> = ArrayList<WidgetSetting>()
            if (items.isNotEmpty()) {
                val json = JsonParser.parseString(items).asJsonArray
                for (i in 0 until json.size()) {
                    // Entries that are not JSON objects are skipped, so they are not counted in
                    // savedWidgetCount below.
                    val obj: JsonObject = JsonUtils.optObject(json, i) ?: continue
                    val widget = WidgetSetting()
                    widget.widgetId = JsonUtils.optInt(obj, "widget_id")
                    widget.feedId = JsonUtils.optString(obj, "feed_id")
                    widget.imageSize = JsonUtils.optString(obj, "image_size")
                    if (widget.feedId == "news") {
                        widget.feedId = "latest"
                    }
                    list.add(widget)
                }
            }

            val account_id: String = account.clientId
            val dataByte: ByteArray =
                CryptoUtils.hmacBytes(UrlUtil.hmacKey, account_id, "HmacSHA1")
            val uid: String = StringHelper.toHexString(dataByte)
            // Age and gender are stored as int ids and sent as their decimal strings.
            val age = pref.getIntPref(PrefKey.KEY_TUTORIAL_PROFILE_AGE_ID).toString()
            val gender = pref.getIntPref(PrefKey.KEY_TUTORIAL_PROFILE_GENDER_ID).toString()
            val weatherId1 = pref.getWeatherLocation1().code
            val weatherName1 = pref.getWeatherLocation1().nameForUserInfo
            val weatherId2 = pref.getWeatherLocation2().code
            val weatherName2 = pref.getWeatherLocation2().nameForUserInfo
            val deviceManufacture = devicedata.deviceManufacturer
            // Build.VERSION.RELEASE is the user-visible Android version string, such as "14", not
            // the numeric API level.
            val androidSdkVersion = Build.VERSION.RELEASE
            val appVersion = network.getVersionCode().toString()
            val clusterId = pref.getStringPref(PrefKey.KEY_USER_CLUSTER_ID)
            // A stored "3,7" gives ["3", "7"]. An empty stored string gives a one-element list
            // holding "", not an empty list.
            val subCategoryIds =
                pref.getStringPref(PrefKey.KEY_USER_SUBCATEGORY_IDS).split(",")
            // Both counts come from suspend repository reads, so this call waits for them before
            // the body is built.
            val savedArticleNum = item.getBookmarkPostReferencesSuspend().size
            val readAllArticlesNum = item.getReadHistoryPostReferencesSuspend().size
            val savedWidgetCount = list.size
            // This is the system-wide switch for the app's notifications. The three per-channel
            // checks below are separate, so a channel can report enabled while this is false.
            val enableSystemNotification =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            val enableGeneralNotification =
                notification.isChannelEnabled(NotificationChannelManager.ChannelInfo.PUSH)
            val enableRankingNotification =
                notification.isChannelEnabled(NotificationChannelManager.ChannelInfo.DAILY_RANKING)
            val enableWeatherNotification =
                notification.isChannelEnabled(NotificationChannelManager.ChannelInfo.WEATHER)
            val firstSession = pref.getBooleanPref(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED)

            // The arguments are positional, and several neighbours share a type (Strings, Ints,
            // Booleans). Their order must match UserInfoBody's parameter order, because a swap
            // between same-typed values would still compile.
            val requestBody = UserInfoBody(
                uid,
                age,
                gender,
                weatherId1,
                weatherName1,
                weatherId2,
                weatherName2,
                deviceManufacture,
                androidSdkVersion,
                appVersion,
                clusterId,
                subCategoryIds,
                savedArticleNum,
                readAllArticlesNum,
                savedWidgetCount,
                enableSystemNotification,
                enableGeneralNotification,
                enableRankingNotification,
                enableWeatherNotification,
                firstSession,
                needsInitialUseNotificationSets,
                needsInitialUseWeatherSets
            )

            val requestUrl = "${baseUrl}post-user-info"
            AppLogger.debug(StrapiApiExecutor::class.java, "postUserInfo request_url $requestUrl")
            // The response type carries no body. Only a 2xx status is logged; nothing is returned
            // or retried.
            val n = client.postUserInfo(requestUrl, requestBody)
            if (n.isSuccessful) {
                AppLogger.debug(StrapiApiExecutor::class.java, "postUserInfo response $n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * postUserReadInfo posts the caller's body unchanged to post-user-read-info after the network
     * check. It returns nothing and only logs or prints failures.
     */
    suspend fun postUserReadInfo(reader: UserReadInfoBody) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@postUserReadInfo
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            val requestUrl = "${baseUrl}post-user-read-info"
            AppLogger.debug(StrapiApiExecutor::class.java, "postUserReadInfo request_url $requestUrl")
            val n = client.postUserReadInfo(requestUrl, reader)
            if (n.isSuccessful) {
                AppLogger.debug(StrapiApiExecutor::class.java, "postUserReadInfo response $n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getSkimPost fetches one page of skim posts. It returns the parsed body on a 2xx answer and
     * null on no network, an error status or an exception. myCns reaches the request only through
     * the interceptor, not through the URL.
     */
    suspend fun getSkimPost(tagId: String, sessionId: String, clusterId: String, page: Int, locale: String, myCns: AccessContext): StrapiPostListResponse? {
        try {

            // ネットワーク接続を許可しているかの確認
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                AppLogger.debug(StrapiApiExecutor::class.java, "GetItemInList No data")
                return@getSkimPost null
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")
            // リクエストヘッダー用のアクセス情報をインターセプターに渡す
            val accessHolder = AccessHeaders()
            accessHolder.accessContext = myCns
            // This must happen before the client call below, because the interceptor reads
            // accessHeaders while the request is being sent.
            interceptor.accessHeaders = accessHolder
            // tag_id and locale are always sent, even when empty. The other parameters are added
            // only when set. For example, tagId "t1", locale "ja", sessionId "s9" and page 2
            // give "skim-post?tag_id=t1&locale=ja&session_id=s9&request_page=2".
            var requestUrl = "${baseUrl}skim-post?tag_id=$tagId&locale=$locale"
            if (sessionId.isNotEmpty()) {
                requestUrl += "&session_id=$sessionId"
            }
            // The page asked for (the answer's current_page). Zero or a negative value omits it.
            if (page > 0) {
                requestUrl += "&request_page=$page"
            }
            val region = clusterId
            if (region.isNotEmpty()) {
                requestUrl += "&cluster_id=$region"
            }
            AppLogger.debug(StrapiApiExecutor::class.java, "GetItemInList request_url $requestUrl")
            val n = client.getStrapiPostList(requestUrl)
            // A non-2xx status falls through to the shared null return.
            if (n.isSuccessful) {
                AppLogger.debug(StrapiApiExecutor::class.java, "GetItemInList response ${n.toString()}")
                return n.body()
            }
        } catch (e: Exception) {
            AppLogger.debug(StrapiApiExecutor::class.java, "GetItemInList Clash ${e.message}")
            e.printStackTrace()
        }
        AppLogger.debug(StrapiApiExecutor::class.java, "GetItemInList No data")
        return null
    }

    /**
     * getSubCategoryRankingPostsBySubCategoryId never returns null; each failure yields a default
     * SubCategoryRankingResponse(). An empty id list still sends a request, to the bare
     * "subcategory-ranking-post?" path.
     */
    suspend fun getSubCategoryRankingPostsBySubCategoryId(subCategoryId: List<String>): SubCategoryRankingResponse {
        AppLogger.debug(StrapiApiExecutor::class.java, "getSubCategoryRankingPostsBySubCategoryId")
        try {
            // ネットワーク接続を許可しているかの確認
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: run {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                return@getSubCategoryRankingPostsBySubCategoryId SubCategoryRankingResponse()
            }
            AppLogger.debug(CryptoUtils::class.java, "isConnected")

            val requestUrl = "${baseUrl}subcategory-ranking-post?"
            val subCategoryIds = subCategoryId
            val requestBuilder = StringBuilder(requestUrl)
            if (subCategoryIds.isNotEmpty()) {
                // Ids ["5", "8"] give
                // "subcategory-ranking-post?subcategory_ids=5&subcategory_ids=8&".
                for (id in subCategoryIds) {
                    requestBuilder.append("subcategory_ids=$id&")
                }
            }
            val n = client.getSubCategoryRanking(requestBuilder.toString())
            return if (n.isSuccessful) {
                // A 2xx answer with no body also maps to the default response.
                n.body() ?: SubCategoryRankingResponse()
            } else SubCategoryRankingResponse()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SubCategoryRankingResponse()
    }

    /**
     * getSubCategoryRankingPostsByClusterId takes no arguments and sends no request. Connected or
     * not, it returns a default SubCategoryRankingResponse.
     */
    suspend fun getSubCategoryRankingPostsByClusterId(): SubCategoryRankingResponse {
        AppLogger.debug(javaClass, "getSubcategoryRankingPostsByClusterId")
        try {
            if (context == null) {
                return SubCategoryRankingResponse()
            }

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (cm.getNetworkCapabilities(cm.activeNetwork) != null) {
                AppLogger.debug(CryptoUtils::class.java, "isConnected")
                // Always fails; the catch below falls back to an empty response.
                throw NullPointerException()
            } else {
                AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SubCategoryRankingResponse()
    }
}

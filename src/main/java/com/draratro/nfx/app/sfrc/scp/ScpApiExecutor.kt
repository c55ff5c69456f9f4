/*
 * Wraps each news backend call made through NewsApi in the same guarded sequence: check that the
 * device has an active network, make the suspend request, then turn the Retrofit response into a
 * typed response object. A successful response hands back the parsed body unchanged. An HTTP
 * failure is reduced to one result code by resolveResultCode and wrapped in an empty response of
 * the matching type. No network gives ResultCode.ERROR_NETWORK, and a thrown exception is logged
 * and gives ResultCode.INVALID, so callers read the code field instead of catching. Two calls
 * first store AccessHeaders on the shared HeaderInterceptor, and that step comes before their
 * request is made.
 */
package com.draratro.nfx.app.sfrc.scp

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonArray
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.FilterParamResult
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.response.AdInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.FunctionInfoResponse
import com.draratro.nfx.app.sfrc.scp.response.LocalesResponse
import com.draratro.nfx.app.sfrc.scp.response.PostDetailResponse
import com.draratro.nfx.app.sfrc.scp.response.PostListResponse
import com.draratro.nfx.app.sfrc.scp.response.SourceResponse
import com.draratro.nfx.app.sfrc.scp.response.TagResponse
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Keeps no mutable state of its own. The application context is used only to look up
 * ConnectivityManager, preferences supply the X-ULA header value, and headerInterceptor is the one
 * shared object whose fields this class writes.
 */
class ScpApiExecutor(
    internal val context: NewsSuiteApplication,
    internal val apiService: NewsApi,
    private val headerInterceptor: HeaderInterceptor,
    private val preferences: NewsSuitePreferences
) {

    // Uses the "code" of the error body when it is -1 or above (a body without "code" gives -1,
    // no body gives the HTTP code). Otherwise 410 maps to SERVICE_CLOSED, 200..202 to OK and
    // anything else stays the HTTP code. An unparsable body also gives the HTTP code.
    internal fun resolveResultCode(httpCode: Int, errorBody: ResponseBody?): Int {
        // Starts from the HTTP status, so a failure without an error body resolves to that status,
        // e.g. a 503 with no body returns 503 at the check below.
        var code = httpCode
        if (errorBody != null) {
            try {
                // string() reads the whole error body, and an OkHttp body can be consumed only
                // once, so it cannot be read again afterwards. A read failure throws IOException,
                // which is not caught here and reaches the calling method's catch, giving INVALID.
                val jsonObject = JSONObject(errorBody.string())
                // Once the body parses as JSON, -1 replaces the HTTP status, e.g. a 500 with body
                // {} resolves to -1, and so does {"code":"x"}, because getInt throws for a
                // non-numeric string.
                code = -1
                try {
                    code = jsonObject.getInt("code")
                } catch (e: JSONException) {
                    // no "code" in the body: keep -1
                }
            } catch (e: JSONException) {
                AppLogger.logException(e)
                // A body that is not JSON, such as an HTML error page, returns the raw status and
                // skips the mappings below, e.g. a 410 with an HTML body returns 410.
                return httpCode
            }
        }
        // A real HTTP status is positive and returns here, so the mappings below are reached only
        // when the body's code is below -1, e.g. {"code":-5} with status 410 gives SERVICE_CLOSED,
        // with 201 gives OK and with 404 gives 404.
        if (code >= -1) {
            return code
        }
        if (httpCode == 410) return ResultCode.SERVICE_CLOSED.code
        if (httpCode in 200..202) return ResultCode.OK.code
        return httpCode
    }

    /**
     * Fetches ad data for a language, app version and ad id. A successful call returns the parsed
     * body, which is null only when the successful response carries no body, while each failure
     * path returns an AdInfoResponse with an empty id, an empty adinfo list and a result code.
     */
    suspend fun getAdInfo(lang: String, version: String, adId: Int): AdInfoResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetwork is null when no network is active, and getNetworkCapabilities then
                // returns null, which the next branch treats as disconnected; every method below
                // repeats this same check.
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val adInfoResponse = apiService.getAdInfo(lang, version, adId)
                    // isSuccessful holds for statuses 200..299; any other status has its error
                    // body passed to resolveResultCode.
                    if (adInfoResponse.raw().isSuccessful) {
                        adInfoResponse.body()
                    } else {
                        val httpCode = adInfoResponse.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = adInfoResponse.errorBody())
                        AdInfoResponse(code = resolvedCode, id = "", adinfo = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    AdInfoResponse(code = ResultCode.ERROR_NETWORK.code, id = "", adinfo = ArrayList())
                }
            } else {
                AdInfoResponse(code = ResultCode.ERROR_NETWORK.code, id = "", adinfo = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            // Catching Exception covers failures thrown by the suspend call itself, such as
            // IOException for a dropped connection, and errors while reading the error body; these
            // give INVALID, kept apart from ERROR_NETWORK, which comes only from the pre-check.
            AdInfoResponse(code = ResultCode.INVALID.code, id = "", adinfo = ArrayList())
        }
    }

    /**
     * Looks up sources by the given keys; the list is sent as given, with no encoding or cap.
     * Failures give a SourceResponse with no sources.
     */
    suspend fun getFeedSources(keys: List<String>): SourceResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val sourceResponse = apiService.getSourcesByIds(keys)
                    if (sourceResponse.raw().isSuccessful) {
                        sourceResponse.body()
                    } else {
                        val httpCode = sourceResponse.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = sourceResponse.errorBody())
                        SourceResponse(code = resolvedCode, sources = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    SourceResponse(code = ResultCode.ERROR_NETWORK.code, sources = ArrayList())
                }
            } else {
                SourceResponse(code = ResultCode.ERROR_NETWORK.code, sources = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            SourceResponse(code = ResultCode.INVALID.code, sources = ArrayList())
        }
    }

    /**
     * The keywords are encoded and trimmed to ten by encodeKeywords before the try block, so that
     * step runs even when offline. The request then passes the fixed value 30 alongside them.
     */
    suspend fun getForYouPostList(lang: String, version: String, keywords: List<String>): PostListResponse? {
        val encodedKeywords = encodeKeywords(keywords)
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)

                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val forYouPostList = apiService.getRecommendedPosts(lang, version, encodedKeywords, 30)
                    if (forYouPostList.raw().isSuccessful) {
                        forYouPostList.body()
                    } else {
                        val httpCode = forYouPostList.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = forYouPostList.errorBody())
                        PostListResponse(code = resolvedCode, items = ArrayList(), tagWords = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
                }
            } else {
                PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            PostListResponse(code = ResultCode.INVALID.code, items = ArrayList(), tagWords = ArrayList())
        }
    }

    /**
     * Fetches function information for a language and version. On failure the functions list is
     * empty, so only the code tells an error apart from a server that listed no functions.
     */
    suspend fun getFunctionInfo(lang: String, version: String): FunctionInfoResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val functionInfo = apiService.getFunctionInfo(lang, version)
                    if (functionInfo.raw().isSuccessful) {
                        functionInfo.body()
                    } else {
                        val httpCode = functionInfo.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = functionInfo.errorBody())
                        FunctionInfoResponse(code = resolvedCode, functions = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    FunctionInfoResponse(code = ResultCode.ERROR_NETWORK.code, functions = ArrayList())
                }
            } else {
                FunctionInfoResponse(code = ResultCode.ERROR_NETWORK.code, functions = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            FunctionInfoResponse(code = ResultCode.INVALID.code, functions = ArrayList())
        }
    }

    /**
     * Fetches one post by id. The reference and referrer.value travel as request headers through
     * the interceptor, not as call arguments.
     */
    suspend fun getItemDetails(id: String, reference: String, referrer: ReadReferrer): PostDetailResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    // extra request headers handed to the interceptor
                    headerInterceptor.userItemsAccess =
                        AccessHeaders().also {
                            // The field receives a new AccessHeaders holding only these two
                            // entries, replacing whatever object an earlier call stored.
                            val headerMap = it.headers
                            headerMap["X-Read-Referer"] = referrer.value
                            headerMap["X-Feed-Reference"] = reference
                        }
                    // Order matters here: the headers are stored on the interceptor before
                    // getPostDetail runs, not after it.
                    val postDetail = apiService.getPostDetail(id)
                    if (postDetail.raw().isSuccessful) {
                        postDetail.body()
                    } else {
                        val httpCode = postDetail.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = postDetail.errorBody())
                        PostDetailResponse(code = resolvedCode, itemMetadata = null)
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    PostDetailResponse(code = ResultCode.ERROR_NETWORK.code, itemMetadata = null)
                }
            } else {
                PostDetailResponse(code = ResultCode.ERROR_NETWORK.code, itemMetadata = null)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            PostDetailResponse(code = ResultCode.INVALID.code, itemMetadata = null)
        }
    }

    /**
     * Requests one page of a list using the cursor, times, limit and access context from
     * requestParam, and the tag, sources and kwService from filterParamResult.
     */
    suspend fun getItemsInList(
        requestParam: UpdatePostListRequest,
        filterParamResult: FilterParamResult
    ): PostListResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    // extra request headers handed to the interceptor
                    headerInterceptor.userListAccess =
                        AccessHeaders().also { headers ->
                            headers.accessContext = requestParam.accessContext
                            val headerMap = headers.headers
                            // The user-log preference is sent as the text "true" or "false".
                            headerMap["X-ULA"] = preferences.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED).toString()
                        }
                    // Arguments are positional and must follow the order of NewsApi.getListPosts;
                    // the 0 and "all" are the same for every list request.
                    val postList = apiService.getListPosts(
                        requestParam.cursor,
                        filterParamResult.tag,
                        filterParamResult.sources,
                        when (requestParam.lastFetchTime) {
                            -1L -> {
                                // -1L marks a fetch time that was never set and is sent as null;
                                // any other value, e.g. 1234L, is sent unchanged.
                                null
                            }
                            else -> {
                                requestParam.lastFetchTime
                            }
                        },
                        when (requestParam.lastUpdateTime) {
                            -1L -> {
                                // Same rule for the last update time: -1L becomes null, anything
                                // else passes through.
                                null
                            }
                            else -> {
                                requestParam.lastUpdateTime
                            }
                        },
                        requestParam.limitNum,
                        0,
                        filterParamResult.kwService,
                        "all"
                    )

                    if (postList.raw().isSuccessful) {
                        postList.body()
                    } else {
                        val httpCode = postList.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = postList.errorBody())
                        PostListResponse(code = resolvedCode, items = ArrayList(), tagWords = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
                }
            } else {
                PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            PostListResponse(code = ResultCode.INVALID.code, items = ArrayList(), tagWords = ArrayList())
        }
    }

    /**
     * Unlike the for-you and related lists, these keywords go out without URL encoding or the
     * ten-keyword cap, and the caller chooses the limit.
     */
    suspend fun getItemsInSubCategory(lang: String, version: String, keywords: List<String>, limit: Int): PostListResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val subcategoryPostList = apiService.getSubcategoryPosts(lang, version, keywords, limit)
                    if (subcategoryPostList.raw().isSuccessful) {
                        subcategoryPostList.body()
                    } else {
                        val httpCode = subcategoryPostList.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = subcategoryPostList.errorBody())
                        PostListResponse(code = resolvedCode, items = ArrayList(), tagWords = ArrayList())
                    }

                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
                }
            } else {
                PostListResponse(code = ResultCode.ERROR_NETWORK.code, items = ArrayList(), tagWords = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            PostListResponse(code = ResultCode.INVALID.code, items = ArrayList(), tagWords = ArrayList())
        }
    }

    /**
     * Failure results hold an empty discoverableLocales list and a fresh JsonArray for locales.
     */
    suspend fun getLocales(): LocalesResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val locales = apiService.getLocales()
                    if (locales.raw().isSuccessful) {
                        // A successful response is returned exactly as parsed; only the failure
                        // branches build the empty locale lists.
                        locales.body()
                    } else {
                        val httpCode = locales.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = locales.errorBody())
                        LocalesResponse(
                            code = resolvedCode,
                            locales = JsonArray(),
                            discoverableLocales = ArrayList()
                        )
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    LocalesResponse(
                        code = ResultCode.ERROR_NETWORK.code,
                        locales = JsonArray(),
                        discoverableLocales = ArrayList()
                    )
                }
            } else {
                LocalesResponse(
                    code = ResultCode.ERROR_NETWORK.code,
                    locales = JsonArray(),
                    discoverableLocales = ArrayList()
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            LocalesResponse(
                code = ResultCode.INVALID.code,
                locales = JsonArray(),
                discoverableLocales = ArrayList()
            )
        }
    }

    /**
     * Works like getForYouPostList: the same encoding, ten-keyword cap and fixed 30, but sent to
     * getRelatedPosts.
     */
    suspend fun getRelatedPostList(
        lang: String,
        version: String,
        keywords: List<String>
    ): PostListResponse? {
        val encodedKeywords = encodeKeywords(keywords)
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    // encodedKeywords was built before the try, so a network check that fails
                    // still leaves the encoding work done.
                    val relatedPostList = apiService.getRelatedPosts(lang, version, encodedKeywords, 30)
                    if (relatedPostList.raw().isSuccessful) {
                        relatedPostList.body()
                    } else {
                        val httpCode = relatedPostList.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = relatedPostList.errorBody())
                        PostListResponse(
                            code = resolvedCode,
                            items = ArrayList(),
                            tagWords = ArrayList()
                        )
                    }

                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    PostListResponse(
                        code = ResultCode.ERROR_NETWORK.code,
                        items = ArrayList(),
                        tagWords = ArrayList()
                    )
                }
            } else {
                PostListResponse(
                    code = ResultCode.ERROR_NETWORK.code,
                    items = ArrayList(),
                    tagWords = ArrayList()
                )
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            PostListResponse(
                code = ResultCode.INVALID.code,
                items = ArrayList(),
                tagWords = ArrayList()
            )
        }
    }

    /**
     * Sends the request and ignores its response. Being offline or hitting an exception only
     * writes a log line, so a caller cannot tell whether the request went out.
     */
    suspend fun getScreenInfo(
        id: String,
        layout: String,
        lang: String,
        version: String,
        params: Map<String, String>
    ) {
        try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    apiService.getScreenInfo(id, layout, lang, version, params)
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Same flow as getFeedSources, but it looks sources up by tag keys through getSourcesByTags.
     */
    suspend fun getTagSources(key: ArrayList<String>): SourceResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    val sourceResponse = apiService.getSourcesByTags(key)
                    if (sourceResponse.raw().isSuccessful) {
                        sourceResponse.body()
                    } else {
                        val httpCode = sourceResponse.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = sourceResponse.errorBody())
                        SourceResponse(code = resolvedCode, sources = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    SourceResponse(code = ResultCode.ERROR_NETWORK.code, sources = ArrayList())
                }
            } else {
                SourceResponse(code = ResultCode.ERROR_NETWORK.code, sources = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            SourceResponse(code = ResultCode.INVALID.code, sources = ArrayList())
        }
    }

    /**
     * Searches tags for a language and version. Failures return an empty tags list, so the code is
     * the only sign of an error.
     */
    suspend fun getTags(lang: String, version: String): TagResponse? {
        return try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    // The pattern joins language and version and ends in a wildcard, e.g. lang
                    // "en" and version "2" give BlendNews:en:2:*.
                    val key = "BlendNews:${lang}:${version}:*"
                    // The webview version is fixed at "v1" for this search.
                    val tagResponse = apiService.searchTags(pattern = key, webview = "v1")
                    if (tagResponse.raw().isSuccessful) {
                        tagResponse.body()
                    } else {
                        val httpCode = tagResponse.raw().code
                        val resolvedCode = resolveResultCode(httpCode = httpCode, errorBody = tagResponse.errorBody())
                        TagResponse(code = resolvedCode, tags = ArrayList())
                    }
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                    TagResponse(code = ResultCode.ERROR_NETWORK.code, tags = ArrayList())
                }
            } else {
                TagResponse(code = ResultCode.ERROR_NETWORK.code, tags = ArrayList())
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            TagResponse(code = ResultCode.INVALID.code, tags = ArrayList())
        }
    }

    /**
     * Reports through getRegisteredService with both values packed into one string. Like
     * getScreenInfo, it returns nothing and only logs failures.
     */
    suspend fun sendDeleteRegisteredServicesLog(networkId: String, code: String) {
        try {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (capabilities != null) {
                    AppLogger.debug(CryptoUtils::class.java, "isConnected")
                    // Both values are inserted verbatim, e.g. networkId "n1" and code "c9" give
                    // "network_id:n1;code:c9".
                    apiService.getRegisteredService("network_id:$networkId;code:$code")
                } else {
                    AppLogger.debug(CryptoUtils::class.java, "isDisconnected")
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * URL-encodes the keywords in their original order with UTF-8 through URLEncoder. Spaces
     * become + and reserved characters become %XX escapes, e.g. "a b&c" becomes "a+b%26c".
     */
    private fun encodeKeywords(keywords: List<String>): ArrayList<String> {
        val encodedKeywords = ArrayList<String>()
        for (keyword in keywords) {
            try {
                val encoded = URLEncoder.encode(keyword, "UTF-8")
                AppLogger.trace(this, "convertEncodeKeyword $keyword->$encoded")
                encodedKeywords.add(encoded)
            } catch (e: UnsupportedEncodingException) {
                // A keyword whose encoding fails is logged and skipped, and it does not count
                // toward the cap.
                AppLogger.logException(e)
            }
            // at most 10 keywords are sent
            if (encodedKeywords.size >= 10) {
                // The cap counts only keywords already added, so twelve inputs yield the first ten
                // and an empty input list yields an empty result.
                break
            }
        }
        return encodedKeywords
    }
}

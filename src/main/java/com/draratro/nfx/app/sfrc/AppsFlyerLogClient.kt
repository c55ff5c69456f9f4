/*
 * Turns deep links and AppsFlyer attribution callbacks into activity-log events sent through
 * ActivityLogManager. Deep-link query parameters, open-attribution attributes and first-launch
 * non-organic conversion data are each flattened to a String map, with non-empty values first and
 * empty values last. The two failure callbacks instead send one encoded method and error_message
 * query string. Every send runs in a new coroutine on Dispatchers.IO, so the calling thread does
 * not wait on it.
 */
package com.draratro.nfx.app.sfrc

import app.activitylog.tasks.ActivityLogManager
import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import crypto.UrlUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppsFlyerLogClient @Inject constructor(
    private val context: NewsSuiteApplication,
    val preferences: NewsSuitePreferences,
    private val accountRepository: AccountRepository,
    val logClient: ActivityLogManager
    ): AppsFlyerConversionListener {

    var initialized = false

    /** Stops AppsFlyer's tracking (the CPRA opt-out); the start at the main screen restarts only a stopped SDK. */
    fun stop() = com.appsflyer.AppsFlyerLib.getInstance().stop(true, context)
    //deeplinkの情報をloggingする
    fun handleDeepLink(deepLinkUri: Uri, httpReferrer: String?) {
        // When a referrer is given, it is added as an extra http_referrer query parameter and
        // logged alongside the link's own parameters; otherwise the link is used as it is.
        var rawUrl = (httpReferrer?.let { deepLinkUri.buildUpon().appendQueryParameter("http_referrer", it).build().toString() } ?: "$deepLinkUri")
        val uri = Uri.parse(rawUrl)
        val params = mutableMapOf<String, String>()
        val blankParams = mutableMapOf<String, String>()
        // queryParameterNames yields each name once and getQueryParameter returns the first
        // decoded value, so a repeated parameter is logged with only its first value. A name with
        // no value, as b in a=1&b, goes to blankParams as an empty string.
        for (name in uri.queryParameterNames) {
            val value = uri.getQueryParameter(name)
            if (value.isNullOrEmpty()) {
                blankParams.put(name, value ?: "")
            } else {
                params.put(name, value)
            }
        }
        // mutableMapOf keeps insertion order, so non-empty values come first and blank ones
        // follow: the query b=&a=1 is logged as {a=1, b=}. The two maps never share a key.
        val sortedParams = mutableMapOf<String, String>()
        sortedParams.putAll(params)
        sortedParams.putAll(blankParams)
        CoroutineScope(Dispatchers.IO).launch {
            // toMap hands the coroutine its own read-only copy of the map.
            logClient.sendDeepLinkParameterFromIntentLog(sortedParams.toMap())
        }
    }

    //For AppsFloyer
    override fun onAppOpenAttribution(attributes: MutableMap<String, String>?) {
        AppLogger.debug(this, "onAppOpenAttribution")
        // A null attribute map is dropped without any log event.
        if (attributes == null) {
            return
        }
        val params = mutableMapOf<String, String>()
        val blankParams = mutableMapOf<String, String>()
        for (name in attributes.keys) {
            val value = attributes[name]
            if (value.isNullOrEmpty()) {
                blankParams.put(name, value ?: "")
            } else {
                params.put(name, value)
            }
        }
        val sortedParams = mutableMapOf<String, String>()
        sortedParams.putAll(params)
        sortedParams.putAll(blankParams)
        CoroutineScope(Dispatchers.IO).launch {
            logClient.sendDeepLinkParameterFromAppsFlyerLog(sortedParams)
        }
    }

    //For AppsFloyer
    override fun onAttributionFailure(errorMassage: String) {
        AppLogger.error(this, "onAttributionFailure : $errorMassage")
        val params = buildErrorParams("onAttributionFailure", errorMassage)
        CoroutineScope(Dispatchers.IO).launch {
            logClient.sendAttributionFailure(params)
        }
    }

    //For AppsFloyer
    override fun onConversionDataFail(errorMassage: String) {
        AppLogger.error(this, "onConversionDataFail : $errorMassage")
        val params = buildErrorParams("onConversionDataFail", errorMassage)
        CoroutineScope(Dispatchers.IO).launch {
            logClient.sendConversionDataFail(params)
        }
    }

    //For AppsFloyer
    override fun onConversionDataSuccess(conversionData: MutableMap<String?, Any?>?) {
        AppLogger.debug(this, "onConversionDataSuccess")
        if (conversionData == null) {
            return
        }
        // Only first-launch non-organic installs are logged. af_status must be the String
        // Non-organic and is_first_launch must be a Boolean true; a missing or non-Boolean flag
        // counts as false.
        if (conversionData["af_status"] is String) {
            val status = (conversionData["af_status"] as String?) ?: return
            val isDeferred = if (conversionData["is_first_launch"] is Boolean)
                conversionData["is_first_launch"] as Boolean else false
            if ((status == "Non-organic") && isDeferred) {
                val params = mutableMapOf<String, String>()
                val blankParams = mutableMapOf<String, String>()
                for (name in conversionData.keys) {
                    // Every value is stringified with toString, and a null value becomes an empty
                    // string that lands in blankParams; a null key is stored under the empty
                    // string.
                    val value = conversionData[name]?.toString() ?: ""
                    if (value.isNullOrEmpty()) {
                        blankParams.put(name ?: "", value)
                    } else {
                        params.put(name ?: "", value)
                    }
                }
                val sortedParams = mutableMapOf<String, String>()
                sortedParams.putAll(params)
                sortedParams.putAll(blankParams)
                CoroutineScope(Dispatchers.IO).launch {
                    logClient.sendDeferredDeepLinkParameterLog(sortedParams)
                }
            }
        }
    }

    companion object {
        /**
         * Builds method=<method>&error_message=<message>, with each key and value passed through
         * UrlUtil.urlEncode, as the single string that the failure logs take.
         */
        private fun buildErrorParams(method: String, errorMessage: String): String {
            return "${UrlUtil.urlEncode("method")}=${UrlUtil.urlEncode(method)}" +
                    "&${UrlUtil.urlEncode("error_message")}=${UrlUtil.urlEncode(errorMessage)}"
        }
    }
}

/*
 * Stamps every outgoing OkHttp request with device, account and preference headers before passing
 * it on down the chain. The three stores are looked up through the Hilt entry point once, when the
 * interceptor is constructed. Requests with a path segment equal to skim-post take their access
 * type, optional extra and additional headers from accessHeaders, so a caller must set that field
 * before such a request is sent. Any other request gets the APPLICATION access type.
 */
package com.draratro.nfx.app.sfrc.strapi

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.scp.AccessHeaders
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    /**
     * The !! throws if NewsSuiteApplication.instance is still null when this interceptor is
     * created.
     */
    val deviceInfo = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).prefsStore()
    val accountInfo = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountState()
    val preferences = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()

    // Access context and extra headers for the next skim-post request; reset after each use
    var accessHeaders = AccessHeaders()

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = with(chain.request().newBuilder()) {
            // Device fields get an ST- prefix, so a versionCode of 42 is sent as ST-42.
            header("X-Device-Type", "ST-${deviceInfo.deviceModel}")
            header("X-Device-Vendor", "ST-${deviceInfo.deviceManufacturer}")
            header("X-OS-Version", "ST-${deviceInfo.osVersion}")
            header("X-Client-Version", "ST-${deviceInfo.versionCode}")
            // Language and country are joined by an underscore, e.g. en_US, and a locale with no
            // country yields en_.
            header("X-Device-Locale", "${Locale.getDefault().language}_${Locale.getDefault().country}")
            header("X-GA-Id", preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_ADID))
            header("X-Variant-Group", StringHelper.joinWithComma(accountInfo.pendingItems))
            header("X-Ab-Test-Group", accountInfo.extraInfo)
            header("X-Client-Id", accountInfo.clientId)
            header("X-Service-Locale", accountInfo.locale)
            header("X-ULA", preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED).toString())

            // pathSegments compares whole segments, so a segment such as skim-posts does not
            // match.
            if (chain.request().url.pathSegments.contains("skim-post")) {
                header("X-Access-Type", accessHeaders.accessContext.value)
                val extra: String = accessHeaders.accessContext.extra
                if (extra.isNotEmpty()) {
                    header("X-Access-Type-Extra", extra)
                }
                for ((key, value) in accessHeaders.headers) {
                    header(key as String, value as String)
                }
                accessHeaders = AccessHeaders()
            } else {
                header("X-Access-Type", AccessContext.APPLICATION.value)
            }

            build()
        }.also {
            AppLogger.debug(StrapiUtils::class.java, "[REQUEST HEADER]\n${it.headers}")
        }

        return chain.proceed(newRequest)
    }
}

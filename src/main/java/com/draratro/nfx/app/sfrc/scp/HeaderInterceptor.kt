/*
 * Rebuilds every request that passes through it, adding device, client, locale, ad id, consent and
 * account headers before handing it down the OkHttp chain. The three dependencies are taken from
 * Hilt entry points when the interceptor is constructed. The request's path segments choose the
 * X-Access-Type value. User item requests and user list item requests consume the one-shot
 * AccessHeaders that callers set, and every other request is marked as application access. A Basic
 * Authorization header is added only when the weather check on settings returns false, and the
 * logged copy of the headers leaves it out.
 */
package com.draratro.nfx.app.sfrc.scp

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper

import app.tls.AppEntryPoint


import dagger.hilt.EntryPoints
import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException
import java.util.Locale

/**
 * add header information for server request
 */
class HeaderInterceptor : Interceptor {
    /**
     * Each lookup goes through NewsSuiteApplication.instance!!, so constructing the interceptor
     * before the application instance is set throws NullPointerException.
     */
    val settings: NewsSuiteEnvironment =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).prefsStore()
    val accountInfo: AccountState =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountProfile()
    val prefStore: NewsSuitePreferences =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).dataSource()
    /**
     * Set before a matching request. The next matching request uses it, then it is reset to a
     * fresh AccessHeaders(), so it applies to one request only.
     */
    var userListAccess = AccessHeaders()
    /**
     * Works like userListAccess, but for item requests that are not under any list.
     */
    var userItemsAccess = AccessHeaders()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value of the same name already on the request, so these values
        // override headers the caller set.
        val interceptedRequest = chain.request().newBuilder().apply {
            header("X-Device-Type", "ST-${settings.deviceModel}")
            header("X-Device-Vendor", "ST-${settings.deviceManufacturer}")
            header("X-OS-Version", "ST-${settings.osVersion}")

            header("Accept", "application/json")
            header("content-type", "application/json; charset=UTF-8")
            header("X-Client-Version", "ST-${settings.versionCode}")
            header("X-OS-Type", "Android")
            // With a default locale of en-US this sends en_US. A locale with no country gives a
            // trailing underscore, as in en_.
            header("X-Device-Locale", "${Locale.getDefault().language}_${Locale.getDefault().country}")

            with(prefStore) {
                val isAdIdOptout = if (getBooleanPref(NewsSuitePreferences.PrefKey.KEY_ADID_OPTOUT)) {
                    "true"
                } else {
                    "false"
                }
                header("X-GA-Id", getStringPref(NewsSuitePreferences.PrefKey.KEY_ADID))
                header("X-GA-Id-Optout", isAdIdOptout)

                // consent headers are sent with fixed values
                header("X-User-Data-Consent", "false")
                header("X-Cmp-Purpose-Consents", "")
            }

            with(accountInfo) {
                header("X-Variant-Group", StringHelper.joinWithComma(pendingItems))
                header("X-Ab-Test-Group", extraInfo)
                header("X-Device-Id", deviceId)
                header("X-Client-Id", clientId)
                header("X-Service-Locale", locale)
                header("X-Setup-Status", setupStatus.value)
            }

            // access context headers for user item and user list requests
            val path = chain.request().url.pathSegments
            if (path.contains("Users") && path.contains("public") && path.contains("Items") &&
                !(
                        path.contains("Lists") ||
                                path.contains("recommended") ||
                                path.contains("related")
                        )
            ) {
                header("X-Access-Type", userItemsAccess.accessContext.value)
                if (userItemsAccess.accessContext.extra.isNotEmpty()) {
                    header("X-Access-Type-Extra", userItemsAccess.accessContext.extra)
                }
                userItemsAccess.headers.forEach {
                    // Each key and value is cast to String, so any other type in the map throws
                    // ClassCastException here.
                    header(it.key as String, it.value as String)
                }
                // The reset happens while the request is built, before proceed, so the context is
                // used up even if the call then fails.
                userItemsAccess = AccessHeaders()
            } else if (path.contains("Users") && path.contains("public") && path.contains("Lists") && path.contains("Items") &&
                !(path.contains("recommended") || path.contains("related") || path.contains("postranking"))
            ) {
                // Recommended, related and postranking lists are excluded here and fall through to
                // the application context.
                header("X-Access-Type", userListAccess.accessContext.value)
                if (userListAccess.accessContext.extra.isNotEmpty()) {
                    header("X-Access-Type-Extra", userListAccess.accessContext.extra)
                }
                userListAccess.headers.forEach {
                    header(it.key as String, it.value as String)
                }
                userListAccess = AccessHeaders()
            } else {
                header("X-Access-Type", AccessContext.APPLICATION.value)
            }

            if (!(settings.isJwaWeatherSupported())) {
                // A country code of JP and an app group of g1 build JP:g1, whose UTF-8 bytes are
                // then passed to AppLogger.encodeBase64.
                val authValue = "${settings.countryCode}:${settings.getAppGroup()}"
                val bytes = authValue.toByteArray(Charsets.UTF_8)
                header("Authorization", "Basic " + AppLogger.encodeBase64(bytes))
            }
        }.build()
        // credentials are left out of the logged headers
        interceptedRequest.headers.newBuilder().removeAll("Authorization").build().toString()
            .also { AppLogger.debug(HeaderInterceptor::class.java, "[REQUEST HEADER]\n$it") }
        // This method does not catch an IOException from the rest of the chain, so it reaches the
        // caller.
        return chain.proceed(interceptedRequest)
    }
}

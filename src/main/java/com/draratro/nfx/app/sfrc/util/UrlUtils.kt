/*
 * Static URL helpers callable from Java: appending an encoded url parameter, host extraction,
 * validity and prefix checks, an excluded-host test and &amp; unescaping. Parsing goes through
 * java.net.URL. A MalformedURLException is logged and turned into a fallback result, never
 * rethrown.
 */
package com.draratro.nfx.app.sfrc.util

import android.text.TextUtils
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

object UrlUtils {
    @JvmField
    val imageExtensions: List<String> = listOf(".rss", ".RSS", ".xml", ".XML", "rdf", "RDF")

    @JvmField
    val excludedHosts: List<String> = listOf("play.google.com", "market.android.com", "youtube.com")

    /**
     * Adds a url as parameter to the target url
     *
     * @param urlString
     * @param url used as a parameter for the urlString
     */
    @JvmStatic
    fun addUrlParameter(urlString: String, url: String?): String {
        if (url.isNullOrEmpty()) {
            return urlString
        }
        val userURL = try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            LogUtil.logException(e)
            null
        }
        if (userURL == null) {
            return urlString
        }
        var parameterChar = "?"
        if (userURL.query != null) {
            parameterChar = "&"
        }
        return urlString + parameterChar + "url=" + URLEncoder.encode(url, "UTF-8")
    }

    @JvmStatic
    fun getHost2(urlString: String): String {
        LogUtil.debug(UrlUtils::class.java, "url: $urlString")
        if (TextUtils.isEmpty(urlString)) {
            return ""
        }
        try {
            val host = URL(urlString).host
            LogUtil.debug(UrlUtils::class.java, "host: $host")
            // An empty host, as for "file:/tmp/x", falls through to the "" return, the same as a
            // malformed URL.
            if (!TextUtils.isEmpty(host)) {
                return host
            }
        } catch (e: MalformedURLException) {
            LogUtil.logException(e)
        }
        return ""
    }

    @JvmStatic
    fun containsExcludedHost(url: String): Boolean {
        // Plain substring test anywhere in the string, so a listed host inside a path or query
        // also counts.
        return excludedHosts.any { url.contains(it) }
    }

    /**
     * return true if one of the prefixes is the start of the url
     */
    @JvmStatic
    fun startsWithAny(targetUrl: String, prefixes: List<String>?): Boolean {
        if (TextUtils.isEmpty(targetUrl)) {
            return false
        }
        prefixes ?: return false
        return prefixes.any { targetUrl.startsWith(it) }
    }

    /**
     * validate the URL is correct.
     */
    @JvmStatic
    fun isValidUrl(url: String?): Boolean {
        url ?: return false
        var validUrl = true
        try {
            // Only checks that java.net.URL accepts the string, which needs a known protocol, so
            // "example.com" without a scheme is invalid.
            val validatedURL = URL(url).toString()
            LogUtil.debug(UrlUtils::class.java, "valid url : $validatedURL")
        } catch (e: MalformedURLException) {
            LogUtil.debug(UrlUtils::class.java, "user input invalid url : $url")
            LogUtil.logException(e)
            validUrl = false
        }
        return validUrl
    }

    @JvmStatic
    fun unescapeAmpersand(url: String?): String {
        if (url != null) {
            // Only the "&amp;" entity is unescaped.
            return url.replace("&amp;", "&")
        }
        return ""
    }
}

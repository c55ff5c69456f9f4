/*
 * Offers stateless URL helpers: string-level host, suffix and store-host checks, syntax checks
 * built on java.net.URL, and one network probe. extractHost and isValidUrl only parse the string.
 * isAccessableUrl opens a real GET connection on the IO dispatcher and must be called from a
 * coroutine. The two constant lists are the only shared state, and containsStoreHost reads
 * STORE_HOSTS.
 */
package com.draratro.nfx.app.sfrc.util

import android.text.TextUtils
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UrlUtil {
    @JvmField
    val FEED_EXTENSIONS = listOf(".rss", ".RSS", ".xml", ".XML", "rdf", "RDF")
    @JvmField
    val STORE_HOSTS = listOf("play.google.com", "market.android.com", "youtube.com")  // google play, android market, youtube

    /**
     * Returns "" for null, empty or malformed input and for URLs without a host, so "file:/x"
     * yields "".
     */
    fun extractHost(url: String?): String {
        DebugLog.debugClass(UrlUtil::class.java, "url: $url")

        if (TextUtils.isEmpty(url)) {
            return ""
        }

        try {
            val host = URL(url).getHost()
            DebugLog.debugClass(UrlUtil::class.java, "host: $host")

            if (!TextUtils.isEmpty(host)) {
                return host
            }
        } catch (e: MalformedURLException) {
            DebugLog.logStackTrace(e)
        }

        return ""
    }
    /**
     * Returns true only when the response code is exactly 200; other codes and I/O errors return
     * false.
     */
    suspend fun isAccessableUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        // The IO block sets this captured flag, and it keeps false if any step throws.
        var isValid = false
        try {
            withContext(Dispatchers.IO) {
                val huc: HttpURLConnection = URL(url).openConnection() as HttpURLConnection
                try {
                    huc.setRequestMethod("GET")
                    huc.connect()

                    if (huc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        isValid = true
                    }
                } finally {
                    // Runs in finally, so the connection is released even when connect or
                    // getResponseCode throws.
                    huc.disconnect()
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.debugClass(UrlUtil::class.java, "user input invalid url : $url")
            DebugLog.logStackTrace(e)
        }

        return isValid
    }

    /**
     * This is a case-sensitive substring test, so a listed host found anywhere in the URL,
     * including its path or query, counts.
     */
    fun containsStoreHost(url: String): Boolean {
        for (host in STORE_HOSTS) {
            if (url.contains(host)) {
                return true
            }
        }
        return false
    }


    /**
     * Returns false for a null or empty url, a null list or an empty list, and the suffix
     * comparison is case-sensitive.
     */
    fun endsWithAnyOf(url: String?, strs: List<String>?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }

        if (strs == null) {
            return false
        }

        var found = false
        for (str in strs) {
            if (url!!.endsWith(str)) {
                found = true
                break
            }
        }

        return found
    }

    /**
     * Checks syntax only, with no network access, and the URL constructor rejects input with a
     * missing or unknown protocol.
     */
    fun isValidUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        var isValid = false
        try {
            DebugLog.debugClass(UrlUtil::class.java, "valid url : ${URL(url)}")
            isValid = true
        } catch (e: MalformedURLException) {
            DebugLog.debugClass(UrlUtil::class.java, "user input invalid url : $url")
            DebugLog.logStackTrace(e)
        }

        return isValid
    }

    /**
     * Only "&amp;" is unescaped; other entities stay as they are.
     */
    fun unescapeAmpersand(url: String): String {
        // The replacement is a single pass, so "&amp;amp;" becomes "&amp;".
        return url.replace("&amp;", "&")
    }

    /** Joins [path] to [base] with a single "/" between them. */
    fun appendPath(base: String, path: String): String =
        if (base.endsWith("/")) base + path else "$base/$path"
}

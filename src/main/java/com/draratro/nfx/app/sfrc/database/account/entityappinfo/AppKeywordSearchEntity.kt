/*
 * Holds per-locale sets of search URLs and picks one service's URL for a given locale. Each getter
 * runs the same lookup. It first takes the params entry whose locale equals the requested one
 * exactly, then falls back to the entry whose locale is "default", and returns an empty string if
 * neither exists or the locale is null or empty. When several entries share a locale, the first in
 * list order wins.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import android.text.TextUtils

data class AppKeywordSearchEntity(
    val params: List<KeywordSearchUrlParam>
) : AppInfoValue() {

    /**
     * Example: with entries for "ja" and "default", locale "fr" gives the default entry's URL and
     * "ja" gives its own, while a null locale returns "" without looking at the default entry.
     */
    fun getAmazonSearchUrl(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().amazonSearchUrl
                    } else ""
                }
            } else it.first().amazonSearchUrl
        }
    }

    fun getGoogleSearchUrl(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().googleSearchUrl
                    } else ""
                }
            } else it.first().googleSearchUrl
        }
    }

    fun getInstagramSearchUrl(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().instagramSearchUrl
                    } else ""
                }
            } else it.first().instagramSearchUrl
        }
    }

    fun getWikipediaSearchUrl(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().wikipediaSearchUrl
                    } else ""
                }
            } else it.first().wikipediaSearchUrl
        }
    }

    fun getXSearchUrl(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        // The X getter reads the twitterSearchUrl field of the matched entry.
                        it.first().twitterSearchUrl
                    } else ""
                }
            } else it.first().twitterSearchUrl
        }
    }

    companion object {
        /**
         * Locale value that marks the fallback entry; comparison with it is exact and
         * case-sensitive.
         */
        private const val DEFAULT_LOCALE = "default"
    }
}

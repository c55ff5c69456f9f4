/*
 * Resolves per-locale settings for a review dialog: an enable flag and several read-count values.
 * Every getter uses the same lookup. It takes the first params entry whose locale matches exactly,
 * otherwise the first "default" entry, and otherwise a fixed fallback.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import android.text.TextUtils

data class AppReviewDialogEntity(
    val params: List<ReviewDialogParam>
) : AppInfoValue() {

    /**
     * With a null or empty locale, or with neither a matching nor a "default" entry, the result is
     * false.
     */
    fun getEnable(locale: String?): Boolean {
        return if (TextUtils.isEmpty(locale)) {
            false

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().enable
                    } else false
                }
            } else it.first().enable
        }
    }

    /**
     * Int.MAX_VALUE is the no-entry result, a value no Int count can exceed. For example, locale
     * "de" with only a "default" entry of readNum 5 gives 5, and an empty params list gives
     * Int.MAX_VALUE.
     */
    fun getReadNum(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            Int.MAX_VALUE

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().readNum
                    } else Int.MAX_VALUE
                }
            } else it.first().readNum
        }
    }

    /**
     * Same lookup and Int.MAX_VALUE fallback, reading mymagazineReadNum.
     */
    fun getMyMagazineReadNum(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            Int.MAX_VALUE

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().mymagazineReadNum
                    } else Int.MAX_VALUE
                }
            } else it.first().mymagazineReadNum
        }
    }

    /**
     * Same lookup and fallback, reading latestWeekReadNum.
     */
    fun getLatestWeekReadNum(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            Int.MAX_VALUE

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().latestWeekReadNum
                    } else Int.MAX_VALUE
                }
            } else it.first().latestWeekReadNum
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "default"
    }
}

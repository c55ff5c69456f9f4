/*
 * Holds per-locale settings for the review dialog and resolves each setting for a given locale. An
 * entry whose locale equals the argument wins; failing that, the entry whose locale is "default"
 * is used; failing both, a fixed fallback is returned. All four getters repeat this lookup and
 * differ only in the field they read and in their fallback.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.text.TextUtils

data class ConfigReviewDialogEntity(
    val params: List<ReviewDialogParam>
) : ConfigInfoValue() {

    fun getReadNum(locale: String?): Int {

        val defaultValue = Int.MAX_VALUE

        // A null or empty locale returns the fallback at once, without consulting the "default"
        // entry.
        if (TextUtils.isEmpty(locale)) {
            return defaultValue
        }

        // If several entries share a locale, only the first in list order counts.
        val baseDataList = params.filter { it.locale == locale }

        return if (baseDataList.isEmpty()) {

            val defaultDataList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultDataList.isEmpty()) {
                defaultValue
            } else {
                defaultDataList.first().readNum
            }

        } else {
            baseDataList.first().readNum
        }
    }

    fun getEnable(locale: String?): Boolean {
        // Unlike the count getters, which fall back to Int.MAX_VALUE, this one falls back to
        // false, so the dialog setting reads as off when nothing matches.
        val defaultValue = false

        if (TextUtils.isEmpty(locale)) {
            return defaultValue
        }

        val baseDataList = params.filter { it.locale == locale }

        return if (baseDataList.isEmpty()) {

            val defaultDataList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultDataList.isEmpty()) {
                defaultValue
            } else {
                defaultDataList.first().enable
            }

        } else {
            baseDataList.first().enable
        }
    }

    fun getLatestWeekReadNum(locale: String?): Int {

        val defaultValue = Int.MAX_VALUE

        if (TextUtils.isEmpty(locale)) {
            return defaultValue
        }

        val baseDataList = params.filter { it.locale == locale }

        return if (baseDataList.isEmpty()) {

            val defaultDataList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultDataList.isEmpty()) {
                defaultValue
            } else {
                defaultDataList.first().latestWeekReadNum
            }

        } else {
            baseDataList.first().latestWeekReadNum
        }
    }

    fun getMyMagazineReadNum(locale: String?): Int {

        val defaultValue = Int.MAX_VALUE

        if (TextUtils.isEmpty(locale)) {
            return defaultValue
        }

        val baseDataList = params.filter { it.locale == locale }

        return if (baseDataList.isEmpty()) {

            val defaultDataList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultDataList.isEmpty()) {
                defaultValue
            } else {
                defaultDataList.first().mymagazineReadNum
            }

        } else {
            baseDataList.first().mymagazineReadNum
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "default"
    }
}

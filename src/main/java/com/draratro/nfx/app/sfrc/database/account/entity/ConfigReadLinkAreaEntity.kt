/*
 * Reads per-locale link-area settings: the ordered list of link areas and two post counts. Each
 * getter looks for entries with the exact locale first, then for entries with locale "default",
 * and uses only the first match. An empty or null locale, or no match at all, gives an empty list
 * or 0.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.text.TextUtils

data class ConfigReadLinkAreaEntity(

    val params: List<ReadLinkAreaParam>

) : ConfigInfoValue() {

    fun getLinkAreaList(locale: String?): List<DynamicLinkArea> {

        if (TextUtils.isEmpty(locale)) {
            return arrayListOf()
        }

        val list = params.filter { it.locale == locale }

        return if (list.isEmpty()) {
            // 現在のパラメータにデフォルトロケールにもないなら該当なし
            val defaultList = params.filter { it.locale == DEFAULT_LOCALE }
            return if (defaultList.isEmpty()) {
                arrayListOf()
            } else {
                // Only the first default entry counts; any later entries with the same locale are
                // ignored.
                defaultList.first().getSortedDynamicLinkArea()
            }
        } else {
            list.first().getSortedDynamicLinkArea()
        }
    }

    /**
     * Uses the same lookup as getLinkAreaList but returns sameCategoryPostNum.
     */
    fun getSameCategoryPostNum(locale: String?): Int {

        if (TextUtils.isEmpty(locale)) {
            return NO_POST_NUM
        }

        val list = params.filter { it.locale == locale }

        return if (list.isEmpty()) {
            // 現在のパラメータにデフォルトロケールにもないなら該当なし
            val defaultList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultList.isNotEmpty()) {
                defaultList.first().sameCategoryPostNum
            } else {
                NO_POST_NUM
            }
        } else {
            list.first().sameCategoryPostNum
        }
    }

    /**
     * Uses the same lookup for relatedPostSetNum; a configured 0 cannot be told apart from no
     * match.
     */
    fun getRelatedPostSetNum(locale: String?): Int {

        if (TextUtils.isEmpty(locale)) {
            return NO_POST_NUM
        }

        val list = params.filter { it.locale == locale }

        return if (list.isEmpty()) {
            // 現在のパラメータにデフォルトロケールにもないなら該当なし
            val defaultList = params.filter { it.locale == DEFAULT_LOCALE }
            if (defaultList.isNotEmpty()) {
                defaultList.first().relatedPostSetNum
            } else {
                NO_POST_NUM
            }
        } else {
            list.first().relatedPostSetNum
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "default"
        private const val NO_POST_NUM = 0
    }
}

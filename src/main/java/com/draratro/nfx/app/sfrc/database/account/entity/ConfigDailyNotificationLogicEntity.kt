/*
 * Picks the daily notification logic entries for one locale and time slot. Entries for the exact
 * locale are used first, and entries with locale "default" are used only when none match. It then
 * drops entries with a negative priority or position, and score entries that lack either
 * threshold.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.text.TextUtils

data class ConfigDailyNotificationLogicEntity(

    val params: List<DailyNotificationLogicParam>

) : ConfigInfoValue() {

    fun getFilteredParams(locale: String, type: NotificationType): List<DailyNotificationLogicParam> {

        // An empty locale returns an empty list without trying the default fallback.
        if (TextUtils.isEmpty(locale)) {
            return listOf()
        }

        var list = params.filter { it.locale == locale }
        // Exact-locale entries and default entries are never mixed.
        list = if (list.isEmpty()) {
            params.filter { it.locale == DEFAULT_LOCALE }
        } else {
            list
        }

        return list.filter { it.getNotificationType() == type }
            .filter { it.priority > -1 && it.position > -1 }
            .filter {
                // スコア提案のロジックに必要なパラメータが足りない場合は通知対象から外す
                when (it.getLogicType()) {
                    LogicType.SCORE ->
                        when {
                            // A threshold of 0 still passes; only negative values exclude the
                            // entry.
                            it.maxScoreThreshold < 0 || it.minScoreThreshold < 0 -> false
                            else -> true
                        }
                    else -> true
                }
            }
    }

    companion object {
        const val DEFAULT_LOCALE = "default"
    }
}

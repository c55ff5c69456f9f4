/*
 * Chooses how many days to wait between in-app update prompts for a given app version, using the
 * configured version rules and falling back to DEFAULT_PERIOD_DAY when no rule applies.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.InAppUpdateFrequencyData

import com.draratro.nfx.app.sfrc.util.AppLogger

data class ConfigInAppUpdateFrequencyEntity(val params: List<InAppUpdateFrequencyData>) : ConfigInfoValue() {

    /**
     * An entry applies when its lastVersion is "all" in any letter case, or when it parses to a
     * number at least as large as ver. Each applicable entry overwrites the result, so the last
     * one in the list wins. Example: entries ("100", 7) then ("all", 30) give 30 for both ver 90
     * and ver 120. With only ("100", 7), ver 120 gives 21.
     */
    fun getInAppUpdatePeriodDays(ver: Int): Int {
        var returnPeriodDays = DEFAULT_PERIOD_DAY

        params.forEach {
            val versionFrom = it.lastVersion
            val days = it.period

            if (!versionFrom.equals(VALUE_ALL, true)) {
                try {
                    if (ver > versionFrom.toInt())
                        return@forEach
                } catch (e: NumberFormatException) {
                    AppLogger.e(e)
                    return@forEach
                }
            }
            returnPeriodDays = days
        }
        return returnPeriodDays
    }

    companion object {
        private const val VALUE_ALL = "all"
        const val DEFAULT_PERIOD_DAY = 21
    }
}

/*
 * Picks how many days to wait between in-app update prompts for an app version, from rules bounded
 * by a last version, falling back to 21 days.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.util.AppLogger

data class AppInAppUpdateFrequencyEntity(
    val params: List<InAppUpdateFrequencyData>
) : AppInfoValue() {

    fun getInAppUpdatePeriodDays(appVer: Int): Int {
        var period = DEFAULT_PERIOD_DAY
        // Every rule is checked in order and each match overwrites period, so the last matching
        // rule wins; e.g. appVer 90 with rules ("100", 7) then ("all", 30) returns 30.
        for (freq in params) {
            val last = freq.lastVersion
            val newPeriod = freq.period
            if (last.equals(VALUE_ALL, ignoreCase = true)) {
                period = newPeriod
            } else {
                try {
                    val lastInt = last.toInt()
                    if (appVer <= lastInt) {
                        period = newPeriod
                    }
                } catch (e: NumberFormatException) {
                    // A lastVersion that is neither "all" nor an integer is logged and only that
                    // rule is skipped.
                    AppLogger.logException(e)
                }
            }
        }

        return period
    }
    companion object {
        const val DEFAULT_PERIOD_DAY = 21 // in-app updateの表示間隔のデフォルト値
        private const val VALUE_ALL = "all"
    }
}

package app.cyvivik.util

import com.draratro.nfx.app.sfrc.common.SetupStatus

/**
 * Finds the SetupStatus with the given value, or null if none matches.
 */
object SetupStatusResolver {
    /**
     * Linear scan over all values; the first exact, case-sensitive match wins.
     */
    @JvmStatic
    fun fromValue(value: String): SetupStatus? =
        SetupStatus.values().firstOrNull { it.value == value }
}

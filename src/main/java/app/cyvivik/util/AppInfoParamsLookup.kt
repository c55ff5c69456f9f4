package app.cyvivik.util

import com.draratro.nfx.app.sfrc.common.AppInfoParams

/**
 * Looks up AppInfoParams by name.
 */
object AppInfoParamsLookup {
    /**
     * Exact-key lookup; any name absent from the map gives null.
     */
    @JvmStatic
    fun findByName(name: String): AppInfoParams? = AppInfoParams.findByName(name)
}

package app.cyvivik.util

import com.draratro.nfx.app.sfrc.common.ServiceType

/**
 * Resolves a ServiceType from its id, falling back to ServiceType.UNKNOWN.
 */
object ServiceTypeResolver {
    /**
     * Any id missing from byId yields UNKNOWN, so callers never receive null.
     */
    @JvmStatic
    fun fromId(id: String): ServiceType = ServiceType.byId[id] ?: ServiceType.UNKNOWN
}

package com.draratro.nfx.app.sfrc.push

object PushActionLookup {

    /**
     * Unknown keys resolve to UNKNOWN, which PushService rejects as INVALID_PARAMETER.
     */
    @JvmStatic
    fun lookup(key: String): PushAction = PushAction.map[key] ?: PushAction.UNKNOWN
}

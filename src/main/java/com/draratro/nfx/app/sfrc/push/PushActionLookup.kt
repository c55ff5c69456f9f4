/*
 * Maps a key string to its PushAction, falling back to UNKNOWN when absent.
 */
package com.draratro.nfx.app.sfrc.push

object PushActionLookup {

    @JvmStatic
    fun lookup(key: String): PushAction = PushAction.actionsByKey[key] ?: PushAction.UNKNOWN

    @JvmStatic
    fun fromKey(key: String): PushAction = lookup(key)
}

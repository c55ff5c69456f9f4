/*
 * Lets callers in the same module start AppInfoManager's cache load from a coroutine.
 */
package com.draratro.nfx.app.sfrc.repository.account

internal suspend fun AppInfoManager.startLoadCache() {
    loadCache()
}

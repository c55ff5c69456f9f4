package com.draratro.nfx.app.sfrc.ad

import java.util.concurrent.ConcurrentHashMap

/**
 * AdLoadInfoを保持するクラス。
 * AdPreloadManagerが参照できる。
 *
 * mapkey = AdLoadRequest.toKey()
 */
class AdLoadInfoHolder {
    /** 状態をAdLoadRequestのキー毎に管理する */
    val entries = ConcurrentHashMap<String, AdLoadEntry>()

    /** Keys of the loaded ads that may be destroyed when the tab of a news id goes away. */
    val tabLoaderIds = HashMap<String, MutableList<String>>()

    /**
     * Returns null when the key has no entry. AdPreloadManager treats that as nothing loaded yet.
     */
    fun getEntry(key: String): AdLoadEntry? {
        return entries[key]
    }
}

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

    val requestMap = HashMap<String, Any>()

    /**
     * Returns null when the key has no entry. AdPreloadManager treats that as nothing loaded yet.
     */
    fun getEntry(key: String): AdLoadEntry? {
        return entries[key]
    }
}

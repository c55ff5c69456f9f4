/*
 * Decides whether a cached post has outlived the cache period of the first entry whose feed URL is
 * a substring of the post's feed URL. With no such entry, the post never counts as expired.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.util.AppLogger

data class ConfigValidPostCacheEntity(val params: List<ValidPostCacheParam>) : ConfigInfoValue() {
    fun isExpiredPostCache(post: Post, postFeedUrl: String): Boolean {
        val validPostCacheParam = params.find { it.feedUrl != null && postFeedUrl.contains(it.feedUrl) } ?: return false

        // cachePeriod is in days, so an updated value of 0 with a period of 2 gives 172800000 ms.
        val validMillis = post.updated + validPostCacheParam.cachePeriod * DAY_OF_MILLIS
        AppLogger.log(ConfigValidPostCacheEntity::class.java, "validMillis: $validMillis")
        return validMillis < System.currentTimeMillis()
    }

    companion object {
        const val DAY_OF_MILLIS = (1000 * 60 * 60 * 24).toLong()
    }
}

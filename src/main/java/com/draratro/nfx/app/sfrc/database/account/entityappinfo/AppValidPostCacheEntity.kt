/*
 * Decides whether a post's cache has outlived the period set for its feed URL.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.database.item.entity.Post

public data class AppValidPostCacheEntity(
    val params: List<ValidPostCacheParam>
): AppInfoValue(){
    fun isExpiredPostCache(post : Post, postFeedUrl: String) : Boolean {
        params.forEach { param ->
            if (param.feedUrl != null && postFeedUrl.contains(param.feedUrl)) {
                val updated = post.updated
                // Only the first param whose feedUrl occurs in postFeedUrl decides. With
                // cachePeriod 3, a post counts as expired once more than 259,200,000 ms have
                // passed since updated.
                if (updated + param.cachePeriod * DAY_OF_MILLIS < System.currentTimeMillis()) {
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    companion object {
        const val DAY_OF_MILLIS: Long = 24 * 60 * 60 * 1000L
    }

}

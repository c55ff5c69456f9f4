/*
 * Looks up list-fetching parameters by newsId, returning the first matching entry or null.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.GetItemsInListParam

data class ConfigGetItemsInListEntity(val params: List<GetItemsInListParam>) : ConfigInfoValue() {
    fun getGetItemsInListParam(newsId: String): GetItemsInListParam? {
        return params.firstOrNull { it.newsId == newsId }
    }

    /**
     * Checks every entry with this newsId, not just the first. With duplicate newsIds the result
     * is true if any of them has tabRefreshEnable set, even when getGetItemsInListParam returns a
     * different entry.
     */
    fun isRefreshTab(newsId: String): Boolean {
        return params.filter { it.tabRefreshEnable }.map { it.newsId }.contains(newsId)
    }
}

/*
 * Looks up per-news list settings by newsId; the getter takes the first match, while isRefreshTab
 * is true if any entry with that id has tabRefreshEnable set.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppGetItemsInListEntity(
    val params: List<GetItemsInListParam>
) : AppInfoValue() {
    fun getGetItemsInListParam(newsId: String): GetItemsInListParam? = params.find { it.newsId == newsId }

    fun isRefreshTab(newsId: String): Boolean = params.filter { it.tabRefreshEnable }.map { it.newsId }.contains(newsId)
}

package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import app.feed.cache.News
import app.feed.cache.PostCache
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Feed

/**
 * Bundles two PostCache holders and three managers so they can be passed as one argument.
 */
class ItemManagers(
    val newsHolder : PostCache<News>,
    val feedHolder : PostCache<Feed>,
    val categoryManager: CategoryManager,
    val myMagazineManager: MyMagazineManager,
    val appInfoManager: AppInfoManager
) {
    /**
     * The list filter the news server needs for a tab: a category or the all-news tab is asked by
     * its tag, a feed by its own id (with the keyword service of a keyword feed), and a feed group
     * by the feeds under it. A tab that isn't cached gets no filter.
     */
    fun getFilterParam(newsId: String): FilterParamResult {
        val news = newsHolder.getPost(newsId) ?: return FilterParamResult()
        return when (news.serviceType) {
            ServiceType.RSS, ServiceType.KEYWORD, ServiceType.MEDIA_RELATED_POSTS ->
                FilterParamResult(sources = listOf(newsId), kwService = feedHolder.getPost(newsId)?.kwService?.ifEmpty { null })
            ServiceType.FEED_GROUP -> FilterParamResult(sources = myMagazineManager.getFeedReferenceIds(newsId))
            else -> FilterParamResult(tag = newsId)
        }
    }
}

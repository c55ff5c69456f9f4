package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import app.feed.cache.News
import app.feed.cache.PostCache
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
)

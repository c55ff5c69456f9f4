package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import app.feed.cache.PostCache

/**
 * Bundles two PostCache holders and three managers so they can be passed as one argument.
 */
class ItemManagers(
    val newsHolder : PostCache,
    val feedHolder : PostCache,
    val categoryManager: CategoryManager,
    val myMagazineManager: MyMagazineManager,
    val appInfoManager: AppInfoManager
)

/*
 * Rebuilds the factory's items from the stored post order for the current newsId, so the widget
 * lists posts in that order.
 */
package com.draratro.nfx.app.sfrc.widget

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope

// view position change
internal suspend fun StreamWidgetRemoteViewsFactory.changeViewPosition(scope: CoroutineScope) {
    items.clear()

    // Every newsId containing "ranking" shares one key, e.g. "daily_ranking" gives
    // "widget_ranking"; any other id gives "widget_" plus the id.
    val building = if (!newsId.contains("ranking")) {
        "widget_$newsId"
    } else {
        "widget_ranking"
    }
    // References whose post lookup returns null are dropped, so the remaining posts keep the
    // reference order.
    val new = itemRepository.itemDao.getPostReferencesByOrder(building).mapNotNull {
        itemRepository.itemDao.getPost(it.childId)
    }.toList()
    AppLogger.d(scope, "newsId: $building  ${new.size}")
    items.addAll(new)
    // A trailing placeholder follows the posts when there are any
    if (items.isNotEmpty()) {
        items.add(Post.createPlaceHolderInstance())
    }

}

/*
 * Appends the posts stored under this widget's key to the factory's posts list, in the order the
 * DAO returns their references. A placeholder post is added after them.
 */
package com.draratro.nfx.app.sfrc.widget

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope

internal suspend fun SimpleStreamWidgetRemoteViewsFactory.loadPosts(scope: CoroutineScope) {
    // The check is case-sensitive. Any id containing "ranking" shares the "widget_ranking" key.
    val id = if (newsId.contains("ranking", false)) {
        "widget_ranking"
    } else {
        "widget_${newsId}"
    }
    val itemList = itemRepository.itemDao.getPostReferencesByOrder(id)
        .mapNotNull {
            // References whose post no longer exists return null and are dropped.
            itemRepository.itemDao.getPost(it.childId)
        }
        .toList()

    AppLogger.d(scope, "newsId: $id  ${itemList.size}")
    // Appends only; earlier entries in posts are not cleared here.
    posts.addAll(itemList)

    // A place holder entry follows the posts whenever there are any
    if(posts.isNotEmpty()) {
        posts.add(Post.createPlaceHolderInstance())
    }
}

/*
 * Stores items of any type by id in a concurrent map. When a Post replaces a stored Post, put
 * first calls update on the new post with the old one and skips storing if that returns false. It
 * then carries over the ranking view count and top-news score from the stored post. putAllPosts
 * takes uids from Post, Feed or News items and sends each item through put. The removal methods
 * delete entries by id, and they use the parent id only in the null check and in logging.
 */
package app.feed.cache

import android.text.TextUtils
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.util.concurrent.ConcurrentHashMap

class PostCache<T : Any> {

    val posts = ConcurrentHashMap<String, T>()

    fun put(item: T?, id: String?) {
        id ?: return
        item ?: return

        // 情報の更新
        val currentItem = posts[id]
        // Merging happens only when the id is already stored and the new item is a Post; any other
        // case overwrites the entry directly.
        if (currentItem != null && item is Post) {
            // When update returns false, the stored entry stays and the new item is discarded.
            if (!(item.update(currentItem as Post))) {
                return
            }

            // ランキングの場合、ランクに関する情報は前の情報を継承。
            (getPost(item.uid) as? Post)?.let {
                if (item is Post) {
                    // The view count is inherited only when the new post is not a ranking post and
                    // the old one was.
                    if (!item.isRanking && it.isRanking) {
                        item.rankingViewCount = it.rankingViewCount
                    }
                }
            }

            // トップニュースのスコアに関する情報は前の情報を継承。
            if (item is Post) {
                (getPost(item.uid) as? Post)?.let {
                    // The old score and expiration are copied only when the new post lacks a valid
                    // score and the old one has one.
                    if (!item.topNews.hasValidScore() && it.topNews.hasValidScore()) {
                        item.topNews = TopNews(it.topNews.score, it.topNews.scoreExpiration)
                    }
                }
            }
        }

        posts[id] = item
    }

    fun putAllPosts(list: List<T?>?): ArrayList<String> {
        val postIds = ArrayList<String>()
        list ?: return postIds

        list.forEach { item ->
            val uid = when (item) {
                is Post -> {
                    item.uid
                }
                is Feed -> {
                    item.uid
                }
                is News -> {
                    item.uid
                }
                else -> ""
            }

            // The uid is returned even when put keeps the old entry, and duplicate items list
            // their uid more than once.
            if (!TextUtils.isEmpty(uid)) {
                put(item, uid)
                postIds.add(uid)
            }
        }

        return postIds
    }

    fun getPost(id: String?): T? {
        id ?: return null
        return posts[id]
    }

    fun getPosts(idList: List<String>): ArrayList<T> {
        val items = ArrayList<T>()
        // Unknown ids are skipped, so the result follows idList order and can be shorter than it.
        idList.forEach { id ->
            posts[id]?.let {
                items.add(it)
            }
        }
        return items
    }

    fun remove(parentId: String?, itemId: String?): Boolean {
        // A null parentId returns false even when the item exists.
        parentId ?: return false
        itemId ?: return false
        val deleteItem = posts[itemId]
        if (deleteItem == null) {
            AppLogger.warn(this, "cannot remove item, not existing: id = $itemId")
            return false
        }

        posts.remove(itemId)
        return true
    }

    fun removeItems(itemIdCollection: Collection<String?>, parentId: String): ArrayList<String> {
        val removedItems = ArrayList<String?>()
        // Null or unknown ids make remove return false, so they are only logged and not returned.
        itemIdCollection.forEach { itemId ->
            if (remove(parentId, itemId)) {
                @Suppress("SENSELESS_COMPARISON") AppLogger.debug(
                        this,
                        "remove item from memory: parentId = $parentId, itemId = $itemId"
                )
                removedItems.add(itemId)
            } else {
                AppLogger.debug(this, "remove item reference: parentId = $parentId, itemId = $itemId")
            }
        }
        // Only ids for which remove succeeded are in the list, and these are never null.
        return removedItems as ArrayList<String>
    }

    fun removeAll(ids: List<String>) {
        // Ids that are not stored are ignored without logging.
        ids.forEach {
            posts.remove(it)
        }
    }
}

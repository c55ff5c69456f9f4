/*
 * Keeps an in-memory view of blend-news categories (tags) and the feeds under each, fills it from
 * the Room database when constructed, and keeps it in step as new tag and feed lists arrive.
 * Construction starts a background load that fills tagIds from tag references, then tags and the
 * web-view info cache, then the feed references for each tag. The public query methods read this
 * shared state without locking. updateTagList merges a fetched tag list into the current order,
 * stores it and tears down categories that are gone; updateFeedList does the same for each tag's
 * feeds and reports added and removed ids in an ItemIndexes. Most database writes run in launched
 * coroutines that callers never wait for.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.text.TextUtils
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.feed.cache.FeedReferenceCache
import app.feed.cache.News
import app.feed.cache.PostCache
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.BindAndExecuteStatement
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.ItemQueryFunction
import com.draratro.nfx.app.sfrc.database.item.removePostAndReference
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo
import com.draratro.nfx.app.sfrc.util.StringHelper
import converter.toNews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CategoryManager(
    private val dao: ItemDao_Impl,
    private val newsHolder: PostCache<News>,
    private val feedHolder: PostCache<Feed>,
    internal val feedReferenceHolder: FeedReferenceCache
) {
    /**
     * Every scope built from this context shares the one SupervisorJob, so a launch that fails
     * does not cancel the other launches, and Dispatchers.Default keeps DAO work off the caller's
     * thread.
     */
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * loadTagList adds only entries whose hasValidValue is true, while updateTagList swaps in a
     * new map and rebuilds it for the new news list.
     */
    private var webViewInfoCache = HashMap<String, WebViewExtraInfo>()

    // The blend-news tag ids in tab order, and the tags by id.
    internal var tagIds = ArrayList<String>()
    /**
     * Holds only non-empty tag ids, and updateTagList adds fetched tags here and removes ids that
     * were not fetched again.
     */
    private val tags = HashMap<String, Tag>()

    /**
     * The three loads run in this order because each reads the tag ids after the previous step has
     * filled it. launch returns at once, so public methods called before this finishes see partly
     * filled tag and feed state.
     */
    init {
        CoroutineScope(coroutineContext).launch {
            loadReference()
            loadTagList()
            loadFeedList()
        }
    }

    /**
     * For each tag, runs the query for its feeds and caches them, keeps the references for the ids
     * putAllPosts returns, and reapplies the tag's name, flags and image to its cached News. It
     * loops over a copy, so removals from tagIds elsewhere cannot break the iteration.
     */
    private suspend fun loadFeedList() {
        ArrayList(tagIds).forEach {
            // tagIdが所属するFeedを取得する
            val feedList = performSuspending(dao.db, true, false, ItemQueryFunction(it, dao, 6)) as List<Feed>

            // tagIdが所属するFeedをMapに格納する
            val setFeedList = feedHolder.putAllPosts(feedList)

            // FeedReferences の tagId に対応したリストを生成する
            val feedReferences = dao.getFeedReferencesByChildIds(it, setFeedList) as MutableList<FeedReference>
            // Replaces any reference list already cached for this tag.
            feedReferenceHolder.references[it] = feedReferences

            val tag = tags[it]
            if (tag != null) {
                val existingNews = newsHolder.getPost(it)
                if (existingNews != null) {
                    copyTagInfo(existingNews, tag)
                }
            }
        }
    }

    /**
     * The ids that putAllPosts returns become the tag order. The id "coupon" is taken out of that
     * order, and its stored post and references are deleted in the background.
     */
    private suspend fun loadReference() {
        val newsTagList = getBlendNewsList()
        val setNewsTagList = newsHolder.putAllPosts(newsTagList)
        if (setNewsTagList.contains("coupon")) {
            setNewsTagList.remove("coupon")
            removeEmbeddedCouponTagCache()
        }
        // Assigned only after the list is final, so readers never see the coupon id in tagIds.
        tagIds = setNewsTagList
    }

    /**
     * Stores every child tag of blend news that has a non-empty id, along with its valid web-view
     * info, and then drops from tagIds and the news cache any id without a matching Tag.
     */
    private suspend fun loadTagList() {
        val tagList = performSuspending(
            dao.db, true, false, ItemQueryFunction(ParentInfo.BLEND_NEWS.id, dao, 16)
        ) as List<Tag>

        tagList.forEach {
            val tagId = it.tagId
            if (!TextUtils.isEmpty(tagId)) {
                tags[tagId] = it
                val webViewExtraInfo = it.webviewExtraInfo
                if (webViewExtraInfo.hasValidValue()) {
                    webViewInfoCache[tagId] = webViewExtraInfo
                }
            }
        }

        // Tag が見つからないタグIDを除外する
        ArrayList(tagIds).forEach {
            if (tags[it] == null) {
                // Removing from tagIds while iterating it directly would throw
                // ConcurrentModificationException, so the loop walks a copy.
                tagIds.remove(it)
                newsHolder.posts.remove(it)
            }
        }
    }

    private fun removeEmbeddedCouponTagCache() {
        CoroutineScope(coroutineContext).launch {
            dao.removePostAndReference("coupon")
        }
    }

    /**
     * The insert runs before the delete inside one background coroutine, and the method returns
     * before either of them finishes.
     */
    private fun updateTags(tags: List<Tag>, removedTagIds: List<String>) {
        CoroutineScope(coroutineContext).launch {
            dao.insertTags(tags)
            dao.deleteTagsByIds(removedTagIds)
        }
    }

    /**
     * Runs in order: new feeds, new references, then deletes this tag's references for oldFeedIds,
     * and finally deletes the feed rows in removedFeedIds. Callers pass oldFeedIds with the
     * fetched ids already taken out, so references that are still current survive.
     */
    private fun updateFeedCache(
        feeds: List<Feed>,
        references: List<FeedReference>,
        tagId: String,
        oldFeedIds: List<String>,
        removedFeedIds: List<String>
    ) {
        CoroutineScope(coroutineContext).launch {
            dao.insertFeeds(feeds)
            dao.insertFeedReferences(references)
            dao.deleteFeedReferencesByChildIds(tagId, oldFeedIds)
            dao.deleteFeedsByIds(removedFeedIds)
        }
    }

    /**
     * Persists the enable flag in the background, and the caller does not wait for it.
     */
    private fun updateFeedEnable(tagId: String, feedId: String, enable: Boolean) {
        CoroutineScope(coroutineContext).launch {
            dao.updateFeedReferenceEnable(tagId, feedId, enable)
        }
    }

    /**
     * An id counts as visible only when its cached News has visible set, and an id with no cached
     * post counts as hidden.
     */
    fun getVisibleTagIds(): ArrayList<String> {
        val tagIds = ArrayList(tagIds)
        val visibleTagIds = ArrayList<String>()
        tagIds.forEach {
            if (isTagVisible(it)) {
                visibleTagIds.add(it)
            }
        }
        return visibleTagIds
    }

    /**
     * With the filter off, returns a copy of every id in tag order. With it on, keeps tags that
     * are visible and either web-view tags or have an enabled feed. For example, with [a,b] where
     * a is visible with one enabled feed and b is hidden, the result is [a].
     */
    fun getTagIds(isFilterValid: Boolean): ArrayList<String> {
        val tagIds = ArrayList(tagIds)
        if (isFilterValid.not()) {
            return ArrayList(tagIds)
        }
        val validTagIds = ArrayList<String>()
        tagIds.forEach {
            if (isTagVisible(it) && hasEnabledFeed(it)) {
                validTagIds.add(it)
            }
        }
        return validTagIds
    }

    /**
     * With the filter on, keeps only the child ids whose reference under tagId is enabled.
     */
    fun getFeedIds(tagId: String, isFilterValid: Boolean): ArrayList<String> {
        val feedIds = feedReferenceHolder.getChildIds(tagId)
        if (isFilterValid.not()) {
            return ArrayList(feedIds)
        }
        val validFeedIds = ArrayList<String>()
        feedIds.forEach {
            if (feedReferenceHolder.isEnabled(tagId, it)) {
                validFeedIds.add(it)
            }
        }
        return validFeedIds
    }

    /**
     * A web-view tag counts as having an enabled feed without any feed check.
     */
    fun hasEnabledFeed(newsId: String): Boolean {
        val tag = tags[newsId]
        return if (tag != null && tag.isWebViewTag)
            true
        else {
            val feedIds = getFeedIds(newsId, true)
            feedIds.any { feedReferenceHolder.isEnabled(newsId, it) }
        }
    }

    fun getTag(tagId: String): Tag? = tags[tagId]

    fun isTagVisible(tagId: String): Boolean {
        // Returns false when no News is cached for the id.
        return newsHolder.getPost(tagId)?.visible ?: false
    }

    /**
     * Reads the database on each call rather than the cache. It is true only when a blend-news
     * reference to the id exists and its Tag row exists too, because getBlendNewsList skips
     * references whose tag is missing.
     */
    suspend fun hasNewsInCategory(tagId: String): Boolean {
        val blendNewsList = getBlendNewsList()
        blendNewsList.forEach {
            if (it.uid == tagId) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the info from the first tag that matches the id and whose itemsFrom is "webview". A
     * matching tag from any other source gives null.
     */
    private fun findWebViewInfo(tagId: String, tagList: List<Tag>): WebViewExtraInfo? {
        if (tagList.isEmpty()) {
            return null
        }
        tagList.forEach {
            if (it.tagId == tagId && "webview" == it.itemsFrom) {
                return it.webviewExtraInfo
            }
        }
        return null
    }

    // newsList に tagId のニュースが無ければ true
    private fun notContainsNews(tagId: String, newsList: List<News>): Boolean {
        newsList.forEach {
            if (tagId == it.uid) {
                return false
            }
        }
        return true
    }

    /**
     * Changes the given News in place, so a cached object passed in is updated for every holder of
     * it.
     */
    private fun copyTagInfo(news: News, tag: Tag) {
        news.headline = StringHelper.urlDecode(tag.name)
        news.hideable = tag.hideable
        news.positionEditable = tag.positionEditable
        news.updateThumbnailUrl(tag.image.url)
    }

    suspend fun updateTagList(tagList: List<Tag>): ItemList {
        val result = ItemList()
        result.items = ArrayList<String>()

        // An empty fetched list changes no state and no stored data, and the result's items list
        // is empty.
        if (tagList.isEmpty()) {
            return result
        }

        // A snapshot of the order before the update, used at the end to split ids into active and
        // inactive.
        val repoTagIds = ArrayList(tagIds)

        // confirm subscribed news
        val subscribedNewsList = ArrayList<Tag>()
        // Only current ids that still have a Tag count as subscribed, and if none do, the fetched
        // order is used as is.
        tagIds.forEach { tagId ->
            tags[tagId]?.let { subscribedNewsList.add(it) }
        }

        // Rebuilt from scratch, and for each new news id the fetched tag's web-view info takes
        // priority over the subscribed one.
        webViewInfoCache = HashMap()
        val newNewsList = if (subscribedNewsList.isEmpty()) {
            // 購読ニュースが空の時は取得したニュースタグリストを表示対象として返す
            tagList.map { toNews(it) }
        } else {
            mergeNewsList(tagList)
        }

        newNewsList.forEach {
            val tagId = it.uid
            newsHolder.put(it, tagId)

            val fetched = findWebViewInfo(tagId, tagList)
            val subscribed = findWebViewInfo(tagId, subscribedNewsList)
            if (fetched != null) {
                webViewInfoCache[tagId] = fetched
            } else if (subscribed != null) {
                webViewInfoCache[tagId] = subscribed
            }
        }

        // 新しいニュースリストにないカテゴリー
        val remainCategoryList = ArrayList(tagIds)
        // What is left are old ids missing from the new list, and these categories are torn down
        // below.
        newNewsList.forEach {
            if (TextUtils.isEmpty(it.uid).not()) {
                remainCategoryList.remove(it.uid)
            }
        }

        val updateTagList = ArrayList<Tag>()

        // firstValue loses every fetched id, leaving old ids that were not fetched again, which
        // are then deleted. secondValue is the tags map itself, not a copy, so put and remove
        // change tags directly.
        val firstValue = ArrayList(tagIds)
        val secondValue = tags
        tagList.forEach {
            val tagId = it.tagId
            if (TextUtils.isEmpty(tagId).not()) {
                firstValue.remove(tagId)
                updateTagList.add(it)
                secondValue.put(tagId, it)
            }
        }

        // Remove tags that are no longer present
        firstValue.forEach {
            secondValue.remove(it)
        }

        updateTags(updateTagList, firstValue)

        // updateNews reassigns tagIds to the new order, which is why result.items below reflects
        // it.
        updateNews(newNewsList)

        // For each dropped category, empties its cached references, removes its feeds from the
        // cache, deletes stale references and feed rows in the background (the add lists are
        // empty), and removes its stored post and reference before moving on.
        remainCategoryList.forEach {
            val tagId = it
            val oldFeedIds = feedReferenceHolder.getChildIds(tagId)
            if (feedReferenceHolder.references.containsKey(tagId).not()) {
                feedReferenceHolder.putReferences(tagId, ArrayList())
            } else {
                feedReferenceHolder.updateReferences(tagId, ArrayList())
            }
            val removedIds = feedHolder.removeItems(oldFeedIds, tagId)
            val addFeedList = ArrayList<Feed>()
            val addReferenceList = ArrayList<FeedReference>()
            updateFeedCache(addFeedList, addReferenceList, tagId, oldFeedIds, removedIds)

            dao.removePostAndReference(tagId)
        }

        // active holds fetched ids that are new to the list and visible, and inactive holds
        // previous ids that were not fetched. For example, with previous [a,b] and fetched [b,c]
        // where c is visible, active is [c] and inactive is [a].
        val activeTagIds = ArrayList<String>()
        val inActiveTagIds = ArrayList<String>(repoTagIds)
        tagList.forEach {
            if (repoTagIds.contains(it.tagId)) {
                inActiveTagIds.remove(it.tagId)
                return@forEach
            }
            if (isTagVisible(it.tagId)) {
                activeTagIds.add(it.tagId)
            }
        }
        result.items = ArrayList(tagIds)
        result.activeTagIds = activeTagIds
        result.inActiveTagIds = inActiveTagIds
        return result
    }

    /**
     * Builds one News per blend-news reference whose Tag row exists, in the order the references
     * come back. Order and visibility come from the reference, and the name, flags and web-view
     * info come from the tag.
     */
    suspend fun getBlendNewsList(): List<News> {
        val blendReferences = dao.getTagReferences(ParentInfo.BLEND_NEWS.id)
        val result = ArrayList<News>()
        blendReferences.forEach {
            val tag = performSuspending(dao.db, true, false, ItemQueryFunction(it.childId, dao, 5)) as Tag?
            if (tag != null) {
                result.add(
                    News(
                        parentId = it.parentId,
                        uid = it.childId,
                        serviceType = ServiceType.fromId(it.networkId),
                        headline = StringHelper.urlDecode(tag.name),
                        score = it.childOrder,
                        positionEditable = tag.positionEditable,
                        hideable = tag.hideable,
                        visible = it.visible,
                        webViewInfo = tag.webviewExtraInfo
                    )
                )
            }
        }
        return result
    }

    /**
     * feed に対して enable と agree を設定する処理です。
     * @param tagId  null の場合は何もしない
     * @param feedId null の場合は何もしない
     */
    fun enableFeedReference(tagId: String?, feedId: String?) {
        tagId ?: return
        feedId ?: return
        // After these passes, every cached reference under tagId with a matching child id has both
        // enable and agreed set. Only the enable flag is handed to updateFeedEnable.
        feedReferenceHolder.getReferences(tagId).forEach {
            if (it.childId == feedId) {
                it.enable = true
            }
        }
        feedReferenceHolder.getReferences(tagId).forEach {
            if (it.childId == feedId) {
                it.agreed = true
            }
        }
        updateFeedEnable(tagId, feedId, true)
    }

    /**
     * Makes itemsOrder the new tag order using entries with a non-empty uid, stores a reference
     * for each, and deletes blend-news references for previous ids not in the list. For example,
     * with tagIds [a,b,c] and itemsOrder [c,a], tagIds becomes [c,a] and the reference for b is
     * deleted.
     */
    suspend fun updateNews(itemsOrder: List<News>) {
        // ニュースカテゴリー登録
        val newCategoryList: ArrayList<String> = arrayListOf()
        val remainTagList = ArrayList(tagIds)
        val newsItemList: ArrayList<TagReference> = arrayListOf()
        itemsOrder.forEach {
            val tagId = it.uid
            if (TextUtils.isEmpty(tagId).not()) {
                newCategoryList.add(tagId)
                remainTagList.remove(tagId)
                val serviceType = it.serviceType
                newsItemList.add(
                    TagReference(
                        parentId = it.parentId,
                        childId = it.uid,
                        networkId = serviceType.id,
                        childOrder = it.score,
                        childType = serviceType.childType.id,
                        visible = it.visible
                    )
                )
            }
        }
        // Reassigned before any database write, so readers see the new order even while the writes
        // are pending.
        tagIds = newCategoryList

        // ニュースとカテゴリーのマッピング処理
        dao.insertTagReferences(newsItemList)

        // 不要ニュースのマッピング削除
        val deleteSql = StringBuilder()
        deleteSql.append("DELETE FROM tag_reference WHERE parentId = ?  AND  childId IN (")
        appendPlaceholders(deleteSql, remainTagList.size)
        val sql = deleteSql.append(")").toString()

        // Under Room's performSuspending arguments, this is a write run in a transaction, while
        // the loads above use read-only calls.
        performSuspending(
            dao.db, false, true,
            BindAndExecuteStatement(1, sql, ParentInfo.BLEND_NEWS.id, remainTagList)
        )
    }

    /**
     * Fixed-position tags (positionEditable false) and new movable tags collect in
     * additionalNewsList and are placed by their score. Subscribed movable tags keep their cached
     * News with refreshed tag info, and stored but unsubscribed ones reuse their stored News. Each
     * tag costs at least one database query through hasNewsInCategory.
     */
    suspend fun mergeNewsList(newNewsList: List<Tag>): ArrayList<News> {
        val additionalNewsList = ArrayList<News>()
        val newsList = ArrayList<News>()

        newNewsList.forEach {
            val tagId = it.tagId

            // タグがブレンドニュースに登録済かチェックする
            val existingTag = hasNewsInCategory(tagId)

            if (it.positionEditable.not()) {
                var news = toNews(it)
                // A fixed tag that is already subscribed gets a fresh News but keeps the previous
                // visibility.
                if (tagIds.contains(it.tagId)) {
                    val existingNews = newsHolder.getPost(it.tagId)
                    if (existingNews != null) {
                        news.visible = existingNews.visible
                    }
                } else if (existingTag) {
                    // A fixed tag that is stored but not subscribed reuses its stored News,
                    // refreshed from the tag and given the fetched score.
                    val oldNews = getBlendNewsList().find { existNews ->
                        existNews.uid == it.tagId
                    }
                    if (oldNews != null) {
                        copyTagInfo(oldNews, it)
                        oldNews.score = news.score
                        news = oldNews
                    }
                }
                // The first News for a given tag id wins, and later duplicates are skipped.
                if (notContainsNews(it.tagId, additionalNewsList)) {
                    additionalNewsList.add(news)
                }
            } else {
                if (tagIds.contains(it.tagId).not()) {
                    val news = toNews(it)
                    if (existingTag) {
                        val existNews =
                            getBlendNewsList().find { existNews -> existNews.uid == it.tagId }
                        if (existNews != null) {
                            newsList.add(existNews)
                            copyTagInfo(existNews, it)
                        }
                        // Skips to the next tag, so a movable tag reported as stored but whose
                        // News cannot be found is left out entirely.
                        return@forEach
                    }
                    if (notContainsNews(it.tagId, additionalNewsList)) {
                        additionalNewsList.add(news)
                    }
                } else {
                    // Keeps the cached object, and its existing score decides its place.
                    val existingNews = newsHolder.getPost(it.tagId)
                    if (existingNews != null) {
                        copyTagInfo(existingNews, it)
                        newsList.add(existingNews)
                    }
                }
            }
        }

        newsList.sort()
        val swapList = newsList.filter { news -> notContainsNews(news.uid, additionalNewsList) }
        // For example, with newsList [x,y] and additions with scores 5 then 0, the first goes to
        // index 2 because the index is capped, and the second goes to index 0. The later sort by
        // News's own ordering can still move items, and each is then renumbered 0 to n-1.
        additionalNewsList.forEach {
            // Inserts at index score, capped at the list's current size at that moment. Items are
            // inserted in additionalNewsList order.
            newsList.add(minOf(it.score, newsList.size), it)
        }
        newsList.sort()
        // 整列順を振り直す
        newsList.forEachIndexed { index, news ->
            news.score = index
        }
        return newsList
    }

    /**
     * For one tag, keeps the fetched feeds whose map entry lists this tag, caches them, rebuilds
     * the cached references, drops feeds that no longer belong, records what changed in refsInfo,
     * and persists the result in the background.
     */
    suspend fun updateFeedsForParent(
        refsInfo: ItemIndexes,
        tagId: String,
        feedList: List<Feed>,
        map: Map<String, List<String>>
    ) {
        val feedIds: ArrayList<String> = arrayListOf()
        val addNewFeedsList: ArrayList<String> = arrayListOf()
        val feedEntityList: ArrayList<Feed> = arrayListOf()
        // Changed in the loop: once it ends, it holds only old ids that were not fetched again.
        val oldFeedIds = feedReferenceHolder.getChildIds(tagId)

        feedList.forEach {
            val feedId = it.uid
            if (TextUtils.isEmpty(feedId)) return@forEach

            // A feed missing from the map is treated as belonging to no tag and skipped.
            val filteredList = map[feedId] ?: arrayListOf()
            if (filteredList.contains(tagId).not()) return@forEach

            feedIds.add(feedId)
            feedHolder.put(it, feedId)

            // old feed ids include new feed ids
            if (oldFeedIds.remove(feedId).not()) {
                // For example, with old [f1,f2] and fetched [f2,f3], this adds [f3] and leaves
                // oldFeedIds as [f1].
                addNewFeedsList.add(feedId)
            }
            feedEntityList.add(it)
        }

        // Stored references for the kept feeds replace the cached list only when some exist, and
        // putReferences or updateReferences then applies feedIds either way.
        val itemList = dao.getFeedReferencesByChildIds(tagId, feedIds) as MutableList<FeedReference>
        if (itemList.isNotEmpty()) {
            feedReferenceHolder.references[tagId] = itemList
        }
        if (feedReferenceHolder.references.containsKey(tagId).not())
            feedReferenceHolder.putReferences(tagId, feedIds)
        else
            feedReferenceHolder.updateReferences(tagId, feedIds)

        // old feeds no longer belonging to the tag are removed
        val removeOldFeeds = feedHolder.removeItems(oldFeedIds, tagId)

        // listIndex gets the new ids only when the tag is visible, while itemIndex gets them
        // whatever the visibility.
        if (addNewFeedsList.isNotEmpty()) {
            if (isTagVisible(tagId)) {
                refsInfo.listIndex.put(tagId, addNewFeedsList)
            }
            refsInfo.itemIndex[tagId] = addNewFeedsList
        }
        if (removeOldFeeds.isNotEmpty()) {
            refsInfo.stateIndex[tagId] = removeOldFeeds
        }
        val addItemIdReferences: ArrayList<FeedReference> = arrayListOf()
        // New references are created only for newly added feeds, and existing ones are left as
        // they are.
        addItemIdReferences.addAll(FeedReference.newInstanceList(tagId, addNewFeedsList))
        updateFeedCache(
            feedEntityList,
            addItemIdReferences,
            tagId,
            oldFeedIds,
            removeOldFeeds
        )
    }

    /**
     * An empty feedList returns empty indexes without touching any cache. Otherwise the tags are
     * processed one after another into the same ItemIndexes, and the tagIds parameter here shadows
     * the field.
     */
    suspend fun updateFeedList(
        feedList: List<Feed>,
        map: Map<String, List<String>>,
        tagIds: List<String>
    ): ItemIndexes {
        val outIdIndex = ItemIndexes()
        if (feedList.isEmpty()) {
            return outIdIndex
        }

        tagIds.forEach {
            updateFeedsForParent(outIdIndex, it, feedList, map)
        }
        return outIdIndex
    }

}

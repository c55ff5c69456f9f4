/*
 * PostListManager keeps an in-memory feed cache (posts, parent-to-child post references and
 * per-parent sections) in step with fetched posts and the item database. estimateUpdateCondition
 * checks an update request and, if the parent's references are not cached yet, loads them from the
 * database. It then fills in the request's fetch bounds and cursor from the cached posts.
 * updatePostList merges fetched posts into the cached list, trims it to a size cap, rebuilds the
 * references and returns the result. It writes the merged list back to the caches and, for first
 * or new loads, to the database. Both methods read and change the same holder objects, so
 * updatePostList sees whatever estimateUpdateCondition loaded.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.text.TextUtils
import androidx.room.util.performSuspending
import app.feed.cache.LayoutInfo
import app.feed.cache.News
import app.feed.cache.ParentChildCache
import app.feed.cache.PostCache
import app.feed.cache.PostReferenceCache
import app.feed.cache.TopNewsExtractInfo
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.refreshPostListDataForStrapi
import com.draratro.nfx.app.sfrc.database.item.ItemQueryFunction
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.asChildIdList
import com.draratro.nfx.app.sfrc.database.item.entity.getLatestPost
import com.draratro.nfx.app.sfrc.database.item.entity.getLayoutInfoList
import com.draratro.nfx.app.sfrc.database.item.entity.getTopNewsExtractInfoList
import com.draratro.nfx.app.sfrc.database.item.entity.mergePostList
import com.draratro.nfx.app.sfrc.scp.AccessContext

class PostListManager(
    private val dao: ItemDao_Impl,
    private val newsHolder: PostCache<News>,
    private val postHolder: PostCache<Post>,
    private val postReferenceHolder: PostReferenceCache,
    private val sectionHolder: ParentChildCache<Section>,
    private val environment: NewsSuiteEnvironment
) {

    companion object {
        /**
         * Gives each child id a PostReference whose childOrder comes from count, which starts at
         * 0. The layout is the first entry matching the child id; if none matches, a default of
         * type 2 is used, with "big_header" for the first child and "list" for the rest. A
         * top-news extract selects the richer factory overload. For example, ids [a, b] with no
         * layout info give a (order 0, "big_header") and b (order 1, "list").
         */
        private fun buildPostReferences(
            parentId: String,
            childIds: List<String>,
            layoutInfoList: List<LayoutInfo>,
            topNewsExtractInfoList: List<TopNewsExtractInfo>
        ): ArrayList<PostReference> {
            val result = ArrayList<PostReference>()
            var count = 0
            childIds.forEach { childId ->
                val topNewsExtractInfo = topNewsExtractInfoList.firstOrNull { it.postId == childId }
                val layoutInfo = layoutInfoList.firstOrNull { it.postId == childId } ?: LayoutInfo(childId, 2, if (count == 0) "big_header" else "list")

                val reference = topNewsExtractInfo?.let {
                    PostReference.newInstance(parentId, childId, count++, layoutInfo, it)
                } ?: PostReference.newInstance(parentId, childId, layoutInfo, count++)
                result.add(reference)
            }
            return result
        }
    }

    /**
     * Returns the same request object after changing it. updateSequence becomes CHECK_ERROR for an
     * invalid access context, an empty id, an INVALID type, an unknown news entry or news with
     * web-view extra info; otherwise it becomes CHECK_SUCCESS and the time bounds and cursor are
     * set.
     */
    suspend fun estimateUpdateCondition(request: UpdatePostListRequest): UpdatePostListRequest {
        val news = if (request.accessContext == AccessContext.INVALID ||
                TextUtils.isEmpty(request.newsId) ||
                TextUtils.isEmpty(request.prefixedNewsId) ||
                request.updateRequestType == UpdatePostListRequest.UpdateType.INVALID
        ) {
            request.updateSequence = UpdatePostListRequest.UpdateSequence.CHECK_ERROR
            return request
        } else {
            newsHolder.getPost(request.newsId) as News?
        }

        if (news == null || news.hasWebViewExtraInfo()) {
            request.updateSequence = UpdatePostListRequest.UpdateSequence.CHECK_ERROR
            return request
        }

        // The database is read only when this parent has no reference entry in memory, so repeated
        // checks are served from the cache.
        if (!postReferenceHolder.references.containsKey(request.prefixedNewsId)) {
            loadCache(request.prefixedNewsId)
        }

        val childIds = postReferenceHolder.getChildIds(request.prefixedNewsId)
        val posts = postHolder.getPosts(childIds)
        if (posts.isNotEmpty()) {
            when (request.updateRequestType) {
                UpdatePostListRequest.UpdateType.NEW -> {
                    // Asks for posts strictly newer than the newest cached one; a newest updated
                    // time of 1000 gives lastFetchTime 1001. If getLatestPost finds nothing,
                    // lastFetchTime is left as it was.
                    posts.getLatestPost()?.updated?.let {
                        request.lastFetchTime = it + 1L
                    }
                }
                UpdatePostListRequest.UpdateType.OLD,
                UpdatePostListRequest.UpdateType.NO_CACHE_OLD -> {
                    // Treats the last cached post as the oldest and asks for posts strictly before
                    // it; 5000 gives lastUpdateTime 4999. An updated time of zero or less leaves
                    // lastUpdateTime as it was.
                    val oldestUpdatedTime = posts.last().updated
                    if (oldestUpdatedTime > 0L) {
                        request.lastUpdateTime = oldestUpdatedTime - 1L
                    }
                }
                else -> {
                }
            }
        }

        // For the all-news service, NEW and REFRESH replace any bound set above with the current
        // clock time.
        if (news.isAllNewsService && (request.updateRequestType == UpdatePostListRequest.UpdateType.NEW || request.updateRequestType == UpdatePostListRequest.UpdateType.REFRESH)) {
            request.lastUpdateTime = System.currentTimeMillis()
        }

        request.cursor = news.serviceType.lid

        request.updateSequence = UpdatePostListRequest.UpdateSequence.CHECK_SUCCESS

        return request
    }

    private suspend fun loadCache(parentId: String) {
        // Reads the parent's references through Room's suspending helper, then loads the posts
        // they point to. References are stored before posts.
        val references = performSuspending(dao.db, true, false, ItemQueryFunction(parentId, dao, 2)) as MutableList<PostReference>

        val childIds = references.asChildIdList()

        // query the posts referenced by the parent
        val posts = dao.getPostsByIds(childIds)
        postReferenceHolder.putReferences(parentId, references)
        postHolder.putAllPosts(posts)
    }

    suspend fun updatePostList(request: UpdatePostListRequest, posts: List<Post>, layoutInfoList: List<LayoutInfo>, sectionPostsList: List<SectionPosts>?, topNewsExtractInfoList: List<TopNewsExtractInfo>): UpdatePostListResult {
        // number of fetched posts (it's used to decide the first load and the hasMore value)
        val postCount = posts.size

        // REFRESH always counts as a first load, and so does a NEW fetch that fills a whole page,
        // e.g. limitNum 20 with 20 posts returned. A first load clears the old list below.
        // NO_CACHE_OLD is none of the three cases, so it neither clears the cache nor writes to
        // the database.
        val isFirstLoad = request.updateRequestType == UpdatePostListRequest.UpdateType.REFRESH || (request.updateRequestType == UpdatePostListRequest.UpdateType.NEW && postCount >= request.limitNum)
        val isNewLoad = request.updateRequestType == UpdatePostListRequest.UpdateType.NEW && !isFirstLoad || request.updateRequestType == UpdatePostListRequest.UpdateType.OLD
        val isNoCache = request.updateRequestType == UpdatePostListRequest.UpdateType.NO_CACHE_REFRESH

        // The bookmark and read-history lists are capped at 200 posts; every other list uses the
        // environment's limit.
        val maxCacheSize = when (request.prefixedNewsId) {
            "bookmark_read_history" -> {
                200
            }
            "bookmark" -> {
                200
            }
            "read_history" -> {
                200
            }
            else -> {
                environment.getMaxCacheSize()
            }
        }

        // Drops the parent's references and the posts returned by filterNewChildIds, then does the
        // same for each of its sections, before the merge below reads the cache.
        if (isFirstLoad || isNoCache) { // FIRST LOAD or NO CACHE REFRESH
            postReferenceHolder.getChildIds(request.prefixedNewsId).let {
                val filteredIds = postReferenceHolder.filterNewChildIds(request.prefixedNewsId, it)

                // remove parent:posts relation
                request.prefixedNewsId?.let { parentId -> postReferenceHolder.references.remove(parentId) }
                // remove posts from cache
                postHolder.removeAll(filteredIds)
            }

            // section records
            sectionHolder.getReferences(request.prefixedNewsId).forEach { section ->
                postReferenceHolder.getChildIds(section.parentId).let {
                    val filteredIds = postReferenceHolder.filterNewChildIds(section.parentId, it)
                    // remove parent:posts relation
                    section.parentId?.let { parentId -> postReferenceHolder.references.remove(parentId) }
                    // remove posts from cache
                    postHolder.removeAll(filteredIds)
                }
            }
            // Removes the section list so that no stale sections remain; it is rebuilt further
            // down only for first or new loads.
            sectionHolder.childIdsByParent.remove(request.prefixedNewsId)
        }

        // merge cached posts with the fetched posts
        val postRefInCache = postReferenceHolder.getReferences(request.prefixedNewsId).sortedWith(compareBy<PostReference> { it.childOrder })
        val childIds = postRefInCache.map { reference -> reference.childId }
        val postsInCache = postHolder.getPosts(childIds)
        // The cached side is taken in childOrder so that the merge sees the list in its current
        // display order.
        val mergedPosts = postsInCache.mergePostList(posts)

        // Sections are gathered only for APPLICATION access. Cached sections come first, followed
        // by the fetched sectionPostsList.
        val sectionItemPosts = if (request.accessContext == AccessContext.APPLICATION) {
            sectionHolder.getReferences(request.prefixedNewsId).map { section ->
                val childIdsAtSection = postReferenceHolder.getChildIds(section.parentId)
                SectionPosts(section, postHolder.getPosts(childIdsAtSection))
            }.toMutableList().apply {
                sectionPostsList?.forEach { add(it) }
            }
        } else {
            emptyList()
        }

        // extract postData by maxCacheSize
        val lastIndex = minOf(maxCacheSize - 1, mergedPosts.lastIndex)
        val cachablePosts = mergedPosts.slice(0..lastIndex).toMutableList()
        val newChildIds = cachablePosts.map { it.uid }

        // makePostReferencesForNewsFeed
        val layoutInfos = postRefInCache.getLayoutInfoList(request.prefixedNewsId).apply {
            addAll(layoutInfoList)
        }
        val topNewsExtractInfos = postRefInCache.getTopNewsExtractInfoList(request.prefixedNewsId).apply {
            addAll(topNewsExtractInfoList)
        }
        val newPostReferences = buildPostReferences(request.prefixedNewsId, newChildIds, layoutInfos, topNewsExtractInfos)

        // register in cache
        postReferenceHolder.putReferences(request.prefixedNewsId, newPostReferences)
        postHolder.putAllPosts(cachablePosts)

        // register in database
        if (isFirstLoad || isNewLoad) {
            val newPostReferenceList = ArrayList<PostReference>().apply {
                addAll(newPostReferences)

                sectionItemPosts.forEach { sectionPosts ->
                    val sectionChildIds = sectionPosts.posts.map { it.uid }
                    // Section references get no layout or top-news data, so they use the default
                    // layouts: "big_header" for the first post and "list" after it.
                    val sectionPostReferences = buildPostReferences(sectionPosts.section.parentId, sectionChildIds, emptyList(), arrayListOf())

                    this += sectionPostReferences
                    // Section posts are appended after newChildIds was computed. They therefore
                    // reach the database write and the result list but do not count toward
                    // hasMore.
                    cachablePosts += sectionPosts.posts
                    postReferenceHolder.putReferences(sectionPosts.section.parentId, sectionPostReferences)
                    postHolder.putAllPosts(sectionPosts.posts)
                }
            }
            val sections = sectionItemPosts.map { it.section }
            // Records the sections under the parent, replacing the list removed above.
            request.prefixedNewsId?.let { sectionHolder.childIdsByParent[it] = sections.toMutableList() }

            dao.refreshPostListDataForStrapi(request.prefixedNewsId, newPostReferenceList, cachablePosts, sections)
        }

        // make the result object
        val hasNewItem = cachablePosts.isEmpty()  // In case of No Posts in News section
        // For example, with a cap of 200, keeping 200 ids gives true, and so does a fetch that
        // returned no posts.
        val hasMore = newChildIds.size >= maxCacheSize || postCount == 0
        // The third flag reports whether the list was rebuilt from scratch (first load or no-cache
        // refresh).
        return UpdatePostListResult(ResultCode.OK, hasNewItem, isFirstLoad || isNoCache, hasMore, cachablePosts)
    }
}

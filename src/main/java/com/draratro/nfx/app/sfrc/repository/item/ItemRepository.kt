/*
 * Keeps news posts, tags, sections and their parent-child references in step between a local
 * database, in-memory caches and two remote APIs, reached through scpApiExecutor and
 * strapiApiExecutor. Database flows write every emission into the matching cache before passing it
 * on, and most suspend reads log a failure and return an empty result instead of throwing. Post
 * lists and rankings are refreshed through a per-key state of NO_DATA, UPDATING or UPDATED, so a
 * second caller polls while an update runs and a key updated within 30 minutes is not fetched
 * again. Blend-news tabs are fetched through strapiApiExecutor and all other tabs through
 * scpApiExecutor, while ranking categories are paged three at a time through a shared offset.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.PostAction
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppGetItemsInListEntity
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.refreshPostListData
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.database.item.entity.getContainsNgKeyword
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.scp.response.PostListResponse
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseFeedModel
import com.draratro.nfx.app.sfrc.scp.response.asDatabasePostModel
import com.draratro.nfx.app.sfrc.scp.response.asDatabaseTagModel
import com.draratro.nfx.app.sfrc.scp.response.asReferenceInfo
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.strapi.body.UserReadInfoBody
import com.draratro.nfx.app.sfrc.strapi.body.UserReadInfoOption
import com.draratro.nfx.app.sfrc.strapi.response.DailyNotificationItem
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategory
import com.draratro.nfx.app.sfrc.strapi.response.RankingResponse
import com.draratro.nfx.app.sfrc.strapi.response.UnionPost
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.StringHelper
import app.activitylog.tasks.ActivityLogManager
import app.feed.cache.News
import app.feed.cache.ParentChildCache
import app.feed.cache.PostCache
import app.feed.cache.PostReferenceCache
import com.draratro.nfx.app.sfrc.repository.item.instantRegisterKeywordService as registerKeywordOnServer
import com.draratro.nfx.app.sfrc.repository.item.instantRegisterUrlService as registerUrlOnServer
import hashing.IdHashUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The state fields below are held only in memory, so a new instance starts with every list in
 * NO_DATA, a ranking offset of zero and empty reply caches.
 */
class ItemRepository(
    private val dao: ItemDao_Impl,
    internal val scpApiExecutor: ScpApiExecutor,
    internal val strapiApiExecutor: StrapiApiExecutor,
    internal val logClient: ActivityLogManager,
    internal val preferences: NewsSuitePreferences,
    internal val userInfo: AccountState,
    val categoryManager: CategoryManager,
    val myMagazineManager: MyMagazineManager,
    private val postListManager: PostListManager,
    internal val rankingManager: RankingManager,
    private val filterParamGenerator: ItemManagers,
    internal val newsHolder: PostCache<News>,
    internal val feedHolder: PostCache<Feed>,
    private val postHolder: PostCache<Post>,
    private val sectionHolder: ParentChildCache<Section>,
    internal val postReferenceHolder: PostReferenceCache,
    private val environment: NewsSuiteEnvironment,
    private val appInfoManager: AppInfoManager
) {
    /**
     * Replaced by loadCacheForWidget with the posts stored under the parent "read_history"; it
     * stays empty until that runs.
     */
    internal var cachedWidgetPosts: MutableList<Post> = mutableListOf()
    /**
     * Number of ranking categories already requested: getRanking sets it on REFRESH to at most
     * RANKING_POST_ADD_COUNT and moves it forward on NEXT, and it also decides where requested tag
     * ids are moved to.
     */
    private var rankingOffset = 0

    /**
     * Keyed by prefixedNewsId, and a missing key counts as NO_DATA. updatePostList sets UPDATING
     * before fetching, UPDATED with the time once the fetch returns, and puts back the earlier
     * entry when it throws.
     */
    private val postListStates = mutableMapOf<String, SkimUpdateInfo>()
    /** The page of each CMS list that the CMS answered last, so an older page asks for the next. */
    private val strapiPages = mutableMapOf<String, Int>()
    private val subCategoryCache = mutableMapOf<String, List<Post>>()
    /**
     * Keyed "ranking:<locale>:<accessContext>" with the ja_JP fallback, so each locale and context
     * has its own update state and 30-minute window.
     */
    private val rankingStates = mutableMapOf<String, RankingUpdateInfo>()
    /**
     * Keyed by the requested news ids sorted and joined with ":", so ["b","a"] and ["a","b"] share
     * the entry "a:b". An empty stored list counts as a miss.
     */
    private val forYouCache = mutableMapOf<String, List<Post>>()
    /**
     * Same key and miss rule as forYouCache, for getRelatedPostList.
     */
    private val relatedPostCache = mutableMapOf<String, List<Post>>()
    /**
     * Keyed by the sorted sub-category ids joined with ":"; an empty stored list counts as a miss.
     */
    private val subCategoryRankingCache = mutableMapOf<String, List<Post>>()
    /**
     * Filled per widget news id by loadCacheForWidget and read by getWidgetPosts.
     */
    private val widgetNewsCache = mutableMapOf<String, List<Post>>()
    /**
     * The widget's references sorted by childOrder, filled by loadCacheForWidget.
     */
    private val widgetRankingCache = mutableMapOf<String, List<PostReference>>()

    /**
     * Reads only the section cache, which getBlendNewsSectionsStream fills while it is collected;
     * before that, or when no section has this insertIndex, the result is null.
     */
    fun getSectionByIndex(index: Int, newsId: String) =
        sectionHolder.getReferences(newsId).firstOrNull { it.insertIndex == index }

    /**
     * Each emission first replaces the cached references under the bookmark id, so synchronous
     * readers of postReferenceHolder see the same list; the cache changes only while the flow is
     * collected.
     */
    fun getBookmarkPostReferencesStream(): Flow<List<PostReference>> =
        dao.observePostReferencesSaved(ServiceType.BOOKMARK.id).onEach {
            postReferenceHolder.putReferences(ServiceType.BOOKMARK.id, it)
        }

    /**
     * Same pattern under the bookmark read-history id.
     */
    fun getBookmarkReadHistoryPostReferencesStream(): Flow<List<PostReference>> =
        dao.observePostReferencesSaved(ServiceType.BOOKMARK_READ_HISTORY.id).onEach {
            postReferenceHolder.putReferences(ServiceType.BOOKMARK_READ_HISTORY.id, it)
        }

    /**
     * Each emitted list of unread bookmarked posts is added to the post cache before it reaches
     * the collector.
     */
    fun getBookmarkUnreadPostsStream(): Flow<List<Post>> =
        dao.getUnreadPostsStream().onEach {
            postHolder.putAllPosts(it)
        }

    /**
     * Caches each emitted section list under its news id, which getSectionByIndex then reads.
     */
    fun getBlendNewsSectionsStream(newsId: String): Flow<List<Section>> {
        return dao.getBlendNewsSectionsStream(newsId).onEach {
            sectionHolder.putReferences(newsId, it)
        }
    }

    /**
     * Any exception is logged with the parent id and its stack trace and turned into an empty
     * list, so an empty result may also mean a failed read.
     */
    suspend fun getBlendNewsSectionsSuspend(parentId: String): List<Section> {
        return try {
            dao.getBlendNewsSections(parentId)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError(parentId, e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Caches each emission under the push-notification id; the list comes in the DAO's saved
     * order.
     */
    fun getPushPostReferenceStreamOrderBySaved(): Flow<List<PostReference>> =
        dao.observePostReferencesSaved(ServiceType.PUSH_NOTIFICATION.id).onEach {
            postReferenceHolder.putReferences(ServiceType.PUSH_NOTIFICATION.id, it)
        }

    /**
     * Caches each emission under the parent id, which getPostsCache then walks.
     */
    fun getPostReferencesStream(parentId: String): Flow<List<PostReference>> =
        dao.observePostReferencesByOrder(parentId).onEach {
            postReferenceHolder.putReferences(parentId, it)
        }

    /**
     * Same logging and empty-list fallback as getBlendNewsSectionsSuspend.
     */
    suspend fun getPostReferencesSuspend(parentId: String): List<PostReference> {
        return try {
            dao.getPostReferences(parentId)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError(parentId, e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Returns null both for an unknown id and after a logged database failure.
     */
    suspend fun getPostSuspend(postId: String): Post? {
        return try {
            dao.getPost(postId)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError(postId, e.stackTraceToString())
            AppLogger.logException(e)
            null
        }
    }

    /**
     * Builds the list from memory only: child ids come from the reference cache in its order and
     * each is resolved through the post cache. Ids with no cached post are skipped, so the result
     * can be shorter than the reference list.
     */
    fun getPostsCache(newsId: String): ArrayList<Post> {
        val list = arrayListOf<Post>()

        for (id in postReferenceHolder.getChildIds(newsId)) {
            AppLogger.d(ItemRepository::class.java, "getPostsCache $newsId $id")
            val post = getPostById(id) ?: continue
            list.add(post)
        }
        return list
    }

    /**
     * A null emission passes through to the collector and leaves the cache as it was.
     */
    fun getPostStream(postId: String): Flow<Post?> =
        dao.observePost(postId).onEach { post ->
            post?.let { postHolder.put(it, postId) }
        }

    /**
     * Category news ids come first, in tag order, and only when a type is given; registered
     * magazine news whose service type equals the type follow. With a null type the category part
     * is skipped and only magazine news with a null service type match. An id found in both
     * sources is added twice.
     */
    fun getPostsByServiceType(type: ServiceType?): ArrayList<String> {
        val ids = arrayListOf<String>()
        val categoryNewsIds = arrayListOf<String>()
        if (type != null) {
            for (id in categoryManager.getTagIds(false)) {
                val news = newsHolder.getPost(id)
                if (news == null || type != news.serviceType) {
                    continue
                }
                categoryNewsIds.add(id)
            }
        }
        ids.addAll(categoryNewsIds)
        val magazineNews = myMagazineManager.getRegisteredNewsIds().mapNotNull { myMagazineManager.newsHolder.getPost(it) }
        ids.addAll(magazineNews.filter { type == it.serviceType }.map { news -> news.uid })
        return ids
    }

    /**
     * Adds every emitted post to the post cache before passing the list on.
     */
    fun getPostsStream(parentId: String): Flow<List<Post>> =
        dao.observePostsForParent(parentId).onEach {
            postHolder.putAllPosts(it)
        }

    /**
     * Same fallback as the other suspend reads; loadCacheForWidget passes "read_history" here.
     */
    suspend fun getPostsSuspend(parentId: String): List<Post> {
        return try {
            dao.getPostsForParent(parentId)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError(parentId, e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Caches each emission under the read-history id; removeReadHistory relies on the next
     * emission to update this cache.
     */
    fun getReadHistoryPostReferencesStream(): Flow<List<PostReference>> {
        return dao.observePostReferencesSaved(ServiceType.READ_HISTORY.id).onEach {
            postReferenceHolder.putReferences(ServiceType.READ_HISTORY.id, it)
        }
    }

    /**
     * Failures are logged under the label "read_history" and give an empty list.
     */
    suspend fun getReadHistoryPostReferencesSuspend(): List<PostReference> {
        return try {
            dao.getSavedPostReferences(ServiceType.READ_HISTORY.id)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("read_history", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Failures are logged under "bookmark" and give an empty list.
     */
    suspend fun getBookmarkPostReferencesSuspend(): List<PostReference> {
        return try {
            dao.getSavedPostReferences(ServiceType.BOOKMARK.id)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("bookmark", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Failures are logged under "bookmark_read_history" and give an empty list.
     */
    suspend fun getBookmarkReadHistoryPostReferencesSuspend(): List<PostReference> {
        return try {
            dao.getSavedPostReferences(ServiceType.BOOKMARK_READ_HISTORY.id)
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("bookmark_read_history", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Logged under "bookmark" like the saved bookmark read; an empty list may also mean a failure.
     */
    suspend fun getBookmarkUnreadPostsSuspend(): List<Post> {
        return try {
            dao.getBookmarkUnreadPosts()
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("bookmark", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Unlike the other suspend reads this one has no catch, so a database exception reaches the
     * caller. getRankingNotificationPost uses the first tag as its fallback ranking category.
     */
    suspend fun getBlendNewsPostReferences(): List<Tag> {
        return dao.getTagsForParent(ParentInfo.BLEND_NEWS.id)
    }

    /**
     * Empty until loadCacheForWidget has run for this id.
     */
    fun getWidgetPosts(widgetNewsId: String): List<Post> = widgetNewsCache[widgetNewsId] ?: emptyList()

    /**
     * Empty until loadCacheForWidget has run for this id.
     */
    fun getWidgetRankingPosts(widgetNewsId: String): List<PostReference> =
        widgetRankingCache[widgetNewsId] ?: emptyList()

    /**
     * True when at least one category tag has an enabled feed, as categoryManager.hasEnabledFeed
     * reports it; no tags gives false.
     */
    fun hasEnabledNews(): Boolean {
        if (categoryManager.getTagIds(false).isEmpty()) {
            return false
        }
        return categoryManager.getTagIds(false).any {
            categoryManager.hasEnabledFeed(it)
        }
    }

    fun getNewsById(newsId: String): News? {
        return newsHolder.getPost(newsId)
    }

    /**
     * The cached news changes at once; the whole ordered category list is then written through
     * categoryManager.updateNews in a new IO scope that is not tied to the caller, so the write
     * may finish after this returns. Ids without a cached news are dropped from that write, and an
     * unknown newsId does nothing.
     */
    fun setNewsEnable(newsId: String, isEnable: Boolean) {
        val holder = newsHolder
        val news = holder.getPost(newsId)
        if (news != null) {
            news.visible = isEnable
            holder.put(news, newsId)
            // The coroutine iterates a copy of tagIds taken when it starts running.
            CoroutineScope(Dispatchers.IO).launch {
                categoryManager.updateNews(ArrayList(categoryManager.tagIds).mapNotNull { holder.getPost(it) })
            }
        }
    }

    /**
     * A non-empty cached list wins; otherwise a request needs both ids and a locale, else
     * INVALID_PARAM. A failed reply gives OK with no posts and stores the empty list, which the
     * next call treats as a miss and requests again.
     */
    suspend fun getForYouPostList(newsIds: List<String>): ForYouResult {
        val key = newsIds.sorted().joinToString(FOR_YOU_CACHE_DELIMITER)
        val cachedPosts = forYouCache[key]
        return when {
            cachedPosts?.isNotEmpty() == true -> ForYouResult(ResultCode.OK, cachedPosts)
            newsIds.isNotEmpty() && userInfo.locale.isNotEmpty() -> withContext(Dispatchers.IO) {
                val posts = scpApiExecutor.getForYouPostList(userInfo.country, userInfo.language, newsIds).postsOrEmpty()
                forYouCache[key] = posts
                ForYouResult(ResultCode.OK, posts)
            }
            else -> ForYouResult(ResultCode.INVALID_PARAM, emptyList())
        }
    }

    /**
     * Same flow as getForYouPostList with its own cache; the invalid case returns INVALID instead
     * of INVALID_PARAM.
     */
    suspend fun getRelatedPostList(newsIds: List<String>): RelatedPostResult {
        val key = newsIds.sorted().joinToString(FOR_YOU_CACHE_DELIMITER)
        val cachedPosts = relatedPostCache[key]
        return when {
            cachedPosts?.isNotEmpty() == true -> RelatedPostResult(ResultCode.OK, cachedPosts)
            newsIds.isNotEmpty() && userInfo.locale.isNotEmpty() -> withContext(Dispatchers.IO) {
                val posts = scpApiExecutor.getRelatedPostList(userInfo.country, userInfo.language, newsIds).postsOrEmpty()
                relatedPostCache[key] = posts
                RelatedPostResult(ResultCode.OK, posts)
            }
            else -> RelatedPostResult(ResultCode.INVALID, emptyList())
        }
    }

    /**
     * No cache and no locale check; a failed reply yields an empty list.
     */
    suspend fun getSubCategoryPosts(subCategoryIds: List<String>, limit: Int) = withContext(Dispatchers.IO) {
        scpApiExecutor.getItemsInSubCategory(userInfo.country, userInfo.language, subCategoryIds, limit).postsOrEmpty()
    }

    /**
     * The sorted ids serve as both the request and the key; a reply with no items is stored empty
     * and asked for again on the next call. Exceptions from the request are not caught here.
     */
    suspend fun getSubCategoryRankingPosts(subCategoryIds: List<String>): List<Post> {
        val ids = subCategoryIds.sorted()
        val key = ids.joinToString(RANKING_CACHE_DELIMITER)
        val cachedPosts = subCategoryRankingCache[key]
        return when {
            cachedPosts?.isNotEmpty() == true -> cachedPosts
            else -> withContext(Dispatchers.IO) {
                strapiApiExecutor.getSubCategoryRankingPostsBySubCategoryId(ids).items.map { it.post.asDatabasePostModel() }.also {
                    subCategoryRankingCache[key] = it
                }
            }
        }
    }

    /**
     * NO_DATA always fetches. UPDATED fetches only after 30 minutes, or at once for an OLD
     * request, which pages further back. Example: updated 29 minutes ago with a NEW request gives
     * OK and no fetch; at 31 minutes it fetches.
     */
    suspend fun updatePostListIfNeeded(req: UpdatePostListRequest): UpdatePostListResult {
        val info = postListStates[req.prefixedNewsId] ?: SkimUpdateInfo()
        val rcid = req.newsId
        return when (info.state) {
            UpdateState.NO_DATA -> {
                AppLogger.i(ItemRepository::class.java, " updatePostListIfNeed $rcid > updatePostList")
                updatePostList(req)
            }
            // Another call is already fetching this list, so this one waits for it instead of
            // starting a second request.
            UpdateState.UPDATING -> {
                AppLogger.i(ItemRepository::class.java, " updatePostListIfNeed $rcid > polling wait")
                // 更新待ち polling処理
                var count = 0
                // count runs from 0 to 10, so up to 11 checks 500 ms apart, about 5.5 seconds. If
                // the other update throws and its entry goes back to NO_DATA, this loop waits the
                // whole time and returns NO_OPERATION.
                while (count <= 10) {
                    delay(POLLING_INTERVAL_MILLI_SEC)
                    if (postListStates[req.prefixedNewsId]?.state == UpdateState.UPDATED) {
                        // The posts of that other update are not returned here; the result carries
                        // an empty list.
                        return UpdatePostListResult(resultCode = ResultCode.OK, updatePostList = emptyList<Post>())
                    }
                    count++
                }
                UpdatePostListResult(ResultCode.NO_OPERATION)
            }
            UpdateState.UPDATED -> {
                when {
                    System.currentTimeMillis() - info.updatedEpochTime <= NO_NEED_UPDATED_INTERVAL &&
                            req.updateRequestType != UpdatePostListRequest.UpdateType.OLD -> {
                        AppLogger.i(ItemRepository::class.java, " updatePostListIfNeed $rcid > no need update")
                        UpdatePostListResult(ResultCode.OK)
                    }
                    else -> {
                        AppLogger.i(ItemRepository::class.java, " updatePostListIfNeed $rcid > updatePostList")
                        updatePostList(req)
                    }
                }
            }
        }
    }

    /**
     * The list is marked UPDATING first; tabs found among the blend-news tag references go to the
     * Strapi fetch and all others to the SCP fetch. A returned result, even one with an error
     * code, marks the list UPDATED with the current time; only an exception restores the earlier
     * entry and is rethrown.
     */
    suspend fun updatePostList(req: UpdatePostListRequest): UpdatePostListResult {
        val currentInfo = postListStates[req.prefixedNewsId] ?: SkimUpdateInfo()
        postListStates[req.prefixedNewsId] = currentInfo.copy(state = UpdateState.UPDATING)

        val rcid = req.newsId
        // Read from the database on every call, so a tab joining or leaving the blend-news list
        // changes which executor serves it from the next update on.
        val blendNewsIds = dao.getTagReferences(ParentInfo.BLEND_NEWS.id).map { it.childId }

        return try { if (rcid !in blendNewsIds) {
            // An app-info value that is missing or of another type counts as not a refresh tab.
            val isRefreshTab = (appInfoManager.getValue(AppInfoParams.GET_ITEMS_IN_LIST_PARAMS) as? AppGetItemsInListEntity)
                ?.isRefreshTab(req.newsId) ?: false

            // Tab があるサービスで updateType:new の場合は refresh タブとする
            val reqUpdateType = if (req.updateRequestType == UpdatePostListRequest.UpdateType.NEW && isRefreshTab) {
                UpdatePostListRequest.UpdateType.REFRESH
            } else {
                req.updateRequestType
            }

            val itemsInListParam = (appInfoManager.getValue(AppInfoParams.GET_ITEMS_IN_LIST_PARAMS) as? AppGetItemsInListEntity)
                ?.getGetItemsInListParam(req.newsId)

            // OLD requests keep the caller's limit; NEW and REFRESH take newLimitNum from the
            // app-info list parameters when present, else the caller's limit, passed through
            // environment.resolveRetryCount.
            var limitNum = req.limitNum
            if (reqUpdateType == UpdatePostListRequest.UpdateType.NEW || reqUpdateType == UpdatePostListRequest.UpdateType.REFRESH) {
                limitNum = environment.resolveRetryCount(itemsInListParam?.newLimitNum ?: req.limitNum)
            }

            // The copy changes only the update type and the limit.
            val request = req.copy(updateRequestType = reqUpdateType, limitNum = limitNum)

            withContext(Dispatchers.IO) {
                val result = fetchScpPostList(request)
                // Written once the fetch returns, whatever its result code.
                postListStates[request.prefixedNewsId] =
                    SkimUpdateInfo(System.currentTimeMillis(), UpdateState.UPDATED)
                result
            }
        } else {
            // For blend-news tabs NEW always becomes REFRESH, and the limit is left as given.
            val updateType = if (req.updateRequestType == UpdatePostListRequest.UpdateType.NEW) {
                UpdatePostListRequest.UpdateType.REFRESH
            } else {
                req.updateRequestType
            }
            withContext(Dispatchers.IO) {
                val result = fetchStrapiPostList(req.copy(updateRequestType = updateType))
                postListStates[req.prefixedNewsId] =
                    SkimUpdateInfo(System.currentTimeMillis(), UpdateState.UPDATED)
                result
            }
        } } catch (e: Exception) {
            // Puts back the entry from before the call, not NO_DATA, so a list that had been
            // updated keeps its old time and the 30-minute rule still applies to it.
            postListStates[req.prefixedNewsId] = currentInfo
            throw e
        }
    }

    /**
     * Runs refreshCategories on the IO dispatcher and returns its result code.
     */
    suspend fun refreshTags() = withContext(Dispatchers.IO) {
        refreshCategories()
    }

    /**
     * Returns false when no RSS or keyword feeds are registered or the reply fails.
     */
    suspend fun updateMyMagazineFeed() = withContext(Dispatchers.IO) {
        refreshMyMagazineFeeds()
    }

    /**
     * Removes the post from memory before deleting it from the database.
     */
    suspend fun deletePost(postId: String) {
        withContext(Dispatchers.IO) {
            postHolder.removeAll(listOf(postId))
            dao.deletePost(postId)
        }
    }

    /* rankingカテゴリIDをStrapiAPIからロードしてRankingManagerへセットする。 */
    suspend fun updateRankingCategory() {
        // An empty locale falls back to "ja_JP", both for the request and for the filter below.
        val locale = userInfo.locale.ifEmpty { "ja_JP" }
        // The request and the filter both use the fallback locale, so categories of other locales
        // in the reply are dropped.
        val updatedCategories = strapiApiExecutor.getRankingCategory(locale).filter {
            it.locale == locale
        }
        // The blend-news tags set the order and the visibility of the kept categories.
        val rankingTags = dao.getTagReferences(ParentInfo.BLEND_NEWS.id)
        val activeRankingCategories = ArrayList<RankingCategory>()

        for (rankingTag in rankingTags) {
            // Ids are matched on the text after their last ":", so a category "x:42" matches a tag
            // "y:42"; an id without ":" is compared whole. Only the first matching category is
            // taken for each tag.
            val category = updatedCategories.firstOrNull {
                it.rankingCategoryId.split(":").last() == rankingTag.childId.split(":").last()
            }
            // A tag hidden by the user, or one with no matching category, contributes nothing.
            if (category != null && rankingTag.visible) {
                activeRankingCategories.add(category)
            }
        }
        // Replaces the whole list; when nothing matches it is empty, and callers that check
        // isEmpty will request the categories again.
        rankingManager.sections = activeRankingCategories
    }

    /**
     * Loads the categories on first use only; later calls return the held list until something
     * replaces it.
     */
    suspend fun getRankingCategory(): ArrayList<RankingCategory> {
        if (rankingManager.sections.isEmpty()) { updateRankingCategory() }
        return rankingManager.sections
    }

    suspend fun getRankingNotificationPost(): RankingNotificationResponse {
        if (rankingManager.sections.isEmpty()) { updateRankingCategory() }

        // With no ranking categories the first blend-news tag id is used instead; with neither,
        // the id is empty.
        val rankingCategoryId: String = if (rankingManager.sections.isEmpty()) {
            getBlendNewsPostReferences().firstOrNull()?.tagId ?: ""
        } else {
            rankingManager.sections.firstOrNull()?.rankingCategoryId ?: ""
        }
        // No usable id: an error log is queued and an empty response returned without any request.
        if (rankingCategoryId.isEmpty()) {
            val errorLog = ErrorLog.RANKING_CATEGORY_LOAD_ERROR
            logClient.postErrorLogTask(errorLog) { logClient.sendErrorLog(errorLog) }
            return RankingNotificationResponse("", "", emptyList())
        }

        return withContext(Dispatchers.IO) {
            // Only the first section of the reply is used; a missing item or session gives an
            // empty session id and no posts.
            val item = strapiApiExecutor.getRankingNotificationPosts(listOf(rankingCategoryId)).item?.items?.firstOrNull()
            RankingNotificationResponse(rankingCategoryId, item?.sessionId ?: "", item?.posts.orEmpty().map { it.asDatabasePostModel() })
        }
    }

    /**
     * Only APPLICATION and NOTIFICATION contexts are served; any other returns INVALID without a
     * request. The state rules match updatePostListIfNeeded, except that no request type skips the
     * 30-minute window.
     */
    suspend fun refreshRankingIfNeeded(req: UpdateRankingRequest): ResultCode {
        return when (req.accessContext) {
            AccessContext.APPLICATION, AccessContext.NOTIFICATION -> {
                val locale = userInfo.locale.ifEmpty { "ja_JP" }
                val key = "ranking:$locale:${req.accessContext}"
                val info = rankingStates[key] ?: RankingUpdateInfo()

                when (info.state) {
                    UpdateState.NO_DATA -> {
                        AppLogger.i(ItemRepository::class.java, " refreshRankingIfNeeded $key > refreshRanking")
                        getRanking(req)
                    }
                    UpdateState.UPDATING -> {
                        // 更新待ち polling処理
                        AppLogger.i(ItemRepository::class.java, " refreshRankingIfNeeded $key > polling wait")
                        // Up to 11 checks 500 ms apart; returns OK as soon as the other call has
                        // marked the key UPDATED.
                        var count = 0
                        while (count <= 10) {
                            delay(POLLING_INTERVAL_MILLI_SEC)
                            if (rankingStates[key]?.state == UpdateState.UPDATED) {
                                return ResultCode.OK
                            }
                            count++
                        }
                        ResultCode.NO_OPERATION
                    }
                    UpdateState.UPDATED -> {
                        val elapsedTime = System.currentTimeMillis() - info.updatedEpochTime

                        if (elapsedTime <= NO_NEED_UPDATED_INTERVAL) {
                            AppLogger.i(ItemRepository::class.java, " refreshRankingIfNeeded $key > no need update")
                            ResultCode.OK
                        } else {
                            AppLogger.i(ItemRepository::class.java, " refreshRankingIfNeeded $key > refreshRanking")
                            getRanking(req)
                        }
                    }
                }
            }
            else -> ResultCode.INVALID
        }
    }

    /**
     * Loads categories when none are held or on REFRESH, moves requested categories forward, picks
     * the next slice of categories and hands the posts of that slice to rankingManager. The
     * ranking key is UPDATING while the request runs and is put back if it throws.
     */
    suspend fun getRanking(req: UpdateRankingRequest): ResultCode {
        AppLogger.i(ItemRepository::class.java, "refreshRanking")
        if (rankingManager.sections.isEmpty() || req.updateType == UpdateRankingType.REFRESH) {
            updateRankingCategory()
        }

        val rankingSections = rankingManager.sections
        if (req.tagIds.isNotEmpty()) {
            // Each requested id moves to rankingOffset + 1 + its index, capped at the list size,
            // using the offset from before this call changes it. Example: offset 3, ids [c],
            // sections [a,b,c,d,e,f]: c leaves index 2, leaving five, and is inserted at min(4, 5)
            // = 4, giving [a,b,d,e,c,f].
            req.tagIds.forEachIndexed { index, id ->
                val position = rankingOffset + 1 + index
                val categories = rankingManager.sections
                var target: RankingCategory? = null
                var targetIndex = -1
                categories.forEachIndexed { i, category ->
                    if (category.rankingCategoryId == id) {
                        targetIndex = i
                        target = category
                    }
                }

                // A category already at index 0, or not found (-1), stays where it is.
                if (targetIndex > 0) {
                    categories.removeAt(targetIndex)
                    categories.add(minOf(position, categories.size), target!!)
                }
                rankingManager.sections = categories
            }
        }

        // REFRESH takes the first three categories; NEXT takes up to three more from
        // rankingOffset. Example with 7 categories: REFRESH gives 0..2 and offset 3; NEXT gives
        // 3..5 and offset 6; NEXT gives 6 and offset 7; the next NEXT returns ERROR_MAX_PAGE.
        val targetCategories: List<RankingCategory> = when (req.updateType) {
            UpdateRankingType.REFRESH -> {
                if (rankingSections.size > RANKING_POST_ADD_COUNT) {
                    rankingOffset = RANKING_POST_ADD_COUNT
                    rankingSections.take(RANKING_POST_ADD_COUNT)
                } else {
                    rankingOffset = rankingSections.size
                    rankingSections
                }
            }
            UpdateRankingType.NEXT -> {
                if (rankingOffset >= rankingSections.size) {
                    // Returns before any state change or request.
                    return ResultCode.ERROR_MAX_PAGE
                }

                val from = rankingOffset
                // Adds what is left when three or fewer remain, else three, so rankingOffset never
                // passes the list size.
                rankingOffset += if (rankingSections.size <= rankingOffset + RANKING_POST_ADD_COUNT) {
                    rankingSections.size - rankingOffset
                } else {
                    RANKING_POST_ADD_COUNT
                }
                rankingSections.subList(from, rankingOffset)
            }
            else -> emptyList()
        }
        val ids = targetCategories.map { it.rankingCategoryId }

        val locale = userInfo.locale.ifEmpty { "ja_JP" }
        // Same key as refreshRankingIfNeeded, so its polling sees this update.
        val key = "ranking:$locale:${req.accessContext}"
        val info = rankingStates[key] ?: RankingUpdateInfo()
        rankingStates[key] = info.copy(state = UpdateState.UPDATING)
        return try { withContext(Dispatchers.IO) {
            // Each reply section is converted together with its position in the reply.
            rankingManager.updateRankingData(req, strapiApiExecutor.getRankingPosts(ids).item?.items.orEmpty().mapIndexed { i, section -> section.asRankingSectionInfo(i) })
            rankingStates[key] = info.copy(
                updatedEpochTime = System.currentTimeMillis(),
                state = UpdateState.UPDATED
            )
            ResultCode.OK
        } } catch (e: Exception) {
            // On failure the previous entry is restored and the exception rethrown.
            rankingStates[key] = info
            throw e
        }
    }

    /**
     * Sent with the stored cluster id; nothing is cached.
     */
    suspend fun getRankingMushUpPost() = withContext(Dispatchers.IO) {
        strapiApiExecutor.getRankingMushUpPosts(userInfo.locale, preferences.getString(PrefKey.KEY_USER_CLUSTER_ID))
    }

    /**
     * An empty categoryId means the first held category; with none held an error log is queued and
     * an empty response returned.
     */
    suspend fun getRankingPostOneTime(categoryId: String): RankingOneTimeResponse {
        if (rankingManager.sections.isEmpty()) {
            updateRankingCategory()
        }

        val sections = rankingManager.sections
        val rankingCategoryId = when {
            categoryId.isEmpty() -> when {
                sections.isNotEmpty() -> sections.first().rankingCategoryId
                else -> ""
            }
            else -> categoryId
        }

        if (rankingCategoryId.isEmpty()) {
            val errorLog = ErrorLog.RANKING_CATEGORY_LOAD_ERROR
            logClient.postErrorLogTask(errorLog) { logClient.sendErrorLog(errorLog) }
            return RankingOneTimeResponse("", emptyList())
        }

        // The posts of every returned section are flattened into one list, in reply order.
        return withContext(Dispatchers.IO) {
            RankingOneTimeResponse(
                rankingCategoryId,
                strapiApiExecutor.getRankingPosts(listOf(rankingCategoryId)).rankingPosts()
            )
        }
    }

    /**
     * Logged under "ranking" on failure, giving an empty list.
     */
    suspend fun getRankingSectionsSuspend(): List<Section> {
        return try {
            dao.getRankingSections()
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("ranking", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * On failure logs with an empty id and returns an empty list.
     */
    suspend fun getTagWordSectionSuspend(): List<Section> {
        return try {
            dao.getTagWordSection()
        } catch (e: Exception) {
            logClient.logSqliteLoadPostsError("", e.stackTraceToString())
            AppLogger.logException(e)
            emptyList()
        }
    }

    /**
     * Caches each emission under the key "ranking".
     */
    fun getRankingSectionsStream(): Flow<List<Section>> =
        dao.getRankingSectionsStream().onEach {
            sectionHolder.putReferences("ranking", it)
        }

    suspend fun getItemDetails(postId: String, newsId: String, referrer: ReadReferrer): GetItemDetailResult {
        // The placeholder id returns EMPTY_POST with INVALID and no post, without any request.
        if (postId == "place_holder") return GetItemDetailResult(
            GetItemDetailStatus.EMPTY_POST,
            ResultCode.INVALID,
            null
        )

        return withContext(Dispatchers.IO) {
            getItemDetailsResult(postId, newsId, referrer)
        }
    }

    /**
     * The post goes into the memory cache under its uid before addPushPostEntry runs.
     */
    suspend fun addPushPost(parentId: String, post: Post, index: Int) {
        withContext(Dispatchers.IO) {
            postHolder.put(post, post.uid)
            addPushPostEntry(post.uid, post)
        }
    }

    /**
     * Runs addBookmarkReadHistoryEntry on the IO dispatcher.
     */
    suspend fun addBookmarkReadHistory(postId: String) {
        withContext(Dispatchers.IO) {
            addBookmarkReadHistoryEntry(postId)
        }
    }

    /**
     * Deletes from the database only; the cached read-history references change with the next
     * emission of getReadHistoryPostReferencesStream.
     */
    suspend fun removeReadHistory(postId: String) {
        withContext(Dispatchers.IO) {
            dao.deletePostReference(ServiceType.READ_HISTORY.id, postId)
        }
    }

    /**
     * Clears the cached read-history references, then every stored one.
     */
    suspend fun removeAllReadHistory() {
        withContext(Dispatchers.IO) {
            postReferenceHolder.references.remove(ServiceType.READ_HISTORY.id)
            dao.deletePostReferencesForParent(ServiceType.READ_HISTORY.id)
        }
    }

    /**
     * Clears the cached bookmark references, then every stored one.
     */
    suspend fun removeAllBookmark() {
        withContext(Dispatchers.IO) {
            postReferenceHolder.references.remove(ServiceType.BOOKMARK.id)
            dao.deletePostReferencesForParent(ServiceType.BOOKMARK.id)
        }
    }

    /**
     * Clears the cached push references, then every stored one.
     */
    suspend fun removePushPosts() {
        withContext(Dispatchers.IO) {
            postReferenceHolder.references.remove(ServiceType.PUSH_NOTIFICATION.id)
            dao.deletePostReferencesForParent(ServiceType.PUSH_NOTIFICATION.id)
        }
    }

    /**
     * Nothing is recorded when the post is not in the post cache.
     */
    suspend fun addReadHistory(postId: String) {
        withContext(Dispatchers.IO) {
            postHolder.getPost(postId)?.let { addReadHistoryEntry(postId) }
        }
    }

    /**
     * Sorts the widget's stored references by childOrder ascending and resolves each to its stored
     * post; references without a stored post are skipped, so widgetNewsCache can hold fewer
     * entries than widgetRankingCache. Runs on the caller's dispatcher.
     */
    suspend fun loadCacheForWidget(widgetNewsId: String) {
        val postReferences = dao.getPostReferencesByOrder(widgetNewsId)
            .sortedWith(Comparator { first, second -> first.childOrder.compareTo(second.childOrder) })
        val posts = ArrayList<Post>()
        postReferences.forEach {
            dao.getPost(it.childId)?.let { post ->
                posts.add(post)
            }
        }
        // A failed read gives an empty list, which then replaces cachedWidgetPosts.
        val readHistoryPosts = getPostsSuspend("read_history")

        widgetRankingCache[widgetNewsId] = postReferences
        widgetNewsCache[widgetNewsId] = posts
        cachedWidgetPosts = readHistoryPosts.toMutableList()
    }

    /**
     * A failed reply gives no posts and no references; each reference takes the post's position in
     * the reply.
     */
    suspend fun addTutorialForYou(newsId: String) {
        withContext(Dispatchers.IO) {
            val posts = scpApiExecutor.getForYouPostList(userInfo.country, userInfo.language, listOf(newsId)).postsOrEmpty()
            val references = posts.mapIndexed { index, post -> PostReference.newInstance(newsId, post.uid, index) }
            postHolder.putAllPosts(posts)
            dao.refreshPostListData(newsId, references, posts)
        }
    }

    /**
     * True only when the result is ADDED, so reaching the limit gives false.
     */
    suspend fun addBookmark(postId: String, isTabSwiped: Boolean, bookmarkButtonPlace: BookmarkButtonPlace): Boolean {
        return withContext(Dispatchers.IO) {
            addBookmarkResult(false, postId) == BookmarkResult.ADDED
        }
    }

    /**
     * The current state is read from the database, not the cache. The returned value is the
     * intended new state, true for an add, even when the add stops at the limit.
     */
    suspend fun toggleBookmark(postId: String, bookmarkButtonPlace: BookmarkButtonPlace): Boolean {
        return withContext(Dispatchers.IO) {
            val isBookmark = !dao.hasPostReference(ServiceType.BOOKMARK.id, postId)
            if (isBookmark) addBookmarkResult(false, postId) else removeBookmark(postId)
            isBookmark
        }
    }

    /**
     * Only the uid of the passed post is used; the post object itself is not stored.
     */
    suspend fun toggleMemoryCachePostBookmark(post: Post, bookmarkButtonPlace: BookmarkButtonPlace): Boolean {
        return withContext(Dispatchers.IO) {
            // The state is kept as a bookmark reference to the post, as in toggleBookmark.
            val isBookmark = !dao.hasPostReference(ServiceType.BOOKMARK.id, post.uid)
            if (isBookmark) addBookmarkResult(false, post.uid) else removeBookmark(post.uid)
            isBookmark
        }
    }

    fun getPostById(postId: String): Post? = postHolder.getPost(postId)

    /**
     * Looks the id up directly first, then searches the originalFeed of every cached feed over a
     * copy of the values; null when neither matches.
     */
    fun getFeedById(feedId: String): Feed? {
        val feed = feedHolder.getPost(feedId)
        if (feed != null) return feed

        ArrayList(feedHolder.posts.values).forEach {
            val original = it.originalFeed
            if (original != null && feedId == original.uid) return original
        }

        return null
    }

    /**
     * Every post is cached first; the stored list is keyed by the slot index of the job.
     */
    suspend fun addRankingNotificationPosts(jobInfo: NotificationJobInfo, filteredList: ArrayList<DailyNotificationPostDetail>) {
        withContext(Dispatchers.IO) {
            val posts = filteredList.map { it.post }
            postHolder.putAllPosts(posts)
            // The slot's list of ranking posts, which the notice list of the notification reads.
            dao.refreshPostListData("ranking_notification_" + jobInfo.defaultSlot.index, posts.map { PostReference.createRankingNotificationReference(jobInfo, it.uid) }, posts)
        }
    }

    /**
     * Builds at most five notification posts: asks strapiApiExecutor with the cluster and session
     * ids, drops posts with NG words when the app-info flag is on, stores the kept posts under
     * notificationId and refreshes the cluster when the server used another one. A null reply
     * returns an empty list and stores nothing.
     */
    suspend fun getDailyNotificationPostList(jobInfo: NotificationJobInfo, notificationId: String): List<DailyNotificationPostDetail> {
        val clusterId = preferences.getString(PrefKey.KEY_USER_CLUSTER_ID)
        val sessionId = preferences.getString(PrefKey.KEY_RANKING_NOTIFICATION_SESSION_ID)
        val ngWords = if (appInfoManager.getBoolean(AppInfoBoolean.NG_KEYWORD_DAILY_FILTER_ENABLE_V20)) {
            preferences.getNgWords()
        } else {
            emptyList()
        }

        val removedDailyNotificationItems = mutableListOf<DailyNotificationItem>()
        val response = strapiApiExecutor.getDailyNotificationPosts(
            jobInfo.convertDailyNotificationType().id,
            userInfo.locale,
            clusterId,
            sessionId
        ) ?: return emptyList()

        val postList = ArrayList<DailyNotificationPostDetail>()
        // Filtering runs before take(5), so dropped posts do not use up slots. Example: of 8
        // items, items 1 and 3 contain NG words; six remain and the first five are kept. Each
        // dropped item is logged with its index in the full reply and the words it matched.
        val items = response.items.filterIndexed { index, item ->
            val containsNgKeyword = item.post.asDatabasePostModel().getContainsNgKeyword(ngWords)
            val isEmpty = containsNgKeyword.isEmpty()
            if (!isEmpty) {
                removedDailyNotificationItems.add(item)
                logClient.logExcludeNgKeywordPost(
                    LogParam.NgKeywordExcludeFrom.NOTIFICATION.id,
                    index,
                    jobInfo.defaultSlot.index.toString(),
                    item.post.rawPost.postId,
                    containsNgKeyword.joinToString(separator = COMMA_DELIMITER)
                )
            }
            isEmpty
        }.take(5)

        val postReferences = ArrayList<PostReference>()
        val posts = ArrayList<UnionPost>()
        var position = 0
        for (item in items) {
            val index = position++
            val post = item.post
            val logicType = LogicType.fromApiName(item.logicType)
            // The reference's rcid: empty for INVALID, the logic id alone for NEW and INSERT,
            // otherwise the id and logicDetail joined with ":".
            val scpRcid = when (logicType) {
                LogicType.INVALID -> ""
                LogicType.NEW, LogicType.INSERT -> logicType.id.toString()
                else -> "${logicType.id}:${item.logicDetail}"
            }
            // The reference position counts only kept posts, starting at 0.
            postReferences.add(PostReference.newInstance(notificationId, post.rawPost.postId, index, scpRcid))
            posts.add(post)
            postList.add(DailyNotificationPostDetail(post.asDatabasePostModel(), logicType, scpRcid))
        }

        // Runs even when no post was kept.
        dao.refreshPostListData(
            notificationId,
            postReferences,
            posts.map { it.asDatabasePostModel() }
        )

        // When the server used the stored cluster, nothing else changes.
        if (clusterId == response.usedClusterId) {
            return postList
        }

        // The stored cluster is read again and passed as the fallback, so an empty server answer
        // keeps it.
        val currentClusterId = preferences.getString(PrefKey.KEY_USER_CLUSTER_ID)
        preferences.setClusterId(getUserCluster(currentClusterId))

        return postList
    }

    /**
     * Returns the server's cluster id and stores its sub-category ids joined with ","; a null
     * reply or an empty cluster id returns currentClusterId and leaves the sub-category ids
     * untouched.
     */
    suspend fun getUserCluster(currentClusterId: String): String {
        // The client id is only sent as its HMAC-SHA1 hash.
        val hashedClientId = StringHelper.encode(CryptoUtils.hmac(IdHashUtils.HASH_KEY, userInfo.clientId, "HmacSHA1"))
        val response = strapiApiExecutor.getUserCluster(hashedClientId)
        val clusterId = response?.clusterId ?: ""
        val subcategoryInfo = response?.subcategoryInfo ?: emptyList()
        if (clusterId.isNotEmpty()) {
            preferences.putString(PrefKey.KEY_USER_SUBCATEGORY_IDS, subcategoryInfo.joinToString(COMMA_DELIMITER))
            return clusterId
        }
        return currentClusterId
    }

    /**
     * The option maps categoryIndex to sortIndex, observedId to sortInfo, observedIndex to
     * notificationIndex and itemIdx to depth; the defaults -1 and "" are sent as they are. Errors
     * of postUserReadInfo are not caught here.
     */
    suspend fun sendUserReadInfo(
        postId: String,
        subCategoryId: String = "",
        postAction: PostAction,
        referrerId: String,
        categoryIndex: Int = -1,
        itemIdx: Int = -1,
        observedId: String = "",
        observedIndex: Int = -1
    ) {
        val hashedClientId = StringHelper.encode(CryptoUtils.hmac(IdHashUtils.HASH_KEY, userInfo.clientId, "HmacSHA1"))
        val option = UserReadInfoOption(
            sortIndex = categoryIndex,
            sortInfo = observedId,
            notificationIndex = observedIndex,
            depth = itemIdx
        )
        val body = UserReadInfoBody(
            cid = hashedClientId,
            postId = postId,
            tagId = subCategoryId,
            actionId = postAction.id,
            fromId = referrerId,
            option = option
        )
        strapiApiExecutor.postUserReadInfo(body)
    }

    /**
     * For the category tab, moves the id at from to to and gives every cached news a score equal
     * to its new position; other tabs go to myMagazineManager. Example: [a,b,c] with from 0 and to
     * 2 gives [b,c,a] and scores 0, 1, 2.
     */
    suspend fun changeOrder(isCategoryTab: Boolean, from: Int, to: Int) {
        AppLogger.debug(this, "changeOrder[$isCategoryTab: from = $from, to = $to")
        if (isCategoryTab) {
            if (from != to && from >= 0 && to >= 0) {
                val orderedIds = categoryManager.tagIds
                // An index past the end skips the move, but the scores are still rewritten and
                // saved.
                if (from < orderedIds.size && to < orderedIds.size) {
                    val id = orderedIds.removeAt(from)
                    orderedIds.add(to, id)
                }
                val newsList = ArrayList<News>()
                var order = 0
                for (id in ArrayList(orderedIds)) {
                    // Ids without a cached news are skipped and do not use up a score.
                    val news = newsHolder.getPost(id) ?: continue
                    news.score = order
                    newsList.add(news)
                    order++
                }
                categoryManager.updateNews(newsList)
            }
        } else {
            myMagazineManager.changeOrder(from, to)
        }
    }

    suspend fun clearNewFlags(parentId: String?) {
        // A null parentId leaves the in-memory flags and the stored ones as they are.
        if (parentId != null) {
            // Clears the flag on the cached references as well as in the database.
            postReferenceHolder.getReferences(parentId).forEach {
                it.isNew = false
            }
            dao.updatePostReferencesNew(parentId, false)
        }
    }

    /**
     * A null reply leaves the stored cluster and sub-category ids as they were.
     */
    suspend fun postSelectedSubCategory(ids: ArrayList<String>) {
        val response = strapiApiExecutor.postSelectedSubCategory(ids)
        if (response != null) {
            preferences.setClusterId(response.clusterId)
            val selectedSubCategories = response.subcategoryInfo.joinToString(COMMA_DELIMITER)
            preferences.putString(PrefKey.KEY_USER_SUBCATEGORY_IDS, selectedSubCategories)
        }
    }

    /**
     * A list with no stored info gets a new one with time 0 and isNew false, which is then saved.
     */
    suspend fun clearTagUpdateFlag(newsId: String) {
        var tagUpdateInfo = getTagUpdateInfo(newsId)
        if (tagUpdateInfo == null) {
            tagUpdateInfo = TagUpdateInfo.newInstance(newsId, 0L, false)
        }
        tagUpdateInfo.isNew = false
        saveTagUpdateInfo(tagUpdateInfo)
    }

    suspend fun saveTagUpdateInfo(tagUpdateInfo: TagUpdateInfo) {
        dao.saveTagUpdateInfo(tagUpdateInfo)
    }

    suspend fun getTagUpdateInfo(newsId: String): TagUpdateInfo? {
        return dao.getTagUpdateInfo(newsId)
    }

    /**
     * Refreshes the widget's ranking from the first held category: removes the posts that
     * filterNewChildIds picks from the widget's current child ids, then stores the new references,
     * in reply order, in memory and in the database. An empty reply leaves the widget list empty.
     */
    suspend fun updateRankingPostForWidget(widgetNewsId: String) {
        val result = getRankingPostOneTime("")
        val posts = result.postList

        val referenceHolder = rankingManager.postReferenceHolder
        val removablePostIds = referenceHolder.filterNewChildIds(widgetNewsId, referenceHolder.getChildIds(widgetNewsId))
        referenceHolder.references.remove(widgetNewsId)
        val holder = rankingManager.postHolder
        holder.removeAll(removablePostIds)

        val references = ArrayList<PostReference>()
        posts.forEachIndexed { index, post ->
            references.add(PostReference.newInstance(widgetNewsId, post.uid, index))
        }
        referenceHolder.putReferences(widgetNewsId, references)
        holder.putAllPosts(posts)
        rankingManager.dao.refreshPostListData(widgetNewsId, references, posts)
    }

    /**
     * Runs on the IO dispatcher.
     */
    suspend fun registerNewsById(newsId: String) = withContext(Dispatchers.IO) {
        myMagazineManager.registerNewsById(newsId)
    }

    suspend fun registerGroupById(groupId: String) = withContext(Dispatchers.IO) {
        myMagazineManager.registerGroupById(groupId)
    }

    suspend fun instantRegisterKeywordService(keyword: String) = withContext(Dispatchers.IO) {
        registerKeywordOnServer(keyword)
    }

    suspend fun instantRegisterUrlService(url: String) = withContext(Dispatchers.IO) {
        registerUrlOnServer(url)
    }

    /**
     * Fetches one page of a news list from the news server and keeps it: the request gets its list
     * id and time bounds from the cache, the filter comes from the tab, and the post list manager
     * merges and stores the posts. A failed reply leaves the stored list as it was.
     */
    private suspend fun fetchScpPostList(req: UpdatePostListRequest): UpdatePostListResult {
        // estimateUpdateCondition fills in the request; a CHECK_ERROR sequence stops here with
        // ERROR_INVALID_ARGUMENT and no request.
        val request = postListManager.estimateUpdateCondition(req)
        if (request.updateSequence == UpdatePostListRequest.UpdateSequence.CHECK_ERROR) {
            return UpdatePostListResult(ResultCode.ERROR_INVALID_ARGUMENT)
        }
        val response = scpApiExecutor.getItemsInList(request, filterParamGenerator.getFilterParam(request.newsId))
        // A missing reply counts as INVALID; any other non-OK code is returned as it is.
        val code = response?.let { ResultCode.fromCode(it.code) } ?: ResultCode.INVALID
        if (response == null || code != ResultCode.OK) {
            request.updateSequence = UpdatePostListRequest.UpdateSequence.API_ERROR
            return UpdatePostListResult(code)
        }
        request.updateSequence = UpdatePostListRequest.UpdateSequence.API_SUCCESS
        // This reply carries no layouts, sections or extract info, so empty values are passed.
        return postListManager.updatePostList(request, response.asDatabasePostModel(), emptyList(), null, emptyList())
    }

    /** The same for a blend-news tab, whose posts, layouts and sections come from the CMS. */
    private suspend fun fetchStrapiPostList(req: UpdatePostListRequest): UpdatePostListResult {
        val request = postListManager.estimateUpdateCondition(req)
        if (request.updateSequence == UpdatePostListRequest.UpdateSequence.CHECK_ERROR) {
            return UpdatePostListResult(ResultCode.ERROR_INVALID_ARGUMENT)
        }
        // OLD asks for the page after the stored one, starting from 2 when none is stored; every
        // other type asks for page 1. Example: stored page 3 gives a request for page 4.
        val response = strapiApiExecutor.getSkimPost(
            request.newsId,
            request.sessionId?.toString() ?: "",
            preferences.getString(PrefKey.KEY_USER_CLUSTER_ID),
            if (request.updateRequestType == UpdatePostListRequest.UpdateType.OLD) (strapiPages[request.prefixedNewsId] ?: 1) + 1 else 1,
            userInfo.locale,
            request.accessContext
        )
        // No reply gives INVALID and leaves the stored page as it was.
        if (response == null) {
            request.updateSequence = UpdatePostListRequest.UpdateSequence.API_ERROR
            return UpdatePostListResult(ResultCode.INVALID)
        }
        // Stored from the reply, so a REFRESH resets the page to what the page-1 reply reports.
        strapiPages[request.prefixedNewsId] = response.currentPage
        request.updateSequence = UpdatePostListRequest.UpdateSequence.API_SUCCESS
        return postListManager.updatePostList(
            request,
            response.extractPostList(),
            response.extractPostLayoutInfoList(),
            response.extractSectionReference(request.prefixedNewsId),
            response.extractTopNewsExtractInfoList()
        )
    }

    /** Fetches the category tabs of the user's locale and the feeds under them, and keeps both. */
    private suspend fun refreshCategories(): ResultCode {
        // A missing reply gives INVALID; a non-OK code is returned before anything is stored.
        val tagResponse = scpApiExecutor.getTags(userInfo.country, userInfo.language) ?: return ResultCode.INVALID
        val code = ResultCode.fromCode(tagResponse.code)
        if (code != ResultCode.OK) return code
        val tags = tagResponse.asDatabaseTagModel()
        // Tags are stored before feeds are requested, so a failed feed request still leaves the
        // new tags and the tag code is returned.
        categoryManager.updateTagList(tags)
        val tagIds = tags.map { it.tagId }
        val sources = scpApiExecutor.getTagSources(ArrayList(tagIds))
        if (sources != null && ResultCode.fromCode(sources.code) == ResultCode.OK) {
            categoryManager.updateFeedList(sources.asDatabaseFeedModel(), sources.asReferenceInfo(), tagIds)
        }
        return code
    }

    /** Fetches the registered RSS and keyword feeds again and keeps the changed ones. */
    private suspend fun refreshMyMagazineFeeds(): Boolean {
        // Only RSS and keyword news are fetched again; none registered gives false without a
        // request.
        val feedIds = myMagazineManager.getRssAndKeywordNewsIds()
        if (feedIds.isEmpty()) return false
        val response = scpApiExecutor.getFeedSources(feedIds) ?: return false
        if (ResultCode.fromCode(response.code) != ResultCode.OK) return false
        return myMagazineManager.updateMyMagazineFeed(response.asDatabaseFeedModel())
    }

    /** The posts of a list reply, or none when the reply failed. */
    private fun PostListResponse?.postsOrEmpty(): List<Post> =
        if (this != null && code == ResultCode.OK.code) asDatabasePostModel() else emptyList()

    /** The posts of every ranking section in a ranking reply, in order. */
    private fun RankingResponse.rankingPosts(): List<Post> =
        item?.items.orEmpty().flatMap { section -> section.posts.map { it.asDatabasePostModel() } }

    /** The DAO, for this repository's extension functions. */
    val itemDao: ItemDao_Impl get() = dao

    /**
     * Outcome of adding or removing a bookmark; addBookmark counts only ADDED as success.
     */
    enum class BookmarkResult {
        ADDED, ADD_REACH_MAX, REMOVED
    }

    /**
     * EMPTY_POST is what the placeholder post id returns.
     */
    enum class GetItemDetailStatus {
        EMPTY_POST, EXIST_POST, DELETED_FLAG, API_ERROR
    }

    /**
     * REFRESH restarts ranking paging; NEXT continues from rankingOffset.
     */
    enum class UpdateRankingType {
        REFRESH,
        NEXT
    }

    /**
     * A key goes from NO_DATA to UPDATING to UPDATED, and a failed update goes back to its earlier
     * state.
     */
    enum class UpdateState {
        NO_DATA, UPDATING, UPDATED
    }

    companion object {
        /**
         * Lists and rankings updated within this window are not fetched again unless an OLD page
         * is asked for.
         */
        private const val NO_NEED_UPDATED_INTERVAL = 30 * 60 * 1000L // 30min
        /**
         * With the 11 checks of the polling loops, a waiter gives up after about 5.5 seconds.
         */
        private const val POLLING_INTERVAL_MILLI_SEC = 500L
        private const val RANKING_CACHE_DELIMITER = ":"
        /**
         * Ranking categories requested per REFRESH or NEXT.
         */
        private const val RANKING_POST_ADD_COUNT = 3
        /**
         * Key separator; sorting the ids first keeps the key independent of their order.
         */
        private const val FOR_YOU_CACHE_DELIMITER = ":"
        private const val COMMA_DELIMITER = ","
    }
}

/*
 * Keeps an ordered list of the entries registered to my magazine in in-memory caches, and writes
 * each change through the DAO. The constructor starts loadDBCache on an IO supervisor scope. That
 * load reads the magazine's tag references, builds a News for each feed or tag child, fills the
 * feed and reference caches, and sets registeredNewsIds. Most mutating suspend methods join
 * loadJob first. They then edit registeredNewsIds, renumber scores through updateNewsOrder and
 * rewrite the resulting TagReferences. Registering, removing and editing groups all finish by
 * calling updateLatestNewsVisibility, which adds, moves or drops the "latest" entry.
 */
package com.draratro.nfx.app.sfrc.repository.item

import android.text.TextUtils
import app.feed.cache.FeedReferenceCache
import app.feed.cache.News
import app.feed.cache.PostCache
import app.feed.cache.PostReferenceCache
import app.feed.cache.createLatestNews
import app.feed.cache.fromFeed
import com.draratro.nfx.app.sfrc.common.ChildType
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.ItemDao
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.isBingKeyword
import com.draratro.nfx.app.sfrc.database.item.entity.isMyKeyword
import com.draratro.nfx.app.sfrc.database.item.entity.isRss
import com.draratro.nfx.app.sfrc.scp.ScpApiExecutor
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.StringHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.LinkedHashSet
import kotlin.coroutines.CoroutineContext

//news: 表示用の情報
//feed: Post に相当する情報
class MyMagazineManager(
    private val dao: ItemDao,
    internal val scpApiExecutor: ScpApiExecutor,
    internal val newsHolder: PostCache<News>,
    private val feedHolder: PostCache<Feed>,
    internal val feedReferenceHolder: FeedReferenceCache,
    private val postReferenceHolder: PostReferenceCache
) {
    /**
     * Position in this list is the display order. updateNewsOrder derives every score from it, and
     * loadDBCache replaces the whole list once the load finishes.
     */
    internal var registeredNewsIds: ArrayList<String>
    /**
     * SupervisorJob keeps a failure in one launched coroutine (the initial load or a server delete
     * log) from cancelling the others. Dispatchers.IO carries the DAO work.
     */
    private val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    // Completes when the initial loadDBCache has finished; changes to registeredNewsIds wait for it.
    private val loadJob: Job

    init {
        registeredNewsIds = arrayListOf()

        // The constructor returns before the data is loaded, so callers that read or change
        // registeredNewsIds must join loadJob first.
        loadJob = CoroutineScope(coroutineContext).launch {
            loadDBCache()
        }
    }

    /**
     * Rows whose Feed or Tag no longer exists are skipped, so the resulting list can be shorter
     * than the stored references. Each News takes its score from the reference's childOrder.
     */
    internal suspend fun loadDBCache() {
        val cache = dao.getTagReferences(ParentInfo.MY_MAGAZINE.id).toMutableList()

        val news = ArrayList<News>()
        for (q: TagReference in cache) {
            when (q.childType) {
                ChildType.FEED.id -> {
                    // A feed reference with no feed row is dropped from the list without being
                    // deleted from the database.
                    val feed: Feed = dao.getFeed(q.childId) ?: continue
                    val item = News(
                        parentId = q.parentId,
                        uid = q.childId,
                        serviceType = ServiceType.fromId(q.networkId),
                        headline = feed.title,
                        score = q.childOrder,
                        positionEditable = true,
                        hideable = true,
                        visible = q.visible,
                        webViewInfo = null
                    )
                    // A null attribution becomes an empty info text rather than staying null.
                    item.infoText = feed.kwAttribution ?: ""
                    item.updateThumbnailUrl(feed.icon)
                    news += item
                    feedHolder.put(feed, feed.uid)
                }
                ChildType.TAG.id -> {
                    // Unlike feed children, a tag child takes its editability and hideability from
                    // the tag row, and its URL-encoded name is decoded for the headline.
                    val tag: Tag = dao.getTag(q.childId) ?: continue
                    news += News(
                        parentId = q.parentId,
                        uid = q.childId,
                        serviceType = ServiceType.fromId(q.networkId),
                        headline = StringHelper.urlDecode(tag.name),
                        score = q.childOrder,
                        positionEditable = tag.positionEditable,
                        hideable = tag.hideable,
                        visible = q.visible,
                        webViewInfo = tag.webviewExtraInfo
                    )

                    //FeedReference
                    val feeds = dao.getFeedsForParent(q.childId)
                    // putAllPosts returns the ids it stored, and those ids become the group's
                    // child list in the reference cache.
                    val feedIds = feedHolder.putAllPosts(feeds)

                    feedReferenceHolder.putReferences(q.childId, feedIds)
                }
            }
        }

        // An entry with uid "news" is replaced. It leaves both the list and the database, together
        // with its feed references, and a newly created latest entry takes the front position.
        news.find {
            it.uid == "news"
        }?.let {
            news.remove(it)

            dao.deleteTagReference(ParentInfo.MY_MAGAZINE.id, "news")
            dao.deleteFeedReferencesForParent("news")

            val latest = News.createLatestNews()
            val tag = Tag.createTag(latest)

            // 前方に挿入して登録済みリストに追加
            news.add(0, latest)

            // The latest entry is stored as a tag reference plus a tag, the same shape loadDBCache
            // reads back as a TAG child.
            dao.insertTagReference(TagReference.newInstance(latest))
            dao.insertTag(tag)

            registeredNewsIds = newsHolder.putAllPosts(news)

            // Returning here stops the final putAllPosts from running a second time.
            return
        }

        registeredNewsIds = newsHolder.putAllPosts(news)
    }

    // 通常のフィードをグループに変換
    suspend fun addGroupAsExistingGroup(headline: String, uid: String, groupUid: String?) {
        // Merges the children of groupUid into the group uid, then drops groupUid from the caches.
        // Nothing happens when the source group has no children or uid is empty.
        val childIds = feedReferenceHolder.getChildIds(groupUid)

        if (childIds.isEmpty()) return
        if (TextUtils.isEmpty(uid)) return

        val oldChilds = feedReferenceHolder.getChildIds(uid)

        // The LinkedHashSet keeps the existing children first, then adds the incoming ones in
        // order without duplicates. For example, old [a, b] plus incoming [b, c] gives [a, b, c].
        val merged = LinkedHashSet<String>()
        merged.addAll(oldChilds)
        merged.addAll(childIds)

        updateFeedGroup(uid, headline, ArrayList(merged))

        // The source group is removed from the news and reference caches whatever result code
        // updateFeedGroup returned.
        newsHolder.remove(ParentInfo.MY_MAGAZINE.id, groupUid)
        if (groupUid != null) {
            feedReferenceHolder.references.remove(groupUid)
        }
    }

    // RSS を追加する
    suspend fun addRegisteredFeed(news: News, feed: Feed) {
        // Adds a single feed at the front of the magazine. A uid that is already registered is
        // ignored.
        loadJob.join()
        val id = news.uid

        AppLogger.debug(this, "addRegisteredFeed: id = $id")

        if (isNewsRegistered(id)) {
            AppLogger.debug(this, "already contained News")
            return
        }
        news.score = 0

        // news と feed を MAGAZINE に紐づける
        newsHolder.put(news, id)

        registeredNewsIds.add(0, id)

        feedHolder.put(feed, feed.uid)

        // Inserting at index 0 shifts every other entry down by one, so the whole list is
        // renumbered and every tag reference is rewritten, not only the new one.
        val candidates = updateNewsOrder()
        val tagRef = TagReference.newInstanceList(candidates)

        AppLogger.info(MyMagazineManager::class.java, "addRegisteredFeed : coroutine = $tagRef")

        dao.insertFeed(feed)
        dao.insertTagReferences(tagRef)

        // A newly added feed can change the keyword count that decides whether latest is shown.
        updateLatestNewsVisibility()
    }

    // RSS グループを追加する
    suspend fun addRegisteredFeedGroup(news: News): Boolean {
        // Registers a group at the front and returns false when it is already registered. Its
        // children must already be in the reference cache under the group's uid.
        loadJob.join()
        val id = news.uid

        AppLogger.debug(this, "addRegisteredFeed: id = $id")

        if (isNewsRegistered(id)) {
            AppLogger.debug(this, "already contained")
            return false
        }

        // news と feed を MAGAZINE に紐づける
        newsHolder.put(news, id)

        registeredNewsIds.add(0, id)

        val tag = Tag.createTag(news)

        val candidates = updateNewsOrder()
        val tagRef = TagReference.newInstanceList(candidates)

        val childIds = feedReferenceHolder.getChildIds(id)
        // References are built for every child id, but both they and the feeds are written only
        // when at least one child Feed is cached.
        val childRefs = FeedReference.newInstanceList(id, childIds)

        val childFeedList = ArrayList<Feed>()
        childIds.forEach {
            (feedHolder.getPost(it) as Feed?)?.let { f ->
                childFeedList.add(f)
            }
        }

        if (childFeedList.isNotEmpty()) {
            dao.insertFeeds(childFeedList)
            dao.insertFeedReferences(childRefs)
        }

        dao.insertTagReferences(tagRef)

        dao.insertTags(arrayListOf(tag))

        // Children that were also registered as standalone entries are removed, so they are not
        // shown twice.
        unregisterDuplicatedNews(id, childIds)

        updateLatestNewsVisibility()

        return true
    }

    // 直接フィードリストに追加する
    fun addFeedToCache(registeredFeed: Feed) {
        // Only fills the caches. The feed is not added to registeredNewsIds and nothing is written
        // to the database.
        val news = News.fromFeed(registeredFeed, 0)

        val postUid = news.uid

        newsHolder.put(news, postUid)
        feedHolder.put(registeredFeed, registeredFeed.uid)

        // 参照リストがなければ空で初期化しておく
        if (!postReferenceHolder.references.containsKey(postUid)) {
            // Gives the post an empty reference list so later lookups by this uid find an entry.
            postReferenceHolder.putReferences(postUid, ArrayList())
        }
    }

    suspend fun changeOrder(fromPosition: Int, toPosition: Int) {
        loadJob.join()
        // Only equal or negative positions are rejected, so both positions must also be within the
        // list bounds.
        if (fromPosition == toPosition || fromPosition < 0 || toPosition < 0) {
            AppLogger.warn(this, "invalid position")
            return
        }

        // 一度削除して追加しなおすことで要素を入れ替えている
        val id = registeredNewsIds.removeAt(fromPosition)
        // Removing and then inserting moves the entry. For example, [a, b, c, d] moved from 0 to 2
        // becomes [b, c, d] and then [b, c, a, d].
        registeredNewsIds.add(toPosition, id)

        val candidates = updateNewsOrder()
        val ref = TagReference.newInstanceList(candidates)

        val result = dao.insertTagReferences(ref)

        AppLogger.verbose(MyMagazineManager::class.java, "changeOrder : coroutine result = $result")
    }

    suspend fun clearPostList(parentUid: String?) {
        AppLogger.debug(MyMagazineManager::class.java, "clearPostList: newsId = $parentUid")

        // The stored posts under the parent are deleted even when parentUid is null. Only the
        // cache cleanup is skipped for null.
        dao.deletePostsByParent(parentUid) // 削除

        if (parentUid != null) {
            postReferenceHolder.references.remove(parentUid)
        }
    }

    // 登録済みのNews
    fun isNewsRegistered(newsId: String): Boolean {
        // An empty id is never treated as registered.
        return if (TextUtils.isEmpty(newsId)) {
            false
        } else registeredNewsIds.contains(newsId)
    }

    // 表示する News に紐づく Feed の Id を返します。
    // キャッシュが存在しない場合は空の ArrayList を返します。
    fun getFeedReferenceIds(newsId: String): ArrayList<String> {
        val ids = feedReferenceHolder.getChildIds(newsId)

        return if (ids.isEmpty()) ArrayList() else ids
    }

    fun getRegisteredNewsIds(): ArrayList<String> {
        // 直接Listの方を渡してはいけない。（listが書き換えられる）
        return ArrayList(registeredNewsIds)
    }

    fun countMyKeywordFeeds(): Int {
        // Registered ids that have no cached Feed, such as group entries, are left out before the
        // keyword filter runs.
        return getRegisteredNewsIds()
            .mapNotNull { feedHolder.getPost(it) as Feed? }
            .filter { it.isMyKeyword }
            .size
    }

    fun getRssNewsIds(): List<String> {
        // Collects RSS entries that are registered directly, plus RSS children of registered
        // groups, without duplicates and in list order. For example, [r1, g1] where g1 holds RSS
        // feeds r1 and r2 gives [r1, r2].
        val ids = LinkedHashSet<String>()

        getRegisteredNewsIds().forEach {
            (newsHolder.getPost(it) as News?)?.let { item ->
                if (item.serviceType == ServiceType.RSS) {
                    ids.add(it)
                } else if (item.isFeedGroupService) {
                    getFeedReferenceIds(it).forEach { feedId ->
                        (feedHolder.getPost(feedId) as Feed?)?.let { feed ->
                            if (feed.isRss) {
                                ids.add(feedId)
                            }
                        }
                    }
                }
            }
        }

        return ids.toList()
    }

    fun getRssAndKeywordNewsIds(): List<String> {
        // Only entries whose News is a feed group or the latest service are collected, in
        // registered order.
        val ids = LinkedHashSet<String>()

        getRegisteredNewsIds().forEach {
            (newsHolder.getPost(it) as News?)?.let { item ->
                if (item.isFeedGroupService || item.isLatestNewsService) {
                    ids.add(it)
                }
            }
        }

        return ids.toList()
    }

    // RegisteredNewsList をもとに news の score を更新します。
    private fun updateNewsOrder(): ArrayList<News> {
        // Scores are set in the cached News objects themselves. Only those News objects are
        // returned, for conversion into tag references.
        val ret = ArrayList<News>()
        var counter = 0

        registeredNewsIds.forEach {
            (newsHolder.getPost(it) as News?)?.let { item ->
                val pre = item.score
                AppLogger.verbose(this, "changeOrder: id=$item , before=$pre , after=$counter")
                item.score = counter
                ret.add(item)
            }
            // The counter advances even for ids with no cached News, so scores can have gaps. For
            // example, [a, missing, b] gives a=0 and b=2.
            counter++
        }
        AppLogger.info(this, "getUpdateNewsOrderCandidate : $ret")

        return ret
    }

    // 登録済みの Feed に同じ URL の Feed が存在するか検索します。
    // RSS フィードから検索します。
    fun hasFeedWithUrl(url: String?): Boolean {
        // Only RSS feeds reachable from getRssNewsIds are compared, so other registered feeds with
        // the same URL are not found.
        if (TextUtils.isEmpty(url)) return false

        val existedFeeds = getRssNewsIds()
            .mapNotNull { feedHolder.getPost(it) as Feed? }

        if (existedFeeds.isEmpty()) return false

        existedFeeds.forEach {
            if (it.url == url) return true
        }

        return false
    }

    suspend fun registerGroupById(uid: String?): ResultCode {
        loadJob.join()
        // Group and latest entries are counted here, and registration is refused once that count
        // reaches 91.
        if (getRssAndKeywordNewsIds().size >= 91) return ResultCode.ERROR_QUOTA_EXCEEDED
        if (TextUtils.isEmpty(uid)) return ResultCode.ERROR_INVALID_ARGUMENT

        val targetGroup = newsHolder.getPost(uid) as News? ?: return ResultCode.ERROR_INVALID_ARGUMENT
        val targetHeadline = targetGroup.headline

        val allRegisteredNewsList = registeredNewsIds.mapNotNull {
            newsHolder.getPost(it) as News?
        }

        if (allRegisteredNewsList.isNotEmpty()) {
            // If a registered group already has the same headline, the target's children are
            // merged into that group instead of registering a second group.
            val registeredGroup = allRegisteredNewsList.find { it.isFeedGroupService && it.headline == targetHeadline }
            if (registeredGroup != null) {
                val registeredGroupList = registeredNewsIds.mapNotNull {
                    newsHolder.getPost(it) as News?
                }.filter {
                    it.isFeedGroupService && it.headline == targetHeadline
                }
                val registeredGroupsIds = registeredGroupList.map { it.uid }
                val sourceUid = registeredGroupsIds.firstOrNull() ?: ""
                addGroupAsExistingGroup(targetHeadline, sourceUid, uid)
                return ResultCode.OK
            }
        }

        // An already-registered target makes addRegisteredFeedGroup return false, which surfaces
        // as ERROR_INVALID_STATE.
        return if (addRegisteredFeedGroup(targetGroup)) {
            ResultCode.OK
        } else {
            ResultCode.ERROR_INVALID_STATE
        }
    }

    /**
     * True while RSS ids plus my-keyword feeds stay below 90. A total of 89 passes and 90 fails.
     */
    fun isNewsQuotaAvailable(): Boolean = getRssNewsIds().size + countMyKeywordFeeds() < 90

    suspend fun registerNewsById(uid: String?): ResultCode {
        // Both a News and a Feed must be cached under uid. This method does not join loadJob
        // itself, but addRegisteredFeed does before it touches the list.
        if (!isNewsQuotaAvailable()) return ResultCode.ERROR_QUOTA_EXCEEDED
        if (TextUtils.isEmpty(uid)) return ResultCode.ERROR_INVALID_ARGUMENT

        val targetNews = newsHolder.getPost(uid) as News? ?: return ResultCode.ERROR_INVALID_ARGUMENT
        val targetFeed = feedHolder.getPost(uid) as Feed? ?: return ResultCode.ERROR_INVALID_ARGUMENT

        addRegisteredFeed(targetNews, targetFeed)
        return ResultCode.OK
    }

    // まとめフィードの削除
    suspend fun removeFeedGroup(newsId: String, index: Int) {
        // index must be the group's position in registeredNewsIds, because removeAt uses it
        // directly. The caches are cleared first, then the remaining entries are renumbered and
        // stored, and last the group's feed references are deleted.
        loadJob.join()
        val feeds = feedReferenceHolder.getChildIds(newsId)

        feedHolder.removeItems(feeds, newsId)
        clearPostList(newsId)
        registeredNewsIds.removeAt(index)
        if (newsId != null) {
            feedReferenceHolder.references.remove(newsId)
        }
        newsHolder.remove(ParentInfo.MY_MAGAZINE.id, newsId)

        val candidates = updateNewsOrder()
        val tagRef = TagReference.newInstanceList(candidates)

        dao.deleteTagReference(ParentInfo.MY_MAGAZINE.id, newsId)
        dao.insertTagReferences(tagRef) // 上書き

        if (feeds.isNotEmpty()) {
            // References to the known children are deleted by child id, and then any others left
            // under the group are deleted by parent.
            dao.deleteFeedReferencesByChildIds(newsId, feeds)
        }
        dao.deleteFeedReferencesForParent(newsId)
    }

    // 通常のフィードの削除 RSS と キーワードフィードで使う
    suspend fun removeNews(newsId: String, index: Int) {
        // index must match newsId's position in registeredNewsIds. The feed row itself is deleted
        // only when the feed cache's remove returns true.
        loadJob.join()
        val noMoreUsed = feedHolder.remove(ParentInfo.MY_MAGAZINE.id, newsId)
        clearPostList(newsId)
        newsHolder.remove(ParentInfo.MY_MAGAZINE.id, newsId)
        registeredNewsIds.removeAt(index)

        val candidates = updateNewsOrder()
        val tagRef = TagReference.newInstanceList(candidates)

        dao.deleteTagReference(ParentInfo.MY_MAGAZINE.id, newsId)
        // Deleting the removed reference and rewriting the rest keeps the stored childOrder values
        // contiguous with the renumbered list.
        dao.insertTagReferences(tagRef) // 上書き

        if (!noMoreUsed) {
            return
        }

        dao.deleteFeed(newsId)
    }

    // フィードの登録解除
    suspend fun unregister(uid: String?, serverAccess: Boolean): ResultCode {
        // The server delete log is sent before uid is validated, and it runs in its own coroutine
        // without being awaited. It is sent only for RSS or my-keyword feeds.
        loadJob.join()
        if (serverAccess) {
            val feed = feedHolder.getPost(uid) as Feed?
            feed?.let {
                if (it.isRss || it.isMyKeyword) {
                    val type = it.serviceType.id
                    val code = it.code

                    unregisterServerAccess(type, code)
                } else {
                    AppLogger.debug(this, "invalid feed")
                }
            }
        }

        if (uid.isNullOrEmpty()) {
            return ResultCode.ERROR_INVALID_ARGUMENT
        }

        val news = newsHolder.getPost(uid) as News? ?: return ResultCode.ERROR_INVALID_STATE

        AppLogger.debug(this, "removeCache: id = $uid")

        // 表示中の registeredList に属しているかチェック
        val index = registeredNewsIds.indexOf(uid)
        // An entry that is cached but not in the registered list is reported as
        // ERROR_INVALID_STATE and nothing is removed.
        if (index < 0) {
            AppLogger.debug(this, "this feed is not included in registered list: id = $uid")
            return ResultCode.ERROR_INVALID_STATE
        }

        when {
            // Feed
            news.serviceType.childType == ChildType.FEED -> {
                removeNews(uid, index) // delete Feed
            }
            // Group
            news.serviceType.childType == ChildType.TAG -> {
                removeFeedGroup(uid, index)
            }
        }

        updateLatestNewsVisibility()

        return ResultCode.OK
    }

    // サーバー側の登録を解除する
    private fun unregisterServerAccess(serviceType: String, code: String?) {
        // Launched fire-and-forget on the shared IO supervisor context, so a failure does not
        // reach the caller. A null code is sent as an empty string.
        CoroutineScope(coroutineContext).launch {
            scpApiExecutor.sendDeleteRegisteredServicesLog(serviceType, code ?: "")
        }
    }

    // まとめの種類に関係なくuidが一致するフィードを削除
    suspend fun unregisterDuplicatedNews(newsId: String?, targets: List<String>?) {
        // For each target that is registered as a standalone entry, it is removed from the caches,
        // the list and the stored references. Nothing is done when the owning News is missing or
        // is the latest entry.
        loadJob.join()
        if (targets == null) return

        val news = newsHolder.getPost(newsId) as News? ?: return

        if (news.isLatestNewsService) return // latest は除外

        targets.forEach {
            // 登録しようとしたフィードが登録済の場合、削除する
            if (isNewsRegistered(it)) {
                clearPostList(it)
                newsHolder.remove(ParentInfo.MY_MAGAZINE.id, it)
                val index = registeredNewsIds.indexOf(it)
                // isNewsRegistered was just checked, so indexOf cannot return -1 here.
                registeredNewsIds.removeAt(index)

                // The list is renumbered and rewritten after each removal, not once at the end.
                val candidates = updateNewsOrder()
                val tagRef = TagReference.newInstanceList(candidates)

                dao.deleteTagReference(ParentInfo.MY_MAGAZINE.id, it)
                dao.insertTagReferences(tagRef) // 上書き
            }
        }
    }

    // まとめフィードの更新
    suspend fun updateFeedGroup(groupId: String, headline: String, newChildIds: List<String>): ResultCode {
        // Groups without children in the cache are rejected. When the title is unchanged and the
        // child set is the same, the method returns OK without writing anything.
        loadJob.join()
        val oldChildIds = feedReferenceHolder.getChildIds(groupId)
        if (oldChildIds.isEmpty()) return ResultCode.ERROR_INVALID_STATE

        val oldNews: News = newsHolder.getPost(groupId) as News? ?: return ResultCode.ERROR_INVALID_STATE
        val oldTitle = oldNews.headline

        if (oldTitle == headline &&
            oldChildIds.size == newChildIds.size
        ) {
            var modified = false
            oldChildIds.iterator().forEach {
                if (!newChildIds.contains(it)) {
                    modified = true
                    // return@forEach only skips to the next child, but the flag stays true, so the
                    // outcome is unchanged.
                    return@forEach
                }
            }

            if (!modified) {
                return ResultCode.OK
            }
        }

        val deletableFeedIds = oldChildIds.filter {
            !newChildIds.contains(it)
        }

        // Each child being dropped is counted: once if it is registered on its own, plus once per
        // group or latest entry that references it. The group's references are not updated yet, so
        // they still count this group. A count of exactly 1 means only this group held the child,
        // so it becomes a standalone entry at the end. For example, feed x held only by this group
        // gets c=1 and is added, while x also in another group gets c=2 and is not.
        val addedNewsList = ArrayList<News>() // 追加した News

        // マガジン用 news に 追加する
        deletableFeedIds.forEach { id ->
            val c = (if (isNewsRegistered(id)) 1 else 0) + getRssAndKeywordNewsIds().filter { feedReferenceHolder.getChildIds(it).contains(id) }.count()

            // 1つだけ登録済みの時のみ news を追加する
            if (c == 1) {
                (feedHolder.getPost(id) as Feed?)?.let {
                    // The score equals the current list size, which puts the new entry after every
                    // existing one.
                    val added = News.fromFeed(it, registeredNewsIds.size)

                    newsHolder.put(added, id)
                    addedNewsList.add(added) // db に追加するため保存
                    registeredNewsIds.add(id) // registeredIds に追加する
                }
            }
        }

        // The new child list is cached before the branch, so it is also set when the list is empty
        // and the group is then unregistered.
        feedReferenceHolder.putReferences(groupId, newChildIds)
        val tagRef = TagReference.newInstanceList(addedNewsList)

        if (newChildIds.isNotEmpty()) {
            oldNews.headline = headline
            val feedList = arrayListOf<Feed>()

            newChildIds.iterator().forEach {
                val feed = feedHolder.getPost(it) as Feed?
                if (feed != null) {
                    feedList.add(feed)
                }
            }

            deletableFeedIds.forEach {
                // Dropped children are removed from the feed cache under this group's uid.
                feedHolder.remove(groupId, it)
            }

            // マガジンに紐づける
            if (tagRef.isNotEmpty()) {
                dao.insertTagReferences(tagRef)
            }

            val feedRef = FeedReference.newInstanceList(groupId, newChildIds)
            dao.insertFeedReferences(feedRef)
            dao.insertFeeds(feedList)

            if (deletableFeedIds.isNotEmpty()) {
                dao.deleteFeedReferencesByChildIds(groupId, deletableFeedIds)
            }

            // The tag row is rewritten only when the title changed.
            if (oldTitle != headline) {
                val tag = Tag.createTag(oldNews)
                dao.insertTag(tag)
            }

            unregisterDuplicatedNews(groupId, newChildIds)

            updateLatestNewsVisibility()

            return ResultCode.OK
        }

        // 子フィードがなくなった場合はグループを登録解除する
        if (tagRef.isNotEmpty()) {
            dao.insertTagReferences(tagRef)
        }

        // With no children left, the group is unregistered and its server registrations are also
        // deleted.
        unregister(groupId, true)

        updateLatestNewsVisibility()

        return ResultCode.OK
    }

    // keywords < 2 または latest が存在する場合、非表示となる場合 latest をキーワードフィードから削除する
    suspend fun updateLatestNewsVisibility() {
        // keywordCount counts registered entries that are not Bing keyword feeds. Ids without a
        // cached Feed, latest included, count toward it. When latest is present, a count above 2
        // moves it to the front; otherwise latest is removed. When latest is absent, a count of 2
        // or more adds it at the front. For example, [r1, r2] adds latest, giving [latest, r1, r2]
        // with a count of 3, which keeps it.
        loadJob.join()
        val registeredFeeds = registeredNewsIds.mapNotNull {
            feedHolder.getPost(it) as Feed?
        }

        val registeredKeywords = registeredFeeds.filter { it.isBingKeyword }
        val registeredKeywordIds = registeredKeywords.map { it.uid }

        val keywordCount = registeredNewsIds.size - registeredKeywordIds.size

        if (isNewsRegistered("latest")) {
            val index = registeredNewsIds.indexOf("latest")

            // キーワードが 3 つ以上のときは表示する
            if (keywordCount > 2) {
                // Visible になったら (bingKeyword が − されたら) order を先頭に変更
                changeOrder(index, 0)
            } else {
                // キーワードが少ない場合はマガジンから非表示にする
                registeredNewsIds.removeAt(index)
                // The cached references, the News and the stored tag reference for latest are all
                // dropped, so nothing stale refers to it.
                feedReferenceHolder.references.remove("latest")
                newsHolder.remove(ParentInfo.MY_MAGAZINE.id, "latest")

                val candidates = updateNewsOrder()
                val tagRef = TagReference.newInstanceList(candidates)

                dao.deleteTagReference(ParentInfo.MY_MAGAZINE.id, "latest")
                dao.insertTagReferences(tagRef) // 上書き
            }
        } else if (keywordCount >= 2) {
            // キーワードが十分にあるときは latest を追加する
            val latest = News.createLatestNews()
            // The latest entry starts with an empty child list in the reference cache.
            val latestTag = Tag.createTag(latest)

            newsHolder.put(latest, "latest")
            feedReferenceHolder.putReferences("latest", arrayListOf())

            // 登録する位置は先頭
            registeredNewsIds.add(0, "latest")
            // Inserting at index 0 needs a full renumber, as in addRegisteredFeed.
            val candidates = updateNewsOrder()
            val tagRef = TagReference.newInstanceList(candidates)

            dao.insertTagReferences(tagRef)
            dao.insertTags(arrayListOf(latestTag))
        }

        clearPostList("latest")
    }

    // 登録済み RSS の更新
    suspend fun updateMyMagazineFeed(feeds: List<Feed>): Boolean {
        // Only feeds that are already cached and differ from the cached copy are applied. Each
        // one's News is rebuilt with its old score and its stored posts are cleared. Only feeds
        // that also have a News are saved to the database and counted in the returned flag.
        val found = ArrayList<Feed>()

        feeds.forEach { new1 ->
            // 更新 Feeds のなかから登録済み Feed を検出する
            val old = feedHolder.getPost(new1.uid) as Feed? ?: return@forEach
            if (new1 == old) return@forEach

            // 登録済Feedの更新
            feedHolder.put(new1, new1.uid)

            // 該当する News の更新
            (newsHolder.getPost(new1.uid) as News?)?.let {
                newsHolder.put(News.fromFeed(new1, it.score), new1.uid)
                found.add(new1)

                clearPostList(new1.uid)
            }
        }

        if (found.isNotEmpty()) {
            dao.insertFeeds(found)
        }

        return found.isNotEmpty()
    }
}

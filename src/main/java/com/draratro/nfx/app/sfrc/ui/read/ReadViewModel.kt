/*
 * Backs the article read screen: it reads a ReadArgs from the SavedStateHandle, streams the post
 * with that id from ItemRepository, and turns it into one LiveData per screen section. Lists
 * fetched after the post appears (ranking, related, sub-category, media-related, trend keywords)
 * go into private MutableLiveData holders. MediatorLiveData combiners merge those holders with the
 * current-post and bookmark streams. One last mediator folds every section, the ad trigger,
 * bookmark state and target content into the single readItems list the screen draws. Ad areas live
 * in adAreas keyed by request key, and each ad result reposts adRefreshTrigger so the list is
 * rebuilt. Because Kotlin runs property initializers and init blocks top to bottom, readArgs must
 * be set before anything below reads it, and the forever observer added at the end of init is
 * removed in onCleared.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.activitylog.tasks.ActivityLogManager
import app.state.ChangeStateData
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRankingLogicType
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRelatedContentType
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryMap
import com.draratro.nfx.app.sfrc.repository.item.addBookmarkResult
import com.draratro.nfx.app.sfrc.ui.share.ShareAppResolver
import app.targetcontent.db.TargetContentState
import kotlinx.coroutines.Dispatchers
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.database.item.entity.isFulltext
import com.draratro.nfx.app.sfrc.personalize.PersonalizeExtractLogic
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest.UpdateType
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStates
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.ImageSizeUtil
import com.draratro.nfx.app.sfrc.util.UrlUtil
import com.draratro.nfx.app.sfrc.util.UrlUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.trend.GoogleTrendRepository
import section.ReadSection
import java.util.regex.Pattern

/**
 * Every collaborator comes in through the constructor, so whatever builds this view model must
 * supply all of them; context is typed as the application object, so holding it here does not tie
 * the view model to a screen instance.
 */
class ReadViewModel(
    val context: NewsSuiteApplication,
    savedStateHandle: SavedStateHandle,
    val logClient: ActivityLogManager,
    val itemRepository: ItemRepository,
    val preferences: NewsSuitePreferences,
    val accountRepository: AccountRepository,
    val appInfoManager: AppInfoManager,
    val adManager: AdManager,
    val dailyCampaignManager: DailyCampaignManager,
    val elnoLiaManager: ElnoLiaManager,
    val targetContentManager: TargetContentManager,
) : ViewModel() {
    /**
     * Assigned in the first init block; properties declared later (readReferrer, postLiveData,
     * currentPosts and the rest) read it during construction, so that block must stay above them.
     */
    val readArgs: ReadArgs

    init {
        val arguments = HashMap<String, Any>()
        // A missing key and a stored null fail differently, but both throw
        // IllegalArgumentException, so the view model can never be built without arguments.
        if (!savedStateHandle.contains("readArgs")) {
            throw IllegalArgumentException("Required argument \"readArgs\" is missing and does not have an android:defaultValue")
        }
        val args = savedStateHandle.get<ReadArgs>("readArgs")
            ?: throw IllegalArgumentException("Argument \"readArgs\" is marked as non-null but was passed a null value.")
        // The arguments go through a local map and are read back with a cast; the value that comes
        // out is the same object that went in.
        arguments["readArgs"] = args
        readArgs = arguments["readArgs"] as ReadArgs
    }

    val readReferrer: ReadReferrer = readArgs.readReferrer

    val isTransition = readArgs.transition

    // 外部リンク条件チェック用
    private val siteMatcher = SiteMatcher(context)

    // パーソナライズアナライザー
    private val personalizer = PersonalizeExtractLogic()

    // 画面のPostオブジェクト
    val postLiveData: LiveData<Post?> = itemRepository.getPostStream(readArgs.postId).asLiveData()

    // ターゲットコンテンツ
    private val targetContentLiveData = targetContentManager.observeTargetContentState("read").map { listOfNotNull(it) }.asLiveData().distinctUntilChanged()

    /**
     * Section states by section id, filled only through updateSectionState so the shown flag
     * survives content updates.
     */
    val readStates = mutableMapOf<String, SectionState>()

    /**
     * Dialog flags and the recent share app live here; every change replaces the whole value
     * through copy(), so fields not named in the copy keep their current values.
     */
    @JvmField val uiState = MutableStateFlow(ReadComposeState())

    // スマートポップアップ状態
    val elnoLiaState = MutableStateFlow<Any>(ElnoLiaStates.IDLE)
    /**
     * Read-only view of elnoLiaState for the UI.
     */
    val elnoLiaReadOnly = elnoLiaState.asStateFlow()

    init {
        // Both collectors write the same state, so whichever flow emits last decides the value;
        // the jobs end when viewModelScope is cancelled.
        viewModelScope.launch { elnoLiaManager.readRequests.collect { elnoLiaState.value = it } }
        viewModelScope.launch { elnoLiaManager.readCompleteRequests.collect { elnoLiaState.value = it } }
    }

    var isReady = true

    // 広告関連

    val adRefreshTrigger = MediatorLiveData<List<AdLoadRequest>>()

    /**
     * Ad area items by AdLoadRequest.toKey(); loadAd and refreshAds replace entries and then
     * repost adRefreshTrigger so the list picks up the change.
     */
    val adAreas = mutableMapOf<String, ReadAd>()

    /**
     * Footer ad, kept apart from adAreas; refreshAds sets it with setValue, so that call must run
     * on the main thread.
     */
    @JvmField val footerAd = MutableLiveData<ReadAd?>(null)

    // 現在リスト
    val currentPosts = itemRepository.getPostReferencesStream(readArgs.newsId).asLiveData()

    // カテゴリリスト
    val categoryList = itemRepository.getBookmarkPostReferencesStream().asLiveData()

    /**
     * Filled by loadRankingPosts and combined into relatedPostsUiState.
     */
    private val _relatedPosts = MutableLiveData<ArrayList<Any>?>(arrayListOf())
    val relatedPosts: LiveData<ArrayList<Any>?> get() = _relatedPosts

    var categoryTitle: String = ""

    var rankingLogicType: ReadRankingLogicType = ReadRankingLogicType.UNKNOWN

    /**
     * Filled by loadRelatedSubcategoryPosts and combined into the local same-category state used
     * only by readItems.
     */
    private val _sameCategoryPosts = MutableLiveData<ArrayList<Any>?>(arrayListOf())
    val sameCategoryPosts: LiveData<ArrayList<Any>?> get() = _sameCategoryPosts

    /**
     * Filled by loadRecommendAndRelatedPosts with RelatedPost wrappers, feeding
     * rankingPostsUiState.
     */
    private val _rankingPosts = MutableLiveData<ArrayList<Any>?>(arrayListOf())
    val rankingPosts: LiveData<ArrayList<Any>?> get() = _rankingPosts

    /**
     * Backing holder of both readRecommendPosts and relatedPostsLiveData, and the source of
     * recommendPostsUiState.
     */
    private val _readRecommendPosts = MutableLiveData<ArrayList<Post>?>(arrayListOf())
    val readRecommendPosts: LiveData<ArrayList<Post>?> get() = _readRecommendPosts

    /** Same-category posts found for the shown post; they feed the same-category area. */
    val relatedPostsLiveData: MutableLiveData<ArrayList<Post>?> get() = _readRecommendPosts

    var subCategoryId = ""

    /**
     * Filled by loadRecommendAndRelatedPosts with the plain related posts, feeding
     * subCategoryPostsUiState.
     */
    private val _subCategoryPosts = MutableLiveData<ArrayList<Any>?>(arrayListOf())
    val subCategoryPosts: LiveData<ArrayList<Any>?> get() = _subCategoryPosts

    var subCategoryName = ""

    val bookmarkState: LiveData<ChangeStateData<BookmarkState>>

    init {
        // A global image height setting taken from app info, applied again each time this view
        // model is created.
        ImageSizeUtil.setReadImageHeight(context, appInfoManager.getInt(AppInfoInt.READ_IMAGE_HEIGHT_DP_V20))

        val bookmarkMediator = MediatorLiveData<ChangeStateData<BookmarkState>>()
        // Seeded so observers get INITIAL with flag false before categoryList has emitted
        // anything.
        bookmarkMediator.value = ChangeStateData(BookmarkState.INITIAL, false)
        // The loop has one source; each addSource gets its own BookmarkStateUpdater that holds
        // categoryList and this view model.
        for (source in listOf(categoryList)) {
            val combiner = BookmarkStateUpdater(bookmarkMediator, categoryList, this)
            bookmarkMediator.addSource(source) { combiner.invoke(it) }
        }
        // distinctUntilChanged keeps equal bookmark states from rebuilding readItems.
        bookmarkState = bookmarkMediator.distinctUntilChanged()
    }

    // 投稿から導出する各表示状態
    val toolbarState = postLiveData.map { ReadPostMapper(this, 1)(it) as AppBarElement }
    /**
     * Each derived state runs ReadPostMapper with a different index and casts the result; if the
     * mapper returns another type for that index, the cast throws ClassCastException on the main
     * thread when the post emits.
     */
    val headerState = postLiveData.map { ReadPostMapper(this, 2)(it) as Title }
    @Suppress("UNCHECKED_CAST")
    val bodyState = postLiveData.switchMap { ReadPostMapper(this, 0)(it) as LiveData<ImageItem> }
    @Suppress("UNCHECKED_CAST")
    val sourceState = postLiveData.map { ReadPostMapper(this, 3)(it) as List<ReadComponent> }
    val actionState = postLiveData.map { ReadPostMapper(this, 4)(it) as ReadMore }
    val linkState = postLiveData.map { ReadPostMapper(this, 5)(it) as ReadSubscribe }

    /**
     * Starts empty and is not changed anywhere in this class.
     */
    val postListState = MutableLiveData(ReadMediaAd(emptyList()))
    /**
     * Starts with an empty id and list; loadMediaRelatedPosts replaces it.
     */
    val mediaRelatedPostsState = MutableLiveData(ReadMediaRelatedAd("", emptyList<Post>()))

    val footerState = postLiveData.map { ReadPostMapper(this, 6)(it) as ReadKeyword }

    /**
     * Starts as an empty ReadKeyword; loadTrendKeyword replaces it with trend titles.
     */
    val recentShareState = MutableLiveData(ReadKeyword())

    /**
     * These are assigned in the init block below; Kotlin allows that because the block comes
     * before any read.
     */
    val relatedPostsUiState: LiveData<ReadRanking>
    val rankingPostsUiState: LiveData<ReadRelated>
    val recommendPostsUiState: LiveData<ReadSameCategory>
    val subCategoryPostsUiState: LiveData<ReadRecommend>
    val readItems: LiveData<ArrayList<Any>>
    /**
     * Assigned at the end of init and removed in onCleared.
     */
    private val postLoadObserver: PostLoadObserver

    init {
        // Each section mediator is seeded with an empty value, so readItems has something to
        // combine before any list has loaded.
        val relatedMediator = MediatorLiveData<ReadRanking>()
        relatedMediator.value = ReadRanking("", emptyList())
        for (source in listOf(_relatedPosts, currentPosts, categoryList)) {
            // One combiner is created per source, each holding the section holder, currentPosts,
            // categoryList and a fixed index from 0 to 4; the unchecked cast to
            // MediatorLiveData<Any> lets one updater class serve every section type.
            val combiner = ReadContentUpdater(relatedMediator as MediatorLiveData<Any>, _relatedPosts, currentPosts, categoryList, this, 0)
            relatedMediator.addSource(source) { combiner.invoke(it) }
        }
        relatedPostsUiState = relatedMediator.distinctUntilChanged()

        val rankingMediator = MediatorLiveData<ReadRelated>()
        rankingMediator.value = ReadRelated()
        for (source in listOf(_rankingPosts, currentPosts, categoryList)) {
            val combiner = ReadContentUpdater(rankingMediator as MediatorLiveData<Any>, _rankingPosts, currentPosts, categoryList, this, 1)
            rankingMediator.addSource(source) { combiner.invoke(it) }
        }
        rankingPostsUiState = rankingMediator.distinctUntilChanged()

        val recommendMediator = MediatorLiveData<ReadSameCategory>()
        recommendMediator.value = ReadSameCategory()
        for (source in listOf(_readRecommendPosts, currentPosts, categoryList)) {
            val combiner = ReadContentUpdater(recommendMediator as MediatorLiveData<Any>, _readRecommendPosts, currentPosts, categoryList, this, 2)
            recommendMediator.addSource(source) { combiner.invoke(it) }
        }
        recommendPostsUiState = recommendMediator.distinctUntilChanged()

        val subCategoryMediator = MediatorLiveData<ReadRecommend>()
        subCategoryMediator.value = ReadRecommend(null)
        for (source in listOf(_subCategoryPosts, currentPosts, categoryList)) {
            val combiner = ReadContentUpdater(subCategoryMediator as MediatorLiveData<Any>, _subCategoryPosts, currentPosts, categoryList, this, 3)
            subCategoryMediator.addSource(source) { combiner.invoke(it) }
        }
        subCategoryPostsUiState = subCategoryMediator.distinctUntilChanged()

        val sameCategoryMediator = MediatorLiveData<ReadRelated>()
        sameCategoryMediator.value = ReadRelated()
        for (source in listOf(_sameCategoryPosts, currentPosts, categoryList)) {
            val combiner = ReadContentUpdater(sameCategoryMediator as MediatorLiveData<Any>, _sameCategoryPosts, currentPosts, categoryList, this, 4)
            sameCategoryMediator.addSource(source) { combiner.invoke(it) }
        }
        // Kept local: only the readItems mediator below reads it.
        val sameCategoryPostsUiState = sameCategoryMediator.distinctUntilChanged()

        // 画面に並べる全項目
        val readItemsMediator = MediatorLiveData<ArrayList<Any>>()
        // Seeded with an empty list so the screen can draw before any section has a value.
        readItemsMediator.value = ArrayList()
        // Seventeen sources; any emission from one of them runs that source's ReadItemsBuilder,
        // which gets the same seventeen in the same order plus this view model.
        for (source in listOf(
            headerState,
            bodyState,
            sourceState,
            actionState,
            postListState,
            mediaRelatedPostsState,
            linkState,
            subCategoryPostsUiState,
            relatedPostsUiState,
            sameCategoryPostsUiState,
            rankingPostsUiState,
            recommendPostsUiState,
            footerState,
            recentShareState,
            adRefreshTrigger,
            bookmarkState,
            targetContentLiveData,
        )) {
            val combiner = ReadItemsBuilder(
                readItemsMediator,
                headerState,
                bodyState,
                sourceState,
                actionState,
                postListState,
                mediaRelatedPostsState,
                linkState,
                subCategoryPostsUiState,
                relatedPostsUiState,
                sameCategoryPostsUiState,
                rankingPostsUiState,
                recommendPostsUiState,
                footerState,
                recentShareState,
                adRefreshTrigger,
                bookmarkState,
                targetContentLiveData,
                this,
            )
            readItemsMediator.addSource(source) { combiner.invoke(it) }
        }
        // An equal rebuilt list is not sent on to the screen.
        readItems = readItemsMediator.distinctUntilChanged()

        // Launched during construction, so the share button state can load before the post does.
        loadRecentShare()
        postLoadObserver = PostLoadObserver(this)
        // observeForever keeps postLiveData active for the whole life of the view model, so the
        // post loads even while no screen is observing; without the removal in onCleared the
        // observer and this view model would stay registered.
        postLiveData.observeForever(postLoadObserver)
    }

    /**
     * An area with no entry yet gets a fresh INITIAL item with no response; the fresh item is not
     * stored, and loadAd stores it.
     */
    fun getAdAreaItem(adRequest: AdLoadRequest): ReadAd =
        adAreas[adRequest.toKey()] ?: ReadAd(AdAreaState.INITIAL, adRequest, null)

    // 既存の表示済みフラグを引き継いで状態を更新する
    fun updateSectionState(section: ReadSection): SectionState {
        // A section keeps its isShown flag across content updates: if id "rank" was already marked
        // shown, the new state for "rank" starts shown too, while a new id starts false.
        val id = section.id
        val current = readStates[id]
        val state = SectionState(id, section.content)
        state.isShown = current?.isShown ?: false
        readStates[id] = state
        return state
    }

    suspend fun loadMediaRelatedPosts(post: Post) {
        val feedId = post.feedId
        // Media-related posts are stored under an id built from the feed id; a post without a feed
        // id falls back to an empty id.
        val newsId = if (feedId == null) "" else "media_related_news_$feedId"
        val request = UpdatePostListRequest(newsId, UpdateType.NO_CACHE_REFRESH, AccessContext.APPLICATION, 30)
        // The list is refreshed past the cache before it is read, so the read below sees the new
        // fetch.
        itemRepository.updatePostList(request)

        // The current post and posts with an empty title are dropped. The list order is kept.
        val mediaRelatedPosts = itemRepository.getPostsSuspend(newsId)
            .filter { it.uid != post.uid && it.title.isNotEmpty() }
        // postValue because this suspend function may run off the main thread; the value reaches
        // observers later on the main thread.
        mediaRelatedPostsState.postValue(ReadMediaRelatedAd(newsId, mediaRelatedPosts))
    }

    /**
     * 広告を再表示可能な状態にリセットする。
     */
    fun resetAdDisplayState() {
        // Only place types flagged isRead have their load info cleared in the ad manager.
        AdPlaceType.entries.forEach { type ->
            if (type.isRead) {
                adManager.clearLoadInfoWithPlaceType(type)
            }
        }
        // Area states are untouched; only the shown flags are cleared.
        adAreas.values.forEach { it.adShown = false }
    }

    fun dismissBookmarkLimitDialog() {
        // Closes the dialog that toggleBookmark opens when a bookmark did not fit.
        uiState.value = uiState.value.copy(showBookmarkLimitDialog = false)
    }

    /**
     * 強制的にブックマーク追加を実行
     */
    fun forceAddBookmark() {
        // Runs on the IO dispatcher and passes true, the forced add for the post being read.
        viewModelScope.launch(Dispatchers.IO) {
            itemRepository.addBookmarkResult(true, readArgs.postId)
        }
    }

    fun getSiteInfo(): SiteInfo {
        // With no post loaded yet the answer is NORMAL.
        if (postLiveData.value == null) {
            return SiteInfo.NORMAL
        }
        val url = postLiveData.value?.profileUrl.orEmpty()

        // ホワイトリスト判定 対象外メディアチェック
        if (!TextUtils.isEmpty(url)) {
            // A substring match on any no-view entry wins over every whitelist below.
            for (whiteUrl in siteMatcher.noViewUrls) {
                if (url.contains(whiteUrl)) {
                    return SiteInfo.NO_VIEW
                }
            }
        }

        // The app info manager held by the SiteMatcher is used for the whitelist checks, not the
        // one passed to this view model.
        val infoManager = siteMatcher.appInfoManager

        // ホワイトリスト判定 外部リンクチェック
        val externalInSite =
            if (TextUtils.isEmpty(url)) {
                false
            } else {
                // Before migration a single config flag decides for every non-empty URL; after
                // migration the URL is checked against the whitelist, with any non-string entries
                // dropped.
                infoManager.config.let { migration ->
                    if (!migration.isMigrated()) {
                        migration.isExternalLinkEnabled()
                    } else {
                        UrlUtils.startsWithAny(url, infoManager.getList(AppInfoList.WEB_EXTERNAL_URL_WHITE_LIST).filterIsInstance<String>())
                    }
                }
            }
        // Order of checks: NO_VIEW, then EXTERNAL, then CUSTOMTABS, then NORMAL, so a URL in both
        // whitelists returns EXTERNAL; an empty URL skips all checks and ends as NORMAL.
        if (externalInSite) {
            return SiteInfo.EXTERNAL
        }

        // ホワイトリスト判定 カスタムタブチェック
        val customTabsInSite =
            if (!TextUtils.isEmpty(url)) {
                infoManager.config.let { migration ->
                    if (!migration.isMigrated()) {
                        migration.isCustomTabsEnabled()
                    } else {
                        UrlUtils.startsWithAny(url, infoManager.getList(AppInfoList.WEB_CUSTOMTABS_URL_WHITE_LIST).filterIsInstance<String>())
                    }
                }
            } else {
                false
            }
        if (customTabsInSite) {
            return SiteInfo.CUSTOMTABS
        }

        return SiteInfo.NORMAL
    }

    fun isFulltextPost(post: Post): Boolean {
        // TextUtils.isEmpty is also true for null, so a post without a feed id is never full text.
        if (TextUtils.isEmpty(post.feedId)) return false

        // 対応全文配信メディア.FeedIdリストに対象の Post.feedId が存在するか。
        val isAppFulltextSite = appInfoManager.getList(AppInfoList.FULLTEXT_FEED_ID_LIST).contains(post.feedId)

        // 取得済み全文記事かどうか
        val isPostFulltext = (itemRepository.getFeedById(post.feedId)?.isFulltext ?: false)
        // Either source is enough: a feed in the app's full-text list counts even if the stored
        // feed is not marked as full text.
        return (isAppFulltextSite || isPostFulltext)
    }

    suspend fun isRead(post: Post): Boolean {
        // The list the screen was opened from decides: read history never counts, bookmarks are
        // read fresh, and any other list uses currentPosts.
        when (readArgs.newsId) {
            "read_history" -> return false
            "bookmark" -> return itemRepository.getBookmarkPostReferencesSuspend().containsChild(post.uid)
            else -> {
                // currentPosts is a LiveData and holds no value until it has been observed and has
                // emitted; until then the answer is false.
                val currentPostList = currentPosts.value ?: return false
                return currentPostList.containsChild(post.uid)
            }
        }
    }

    fun loadAd(item: ReadAd) {
        val placeName = item.adRequest.toKey()
        val state = item.state.toString()
        DebugLog.logFwClass(ReadViewModel::class.java, "loadAd placeName $placeName, item.state $state")
        // The item is marked LOADING and stored before the request, so the area is not requested
        // again while the response is pending.
        item.state = AdAreaState.LOADING
        adAreas[placeName] = item
        adManager.loadAd(item.adRequest) { response ->
            // The area becomes BOUND with the ad, or ERROR, and the item list is rebuilt.
            response.isHandled = response.hasAdView()
            // The callback stores a copy; code holding the original item still sees LOADING.
            adAreas[placeName] = item.copy(state = if (response.hasAdView()) AdAreaState.BOUND else AdAreaState.ERROR, adResponse = response)
            // Reposting the current value makes the readItems mediator run its builder again.
            adRefreshTrigger.postValue(adRefreshTrigger.value)
        }
    }

    /** The last app the user shared with, for the recent-share button. */
    fun loadRecentShare() {
        viewModelScope.launch {
            // Runs on viewModelScope; the result replaces shareAppData in uiState.
            val item = ShareAppResolver.loadRecentShareOfBar(context)
            uiState.value = uiState.value.copy(shareAppData = item)
        }
    }

    /**
     * 現在表示中の記事の広告リクエスト
     */
    fun refreshAds() {
        var isAdRefresh = false

        // BOUND and STABLE areas go back to INITIAL so they load again; LOADING and ERROR areas
        // keep their state.
        adAreas.forEach { (itemId, areaItem) ->
            if (areaItem.state == AdAreaState.BOUND || areaItem.state == AdAreaState.STABLE) {
                adAreas[itemId] = areaItem.copy(state = AdAreaState.INITIAL)
            }
            // Set for every entry, so the method returns early only when no ad area exists yet,
            // and in that case the footer ad is not requested either.
            isAdRefresh = true
        }
        if (!isAdRefresh) return
        adRefreshTrigger.postValue(adRefreshTrigger.value)

        // フッター広告
        val newAdInfo = adManager.findAd(0, AdPlaceType.READ_FOOTER, readArgs.newsId, readArgs.postId)
        if (newAdInfo != null) {
            footerAd.value = ReadAd(AdAreaState.LOADING, newAdInfo, null)
            adManager.loadAd(newAdInfo, ReadAdResponseHandler(this, newAdInfo, 0))
        }
    }

    /**
     * 関連記事の表示ログを送信
     *
     * @param pos 関連記事内での位置
     * @param item 関連記事アイテム
     */
    fun logRelatedContentShown(
        pos: Int,
        totalSize: Int,
        item: ReadRelatedContent,
    ) {
        // 重複送信防止
        if (item.isShown) {
            return
        }

        // The logged list is, in order: source uid, related uid, position, depth, total size, has
        // video, type id, sub category id and name, so its consumers depend on that order.
        val sourcePost = item.mainPost
        val relatedPostUid = item.relatedPost.uid
        val depth = readArgs.depth
        val hasVideo = item.relatedPost.hasVideo()

        // 関連記事タイプの判定
        val contentType =
            when {
                // isSubCategoryRanking is checked first, so an item with both a sub category id
                // and the ranking flag is logged as SUB_CATEGORY_RANKING.
                item.isSubCategoryRanking -> ReadRelatedContentType.SUB_CATEGORY_RANKING
                item.subCategoryId.isNotEmpty() -> ReadRelatedContentType.SUB_CATEGORY
                else -> ReadRelatedContentType.RELATED
            }

        val event = LogEvent.SHOW_RELATED_CONTENT
        // The item is flagged only after the event is sent, so a second call for the same item
        // returns at the top without logging.
        logClient.addEventLog(
            event,
            arrayListOf(sourcePost.uid, relatedPostUid, pos.toString(), depth.toString(), totalSize.toString(),
                hasVideo.toString(), contentType.id, item.subCategoryId, item.subCategoryName),
        )

        // 送信済みフラグを設定
        item.isShown = true
    }

    fun toggleBookmark(
        postId: String,
        place: BookmarkButtonPlace,
    ) {
        viewModelScope.launch {
            // toggleBookmark reports whether the call was an add.
            val added = itemRepository.toggleBookmark(postId, place)
            // A bookmark the list had no room for asks the user whether to remove the oldest.
            if (added && !itemRepository.getBookmarkPostReferencesSuspend().containsChild(postId)) {
                uiState.value = uiState.value.copy(showBookmarkLimitDialog = true)
            }
        }
    }

    // 記事表示後に取得する各リスト

    /** The ranking posts shown in the ranking area, from the news server. */
    fun loadRankingPosts(post: Post) {
        viewModelScope.launch {
            // The ranking comes from a one-time fetch, not a stream, so it does not update while
            // the screen is open.
            val result = itemRepository.getRankingPostOneTime("")
            // The shown post is removed from its own ranking; the rest keep their order.
            _relatedPosts.postValue(ArrayList<Any>(result.postList.filter { it.uid != post.uid }))
        }
    }

    /** Posts related to the shown post: the recommendation and the related-posts area. */
    fun loadRecommendAndRelatedPosts(post: Post) {
        viewModelScope.launch {
            // Related posts are fetched for the list the screen was opened from, and the shown
            // post is removed.
            val related = itemRepository.getRelatedPostList(listOf(readArgs.newsId)).postList.filter { it.uid != post.uid }
            // The same list goes to two holders: plain posts to the sub-category holder and
            // RelatedPost wrappers to the ranking holder.
            _subCategoryPosts.postValue(ArrayList<Any>(related))
            _rankingPosts.postValue(ArrayList<Any>(related.map { RelatedPost(it) }))
        }
    }

    /** The ranking of the post's first sub category, shown as related posts of that sub category. */
    fun loadRelatedSubcategoryPosts(post: Post) {
        // Only sub categories at or above the minimum accuracy from app info are kept.
        val subCategories = post.getSubCategoryMap(appInfoManager.getFloat(AppInfoFloat.READ_SUB_CATEGORY_MIN_ACCURACY_V20))
        // Only the first entry is used; with none the method returns without launching anything
        // and the holder keeps its empty list.
        val (id, name) = subCategories.entries.firstOrNull()?.toPair() ?: return
        viewModelScope.launch {
            val posts = itemRepository.getSubCategoryRankingPosts(listOf(id)).filter { it.uid != post.uid }
            _sameCategoryPosts.postValue(ArrayList<Any>(posts.map { RelatedPost(it, id, name, true) }))
        }
    }

    /** Trending keywords for the keyword area under the article. */
    fun loadTrendKeyword() {
        viewModelScope.launch {
            // A null anywhere in the trend result ends the coroutine without posting, so the
            // keyword area keeps its previous value.
            val titles = GoogleTrendRepository().getGoogleTrend(context)?.channel?.items?.map { it.title } ?: return@launch
            recentShareState.postValue(ReadKeyword(titles, ReadReferrer.READ_TREND_KEYWORD))
        }
    }

    /** The article's top image, sized for the read screen. */
    suspend fun loadImageElement(post: Post?): ImageItem =
        ImageItem(post?.imageUrl.orEmpty(), post?.imageSize ?: 0)

    /** A target content slot of the read screen for [state]. */
    fun updateReadState(state: TargetContentState): ReadTargetContent =
        ReadTargetContent(state.targetContentId, state.place, state.index, state.enableCluster, state.closed)

    /** Records the shown post in the read history. */
    fun addReadHistory() {
        viewModelScope.launch {
            // Uses the post id from the arguments, not the loaded post, so it can run before the
            // post has loaded.
            itemRepository.addReadHistory(readArgs.postId)
        }
    }

    fun closeNgKeywordDialog() {
        // Only the NG keyword flag changes; the other uiState fields keep their values.
        uiState.value = uiState.value.copy(showNgKeywordDialog = false)
    }

    /** The names the read screen's dialog callbacks call: closing the NG keyword dialog, confirming the bookmark limit. */
    fun resetUiState() = closeNgKeywordDialog()
    /**
     * Same forced add that confirms the bookmark limit dialog.
     */
    fun addBookmark() = forceAddBookmark()

    /**
     * Another name for getSiteInfo, computed fresh on each call.
     */
    fun currentSiteInfo(): SiteInfo = getSiteInfo()

    // The same state under the names the read screen's composables use.
    val post: LiveData<Post?> get() = postLiveData
    val ad: LiveData<ReadAd?> get() = footerAd
    val appBarElement get() = toolbarState
    val newsList: LiveData<ArrayList<Any>> get() = readItems
    val readComposeState get() = uiState
    /** Whether the shown post is bookmarked, as the read screen's footer bar draws it. */
    val isInitContent: LiveData<Boolean> = bookmarkState.map { it.data.flag == true }
    val readParams: ReadArgs get() = readArgs
    val sharedPref: NewsSuitePreferences get() = preferences
    val appInfo: AppInfoManager get() = appInfoManager
    val actionLog: ActivityLogManager get() = logClient

    /** The post last logged as shown on this screen. */
    var postOnLiveData: Post? = null

    /** Target contents shown on this screen, by content id. */
    val targetContentMap = mutableMapOf<String, Any>()

    override fun onCleared() {
        // Pairs with observeForever in init; removed before the superclass clears the rest.
        postLiveData.removeObserver(postLoadObserver)
        super.onCleared()
    }

    companion object {
        /**
         * Group 1 captures an img tag's src value up to the first space or quote, so for <img
         * alt="a" src="x.jpg"> it yields x.jpg; MULTILINE only changes ^ and $, and dot does not
         * match newlines, so a tag split across lines does not match.
         */
        val IMG_PATTERN = Pattern.compile("<img.+?src=\\s*(?:[\"'])?([^ \"']*)[^>]*>", Pattern.MULTILINE)
    }
}

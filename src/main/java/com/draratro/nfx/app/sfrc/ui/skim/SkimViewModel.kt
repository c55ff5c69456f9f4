/*
 * Builds the skim list for one news tab, named by the saved-state argument, and drives its paging,
 * refresh, sections and ads. Repository streams of posts, post references, read history, bookmarks
 * and target-content state feed one MediatorLiveData together with local section, ad and footer
 * state. Any of these changing rebuilds the whole list in the same order: posts, then ad areas,
 * then sections, then the footer. Load methods launch repository updates whose results pass
 * through updateFooterMode, and the new footer mode triggers a rebuild. Ad and section methods
 * change their maps and then re-set a LiveData, because the maps alone notify nothing.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListResult
import com.draratro.nfx.app.sfrc.targetcontent.TargetContentManager
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ixvilio.SkimImpressionLogger

/**
 * Bound to one news tab for its life: newsId and the derived feed fields are read once when it is
 * built.
 */
class SkimViewModel(
    context: NewsSuiteApplication,
    savedStateHandle: SavedStateHandle,
    private val itemRepository: ItemRepository,
    val adManager: AdManager,
    private val appInfoManager: AppInfoManager,
    val targetContentManager: TargetContentManager,
    accountRepository: AccountRepository,
) : ViewModel() {
    /**
     * Holds only the most recent load job; each load method replaces it without cancelling the one
     * before.
     */
    var refreshJob: Job? = null

    private var maxIndex = 0

    val uiState = MutableStateFlow<AdditionalPartsState>(AdditionalPartsState())
    val resources: Resources = context.resources

    val newsId: String = savedStateHandle.get<String>("arg_news_id") ?: ""
    val skimArgs: SkimImpressionLogger
    private val displayHelper: SkimDisplayHelper

    val feedName: String
    private val isTopCategory: Boolean

    private var lastLoadedIndex = -1
    val currentPageIndex = MutableStateFlow<Pair<Int, Int>>(0 to 0)
    val currentScrollIndex = MutableStateFlow<Pair<Int, Int>>(0 to 0)
    val isRefreshing = MutableStateFlow(false)

    val adRequestMap = linkedMapOf<String, AdLoadRequest>()

    private val functionInfoLiveData: LiveData<*>
    private val adInfoLiveData: LiveData<*>

    /**
     * A source of the combined list, so each mode change rebuilds it with a matching footer item
     * at the very end.
     */
    private val footerModeLiveData = MutableLiveData<SkimFooterMode>(SkimFooterMode.LOADING)
    /**
     * Keyed by section id and ordered by insertion, which is the order sections are appended; the
     * map is changed in place and then set again to make it emit.
     */
    private val sectionsLiveData = MutableLiveData<LinkedHashMap<String, SkimSection>>(linkedMapOf())
    /**
     * Serves only as a trigger for a rebuild: the builder never reads its value and takes ad items
     * from adAreaStates.
     */
    private val adMediator = MediatorLiveData<ArrayList<AdLoadRequest>>()

    /**
     * Keyed by each request's toKey(); a plain map, so a change here shows only after some source
     * emits.
     */
    val adAreaStates = linkedMapOf<String, SkimAd>()
    val adViewMap = linkedMapOf<String, Any>()

    /** The target contents shown in this list, each stored once its show or hide was logged. */
    internal val targetContents = linkedMapOf<String, SkimTargetContent>()

    val combinedListLiveData: LiveData<List<SkimItem>>
    val contentLoader = SkimSectionItemLoader(context)
    var weatherManager: WeatherManager? = null
    val sectionShownEvent = MutableLiveData<SkimFooterContent>()
    val sectionHiddenEvent = MutableLiveData<SkimFooterContent>()
    val scrollPosition = MutableStateFlow<Pair<Int, Int>>(0 to 0)

    val isFirstLoad = MutableLiveData(true)
    val resultCode = MutableLiveData(ResultCode.OK)

    init {
        skimArgs = SkimImpressionLogger(
            newsId,
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .getScopeProvider(),
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
                .getDataSource()
        )
        displayHelper = SkimDisplayHelper(context)

        // skimItemsLiveData below mirrors this stream value for value, so one reference change
        // reaches the mediator through both.
        val postReferencesLiveData = itemRepository.getPostReferencesStream(newsId)
            .asLiveData()
            .distinctUntilChanged()

        // Falls back to "Unknown" when the news is missing or has no source.
        feedName = itemRepository.getNewsById(newsId)?.source ?: "Unknown"
        // True only for category news whose uid matches the first category-news post the
        // repository returns.
        isTopCategory = itemRepository.getNewsById(newsId)?.let {
            if (it.serviceType == ServiceType.CATEGORY_NEWS) {
                itemRepository.getPostsByServiceType(ServiceType.CATEGORY_NEWS).firstOrNull() == it.uid
            } else false
        } ?: false

        val skimItemsLiveData = postReferencesLiveData.map { it }.distinctUntilChanged()
        val newsLiveData = itemRepository.getPostsStream(newsId).asLiveData().distinctUntilChanged()
        val targetContentLiveData = targetContentManager.observeTargetContentState(newsId)
            .asLiveData()
            .distinctUntilChanged()

        // The account repository offers no stream of its function and ad info, so each of these
        // holds one value and triggers one rebuild.
        functionInfoLiveData = MutableLiveData(Unit)
        adInfoLiveData = MutableLiveData(Unit)

        val readPostsLiveData = itemRepository.getReadHistoryPostReferencesStream().asLiveData().distinctUntilChanged()
        val favoritePostsLiveData = itemRepository.getBookmarkPostReferencesStream().asLiveData().distinctUntilChanged()

        // Rebuilds the skim list whenever any of the sources changes.
        combinedListLiveData = MediatorLiveData<List<SkimItem>>().also { mediator ->
            mediator.value = ArrayList()

            // adInfoLiveData is not a source here; it reaches the list only through adMediator.
            for (source in listOf<LiveData<*>>(
                skimItemsLiveData,
                sectionsLiveData,
                adMediator,
                readPostsLiveData,
                favoritePostsLiveData,
                footerModeLiveData,
                functionInfoLiveData,
                postReferencesLiveData,
                newsLiveData,
                targetContentLiveData
            )) {
                mediator.addSource(source) {
                    // Example: five posts and ad areas at 2 and 9 give six items after the area at
                    // 2 goes in, and 9 is then past the end.
                    val items = ArrayList<SkimItem>()
                    items.addAll(
                        buildContents(
                            newsLiveData.value ?: emptyList(),
                            postReferencesLiveData.value ?: emptyList(),
                            readPostsLiveData.value ?: emptyList(),
                            favoritePostsLiveData.value ?: emptyList(),
                        )
                    )
                    // Each ad area goes in at its position, counted with the areas before it; an
                    // area past the end of the list is left out.
                    adAreaStates.values.sortedBy { it.index }.forEach { if (it.index <= items.size) items.add(it.index, it) }
                    sectionsLiveData.value?.let { sections -> items.addAll(sections.values) }
                    footerModeLiveData.value?.let { footerMode -> items.add(SkimFooterContent(mode = footerMode, extMessage = null)) }
                    mediator.value = items
                }
            }
        }.distinctUntilChanged()

        // The first load; NO_OPERATION is handled here because updateFooterMode ignores it, and
        // the footer would otherwise stay LOADING and block getOldDataFromRepository.
        viewModelScope.launch {
            val result = itemRepository.updatePostListIfNeeded(postListRequest(UpdatePostListRequest.UpdateType.NEW))
            // The repository saw nothing to fetch, so the footer becomes LOADABLE and older pages
            // can be asked for.
            if (result.resultCode == ResultCode.NO_OPERATION) {
                footerModeLiveData.value = SkimFooterMode.LOADABLE
            } else {
                updateFooterMode(this@SkimViewModel, result)
            }
        }
    }

    /**
     * Every page request uses the application access context and a page size of 30.
     */
    private fun postListRequest(type: UpdatePostListRequest.UpdateType) =
        UpdatePostListRequest(newsId, type, AccessContext.APPLICATION, 30)

    /**
     * The tab's posts in the order of its post references, each laid out as its reference says
     * (a list row when it says nothing), with its read and bookmark state.
     */
    private fun buildContents(
        posts: List<Post>,
        references: List<PostReference>,
        readPosts: List<PostReference>,
        bookmarks: List<PostReference>,
    ): List<SkimContent> = posts.sortedBy { post -> references.indexOfFirst { it.childId == post.uid } }.mapIndexed { index, post ->
        val layoutInfo = references.firstOrNull { it.childId == post.uid }?.layoutInfo
        // The sort puts a post with no matching reference first, since indexOfFirst gives -1: with
        // references [B, A] and posts [A, B, C] the order is C, B, A, and each index follows that
        // order. A missing layout weight becomes 2.
        val layout = when (layoutInfo?.layout) {
            "grid" -> SkimContentLayout.GRID
            "small_list" -> SkimContentLayout.SMALL_LIST
            "big_header" -> SkimContentLayout.BIG_HEADER
            else -> SkimContentLayout.LIST
        }
        // rowIndex is always 0 here.
        SkimContent(
            index = index,
            rowIndex = 0,
            layoutWeight = layoutInfo?.weight ?: 2,
            post = post,
            isRead = readPosts.containsChild(post.uid),
            isBookmark = bookmarks.containsChild(post.uid),
            showVideoIcon = post.hasVideo(),
            layout = layout,
        )
    }

    fun resetUiState() {
        // copy keeps every other field and swaps in a fresh, default ContextMenuInfo.
        uiState.value = uiState.value.copy(contextMenuInfo = ContextMenuInfo())
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope.launch {
            itemRepository.addBookmark(postId, false, BookmarkButtonPlace.SKIM)
        }
    }

    fun getOldDataFromRepository() {
        if (lastLoadedIndex == maxIndex) {
            return
        }

        // The footer starts in LOADING, and is LOADING again while an older page loads, so no request
        // is started here until a result has moved the footer to another mode. This keeps a second
        // page request from overlapping a pending one.
        if (footerModeLiveData.value != SkimFooterMode.LOADING) {
            // Set before the launch, so a second call made before the result arrives finds LOADING
            // and returns.
            footerModeLiveData.value = SkimFooterMode.LOADING
            refreshJob = viewModelScope.launch {
                updateFooterMode(this@SkimViewModel, itemRepository.updatePostList(postListRequest(UpdatePostListRequest.UpdateType.OLD)))
            }
        }
    }

    /** Reloads the tab's first page, and the footer follows the result. */
    fun refreshDataFromRepository() {
        refreshJob = viewModelScope.launch {
            // Stays true for as long as the refresh request is pending.
            isRefreshing.value = true
            updateFooterMode(this@SkimViewModel, itemRepository.updatePostList(postListRequest(UpdatePostListRequest.UpdateType.REFRESH)))
            isRefreshing.value = false
        }
    }

    /** Reloads the first page when the repository finds it out of date. */
    fun refreshDataFromRepositoryIfNeeded() {
        refreshJob = viewModelScope.launch {
            // Unlike the first load in init, NO_OPERATION here leaves the footer as it is.
            updateFooterMode(this@SkimViewModel, itemRepository.updatePostListIfNeeded(postListRequest(UpdatePostListRequest.UpdateType.NEW)))
        }
    }

    /** Drops every loaded section, so each loads again when shown. */
    fun clearSections() {
        // A new empty map, so the next rebuild holds no section items.
        sectionsLiveData.value = linkedMapOf()
    }

    /**
     * Keeps the loaded ad on a new copy of its area, which is then bound (or in error when no ad
     * came), and rebuilds the list. The list last shown holds the old instance, so changing that
     * one in place would make the rebuilt list equal to it, and distinctUntilChanged would drop it.
     */
    fun onAdLoaded(item: SkimAd, response: AdResponse) {
        // adView, loaded and requestLogged are set on the new copy after copy() returns; the entry
        // under the same request key is replaced.
        adAreaStates[item.adRequest.toKey()] = item.copy(state = if (response.hasAdView()) AdAreaState.BOUND else AdAreaState.ERROR).also {
            it.adView = response
            it.loaded = true
            it.requestLogged = item.requestLogged
        }
        // Setting the same map again makes the LiveData emit, which rebuilds the list from the
        // updated adAreaStates.
        sectionsLiveData.value = sectionsLiveData.value
    }

    /** Asks the list to scroll back to its top. */
    fun startScrollToTop() {
        // isFirstLoad is the signal the list watches to scroll to its top.
        isFirstLoad.value = true
    }

    fun loadSectionData(item: SkimSection) {
        DebugLog.debugClass(SkimViewModel::class.java, "loadSectionData ${item.title} : ${item.state}")
        // A section that is loaded, hidden or already loading is left alone, so repeated calls for
        // the same section start no second load.
        when (item.state) {
            SectionState.VISIBLE, SectionState.GONE, SectionState.LOADING, SectionState.RELOAD -> {
            }
            SectionState.INITIAL, SectionState.ERROR -> {
                // A first load shows LOADING; a retry after an error shows RELOAD.
                item.state = if (item.state == SectionState.INITIAL) {
                    SectionState.LOADING
                } else {
                    SectionState.RELOAD
                }
                val header = item.header
                // A section built from the item's header data and its new state, shown while the
                // content loads.
                val loadedSection = SkimSectionFactory.createSection(
                    item.sectionIndex,
                    item.sectionInsertIndex,
                    item.layout,
                    item.type,
                    LoadResult(
                        header.contentState,
                        header.headerText,
                        header.footerText,
                        header.attributeInfoText,
                        header.needHeader,
                        header.needAttributeInfo,
                        header.footerState,
                        tagWords = header.tagWords,
                        contents = header.contents,
                        loadedInfo = header.loadedInfo
                    ),
                    item.state,
                    item.title
                )
                sectionsLiveData.value?.put(loadedSection.id, loadedSection)
                // postValue of the same map makes it emit after the in-place put.
                sectionsLiveData.postValue(sectionsLiveData.value)
                viewModelScope.launch {
                    // Example: a result of VISIBLE gives a VISIBLE section, any other non-error
                    // state gives GONE, and ERROR returns the item as ERROR, so the next call
                    // retries it as RELOAD.
                    val result = contentLoader.loadSectionItems(item.type, item.title, item.sectionIndex)
                    if (result.contentState != ContentLoadState.ERROR) {
                        val state = if (result.contentState == ContentLoadState.VISIBLE) SectionState.VISIBLE else SectionState.GONE
                        val updatedSection = SkimSectionFactory.createSection(
                            item.sectionIndex, item.sectionInsertIndex, item.layout, item.type, result, state, item.title
                        )
                        // Put under the new section's id, then announced by the postValue below.
                        sectionsLiveData.value?.put(updatedSection.id, updatedSection)
                    } else {
                        item.state = SectionState.ERROR
                        sectionsLiveData.value?.put(item.id, item)
                    }
                    sectionsLiveData.postValue(sectionsLiveData.value)
                }
            }
        }
    }

    fun updateAdAreas(adRequests: ArrayList<AdLoadRequest>) {
        val news = itemRepository.getNewsById(newsId)
        // An RSS feed on the skim ad block list gets no ad areas, and its existing areas stay as
        // they are.
        if (news?.serviceType == ServiceType.RSS && appInfoManager.getList(AppInfoList.SKIM_AD_FEED_ID_BLACK_LIST).contains(newsId)) {
            return
        }
        adRequests.forEach { request ->
            val state = adAreaStates[request.toKey()]?.state ?: AdAreaState.INITIAL
            adAreaStates[request.toKey()] = SkimAd(
                request.index,
                request.index,
                adRequest = request,
                state = state
            )
        }
    }

    fun loadAdsFromCache() {
        val adRequests = adManager.getAdRequests(AdPlaceType.SKIM, newsId, null)
        // Ad requests found at once are pushed now, and nothing else is wired up.
        if (adRequests.isNotEmpty()) {
            adMediator.value = adRequests
            DebugLog.infoObject(this, "[ads]setValue[DB Cache]: $newsId: ${adRequests.size}")
            return
        }
        // addSource throws when a source is added again with a different observer, and each call
        // here makes new lambdas, so every source is removed first.
        adMediator.removeSource(functionInfoLiveData)
        // Each of these sources holds one value, so while adMediator is active each add fetches
        // the requests once more.
        adMediator.addSource(functionInfoLiveData) {
            adMediator.value = adManager.getAdRequests(AdPlaceType.SKIM, newsId, null)
        }
        adMediator.removeSource(adInfoLiveData)
        adMediator.addSource(adInfoLiveData) {
            adMediator.value = adManager.getAdRequests(AdPlaceType.SKIM, newsId, null)
        }
    }

    fun toggleBookmark(postId: String, place: BookmarkButtonPlace) {
        viewModelScope.launch {
            itemRepository.toggleBookmark(postId, place)
        }
    }

    fun refreshAds() {
        // Areas are built first so that new ones are set LOADABLE along with the existing ones.
        updateAdAreas(adManager.getAdRequests(AdPlaceType.SKIM, newsId, null))

        adAreaStates.forEach {
            it.value.let { skimAd ->
                skimAd.state = AdAreaState.LOADABLE
            }
        }
        // Pushes the requests through adMediator, which triggers a rebuild.
        loadAdsFromCache()
    }

    companion object {
        /**
         * NO_OPERATION leaves the footer unchanged. Result codes are checked before the result
         * flags, so ERROR_MAX_PAGE gives RELOAD and any other code that is not OK gives ERROR,
         * whatever the flags say.
         */
        private fun updateFooterMode(viewModel: SkimViewModel, result: UpdatePostListResult) {
            if (result.resultCode == ResultCode.NO_OPERATION) return
            viewModel.footerModeLiveData.value = when {
                result.resultCode == ResultCode.ERROR_MAX_PAGE -> SkimFooterMode.RELOAD
                result.resultCode != ResultCode.OK -> SkimFooterMode.ERROR
                result.hasMore -> SkimFooterMode.NO_POST
                result.isOffline -> {
                    // An offline result shows KEYWORD_MESSAGE when the news has a description, and
                    // FULL when the description is missing or empty.
                    val description = viewModel.itemRepository.getNewsById(viewModel.newsId)?.description
                    if (description.isNullOrEmpty()) SkimFooterMode.FULL else SkimFooterMode.KEYWORD_MESSAGE
                }
                result.isRefreshed -> SkimFooterMode.LOADABLE
                else -> SkimFooterMode.LOADABLE
            }
        }
    }
}

/*
 * Backs the ranking screen: it loads ranking pages from ItemRepository, tracks per-section load
 * states and ad areas, and merges all of these into one item list for the screen. Eight LiveData
 * sources feed a MediatorLiveData: expansion states, section states, read history, bookmarks,
 * ranking sections, footer mode and the two ad request lists. Its observers rebuild the list with
 * RankingSectionBuilder whenever any source changes. Page loads run in viewModelScope and end by
 * mapping the repository's ResultCode to a footer mode. Ad areas live in two maps keyed by
 * placeKey, and each change to them is pushed through the ad LiveData so the list is rebuilt.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import android.app.Activity
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.UpdateRankingRequest
import com.draratro.nfx.app.sfrc.repository.item.addBookmarkResult
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.LoadResult
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionFactory
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionItemLoader
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent
import com.draratro.nfx.app.sfrc.ui.skim.ContentLoadState
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ixvilio.SkimImpressionLogger

/**
 * LiveData writes made with value= here must run on the main thread; the coroutines use
 * viewModelScope, which dispatches there.
 */
class RankingViewModel(
    context: NewsSuiteApplication,
    preferences: NewsSuitePreferences,
    userInfo: AccountState,
    private val itemRepository: ItemRepository,
    accountRepository: AccountRepository,
    val adManager: AdManager,
    val appInfoManager: AppInfoManager,
) : ViewModel() {

    @JvmField
    val uiState = MutableStateFlow(AdditionalPartsState())

    val resources: Resources = context.resources
    /**
     * Both EntryPoints lookups dereference NewsSuiteApplication.instance with !!, so the
     * application instance must exist before this view model is built, or construction throws.
     */
    val tracker: SkimImpressionLogger = SkimImpressionLogger(
        "ranking",
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).logManager(),
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
    )

    private val subfoldersLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val sectionLoader: SkimSectionItemLoader = SkimSectionItemLoader(context)
    private val historyPostIds: LiveData<List<PostReference>> =
        itemRepository.getReadHistoryPostReferencesStream().asLiveData()
    private val bookmarkPostIds: LiveData<List<PostReference>> =
        itemRepository.getBookmarkPostReferencesStream().asLiveData()
    /**
     * Starts as LOADING and changes only in updateFooterMode, after a page request returns.
     */
    private val footerMode: MutableLiveData<SkimFooterMode> = MutableLiveData(SkimFooterMode.LOADING)
    /**
     * Top-of-ranking ad areas keyed by placeKey, kept in the order adManager returned the
     * requests.
     */
    val rankingAds: LinkedHashMap<String, SkimAd> = linkedMapOf()
    /**
     * Interspace ad areas keyed by placeKey; setupInterspaceAds replaces entries but never removes
     * keys, so areas from earlier request lists stay.
     */
    val interspaceAds: LinkedHashMap<String, SkimAd> = linkedMapOf()
    val interspaceAdItems: MutableLiveData<List<AdLoadRequest>> = MutableLiveData(emptyList())
    /**
     * Both ad request lists also act as rebuild triggers: setting either one, even to the same
     * list, makes itemList rebuild.
     */
    val rankingAdsLiveData: MutableLiveData<List<AdLoadRequest>> = MutableLiveData(emptyList())

    /**
     * The page whose NEXT request was last started; -1 after a full refresh, so loadOldData's
     * guard lets the next call through.
     */
    private var currentPage: Int = -1
    internal var lastLoadedPage: Int = 0

    val expandedStates: MutableLiveData<MutableMap<String, Boolean>> = MutableLiveData(linkedMapOf())
    /**
     * distinctUntilChanged keeps an equal re-emission from the repository from rebuilding the
     * list.
     */
    private val items: LiveData<List<Section>> =
        itemRepository.getRankingSectionsStream().asLiveData().distinctUntilChanged()
    val sectionStates: MutableLiveData<MutableMap<String, SkimSection>> = MutableLiveData(linkedMapOf())
    @JvmField
    val pageCounter: MutableStateFlow<Pair<Int, Int>> = MutableStateFlow(Pair(0, 0))
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Scroll target for the screen: startScrollToTop sets 0 and scrollToCategory restores -1, the
     * idle value.
     */
    val selectedTab: MutableStateFlow<Int> = MutableStateFlow(-1)
    /**
     * Each of the eight sources gets its own observer and its own RankingSectionBuilder, which
     * receives all eight sources and this view model, so any single change rebuilds from the
     * current values of all. Every source must be declared above this property, because Kotlin
     * initializes properties in order and a later one would still be null here. The trailing
     * distinctUntilChanged drops a rebuilt list equal to the last one.
     */
    val itemList: LiveData<List<SkimItem>> = MediatorLiveData<List<SkimItem>>().apply {
        value = ArrayList()
    }.apply {
        listOf(
            expandedStates,
            sectionStates,
            historyPostIds,
            bookmarkPostIds,
            items,
            footerMode,
            rankingAdsLiveData,
            interspaceAdItems,
        ).forEach { source ->
            addSource(source, LiveDataFunctionObserver(RankingSectionBuilder(
                this,
                expandedStates,
                sectionStates,
                historyPostIds,
                bookmarkPostIds,
                items,
                footerMode,
                rankingAdsLiveData,
                interspaceAdItems,
                this@RankingViewModel,
            ), 6))
        }
    }.distinctUntilChanged()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val resultCode: MutableLiveData<ResultCode> = MutableLiveData(ResultCode.OK)

    /**
     * Starts the first full load as soon as the view model is built.
     */
    var refreshJob: Job? = viewModelScope.launch {
        refreshDataFromRepository()
    }

    /**
     * postValue hands the lists to the main thread later, so right after construction both ad
     * LiveData still hold their empty lists.
     */
    init {
        // 広告を取得する
        val topAds = adManager.getAdRequests(AdPlaceType.RANKING, "ranking", null)
        topAds.forEach { adRequest ->
            val layoutWeight = resources.getInteger(R.integer.ranking_ad_layout_weight)
            // Each area starts INITIAL, uses the request's index as both index and rowIndex, and
            // reads its layout weight from resources.
            rankingAds[adRequest.placeKey()] = SkimAd(
                index = adRequest.index,
                rowIndex = adRequest.index,
                layoutWeight = layoutWeight,
                adRequest = adRequest,
                state = AdAreaState.INITIAL,
            )
        }
        rankingAdsLiveData.postValue(topAds)
        val interspaces = adManager.getAdRequests(AdPlaceType.RANKING_INTERSPACE, "ranking", null)
        setupInterspaceAds(interspaces)
        interspaceAdItems.postValue(interspaces)
    }

    /**
     * Top areas are rebuilt from the requests already held, while interspace requests are fetched
     * again from adManager. Afterwards every area in both maps is set to LOADABLE, including areas
     * whose keys are no longer requested, and both ad LiveData are set again so itemList is
     * rebuilt.
     */
    fun refreshAds() {
        val currentAds = rankingAdsLiveData.value
        if (currentAds != null) {
            currentAds.forEach { adRequest ->
                val states = rankingAds[adRequest.placeKey()]?.state ?: AdAreaState.INITIAL
                rankingAds[adRequest.placeKey()] = SkimAd(
                    index = adRequest.index,
                    rowIndex = adRequest.index,
                    layoutWeight = resources.getInteger(R.integer.ranking_ad_layout_weight),
                    adRequest = adRequest,
                    state = states,
                )
            }
            rankingAds.forEach { it.value.state = AdAreaState.LOADABLE }
            // Posting the same list still notifies observers, because LiveData does not compare
            // values.
            rankingAdsLiveData.postValue(rankingAdsLiveData.value)
        }

        val interspaces = adManager.getAdRequests(AdPlaceType.RANKING_INTERSPACE, "ranking", null)
        setupInterspaceAds(interspaces)
        interspaceAds.forEach { it.value.state = AdAreaState.LOADABLE }
        interspaceAdItems.value = interspaces
    }

    /**
     * Each requested key gets a new SkimAd object that keeps the old state, or INITIAL for a new
     * key. Since the object is new, a caller still holding the old one no longer matches the
     * identity check in onAdLoaded.
     */
    fun setupInterspaceAds(interspaces: List<AdLoadRequest>) {
        interspaces.forEach { adRequest ->
            val states = interspaceAds[adRequest.placeKey()]?.state ?: AdAreaState.INITIAL
            interspaceAds[adRequest.placeKey()] = SkimAd(
                adRequest.index,
                adRequest.index,
                resources.getInteger(R.integer.ranking_ad_layout_weight),
                adRequest = adRequest,
                state = states
            )
        }
    }

    /** Asks the grid to scroll to its first item: the screen scrolls to selectedTab. */
    fun startScrollToTop() {
        selectedTab.value = 0
    }

    /** Clears the scroll target once the screen has had it, so the same target can be asked for again. */
    suspend fun scrollToCategory() {
        // Holds the target for SCROLL_TARGET_HOLD_MILLIS so the screen can act on it before it is
        // reset.
        delay(SCROLL_TARGET_HOLD_MILLIS)
        selectedTab.value = -1
    }

    /** Reloads the ranking's first page; the footer follows the result. */
    fun refreshDataFromRepository() {
        // Resetting currentPage lets the next loadOldData call through even if lastLoadedPage has
        // not changed.
        currentPage = -1
        refreshJob = viewModelScope.launch {
            // isRefreshing is true only while this request runs; refreshDataFromRepositoryIfNeeded
            // touches neither it nor currentPage.
            isRefreshing.value = true
            updateFooterMode(this@RankingViewModel, itemRepository.getRanking(rankingRequest(ItemRepository.UpdateRankingType.REFRESH, emptyList())))
            isRefreshing.value = false
        }
    }

    /** Reloads the first page when the repository finds the ranking out of date. */
    fun refreshDataFromRepositoryIfNeeded() {
        refreshJob = viewModelScope.launch {
            updateFooterMode(this@RankingViewModel, itemRepository.refreshRankingIfNeeded(rankingRequest(ItemRepository.UpdateRankingType.REFRESH, emptyList())))
        }
    }

    fun loadOldData() = loadOldData(this)

    /** Records the ranking's newest post time, as the other tabs record theirs. */
    suspend fun postUpdateTimeCheck(updateTime: Long) {
        val tagUpdateInfo = itemRepository.getTagUpdateInfo("ranking")
        // Saves only when no record exists for the ranking tag or the stored time differs, so an
        // unchanged time causes no write.
        if (tagUpdateInfo == null || tagUpdateInfo.updateTime != updateTime) {
            itemRepository.saveTagUpdateInfo(TagUpdateInfo.newInstance("ranking", updateTime, true))
        }
    }

    /**
     * Keeps the loaded ad on its area, which is then bound, and rebuilds the list. An interspace
     * area is an item of the list last shown, so the ad goes on a new copy of it: changed in place,
     * the rebuilt list would equal the shown one and distinctUntilChanged would drop it. A top
     * area hangs on its section, outside the section's equality, and is changed in place.
     */
    fun onAdLoaded(item: SkimAd, response: AdResponse) {
        val key = item.adRequest.placeKey()
        // The identity check (===) decides the path. Only the very object held in interspaceAds is
        // copied; any other item is changed in place, including an interspace area that
        // setupInterspaceAds has since replaced. requestLogged is set on the copy by hand so the
        // copy keeps it.
        val area = if (interspaceAds[key] === item) item.copy().also { it.requestLogged = item.requestLogged; interspaceAds[key] = it } else item
        area.adView = response
        area.loaded = true
        area.state = AdAreaState.BOUND
        // Setting the same list again wakes itemList's observers.
        rankingAdsLiveData.value = rankingAdsLiveData.value
    }

    fun dismissContextMenu() = resetState()

    fun dismissDialog() {
        uiState.value = uiState.value.copy(showBookmarkLimitDialog = "")
    }

    /**
     * The activity is not used; the bookmark is toggled by the post's uid at the RANKING place.
     */
    fun onContentBookmarkClick(post: Post, activity: Activity?) = toggleBookmark(post.uid, BookmarkButtonPlace.RANKING)

    /**
     * The post id handed to forceAddBookmark is read from the dialog state's
     * showBookmarkLimitDialog field.
     */
    fun onContentBookmarkDialogClick(state: AdditionalPartsState) = forceAddBookmark(state.showBookmarkLimitDialog)

    /**
     * Every ranking request uses the APPLICATION access context and the NOT_APPLICABLE updating
     * event; only the type and tag ids vary.
     */
    private fun rankingRequest(type: ItemRepository.UpdateRankingType, tagIds: List<String>) =
        UpdateRankingRequest(AccessContext.APPLICATION, type, tagIds, SkimUpdatingEvent.NOT_APPLICABLE)

    companion object {
        @JvmStatic
        fun loadOldData(viewModel: RankingViewModel) {
            // As written, categoryId is empty, so categories is always an empty list.
            val categoryId = ""
            // With lastLoadedPage 0 and currentPage -1, the first call sets currentPage to 0 and
            // starts a NEXT request. A second call then skips until lastLoadedPage changes.
            // currentPage is set before the coroutine starts, so a quick repeat call is skipped
            // too.
            if (viewModel.currentPage != viewModel.lastLoadedPage) {
                val categories = if (categoryId.isEmpty()) emptyList() else listOf(categoryId)
                viewModel.currentPage = viewModel.lastLoadedPage
                viewModel.refreshJob = viewModel.viewModelScope.launch {
                    updateFooterMode(viewModel, viewModel.itemRepository.getRanking(viewModel.rankingRequest(ItemRepository.UpdateRankingType.NEXT, categories)))
                }
            }
        }

        private const val SCROLL_TARGET_HOLD_MILLIS = 500L

        @JvmStatic
        fun updateFooterMode(viewModel: RankingViewModel, resultCode: ResultCode) {
            // OK maps to LOADABLE, ERROR_MAX_PAGE to FULL, and any other code to ERROR. For
            // example, a NEXT request answered with ERROR_MAX_PAGE leaves the footer FULL.
            viewModel.footerMode.value = when (resultCode) {
                ResultCode.OK -> SkimFooterMode.LOADABLE
                ResultCode.ERROR_MAX_PAGE -> SkimFooterMode.FULL
                else -> SkimFooterMode.ERROR
            }
        }
    }

    fun resetState() {
        // Only contextMenuInfo is replaced with a fresh ContextMenuInfo; copy keeps every other
        // field of uiState.
        val restored = uiState.value.copy(
            contextMenuInfo = ContextMenuInfo(),
        )
        uiState.value = restored
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope
            .launch {
                itemRepository.addBookmarkResult(true, postId)
            }
    }

    fun loadSection(section: SkimSection) {
        // Only INITIAL and ERROR start a load. The passed section's own state moves to LOADING or
        // RELOAD first, so a repeat call with the same object falls into the do-nothing branch
        // until loadSectionData ends.
        when (section.state) {
            SectionState.INITIAL, SectionState.ERROR -> {
                val prevState = section.state
                section.state = if (prevState == SectionState.INITIAL) SectionState.LOADING else SectionState.RELOAD
                // A new section is built with the old header content and the new state. It is
                // stored under its id and the map is posted, so the list shows the loading state
                // while data is fetched.
                val item = SkimSectionFactory.createSection(
                    section.sectionIndex,
                    section.sectionInsertIndex,
                    section.layout,
                    section.type,
                    LoadResult(
                        section.header.contentState,
                        section.header.headerText,
                        section.header.footerText,
                        section.header.attributeInfoText,
                        section.header.needHeader,
                        section.header.needAttributeInfo,
                        section.header.footerState,
                        section.header.loadedInfo,
                        section.header.contents,
                        section.header.tagWords,
                        section.header.jwaWeatherForecast,
                    ),
                    section.state,
                    section.title,
                )
                sectionStates.value?.put(item.id, item)
                sectionStates.postValue(sectionStates.value)
                viewModelScope
                    .launch {
                        // The original section object is passed on, so an error can set its state
                        // back to ERROR.
                        loadSectionData(section)
                    }
            }

            SectionState.VISIBLE,
            SectionState.GONE,
            SectionState.LOADING,
            SectionState.RELOAD,
                -> {
                // do nothing.
            }
        }
    }

    fun toggleBookmark(postId: String, place: BookmarkButtonPlace) {
        viewModelScope
            .launch {
                itemRepository.toggleBookmark(postId, place)
            }
    }

    /** Fetches a section's posts; an error leaves the section in ERROR, from which it can be retried. */
    private suspend fun loadSectionData(section: SkimSection) {
        val result = sectionLoader.loadSectionItems(section.type, section.title, section.sectionIndex)
        if (result.contentState != ContentLoadState.ERROR) {
            // Any non-error content state other than VISIBLE yields GONE.
            val state = if (result.contentState == ContentLoadState.VISIBLE) SectionState.VISIBLE else SectionState.GONE
            val loaded = SkimSectionFactory.createSection(
                section.sectionIndex, section.sectionInsertIndex, section.layout, section.type, result, state, section.title
            )
            sectionStates.value?.put(loaded.id, loaded)
        } else {
            // With the section back in ERROR, a later loadSection call can retry it as RELOAD.
            section.state = SectionState.ERROR
            sectionStates.value?.put(section.id, section)
        }
        // The map was changed in place, so observers hear of the change only through this post.
        sectionStates.postValue(sectionStates.value)
    }
}

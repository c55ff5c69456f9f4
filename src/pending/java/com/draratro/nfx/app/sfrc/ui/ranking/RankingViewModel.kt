package com.draratro.nfx.app.sfrc.ui.ranking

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
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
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
import app.tls.AppEntryPoint
import kotlin.reflect.w
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ixvilio.SkimImpressionLogger

class RankingViewModel(
    context: NewsSuiteApplication,
    preferences: NewsSuitePreferences,
    userInfo: AccountState,
    private val itemRepository: ItemRepository,
    accountRepository: AccountRepository,
    private val adManager: AdManager,
    val appInfoManager: AppInfoManager,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdditionalPartsState())

    private val resources: Resources = context.resources
    val tracker: SkimImpressionLogger = SkimImpressionLogger(
        "ranking",
        w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).logManager(),
        w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).preferences()
    )

    private val subfoldersLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val sectionLoader: SkimSectionItemLoader = SkimSectionItemLoader(context)
    private val historyPostIds: LiveData<List<String>> =
        itemRepository.readHistoryPostReferencesStream.asLiveData()
    private val bookmarkPostIds: LiveData<List<String>> =
        itemRepository.bookmarkPostReferencesStream.asLiveData()
    private val footerMode: MutableLiveData<SkimFooterMode> = MutableLiveData(SkimFooterMode.LOADING)
    private val topAdStates: LinkedHashMap<String, SkimAd> = linkedMapOf()
    private val interspaceAdStates: LinkedHashMap<String, SkimAd> = linkedMapOf()
    private val interspaceAds: MutableLiveData<List<AdLoadRequest>> = MutableLiveData(emptyList())
    private val ads: MutableLiveData<List<AdLoadRequest>> = MutableLiveData(emptyList())

    /**
     * currentPage starts at -1 and lastLoadedPage at 0, so the first loadOldData call goes ahead.
     */
    private var currentPage: Int = -1
    private var lastLoadedPage: Int = 0

    private val sectionsMap: MutableLiveData<LinkedHashMap<String, SectionCommon>> = MutableLiveData(linkedMapOf())
    private val items: LiveData<List<SectionCommon>> =
        itemRepository.rankingSectionsStream.asLiveData().distinctUntilChanged()
    val sectionStateMap: MutableLiveData<LinkedHashMap<String, SkimItem>> = MutableLiveData(linkedMapOf())
    private val pageCounter: MutableStateFlow<Pair<Int, Int>> = MutableStateFlow(Pair(0, 0))
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val selectedTab: MutableStateFlow<Int> = MutableStateFlow(-1)
    /**
     * Each of the eight sources gets its own observer wrapping a new RankingSectionBuilder, so a
     * change in any one of them rebuilds the merged list. distinctUntilChanged then drops results
     * equal to the previous one.
     */
    val mergedData: LiveData<ArrayList<Any>> = MediatorLiveData<ArrayList<Any>>().apply {
        value = ArrayList()
    }.apply {
        listOf(
            sectionsMap,
            sectionStateMap,
            historyPostIds,
            bookmarkPostIds,
            items,
            footerMode,
            ads,
            interspaceAds,
        ).forEach { source ->
            addSource(source, LiveDataFunctionObserver(RankingSectionBuilder(
                this,
                sectionsMap,
                sectionStateMap,
                historyPostIds,
                bookmarkPostIds,
                items,
                footerMode,
                ads,
                interspaceAds,
                this@RankingViewModel,
            ), 6))
        }
    }.distinctUntilChanged()
    val loadingFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    val resultCode: MutableLiveData<ResultCode> = MutableLiveData(ResultCode.OK)

    /**
     * Launched while the object is still being built, before the init block fills the ad maps.
     * viewModelScope starts on Main.immediate, so refreshDataFromRepository runs up to its first
     * suspension right here.
     */
    private var refreshJob: Job? = viewModelScope.launch {
        refreshDataFromRepository()
    }

    init {
        // 広告を取得する
        val topAds = adManager.getAdRequests(AdPlaceType.RANKING, "ranking", null)
        topAds.forEach { adRequest ->
            val layoutWeight = resources.getInteger(2131361794)
            // A duplicate placeKey overwrites the earlier request's entry.
            topAdStates[adRequest.placeKey()] = SkimAd(
                index = adRequest.index,
                rowIndex = adRequest.index,
                layoutWeight = layoutWeight,
                adRequest = adRequest,
                state = AdAreaState.INITIAL,
            )
        }
        ads.postValue(topAds)
        val interspaces = adManager.getAdRequests(AdPlaceType.RANKING_INTERSPACE, "ranking", null)
        updateInterspaceAds(interspaces)
        interspaceAds.postValue(interspaces)
    }

    fun refreshAds() {
        // A null list skips only the top ads; interspace ads below are refreshed either way.
        val currentAds = ads.value
        if (currentAds != null) {
            currentAds.forEach { adRequest ->
                val states = topAdStates[adRequest.placeKey()]?.state ?: AdAreaState.INITIAL
                topAdStates[adRequest.placeKey()] = SkimAd(
                    index = adRequest.index,
                    rowIndex = adRequest.index,
                    layoutWeight = resources.getInteger(2131361794),
                    adRequest = adRequest,
                    state = states,
                )
            }
            // This runs after the rebuild, so every entry ends LOADABLE whatever state was carried
            // over above. Keys no longer requested stay in the map and are reset too.
            topAdStates.forEach { it.value.state = AdAreaState.LOADABLE }
            // Reposting the same list instance still notifies observers, which makes the mediator
            // rebuild.
            ads.postValue(ads.value)
        }

        val interspaces = adManager.getAdRequests(AdPlaceType.RANKING_INTERSPACE, "ranking", null)
        updateInterspaceAds(interspaces)
        interspaceAdStates.forEach { it.value.state = AdAreaState.LOADABLE }
        // Unlike init, this sets the value directly, so refreshAds must be called on the main
        // thread.
        interspaceAds.value = interspaces
    }

    private fun updateInterspaceAds(interspaces: ArrayList<AdLoadRequest>) {
        interspaces.forEach { adRequest ->
            val states = interspaceAdStates[adRequest.placeKey()]?.state ?: AdAreaState.INITIAL
            interspaceAdStates[adRequest.placeKey()] = SkimAd(
                adRequest.index,
                adRequest.index,
                resources.getInteger(2131361794),
                adRequest,
                state = states
            )
        }
    }

    companion object {
        @JvmStatic
        fun loadOldData(viewModel: RankingViewModel) {
            val categoryId = ""
            // categoryId is a fixed empty string, so categories is always an empty list.
            if (viewModel.currentPage != viewModel.lastLoadedPage) {
                val categories = if (categoryId.isEmpty()) emptyList() else listOf(categoryId)
                // Only the latest job is kept in refreshJob; an earlier one is not cancelled here.
                viewModel.refreshJob = viewModel.viewModelScope.launch {
                    loadOldDataFromRepository(viewModel, categories)
                }
            }
        }

        @JvmStatic
        fun updateFooterMode(viewModel: RankingViewModel, resultCode: ResultCode) {
            // OK maps to LOADABLE, ERROR_MAX_PAGE to FULL, and any other code to ERROR. Setting
            // value directly requires the main thread.
            viewModel.footerMode.value = when (resultCode) {
                ResultCode.OK -> SkimFooterMode.LOADABLE
                ResultCode.ERROR_MAX_PAGE -> SkimFooterMode.FULL
                else -> SkimFooterMode.ERROR
            }
        }
    }

    fun resetState() {
        // Only contextMenuInfo is reset; every other field of the state is kept.
        val restored = _uiState.value.copy(
            contextMenuInfo = ContextMenuInfo(),
        )
        _uiState.value = restored
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope
            .launch {
                runForceAddBookmark(this@RankingViewModel, postId)
            }
    }

    fun loadSection(section: SkimSection) {
        when (section.state) {
            // Only INITIAL and ERROR start a load. INITIAL becomes LOADING and ERROR becomes
            // RELOAD.
            SectionState.INITIAL, SectionState.ERROR -> {
                val prevState = section.state
                // The state changes before the launch, so a repeated call lands in the do-nothing
                // branch instead of starting a second load.
                section.state = if (prevState == SectionState.INITIAL) SectionState.LOADING else SectionState.RELOAD
                val item = SkimSectionFactory.createSection(
                    section.index,
                    section.rowIndex,
                    64,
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
                        section.header.localNewsWeatherInfo,
                    ),
                    section.state,
                    section.title,
                )
                // The map is changed in place and the same instance is posted to notify observers.
                // If the value is null, put is skipped and null is posted.
                sectionStateMap.value?.put(item.id, item)
                sectionStateMap.postValue(sectionStateMap.value)
                viewModelScope
                    .launch {
                        loadSectionData(section, this@RankingViewModel)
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
                runToggleBookmark(this@RankingViewModel, postId, place)
            }
    }
}

/*
 * Holds the state of the news skim list: sections by id, read and bookmark references, tag
 * references and ad areas, all combined into skimItems. Each of the six LiveData sources feeds its
 * own SkimSectionsMerger. The merger rebuilds the whole list from their current values and reads
 * adAreaStates, interspaceAdStates, appInfoManager and postUpdateTimeCheck back from this view
 * model. loadSectionData first stores a loading placeholder in sectionsLiveData and later the
 * loaded result. Ad areas are made in init and by refreshAds, and onAdLoaded binds one and resets
 * listLiveData so the list is rebuilt.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import app.activitylog.tasks.ActivityLogManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.ixvilio.SkimImpressionLogger

/**
 * Skim All section view model
 */
class SkimAllViewModel(
    application: NewsSuiteApplication,
    logClient: ActivityLogManager,
    val itemRepository: ItemRepository,
    accountRepository: AccountRepository,
    val adManager: AdManager,
    val appInfoManager: AppInfoManager
) : ViewModel() {
    /**
     * Shared UI state; resetState replaces only its contextMenuInfo with an empty one and keeps
     * every other field.
     */
    val skimState = MutableStateFlow(AdditionalPartsState())
    /**
     * Logs impressions under the "news" key with the log client and data source from the Hilt
     * entry point; NewsSuiteApplication.instance must already be set when the view model is built,
     * or the !! throws.
     */
    val newsLogger = SkimImpressionLogger(
        "news",
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            .logClient(),
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
            .dataSource()
    )

    val contentLoader = SkimSectionItemLoader(application)
    /**
     * These streams become LiveData that collect only while skimItems is observed, since they
     * reach it only as mediator sources.
     */
    private val readHistoryIds = itemRepository.getReadHistoryPostReferencesStream().asLiveData()
    private val bookmarkIds = itemRepository.getBookmarkPostReferencesStream().asLiveData()
    private val tagReferences =
        itemRepository.itemDao.observeTagReferences(
            ParentInfo.MY_MAGAZINE.id
        ).asLiveData()
    /**
     * Section id to section; the map is changed in place and the same instance is posted again,
     * and each post still reaches observers though the reference never changes.
     */
    val sectionsLiveData = MutableLiveData<MutableMap<String, SkimItem>>(mutableMapOf())
    val loadingLiveData = MutableLiveData(false)
    /**
     * Latest ad areas by place key; the merger hangs the ones under ALL_TAB_LATEST.adInfoKey plus
     * ":0" and ":1" on the latest section.
     */
    val adAreaStates = linkedMapOf<String, SkimAd>()
    val adsLiveData = MediatorLiveData<Map<AdPlaceType, List<AdLoadRequest>>>()
    /**
     * Interspace ad areas by place key, in insertion order; the merger adds the one under
     * ALL_TAB_INTERSPACE.adInfoKey, ":" and the tag index after each visible section.
     */
    val interspaceAdStates = linkedMapOf<String, SkimAd>()
    /**
     * Setting this, even to the same list, reruns the merger both directly and through
     * adsLiveData.
     */
    val listLiveData = MutableLiveData(listOf<AdLoadRequest>())

    val scrollPosition = MutableStateFlow<Pair<Int, Int>>(Pair(0, 0))

    val refreshing = MutableStateFlow(false)

    val skimItems: LiveData<List<SkimItem>>
    val emptyVisible = MutableLiveData(true)

    val resultCode = MutableLiveData(ResultCode.OK)

    init {
        skimItems = MediatorLiveData<List<SkimItem>>().apply {
            // The merger returns early while the mediator has no value, so it needs this empty
            // start; distinctUntilChanged then drops a rebuilt list equal to the last one.
            value = mutableListOf()
            // Rebuild the list whenever any of these sources changes
            listOf(
                tagReferences,
                sectionsLiveData,
                readHistoryIds,
                bookmarkIds,
                adsLiveData,
                listLiveData
            ).forEach { source ->
                val merger = SkimSectionsMerger(
                    this,
                    tagReferences,
                    sectionsLiveData,
                    readHistoryIds,
                    bookmarkIds,
                    adsLiveData,
                    listLiveData,
                    this@SkimAllViewModel,
                    application
                )
                // One merger per source, all alike; whichever source fires, its merger rebuilds
                // from all six current values and ignores the value it is handed.
                addSource(source) { merger(it) }
            }

        }.distinctUntilChanged()

        // Latest requests become LOADABLE areas at once; when two requests share a place key, the
        // area made for the first one is kept.
        val adLatest = adManager.getAdRequests(AdPlaceType.ALL_TAB_LATEST, "news", null)
        // 1. 基本広告フレームの定義（あらかじめ必要な広告枠だけ決めておく）
        adAreaStates.apply {
            adLatest.filter { it.placeKey() !in this@apply }.forEach {
                this[it.placeKey()] = SkimAd(it.index, it.index, adRequest = it, state = AdAreaState.LOADABLE)
            }
        }

        // Once adsLiveData is observed, listLiveData's value is forwarded as well, so its initial
        // empty list replaces these requests until refreshAds sets new ones.
        adsLiveData.value = mapOf()
        adsLiveData.value = mapOf(
            AdPlaceType.ALL_TAB_INTERSPACE to adManager.getAdRequests(AdPlaceType.ALL_TAB_INTERSPACE, "news", null)
        )
        // addSource rejects a source already added with another observer, so any earlier one is
        // removed first.
        adsLiveData.removeSource(listLiveData)
        adsLiveData.addSource(listLiveData) {
            adsLiveData.value = mapOf(AdPlaceType.ALL_TAB_INTERSPACE to it)
        }
        // With no areas stored yet, every interspace area starts as INITIAL.
        updateAdAreas(adManager.getAdRequests(AdPlaceType.ALL_TAB_INTERSPACE, "news", null))
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope.launch { forceAddBookmarkCoroutine(postId) }
    }

    fun resetState() {
        skimState.value = skimState.value.copy(contextMenuInfo = ContextMenuInfo())
    }

    fun toggleBookmark(postId: String, place: BookmarkButtonPlace) {
        viewModelScope.launch { toggleBookmarkCoroutine(postId, place) }
    }

    fun loadSectionData(item: SkimSection) {
        AppLogger.i(
            this@SkimAllViewModel::class.java,
            "loadSectionData ${item.id} : ${item.state}"
        )
        when (item.state) {
            // Sections that are loading, loaded, hidden or reloading are left alone, so repeated
            // calls start no second load.
            SectionState.GONE, SectionState.LOADING, SectionState.VISIBLE, SectionState.RELOAD -> {}
            SectionState.INITIAL, SectionState.ERROR -> {
                // INITIAL moves to LOADING and ERROR to RELOAD, which also blocks a second call
                // while this load runs.
                item.state =
                    if (item.state == SectionState.INITIAL) SectionState.LOADING else SectionState.RELOAD
                val header = item.header
                // A placeholder with the new state and the old header data is stored first, so the
                // list shows the loading or reload state while the coroutine runs.
                val loadingItem =
                    SkimSectionFactory.createSection(
                        item.index,
                        layout = item.layout,
                        type = item.type,
                        state = item.state,
                        newsId = item.title,
                        loadResult = LoadResult(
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
                        )
                    )
                // The placeholder goes into the map, and posting the map makes the merger rerun on
                // the main thread after this returns.
                sectionsLiveData.also {
                    it.value?.set(loadingItem.id, loadingItem)
                }.postValue(sectionsLiveData.value)
                viewModelScope.launch { loadSectionDataCoroutine(item) }
            }
        }
    }

    private suspend fun forceAddBookmarkCoroutine(postId: String) {
        itemRepository.addBookmark(postId, false, BookmarkButtonPlace.SKIM)
    }

    private suspend fun toggleBookmarkCoroutine(postId: String, place: BookmarkButtonPlace) {
        itemRepository.toggleBookmark(postId, place)
    }

    /**
     * Loads the section's contents and stores the loaded section under its id: VISIBLE when the
     * load shows contents, GONE when it has none, ERROR when it failed.
     */
    private suspend fun loadSectionDataCoroutine(item: SkimSection) {
        val result = contentLoader.loadSectionItems(item.type, item.title, item.sectionIndex)
        val state = when (result.contentState) {
            ContentLoadState.VISIBLE -> SectionState.VISIBLE
            ContentLoadState.ERROR -> SectionState.ERROR
            else -> SectionState.GONE
        }
        val loaded = SkimSectionFactory.createSection(
            item.sectionIndex, item.sectionInsertIndex, item.layout, item.type, result, state, item.title
        )
        // Same in-place update and repost as in loadSectionData; the merger then copies the new
        // state into the list.
        sectionsLiveData.value?.set(loaded.id, loaded)
        sectionsLiveData.postValue(sectionsLiveData.value)
    }

    /**
     * Replaces each request's area with a new one that keeps the state stored under the same place
     * key, or INITIAL if there is none; keys missing from the list stay in the map.
     */
    fun updateAdAreas(it: ArrayList<AdLoadRequest>) {
        it.forEach {
            var state: AdAreaState = AdAreaState.INITIAL
            val key = it.placeKey()
            interspaceAdStates[key]?.apply {
                state = this.state
            }
            interspaceAdStates[key] = SkimAd(it.index, it.index, adRequest = it, state = state!!)
        }
    }

    /** Marks the news tab as having new posts when its stored update time differs. */
    suspend fun postUpdateTimeCheck(updateTime: Long) {
        val tagUpdateInfo = itemRepository.getTagUpdateInfo("news")
        // A missing record counts as changed, so the first check always saves.
        if (tagUpdateInfo == null || tagUpdateInfo.updateTime != updateTime) {
            itemRepository.saveTagUpdateInfo(TagUpdateInfo.newInstance("news", updateTime, true))
        }
    }

    /**
     * Keeps the loaded ad on its area, which is then bound, and rebuilds the list. An interspace
     * area is an item of the list last shown, so the ad goes on a new copy of it: changed in place,
     * the rebuilt list would equal the shown one and distinctUntilChanged would drop it. A latest
     * area hangs on its section, outside the section's equality, and is changed in place.
     */
    fun onAdLoaded(item: SkimAd, response: AdResponse) {
        val key = item.adRequest.placeKey()
        // Only an area still stored in interspaceAdStates is copied; requestLogged is set on the
        // copy by hand, and the copy replaces the stored area so the next merge picks it up.
        val area = if (interspaceAdStates[key] === item) item.copy().also { it.requestLogged = item.requestLogged; interspaceAdStates[key] = it } else item
        area.adView = response
        area.loaded = true
        area.state = AdAreaState.BOUND
        // Assigning the same list still notifies observers, which starts the rebuild.
        listLiveData.value = listLiveData.value
    }

    // Refresh only interspace ads
    fun refreshAds() {
        // The interspace requests are fetched again, and their areas are renewed with their old
        // states kept for now.
        val requests = adManager.getAdRequests(AdPlaceType.ALL_TAB_INTERSPACE, "news", null)
        updateAdAreas(requests)
        // Mark every interspace ad area loadable again
        interspaceAdStates.values.forEach {
            it.state = AdAreaState.LOADABLE
        }
        // Publishing the requests updates adsLiveData and reruns the merger, which places the now
        // LOADABLE areas.
        listLiveData.value = requests
    }
}

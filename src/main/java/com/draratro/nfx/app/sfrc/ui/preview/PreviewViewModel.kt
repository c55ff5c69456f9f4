package com.draratro.nfx.app.sfrc.ui.preview

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.activitylog.tasks.ActivityLogManager
import app.ixvilio.SkimImpressionLogger
import app.state.ChangeStateData
import app.tls.AppEntryPoint
import app.ui.adcompose.isFeedGroup
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppKeywordSearchEntity
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListResult
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.compose.screen.launchCampaignSnackBar
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchInfo
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchType
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent
import com.draratro.nfx.app.sfrc.util.DebugLog
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * The preview screen of a feed or keyword before it is subscribed: it registers the source on
 * the server for a first look, lists its posts (with keyword search links and ads for keyword
 * previews) and subscribes it on request. The arguments come from the navigation's
 * "previewArgs".
 */
class PreviewViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
    val logClient: ActivityLogManager,
    val appInfoManager: AppInfoManager,
    val itemRepository: ItemRepository,
    val adRepository: AdManager,
) : AndroidViewModel(application) {
    private val args: PreviewArgs = savedStateHandle.get<PreviewArgs>("previewArgs")
        ?: throw IllegalArgumentException("Required argument \"previewArgs\" is missing")

    val resources: Resources get() = getApplication<Application>().resources

    /** The news id the server registered for the previewed source; empty until registration answers. */
    private val keyword = MutableLiveData("")

    val feedId: LiveData<String> get() = keyword

    private val adStates = mutableMapOf<String, SkimAd>()

    var selectedIndex = -1

    val adRequests = MutableLiveData<List<AdLoadRequest>>(emptyList())

    /** Dialogs and menus of the skim list (bookmark limit, subscribe limit, context menu). */
    val additionalPartsState = MutableStateFlow(AdditionalPartsState())

    val skimState: MutableStateFlow<AdditionalPartsState> get() = additionalPartsState

    /** Logs each listed item's impression once, while the fragment has it active (shown). */
    val skimController = SkimImpressionLogger("", logClient, EntryPoints.get(application, AppEntryPoint::class.java).preferences())

    val keywordLimitReached = MutableLiveData(false)

    enum class RegisterState {
        INITIAL,
        REGISTERED,
        NOT_REGISTERED
    }

    /**
     * Register state follows the keyword and the registered tag list. It starts as INITIAL and
     * stays there until both sources have a value.
     */
    val registerState: LiveData<ChangeStateData<RegisterState>> = run {
        val myMagazineLiveData = itemRepository.itemDao.observeTagReferences(ParentInfo.MY_MAGAZINE.id).asLiveData()
        val mediator = MediatorLiveData<ChangeStateData<RegisterState>>()
        mediator.value = ChangeStateData(RegisterState.INITIAL, false)
        // Recomputes the register state whenever the keyword or the registered tags change
        val observer = Observer<Any?> {
            val value = mediator.value
            val keywordValue = keyword.value
            val myMagazine = myMagazineLiveData.value
            if (value != null && !keywordValue.isNullOrEmpty() && myMagazine != null) {
                val isRegistered = myMagazine.any { it.childId == keywordValue }
                mediator.value = if (isRegistered) {
                    // The second argument is true only when the state flips from NOT_REGISTERED to
                    // REGISTERED, never on the first move out of INITIAL.
                    ChangeStateData(RegisterState.REGISTERED, value.data == RegisterState.NOT_REGISTERED)
                } else {
                    // Likewise true only on a flip from REGISTERED to NOT_REGISTERED.
                    ChangeStateData(RegisterState.NOT_REGISTERED, value.data == RegisterState.REGISTERED)
                }
            }
        }
        mediator.addSource(keyword, observer)
        mediator.addSource(myMagazineLiveData, observer)
        mediator.distinctUntilChanged()
    }

    val icon: LiveData<Drawable> = registerState.map { PreviewMapper(this, 0)(it) as Drawable }

    private val keywordResultCode = MutableLiveData(ResultCode.OK)

    private val urlResultCode = MutableLiveData(ResultCode.OK)

    /** Results of the keyword and URL registrations. */
    val resultCode: LiveData<ResultCode> get() = keywordResultCode
    val errorResultCode: LiveData<ResultCode> get() = urlResultCode

    @Suppress("UNCHECKED_CAST")
    private val posts: LiveData<List<Post>> = keyword.switchMap { PreviewMapper(this, 1)(it) as LiveData<List<Post>> }

    private val readHistoryIds: LiveData<List<PostReference>> = itemRepository.getReadHistoryPostReferencesStream().asLiveData()

    private val bookmarkedIds: LiveData<List<PostReference>> = itemRepository.getBookmarkPostReferencesStream().asLiveData()

    /** The previewed news' headline, the screen title. */
    val titleText: LiveData<String> = keyword.map { PreviewMapper(this, 2)(it) as String }

    private val subtext: LiveData<String> = keyword.map { PreviewMapper(this, 3)(it) as String }

    val footerMode = MutableLiveData(SkimFooterMode.LOADING)

    /** The number of posts the server holds for the previewed news, and how many are loaded. */
    var totalCount = 0
        private set
    val loadedCount: Int get() = posts.value?.size ?: 0

    /**
     * Flat list for the skim list. The order is keyword search card, then posts newest first,
     * then ads spliced in, then the footer always last.
     */
    val itemList: LiveData<List<SkimItem>> = run {
        val mediator = MediatorLiveData<List<SkimItem>>()
        mediator.value = mutableListOf()
        // Rebuilds the item list once every source has a value
        val observer = Observer<Any?> {
            val postList = posts.value
            val readHistories = readHistoryIds.value
            val bookmarks = bookmarkedIds.value
            val bottomMode = footerMode.value
            val subtextValue = subtext.value
            val requests = adRequests.value
            // Nothing is emitted until all sources have a value, so the list stays empty before
            // the first posts load.
            if (postList == null || readHistories == null || bookmarks == null ||
                bottomMode == null || subtextValue == null || requests == null
            ) {
                return@Observer
            }

            DebugLog.debugObject(PreviewViewModel::class.java, "updateData() #post(${postList.size}) #bottom = $bottomMode")

            val list = mutableListOf<SkimItem>()

            // 記事
            postList.sortedByDescending { it.updated }.forEachIndexed { index, post ->
                list.add(
                    SkimContent(
                        index = index,
                        rowIndex = 0,
                        post = post,
                        isRead = readHistories.containsChild(post.uid),
                        isBookmark = bookmarks.containsChild(post.uid),
                        showVideoIcon = post.hasVideo(),
                        layout = SkimContentLayout.LIST
                    )
                )
            }

            // The search card and ads are added only for keyword previews. RSS previews get posts
            // and footer only.
            if (args.type == PreviewType.KEYWORD) {
                // This is the registered news id, while searchKey is the raw text the user
                // searched for. The two can differ.
                val keyword = keyword.value ?: ""
                val searchKey = args.keyword
                // buildSearchUrl returns "" when the config, the key or the placeholder is
                // missing, so each service is shown only when its URL can be built.
                val searchItems = ArrayList<KeywordSearchInfo>()
                for (type in KeywordSearchType.values()) {
                    val url = buildSearchUrl(type, searchKey)
                    if (url.isNotEmpty()) searchItems.add(KeywordSearchInfo(type, keyword, searchKey, url))
                }
                if (searchItems.isNotEmpty()) {
                    // Inserted before the ads so that ad indices count the search card as
                    // position 0.
                    list.add(0, SkimKeywordSearchContent(searchKey, searchItems))
                }

                // Ads are inserted in request order, and each index applies to the list as it
                // stands after earlier inserts. The footer is not yet added, so index == size puts
                // an ad after the last post but above the footer.
                adRepository.getAdRequests(AdPlaceType.SEARCH_RESULT, getKeyword(), null).forEach {
                    // list.add accepts 0..size. Anything outside would throw, so the request is
                    // dropped.
                    if (it.index < 0 || it.index > list.size) {
                        return@forEach
                    }
                    // The ad item is cached per key so rebuilds reuse the same instance and keep
                    // its load state. refreshAds clears the cache.
                    val adItem = adStates.getOrPut(it.toKey()) {
                        SkimAd(it.index, it.index, adRequest = it, state = AdAreaState.LOADABLE)
                    }
                    list.add(it.index, adItem)
                }
            }

            list.add(SkimFooterContent(mode = bottomMode, extMessage = subtextValue))

            // Numbers items in final order and packs them into rows by weight. A row closes once
            // its summed weight reaches fullWeight. With fullWeight 2 and weights 1, 1, 2, 1 the
            // rows are 0, 0, 1, 2.
            val fullWeight = getApplication<Application>().resources.getInteger(R.integer.contentFullWeight)
            var row = 0
            var weight = 0
            list.forEachIndexed { index, item ->
                item.index = index
                item.rowIndex = row
                weight += item.layoutWeight
                if (weight >= fullWeight) {
                    row++
                    weight = 0
                }
            }
            // A copy is posted so later edits to the working list can't leak into the emitted
            // value.
            mediator.value = list.toList()
        }
        mediator.addSource(posts, observer)
        mediator.addSource(readHistoryIds, observer)
        mediator.addSource(bookmarkedIds, observer)
        mediator.addSource(footerMode, observer)
        mediator.addSource(subtext, observer)
        mediator.addSource(adRequests, observer)
        mediator.distinctUntilChanged()
    }

    /**
     * This must stay after the property initializers. Kotlin runs them in declaration order, so
     * the LiveData graph exists before registration can write to keyword or footerMode.
     */
    init {
        instantRegister()
    }

    /** Shows the list again: the ad requests of the previewed keyword are renewed. */
    fun loadData() {
        refreshAds()
    }

    fun toggleBookmark(postId: String, place: BookmarkButtonPlace) {
        viewModelScope.launch {
            // A bookmark the full list had no room for is surfaced as the bookmark limit dialog,
            // with the post id kept so the dialog can offer forceAddBookmark.
            val added = itemRepository.toggleBookmark(postId, place)
            if (added && !itemRepository.getBookmarkPostReferencesSuspend().containsChild(postId)) {
                additionalPartsState.value = additionalPartsState.value.copy(showBookmarkLimitDialog = postId)
            }
        }
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope.launch {
            itemRepository.addBookmark(postId, false, BookmarkButtonPlace.PREVIEW)
        }
    }

    /** Closes whatever dialog or menu the skim list shows. */
    fun dismissDialog() {
        additionalPartsState.value = AdditionalPartsState()
    }

    /** The campaign snack bar for a subscription made from this screen. */
    fun observeSnackbar(scope: CoroutineScope, hostState: SnackbarHostState, activity: Activity?) =
        launchCampaignSnackBar(scope, this, hostState, activity)

    /**
     * Keeps the loaded ad on a new copy of its cached area, which is then bound, and rebuilds the
     * list. The list last shown holds the cached instance, so changing that one in place would make
     * the rebuilt list equal to it, and distinctUntilChanged would drop it.
     */
    fun onAdLoaded(item: SkimAd, response: AdResponse) {
        val key = item.adRequest.toKey()
        val area = if (adStates[key] === item) item.copy().also { it.requestLogged = item.requestLogged; adStates[key] = it } else item
        area.adView = response
        area.loaded = true
        area.state = AdAreaState.BOUND
        adRequests.value = adRequests.value
    }

    private fun instantRegister() {
        viewModelScope.launch {
            when (args.type) {
                PreviewType.RSS -> {
                    val urlResponse = itemRepository.instantRegisterUrlService(args.url)
                    urlResultCode.value = urlResponse.resultCode
                    DebugLog.debugObject(this, "urlResponse : $urlResponse")
                    onRegisterResult(urlResponse)
                }
                PreviewType.KEYWORD -> {
                    val ksResponse = itemRepository.instantRegisterKeywordService(args.keyword)
                    keywordResultCode.value = ksResponse.resultCode
                    DebugLog.debugObject(this, "keywordResponse : $ksResponse")
                    onRegisterResult(ksResponse)
                }
                else -> {
                }
            }
        }
    }

    /**
     * A failed registration shows NO_POST rather than ERROR. The list is fetched only after
     * success.
     */
    private fun onRegisterResult(result: RegisterServiceResult) {
        val resultCode = result.resultCode
        if (resultCode != ResultCode.OK) {
            DebugLog.debugObject(this, "refreshItemError : $resultCode")
            footerMode.value = SkimFooterMode.NO_POST
        } else {
            viewModelScope.launch {
                refreshItem(result)
            }
        }
    }

    /**
     * The keyword is set first so the posts switchMap observes the new id's feed before the
     * refresh writes into it. The footer shows LOADING until updatePostList returns.
     */
    private suspend fun refreshItem(result: RegisterServiceResult) {
        val request = UpdatePostListRequest(
            result.registerNewsId,
            UpdatePostListRequest.UpdateType.REFRESH,
            AccessContext.APPLICATION,
            30
        )
        keyword.value = result.registerNewsId
        skimController.newsId = result.registerNewsId
        footerMode.value = SkimFooterMode.LOADING
        val results = itemRepository.updatePostList(request)
        updateFooter(results)
    }

    /**
     * Fetches the next older page for the current keyword.
     */
    fun getOldDataFromRepository() {
        viewModelScope.launch {
            footerMode.value = SkimFooterMode.LOADING
            val request = UpdatePostListRequest(
                keyword.value!!,
                UpdatePostListRequest.UpdateType.OLD,
                AccessContext.APPLICATION,
                30
            )
            val results = itemRepository.updatePostList(request)
            updateFooter(results)
        }
    }

    /**
     * An error wins over no-post; a list that can grow stays LOADABLE and counts one more page
     * than is loaded, so the footer asks for it.
     */
    private fun updateFooter(result: UpdatePostListResult) {
        totalCount = loadedCount + if (result.hasMore) 1 else 0
        footerMode.value = when {
            result.resultCode != ResultCode.OK -> SkimFooterMode.ERROR
            result.updatePostList.isEmpty() && loadedCount == 0 -> SkimFooterMode.NO_POST
            else -> SkimFooterMode.LOADABLE
        }
    }

    /**
     * Quota and keyword-limit checks come before any repository write. On failure the view is
     * signalled through the subscribe limit dialog or keywordLimitReached and nothing is
     * registered.
     */
    suspend fun register(newsId: String) {
        when (args.type) {
            PreviewType.RSS -> {
                if (!itemRepository.myMagazineManager.isNewsQuotaAvailable()) {
                    additionalPartsState.value = additionalPartsState.value.copy(showRssRegisterLimitDialog = true)
                    return
                }
            }
            PreviewType.KEYWORD -> {
                if (!itemRepository.myMagazineManager.isNewsQuotaAvailable()) {
                    additionalPartsState.value = additionalPartsState.value.copy(showRssRegisterLimitDialog = true)
                    return
                }
                // Counts the keyword about to be registered. With 19 registered the total is
                // 20 and allowed. With 20 it is 21 and blocked.
                val registeredCount = itemRepository.myMagazineManager.countMyKeywordFeeds() + 1 // +1 は登録対象
                if (20 < registeredCount) {
                    keywordLimitReached.value = true
                    return
                }
            }
            else -> {
                //do nothing
            }
        }

        // Unknown news ids end silently with no registration and no log.
        val ni = itemRepository.getNewsById(newsId) ?: return
        val resultCode = if (isFeedGroup(ni)) {
            itemRepository.registerGroupById(newsId)
        } else {
            itemRepository.registerNewsById(newsId)
        }

        // The subscribe event is logged only on OK. Each branch casts subscribeFrom to the
        // subclass matching its type.
        if (resultCode == ResultCode.OK) {
            val keyword = getKeyword()
            when (args.subscribeFrom) {
                is LogParam.SubscribeFrom -> logClient.logSubscribeFeed(args.subscribeFrom, keyword, "")
                is LogParam.SubscribeKeywordFrom -> logClient.logSubscribeKeyword(args.subscribeFrom, keyword, "", args.keyword)
                is LogParam.SubscribeInputUrlFrom -> logClient.logSubscribeInputUrl(
                    args.subscribeFrom,
                    keyword,
                    "",
                    LogParam.SubscribeInputUrlResult.UNKNOWN,
                    args.url
                )
                is LogParam.SubscribeFeedGroupFrom -> logClient.logSubscribeFeedGroup(args.subscribeFrom, keyword, args.multiUrl)
                else -> {
                }
            }
        }
    }

    private fun getKeyword(): String {
        return keyword.value ?: ""
    }

    /**
     * Drops every cached ad item, rebuilds one per current request and marks each LOADABLE and
     * unloaded. Posting adRequests then triggers a full list rebuild with fresh ad items.
     */
    fun refreshAds() {
        adStates.clear()
        val requests = adRepository.getAdRequests(AdPlaceType.SEARCH_RESULT, getKeyword(), null)
        requests.forEach {
            adStates[it.toKey()] = SkimAd(it.index, it.index, adRequest = it, state = AdAreaState.LOADABLE)
        }
        adRequests.value = requests
    }

    /**
     * Fills the configured per-locale template by replacing every {SEARCH_KEYWORD_PLACEHOLDER}
     * with the encoded key. It returns "" when the config is absent, the URL or encoded key is
     * empty, or the template lacks the placeholder.
     */
    private fun buildSearchUrl(type: KeywordSearchType, searchKey: String?): String {
        val prm = appInfoManager.getValue(AppInfoParams.KEYWORD_SEARCH_URL_PARAMS) as? AppKeywordSearchEntity
        val locale = EntryPoints.get(getApplication(), AppEntryPoint::class.java).accountState().locale
        var url = ""
        var encodedKey = ""

        when (type) {
            KeywordSearchType.Wikipedia -> {
                url = prm?.getWikipediaSearchUrl(locale) ?: ""
                encodedKey = URLEncoder.encode(searchKey.orEmpty(), "UTF-8")
            }
            KeywordSearchType.Google -> {
                url = prm?.getGoogleSearchUrl(locale) ?: ""
                encodedKey = URLEncoder.encode(searchKey.orEmpty(), "UTF-8")
            }
            KeywordSearchType.Twitter -> {
                url = prm?.getXSearchUrl(locale) ?: ""
                encodedKey = URLEncoder.encode(searchKey.orEmpty(), "UTF-8")
            }
            KeywordSearchType.Instagram -> {
                url = prm?.getInstagramSearchUrl(locale) ?: ""
                // All whitespace is removed before encoding for Instagram, so "new york" becomes
                // "newyork".
                val trimmedKey = searchKey?.replace("\\s+".toRegex(), "") ?: ""
                encodedKey = URLEncoder.encode(trimmedKey, "UTF-8")
            }
            KeywordSearchType.Amazon -> {
                url = prm?.getAmazonSearchUrl(locale) ?: ""
                encodedKey = URLEncoder.encode(searchKey.orEmpty(), "UTF-8")
            }
        }
        return if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(encodedKey) && url.contains("{SEARCH_KEYWORD_PLACEHOLDER}"))
            url.replace("{SEARCH_KEYWORD_PLACEHOLDER}", encodedKey)
        else ""
    }
}

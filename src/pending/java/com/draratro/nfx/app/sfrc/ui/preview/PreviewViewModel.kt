package com.draratro.nfx.app.sfrc.ui.preview

import android.app.Application
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdLoader
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ConfigInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.database.account.entity.ConfigKeywordSearchEntity
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.isMyKeyword
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository2
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.PostListResult
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.ui.main.RegisterIconMapper
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchItem
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchType
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.TextUtil
import helper.ItemStatus
import kotlinx.coroutines.launch
import model.BookmarkStatus

class PreviewViewModel(
    application: Application,
    private val args: PreviewArgs,
) : AndroidViewModel(application) {
    private val activityLogger = ActivityLogger.getInstance(application)
    private val accountRepository = AccountRepository2.getInstance(application)
    private val itemRepository = ItemRepository.getInstance(application)
    private val adLoader = AdLoader.getInstance(application)

    private val keyword = MutableLiveData("")

    private val adStates = mutableMapOf<String, SkimItem.AdItem>()

    var listener: SkimFragment.Listener? = null

    var selectedIndex = -1

    val adRequests = MutableLiveData<List<AdLoadRequest>>(emptyList())

    private val reachedMaxPostId = MutableLiveData("")

    val loginRequired = MutableLiveData(false)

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
    private val registerState: LiveData<BookmarkStatus<RegisterState>> = run {
        val myMagazineLiveData = itemRepository.getMyMagazineTagReferences().asLiveData()
        val initialState = BookmarkStatus(RegisterState.INITIAL)
        val mediator = MediatorLiveData<BookmarkStatus<RegisterState>>()
        mediator.value = initialState
        // Recomputes the register state whenever the keyword or the registered tags change
        val observer = Observer<Any?> {
            val value = mediator.value
            val keywordValue = keyword.value
            val myMagazine = myMagazineLiveData.value
            if (value != null && keywordValue != null && myMagazine != null) {
                val isRegistered = myMagazine.any { it.childId == keywordValue }
                mediator.value = if (isRegistered) {
                    // The second argument is true only when the state flips from NOT_REGISTERED to
                    // REGISTERED, never on the first move out of INITIAL.
                    BookmarkStatus(RegisterState.REGISTERED, value.status == RegisterState.NOT_REGISTERED)
                } else {
                    // Likewise true only on a flip from REGISTERED to NOT_REGISTERED.
                    BookmarkStatus(RegisterState.NOT_REGISTERED, value.status == RegisterState.REGISTERED)
                }
            }
        }
        mediator.addSource(keyword, observer)
        mediator.addSource(myMagazineLiveData, observer)
        mediator.distinctUntilChanged()
    }

    val title: LiveData<String> = Transformations.map(registerState, RegisterTitleMapper)

    val icon: LiveData<Drawable> = Transformations.map(registerState, RegisterIconMapper(application))

    private val keywordResultCode = MutableLiveData(ResultCode.OK)

    private val urlResultCode = MutableLiveData(ResultCode.OK)

    private val posts: LiveData<List<Post>> = keyword.switchMap { keyword ->
        itemRepository.itemDao.getPostsFlow(keyword).asLiveData()
    }

    private val readHistoryIds: LiveData<List<PostReference>> = itemRepository.getReadHistoryFlow().asLiveData()

    private val bookmarkedIds: LiveData<List<PostReference>> = itemRepository.getBookmarkReferences().asLiveData()

    val subtitle: LiveData<String> = keyword.map { keyword ->
        val ni = itemRepository.getNewsInfo(keyword)
        ni?.title ?: ""
    }

    private val subtext: LiveData<String> = keyword.map { keyword ->
        val ni = itemRepository.getNewsInfo(keyword)
        ni?.description ?: ""
    }

    private val footerMode = MutableLiveData(SkimFooterMode.LOADING)

    /**
     * Flat list for the skim adapter. The order is keyword search card, then posts newest first,
     * then ads spliced in, then the footer always last.
     */
    private val items: LiveData<List<SkimItem>> = run {
        val initialData = mutableListOf<SkimItem>()
        val mediator = MediatorLiveData<List<SkimItem>>()
        mediator.value = initialData
        // Rebuilds the item list once every source has a value
        val observer = Observer<Any?> {
            val currentItems = mediator.value
            val postList = posts.value
            val readHistories = readHistoryIds.value
            val bookmarks = bookmarkedIds.value
            val bottomMode = footerMode.value
            val subtextValue = subtext.value
            val requests = adRequests.value
            // Nothing is emitted until all seven sources have a value, so the list stays empty
            // before the first posts load.
            if (currentItems == null || postList == null || readHistories == null || bookmarks == null ||
                bottomMode == null || subtextValue == null || requests == null
            ) {
                return@Observer
            }

            DebugLog.e(PreviewViewModel::class.java, "updateData() #post(${postList.size}) ${this.posts}")
            DebugLog.e(PreviewViewModel::class.java, "updateData #bottom = $bottomMode")

            val list = mutableListOf<SkimItem>()

            // 記事
            postList.sortedByDescending { it.updated }.forEachIndexed { index, post ->
                list.add(
                    SkimItem.ContentItem(
                        index = index,
                        post = post,
                        read = readHistories.containsChild(post.uid),
                        bookmarked = bookmarks.containsChild(post.uid),
                        layout = SkimContentLayout.LIST
                    )
                )
            }

            // The search card and ads are added only for keyword previews when keyword search is
            // enabled. RSS previews get posts and footer only.
            if (NewsSuiteApplication.getInstance().isKeywordSearchEnabled() && args.type == PreviewType.KEYWORD) {
                run {
                    // This is the registered news id, while searchKey is the raw text the user
                    // searched for. The two can differ.
                    val keyword = keyword.value ?: ""

                    val searchKey = args.keyword

                    val searchItems = mutableListOf<KeywordSearchItem>()
                    val wikipediaUrl =
                        buildSearchUrl(KeywordSearchType.Wikipedia, searchKey)
                    val googleUrl =
                        buildSearchUrl(KeywordSearchType.Google, searchKey)
                    val twitterUrl =
                        buildSearchUrl(KeywordSearchType.Twitter, searchKey)
                    val instagramUrl =
                        buildSearchUrl(KeywordSearchType.Instagram, searchKey)
                    val amazonUrl =
                        buildSearchUrl(KeywordSearchType.Amazon, searchKey)

                    // buildSearchUrl returns "" when the config, the key or the placeholder is
                    // missing, so each service is shown only when its URL can be built.
                    if (wikipediaUrl.isNotEmpty()) {
                        searchItems.add(
                            KeywordSearchItem(KeywordSearchType.Wikipedia,
                                keyword,
                                searchKey,
                                wikipediaUrl
                            )
                        )
                    }
                    if (googleUrl.isNotEmpty()) {
                        searchItems.add(
                            KeywordSearchItem(KeywordSearchType.Google,
                                keyword,
                                searchKey,
                                googleUrl
                            )
                        )
                    }
                    if (twitterUrl.isNotEmpty()) {
                        searchItems.add(
                            KeywordSearchItem(KeywordSearchType.Twitter,
                                keyword,
                                searchKey,
                                twitterUrl
                            )
                        )
                    }
                    if (instagramUrl.isNotEmpty()) {
                        searchItems.add(
                            KeywordSearchItem(KeywordSearchType.Instagram,
                                keyword,
                                searchKey,
                                instagramUrl
                            )
                        )
                    }
                    if (amazonUrl.isNotEmpty()) {
                        searchItems.add(
                            KeywordSearchItem(KeywordSearchType.Amazon,
                                keyword,
                                searchKey,
                                amazonUrl
                            )
                        )
                    }

                    val keywordSearchItem = if (searchItems.isNotEmpty()) {
                        SkimItem.KeywordItem(keyword = searchKey, searchItems = searchItems)
                    } else {
                        null
                    }
                    if (keywordSearchItem != null) {
                        // Inserted before the ads so that ad indices count the search card as
                        // position 0.
                        list.add(0, keywordSearchItem)
                    }
                }

                // Ads are inserted in request order, and each index applies to the list as it
                // stands after earlier inserts. The footer is not yet added, so index == size puts
                // an ad after the last post but above the footer.
                AdLoader.getInstance(application).getAdLoadRequests(AdPlaceType.SEARCH_RESULT, this.getKeyword())
                    .forEach {
                        // list.add accepts 0..size. Anything outside would throw, so the request
                        // is dropped.
                        if (it.index < 0 || it.index > list.size) {
                            return@forEach
                        }
                        // The AdItem is cached per infoKey so rebuilds reuse the same instance and
                        // keep its load state. refreshAds clears the cache.
                        val adItem = if (adStates.containsKey(it.infoKey)) {
                            adStates[it.infoKey]
                        } else {
                            adStates[it.infoKey] = SkimItem.AdItem(
                                index = it.index,
                                originalIndex = it.index,
                                weight = application.resources.getInteger(R.integer.adWeight),
                                adRequest = it,
                                areaState = AdAreaState.LOADABLE
                            )
                            adStates[it.infoKey]
                        }
                        if (adItem != null) {
                            list.add(it.index, adItem)
                        }
                    }
            }

            list.add(
                SkimItem.FooterItem(
                    bottomMode = bottomMode,
                    subtext = subtextValue
                )
            )

            // Numbers items in final order and packs them into rows by weight. A row closes once
            // its summed weight reaches fullWeight. With fullWeight 2 and weights 1, 1, 2, 1 the
            // rows are 0, 0, 1, 2. The ContentItem index set above is overwritten here.
            val fullWeight = application.resources.getInteger(R.integer.contentFullWeight)
            var i = 0
            var x = 0
            var h = 0
            list.forEach { item ->
                item.index = x
                item.row = i
                h += item.weight
                if (h >= fullWeight) {
                    i++
                    h = 0
                }
                x++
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

    fun toggleBookmark(postId: String) {
        viewModelScope.launch {
            when (itemRepository.toggleBookmark(postId)) {
                // Only the max-reached result is surfaced, with the post id kept so the UI can
                // offer forceAddBookmark.
                ItemRepository.BookmarkResult.ADD_REACH_MAX -> reachedMaxPostId.value = postId
                else -> {
                    // do nothing
                }
            }
        }
    }

    fun forceAddBookmark(postId: String) {
        viewModelScope.launch {
            itemRepository.addBookmark(postId)
        }
    }

    private fun instantRegister() {
        viewModelScope.launch {
            when (args.type) {
                PreviewType.RSS -> {
                    val urlResponse = itemRepository.registerUrlService(args.url)
                    urlResultCode.value = urlResponse.resultCode
                    DebugLog.f(this, "urlResponse : ${urlResponse}")
                    onRegisterResult(urlResponse)
                }
                PreviewType.KEYWORD -> {
                    val ksResponse = itemRepository.registerKeywordService(args.keyword)
                    keywordResultCode.value = ksResponse.resultCode
                    DebugLog.f(this, "keywordResponse : ${ksResponse}")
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
    private fun onRegisterResult(result: ItemRepository.RegisterServiceResult) {
        val resultCode = result.resultCode
        if (resultCode != ResultCode.OK) {
            DebugLog.f(this, "refreshItemError : $resultCode")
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
    private suspend fun refreshItem(result: ItemRepository.RegisterServiceResult) {
        val request = UpdatePostListRequest(
            result.registerNewsId,
            UpdatePostListRequest.UpdateType.REFRESH,
            accessContext = AccessContext.APPLICATION,
            30
        )
        keyword.value = result.registerNewsId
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
                accessContext = AccessContext.APPLICATION,
                30
            )
            val results = itemRepository.updatePostList(request)
            updateFooter(results)
        }
    }

    /**
     * Checks are in priority order: an error wins over no-post, which wins over the keyword
     * message.
     */
    private fun updateFooter(result: PostListResult) {
        if (result.resultCode != ResultCode.OK) {
            footerMode.value = SkimFooterMode.ERROR
        } else if (result.noPost) {
            footerMode.value = SkimFooterMode.NO_POST
        } else if (result.keywordMessage) {
            footerMode.value = SkimFooterMode.KEYWORD_MESSAGE
        } else if (result.loadable) {
            footerMode.value = SkimFooterMode.LOADABLE
        } else {
            footerMode.value = SkimFooterMode.LOADABLE
        }
    }

    /**
     * Quota and keyword-limit checks come before any repository write. On failure the view is
     * signalled through loginRequired or keywordLimitReached and nothing is registered.
     */
    fun register(newsId: String) {
        viewModelScope.launch {
            when (args.type) {
                PreviewType.RSS -> {
                    if (!itemRepository.myMagazineManager.isNewsQuotaAvailable()) {
                        loginRequired.value = true
                        return@launch
                    }
                }
                PreviewType.KEYWORD -> {
                    if (!itemRepository.myMagazineManager.isNewsQuotaAvailable()) {
                        loginRequired.value = true
                        return@launch
                    }
                    val myMagazineManager = itemRepository.myMagazineManager
                    val keywordList = myMagazineManager.getRegisteredIds()
                        .mapNotNull { myMagazineManager.feedCache.getFeed(it) }
                        .filter { it.isMyKeyword }
                    // Counts the keyword about to be registered. With 19 registered the total is
                    // 20 and allowed. With 20 it is 21 and blocked.
                    val registeredCount = keywordList.size + 1 // +1 は登録対象
                    if (20 < registeredCount) {
                        keywordLimitReached.value = true
                        return@launch
                    }
                }
                else -> {
                    //do nothing
                }
            }

            // Unknown news ids end silently with no registration and no log.
            val ni = itemRepository.getNewsInfo(newsId) ?: return@launch
            val resultCode = if (ItemStatus.isGroup(ni)) {
                itemRepository.registerGroupById(newsId)
            } else {
                itemRepository.registerNewsById(newsId)
            }

            // The subscribe event is logged only on OK. Each branch casts subscribeFrom to the
            // subclass matching its type.
            if (resultCode == ResultCode.OK) {
                val keyword = this@PreviewViewModel.getKeyword()
                when (args.subscribeFrom.type) {
                    LogParam.SubscribeType.Feed -> {
                        activityLogger.logSubscribeFeed(args.subscribeFrom as LogParam.SubscribeFrom, keyword, "")
                    }
                    LogParam.SubscribeType.Keyword -> {
                        activityLogger.logSubscribeKeyword(
                            args.subscribeFrom as LogParam.SubscribeKeywordFrom,
                            keyword,
                            "",
                            args.keyword
                        )
                    }
                    LogParam.SubscribeType.Input -> {
                        activityLogger.logSubscribeInputUrl(
                            args.subscribeFrom as LogParam.SubscribeInputUrlFrom,
                            keyword,
                            "",
                            LogParam.SubscribeInputUrlResult.UNKNOWN,
                            args.url
                        )
                    }
                    LogParam.SubscribeType.FeedGroup -> {
                        activityLogger.logSubscribeFeedGroup(
                            args.subscribeFrom as LogParam.SubscribeFeedGroupFrom,
                            keyword,
                            args.multiUrl
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun getKeyword(): String {
        return keyword.value ?: ""
    }

    /**
     * Drops every cached ad state, rebuilds one per current request and marks each LOADABLE and
     * unloaded. Posting adRequests then triggers a full list rebuild with fresh ad items.
     */
    fun refreshAds() {
        adStates.clear()
        if (adStates.isEmpty()) {
            adLoader.getAdLoadRequests(AdPlaceType.SEARCH_RESULT, this.getKeyword())
                .filter { !adStates.containsKey(it.infoKey) }
                .forEach {
                    adStates[it.infoKey] = SkimItem.AdItem(
                        index = it.index,
                        originalIndex = it.index,
                        weight = getApplication<NewsSuiteApplication>().resources.getInteger(R.integer.adWeight),
                        adRequest = it,
                        areaState = AdAreaState.INITIAL
                    )
                }
        }
        adStates.values.forEach {
            it.setState(AdAreaState.LOADABLE)
            it.isLoaded = false
        }
        adRequests.value = adLoader.getAdLoadRequests(AdPlaceType.SEARCH_RESULT, this.getKeyword())
    }

    /**
     * Fills the configured per-locale template by replacing every {SEARCH_KEYWORD_PLACEHOLDER}
     * with the encoded key. It returns "" when the config is absent, the URL or encoded key is
     * empty, or the template lacks the placeholder.
     */
    private fun buildSearchUrl(type: KeywordSearchType, searchKey: String?): String {
        val prm = accountRepository.getConfigInfoValue(ConfigInfo.KEYWORD_SEARCH_URL_PARAMS) as? ConfigKeywordSearchEntity
        var url = ""
        var encodedKey = ""

        when (type) {
            KeywordSearchType.Wikipedia -> {
                url = prm?.getWikipediaSearchUrl(accountRepository.preferences.locale) ?: ""
                encodedKey = TextUtil.encode(searchKey)
            }
            KeywordSearchType.Google -> {
                url = prm?.getGoogleSearchUrl(accountRepository.preferences.locale) ?: ""
                encodedKey = TextUtil.encode(searchKey)
            }
            KeywordSearchType.Twitter -> {
                url = prm?.getTwitterSearchUrl(accountRepository.preferences.locale) ?: ""
                encodedKey = TextUtil.encode(searchKey)
            }
            KeywordSearchType.Instagram -> {
                url = prm?.getInstagramSearchUrl(accountRepository.preferences.locale) ?: ""
                // All whitespace is removed before encoding for Instagram, so "new york" becomes
                // "newyork".
                val trimmedKey = searchKey?.replace("\\s+".toRegex(), "") ?: ""
                encodedKey = TextUtil.encode(trimmedKey)
            }
            KeywordSearchType.Amazon -> {
                url = prm?.getAmazonSearchUrl(accountRepository.preferences.locale) ?: ""
                encodedKey = TextUtil.encode(searchKey)
            }
            else -> url = ""
        }
        return if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(encodedKey) && url.contains("{SEARCH_KEYWORD_PLACEHOLDER}"))
            url.replace("{SEARCH_KEYWORD_PLACEHOLDER}", encodedKey)
        else ""
    }

    class ViewModelFactory(
        private val application: Application,
        private val args: PreviewArgs
    ) : ViewModelProvider.Factory {

        /**
         * Only PreviewViewModel or its supertypes are accepted, which makes the unchecked cast
         * below hold.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(PreviewViewModel::class.java)) throw IllegalArgumentException(
                "Unable to construct ViewModel"
            )
            @Suppress("UNCHECKED_CAST")
            return PreviewViewModel(application, args) as T
        }
    }
}

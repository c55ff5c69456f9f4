/*
 * Builds the data for a screen opened from a notification. From the navigation arguments it picks
 * the notification job, reads the stored new-post notification settings to find the custom item's
 * news id, derives the header text, and chooses which post stream fills the list. That stream, the
 * mash-up posts and the "latest" stream are merged by a MediatorLiveData into combinedState, which
 * is rebuilt whenever any of its seven sources emits. Ads are tracked twice: adStates holds each
 * ad area's state keyed by its request's storage key, and adsByPlace publishes the requests per
 * place. onAdLoaded and reloadAds change adStates and then reassign adsByPlace so that observers
 * are notified.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import app.activitylog.tasks.ActivityLogManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.notification.NotificationInfoHelper
import com.draratro.nfx.app.sfrc.notification.NotificationInfoHelper.NotificationContentType
import com.draratro.nfx.app.sfrc.notification.NotificationJobUtils
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.repository.item.UpdatePostListRequest
import com.draratro.nfx.app.sfrc.scp.AccessContext
import app.activitylog.tasks.SingleValueLogTask
import dagger.hilt.EntryPoints
import entrypoint.SkimLoggerEntryPoint
import com.draratro.nfx.app.sfrc.util.JsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import notification.NotificationItem as NewPostNotificationItem
import app.ixvilio.SkimImpressionLogger

/**
 * ForceAddBookmarkBlock and ToggleBookmarkAction are handed this view model, and the constructor
 * values they can reach are internal rather than private.
 */
class NotificationViewModel(
    savedStateHandle: SavedStateHandle,
    internal val itemRepository: ItemRepository,
    internal val logClient: ActivityLogManager,
    internal val preferences: NewsSuitePreferences,
    private val appInfoManager: AppInfoManager,
    internal val adManager: AdManager,
) : ViewModel() {

    /**
     * Screen state for observers. Callers replace it through copy so that fields they do not name
     * keep their values.
     */
    val mActivityState = MutableStateFlow<AdditionalPartsState>(AdditionalPartsState())

    /**
     * Read once from the saved state. notificationArgs supplies the default and custom slot
     * indexes that select the job, and the source info for the show log.
     */
    private val navArgs: NotificationFragmentArgs = NotificationFragmentArgs.fromSavedStateHandle(savedStateHandle)
    val viewLogger: SkimImpressionLogger
    /**
     * First visible tag id, or "" when no tag is visible.
     */
    private val firstItemId: String
    private val jobInfo: NotificationJobInfo
    /**
     * News id of the stored notification item whose slot index equals the custom slot argument. It
     * is "" when nothing is stored or no item matches. It keys the custom post stream, the CUSTOM
     * header text and the refresh.
     */
    private val customNewsId: String

    val notificationText: String
    val contentType: NotificationContentType

    /**
     * Buffer filled by the second coroutine in init. Its contents are then copied into
     * rankingMashUpItems, which is one of combinedState's sources.
     */
    val rankingMashUpPosts: ArrayList<Any>
    val rankingMashUpItems: MutableLiveData<List<Any>>

    var initialized: Boolean
    /**
     * LinkedHashMap, so iteration follows the order in which keys were first inserted. Keys come
     * from AdLoadRequest.buildStorageKey().
     */
    internal val adStates: LinkedHashMap<String, SkimAd>
    internal val adsByPlace: MediatorLiveData<Map<AdPlaceType, ArrayList<AdLoadRequest>>>
    private val postImpressions: LinkedHashMap<String, Boolean>
    /**
     * The list the screen observes: notification items first, then mash-up items, then latest
     * items.
     */
    val combinedState: LiveData<List<Any>>

    init {
        // The logger takes its log client and preferences from the application's entry point
        val loggerApplication = NewsSuiteApplication.instance!!
        // The !! throws if the application instance is not set, so this view model can only be
        // built once the application exists. Both lookups go through the same entry point on the
        // same instance.
        val loggerLogClient = EntryPoints.get(loggerApplication, SkimLoggerEntryPoint::class.java).logClient()
        val preferencesApplication = NewsSuiteApplication.instance!!
        val loggerPreferences = EntryPoints.get(preferencesApplication, SkimLoggerEntryPoint::class.java).preferences()
        viewLogger = SkimImpressionLogger("notification_view", loggerLogClient, loggerPreferences)

        val newsIdList = itemRepository.categoryManager.getVisibleTagIds()
        firstItemId = if (newsIdList.isEmpty()) "" else newsIdList[0]
        // The job whose slots the tapped notification carries: a daily slot, a custom slot (4 with
        // its custom slot), or push (5).
        jobInfo = NotificationJobInfo.entries.firstOrNull {
            // An entry matches only when both its default and custom slot indexes equal the
            // arguments. When no entry matches, INVALID is used.
            it.defaultSlot.index == navArgs.notificationArgs.notificationDefaultSlot &&
                it.customSlot.index == navArgs.notificationArgs.notificationCustomSlot
        } ?: NotificationJobInfo.INVALID

        val json =
            preferences.getStringPref(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST)
        val notificationItemList: List<NewPostNotificationItem>
        // With no stored settings the list stays empty, so customNewsId becomes "".
        if (json.isEmpty()) {
            notificationItemList = ArrayList()
        } else {
            val array = JsonUtils.parseJsonString(json).asJsonArray
            val parsedItems = ArrayList<NewPostNotificationItem>()
            for (i in 0 until array.size()) {
                // Entries that optObject does not return as objects are skipped. The index still
                // advances, so each later entry keeps its position-based slot.
                val obj = JsonUtils.optObject(array, i) ?: continue

                // The array position is the slot index, so entries past the number of slots are
                // dropped. For example, with 3 slots, an array of 5 entries keeps at most those at
                // positions 0 to 2.
                if (i >= NotificationCustomSlot.slotList.size) {
                    continue
                }
                val slot = NotificationCustomSlot.slotFromIndex(i)
                val item = NewPostNotificationItem()
                item.notificationId = JsonUtils.optInt(obj, "notification_id")
                item.enabled = JsonUtils.optBoolean(obj, "enabled")
                item.newsId = JsonUtils.optString(obj, "feed_id")
                item.hour = JsonUtils.optInt(obj, "hour")
                item.minute = JsonUtils.optInt(obj, "minute")
                item.updateTime = JsonUtils.optString(obj, "update_time")
                item.slot = slot
                // A stored news id of "news" is read as "latest" from here on, including in
                // customNewsId and the custom stream key.
                if (item.newsId == "news") {
                    item.newsId = "latest"
                }
                parsedItems.add(item)
            }
            // Items that share their news and time with another item
            val duplicatedItems = parsedItems.filter { item ->
                parsedItems.any { other ->
                    other !== item && item.newsId == other.newsId && item.hour == other.hour && item.minute == other.minute
                }
            }
            notificationItemList = parsedItems
        }

        // Matches on the slot assigned from the array position, not on any field read from the
        // JSON.
        val customItem = notificationItemList.firstOrNull {
            it.slot.index == navArgs.notificationArgs.notificationCustomSlot
        }
        customNewsId = customItem?.newsId ?: ""

        // DAILY and RANKING titles come from resource ids chosen by the helper. CUSTOM uses the
        // description of the news with customNewsId, or "" if there is none. Each branch falls
        // back to "" when the application instance is null.
        notificationText = when (NotificationInfoHelper.getContentType(jobInfo)) {
            NotificationContentType.DAILY -> {
                val titleResId = NotificationInfoHelper.getDailyTitleResId(jobInfo)
                NewsSuiteApplication.instance?.getString(titleResId, *arrayOf<Any>()) ?: ""
            }
            NotificationContentType.RANKING -> {
                val titleResId = NotificationInfoHelper.getRankingTitleResId(jobInfo)
                NewsSuiteApplication.instance?.getString(titleResId, *arrayOf<Any>()) ?: ""
            }
            NotificationContentType.CUSTOM -> {
                NotificationInfoHelper.itemRepository.getNewsById(customNewsId)?.description ?: ""
            }
            NotificationContentType.PUSH -> {
                NewsSuiteApplication.instance?.getString(R.string.notification_title_push_header, *arrayOf<Any>())
                    ?: ""
            }
            else -> ""
        }

        // Every emission of the push post list is mapped to SkimContent by its position. switchMap
        // wraps each mapped list in a new MutableLiveData, and distinctUntilChanged drops lists
        // equal to the previous one.
        val pushFlow = itemRepository.getPostsStream(ServiceType.PUSH_NOTIFICATION.id).asLiveData().switchMap { posts ->
            MutableLiveData(posts.mapIndexed { index, post ->
                noticeContent(index, post, LogParam.SkimAreaType.NOTIFICATION_VIEW_PUSH)
            })
        }.distinctUntilChanged()

        // The daily notifier stores its posts under the notification's id (20000).
        val dailyLiveData = itemRepository.getPostsStream(
            NotificationJobUtils.getNotificationId(jobInfo).toString()
        ).asLiveData()
        // Built from dailyLiveData. The raw dailyLiveData is also added as a source of
        // combinedState, so it is observed whatever the content type.
        val ranking60Flow = dailyLiveData.switchMap { posts ->
            MutableLiveData(posts.mapIndexed { index, post ->
                noticeContent(index, post, LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY)
            })
        }.distinctUntilChanged()

        // The key ends with the job's default slot index. For example, index 2 gives
        // "ranking_notification_2".
        val rankingFlow = itemRepository.getPostsStream("ranking_notification_" + jobInfo.defaultSlot.index)
            .asLiveData().switchMap { posts ->
                MutableLiveData(posts.mapIndexed { index, post ->
                    noticeContent(index, post, LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING)
                })
            }.distinctUntilChanged()

        // When customNewsId is "", the key is just "custom_notification_".
        val customFlow = itemRepository.getPostsStream("custom_notification_$customNewsId")
            .asLiveData().switchMap { posts ->
                MutableLiveData(posts.mapIndexed { index, post ->
                    noticeContent(index, post, LogParam.SkimAreaType.NOTIFICATION_VIEW_CUSTOM)
                })
            }.distinctUntilChanged()

        contentType = NotificationInfoHelper.getContentType(jobInfo)
        // Only the chosen stream is added to combinedState. The other three are built but never
        // observed, so their underlying flows are not collected, because asLiveData collects only
        // while the LiveData is active.
        val notificationItems: LiveData<List<SkimContent>> = when (contentType) {
            NotificationContentType.DAILY -> ranking60Flow
            NotificationContentType.RANKING -> rankingFlow
            NotificationContentType.PUSH -> pushFlow
            NotificationContentType.CUSTOM -> customFlow
            else -> { MutableLiveData<List<SkimContent>>(emptyList()) }
        }
        // Latest posts are always appended after the notification items and the mash-up items,
        // whatever the content type.
        val latestFlow = itemRepository.getPostsStream("latest")
            .asLiveData().switchMap { posts ->
                MutableLiveData(posts.mapIndexed { index, post ->
                    noticeContent(index, post, LogParam.SkimAreaType.NOTIFICATION_VIEW_LATEST)
                })
            }.distinctUntilChanged()

        rankingMashUpPosts = ArrayList()
        val mashUpItems = MutableLiveData<List<Any>>(ArrayList())
        rankingMashUpItems = mashUpItems

        // These two are sources only. Their emissions trigger a rebuild of the combined list, but
        // their values are not put into it.
        val readValue = itemRepository.getBookmarkUnreadPostsStream().asLiveData().distinctUntilChanged()
        val bookmarkValue = itemRepository.getPushPostReferenceStreamOrderBySaved().asLiveData().distinctUntilChanged()

        initialized = true
        adStates = LinkedHashMap()
        adsByPlace = MediatorLiveData()
        postImpressions = LinkedHashMap()

        val combinedLiveData = MediatorLiveData<List<Any>>()
        // Starts as an empty list so that observers get a value before any source emits.
        combinedLiveData.value = emptyList()
        for (source in listOf<LiveData<*>>(
            bookmarkValue,
            readValue,
            notificationItems,
            rankingMashUpItems,
            latestFlow,
            adsByPlace,
            dailyLiveData
        )) {
            // Each source's callback ignores the value it receives and rebuilds the list from the
            // three current lists. For example, 1 push post, 2 mash-up items and 3 latest posts
            // give 6 entries, with the push post first.
            combinedLiveData.addSource(source) {
                combinedLiveData.value = buildList<Any> {
                    addAll(notificationItems.value.orEmpty())
                    addAll(mashUpItems.value.orEmpty())
                    addAll(latestFlow.value.orEmpty())
                }
            }
        }
        // A rebuild that yields a list equal to the previous one, such as one triggered by a
        // bookmark or read emission, is not passed on.
        combinedState = combinedLiveData.distinctUntilChanged()

        viewModelScope.launch {
            // Only does work for CUSTOM content with a non-empty news id; otherwise it returns at
            // once.
            refreshNotificationPosts(jobInfo)
        }
        // viewModelScope runs on the main thread, so assigning value directly here is allowed. The
        // published list is a copy of the buffer.
        viewModelScope.launch {
            val posts = itemRepository.getRankingMushUpPost()
            rankingMashUpPosts.clear()
            rankingMashUpPosts.addAll(posts)
            rankingMashUpItems.value = ArrayList(rankingMashUpPosts)
        }

        adsByPlace.value = emptyMap()

        // Publishes the requests for four places. adStates is filled from a second round of
        // getAdRequests calls below.
        adsByPlace.value = mapOf(
            AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS to
                adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS, "notification_view", null),
            AdPlaceType.NOTIFICATION_VIEW_MANY_READ to
                adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_MANY_READ, "notification_view", null),
            AdPlaceType.NOTIFICATION_VIEW_LATEST to
                adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null),
            AdPlaceType.NOTIFICATION_VIEW_INTERSPACE to
                adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_INTERSPACE, "notification_view", null),
        )

        val mNotifications =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS, "notification_view", null)

        val mManyRead =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_MANY_READ, "notification_view", null)

        val mLatest =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null)

        val mInterspace =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_INTERSPACE, "notification_view", null)

        // adStates is still empty at this point, so every request is stored with the INITIAL
        // state.
        updateAdStates(
            mNotifications
        )
        updateAdStates(
            mManyRead
        )
        updateAdStates(
            mLatest
        )
        updateAdStates(
            mInterspace
        )
    }

    /**
     * One notice of a list. The first post of the notification's own list (push, daily, custom) is
     * shown big and the rest as list rows; ranking posts carry their rank.
     */
    private fun noticeContent(index: Int, post: Post, areaType: LogParam.SkimAreaType): SkimContent {
        // Only index 0 outside the ranking and latest areas is big. For example, daily index 0
        // becomes BIG_HEADER, while latest index 0 and ranking index 0 become LIST.
        val big = index == 0 && areaType != LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING &&
            areaType != LogParam.SkimAreaType.NOTIFICATION_VIEW_LATEST
        // impression is taken from the matching content in the current combinedState, so mapping a
        // post again keeps its value. rankingOrder is one-based, so ranking index 0 has rank 1.
        // isBookmark is passed as null and isRead as false.
        return SkimContent(
            index = index,
            rowIndex = index,
            post = post,
            impression = isBookmarked(combinedState.value.orEmpty(), post),
            isRead = false,
            isBookmark = null,
            showVideoIcon = shouldShowVideoIcon(post),
            layout = if (big) SkimContentLayout.BIG_HEADER else SkimContentLayout.LIST,
            rankingOrder = if (areaType == LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING) index + 1 else null,
            areaType = areaType,
            notificationViewContentType = jobInfo.convertNotificationViewContentType(),
        )
    }

    private fun isBookmarked(
        contents: List<Any>,
        post: Post
    ): Boolean {
        // Looks only at SkimContent entries, so mash-up items are skipped. It returns the
        // impression of the first entry with the same post uid, or false when there is none.
        return contents.filterIsInstance<SkimContent>().find {
            it.post.uid == post.uid
        }?.impression ?: false
    }

    private fun shouldShowVideoIcon(post: Post) =
        post.hasVideo() && appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)

    /**
     * Fetches the list the notification was built from again, as its job fetched it: a custom
     * job's feed. Daily, push and ranking lists are stored by their notifiers and are only read
     * here.
     */
    private suspend fun refreshNotificationPosts(jobInfo: NotificationJobInfo) {
        // Only CUSTOM content is refreshed. Every other type returns before any repository call.
        val (newsId, accessContext) = when (contentType) {
            NotificationContentType.CUSTOM -> customNewsId to AccessContext.CUSTOM_NOTIFICATION
            else -> return
        }
        // An empty id means no stored item matched the custom slot, so nothing is requested.
        if (newsId.isEmpty()) return
        itemRepository.updatePostList(
            UpdatePostListRequest(newsId, UpdatePostListRequest.UpdateType.REFRESH, accessContext, 30, jobInfo)
        )
    }

    /** Logs that the view is shown, with the notification that opened it. */
    suspend fun sendShowNotificationViewLogIfNeeded() {
        val event = LogEvent.SHOW_NOTIFICATION_VIEW
        // The logged value is the source info from the navigation arguments.
        logClient.postLogTask(event, SingleValueLogTask(0, event, logClient, navArgs.notificationArgs.getSourceInfo()))
    }

    /** Keeps the loaded ad on its area and republishes the places so the list shows it. */
    fun onAdLoaded(item: SkimAd, response: AdResponse) {
        // The item is changed in place. Setting the value to the same map still notifies
        // adsByPlace's observers, because LiveData dispatches on every setValue.
        item.adView = response
        item.loaded = true
        item.state = AdAreaState.BOUND
        adsByPlace.value = adsByPlace.value
    }

    fun clearAdState() {
        // The context menu and its dialogs are closed. All other screen state is kept by the copy.
        mActivityState.value = mActivityState.value.copy(
            contextMenuInfo = ContextMenuInfo()
        )
    }

    fun forceAddBookmark(postId: String) {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch {
            ForceAddBookmarkBlock(this@NotificationViewModel, postId)()
        }
    }

    /**
     * Each request is stored under its storage key as a new SkimAd. Only the previous state is
     * carried over from an entry with the same key; a key seen for the first time starts as
     * INITIAL. Entries whose key no longer appears in the requests stay in the map.
     */
    fun updateAdStates(requests: ArrayList<AdLoadRequest>) {
        for (request in requests) {
            var existingState = AdAreaState.INITIAL
            adStates[request.buildStorageKey()]?.let { existingState = it.state }
            adStates[request.buildStorageKey()] = SkimAd(
                request.index,
                request.index,
                adRequest = request,
                state = existingState
            )
        }
    }

    fun toggleBookmark(postId: String, bookMarkButtonPlace: BookmarkButtonPlace) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the action is cancelled when the view model is cleared.
            ToggleBookmarkAction(this@NotificationViewModel, postId, bookMarkButtonPlace).run()
        }
    }

    /**
     * Fetches new requests for the four places and registers them. It then sets every tracked area
     * to LOADABLE, including keys from earlier requests, which overrides the states updateAdStates
     * just carried over. Finally it publishes the new lists so observers of adsByPlace are
     * notified.
     */
    fun reloadAds() {
        // 広告を再取得
        val mNotifications: ArrayList<AdLoadRequest> =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS, "notification_view", null)

        val mManyRead: ArrayList<AdLoadRequest> =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_MANY_READ, "notification_view", null)

        val mLatest: ArrayList<AdLoadRequest> =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null)

        val mInterspace: ArrayList<AdLoadRequest> =
            adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_INTERSPACE, "notification_view", null)

        updateAdStates(
            mNotifications
        )
        updateAdStates(
            mManyRead
        )
        updateAdStates(
            mLatest
        )
        updateAdStates(
            mInterspace
        )

        // adStatesの値をLOADABLEに変更
        adStates.values.forEach { adState ->
            adState.state = AdAreaState.LOADABLE
        }

        // adsByPlace.valueを更新してLiveDataの変更を通知
        adsByPlace.value = mapOf(
            AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS to mNotifications,
            AdPlaceType.NOTIFICATION_VIEW_MANY_READ to mManyRead,
            AdPlaceType.NOTIFICATION_VIEW_LATEST to mLatest,
            AdPlaceType.NOTIFICATION_VIEW_INTERSPACE to mInterspace
        )
    }
}

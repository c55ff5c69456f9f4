/*
 * Shows the notification view as Compose content and handles its callbacks: opening or bookmarking
 * articles, logging item selections, and loading ads. Most shared state lives in
 * NotificationViewModel. Its view logger, ad states and adsByPlace are switched between two
 * helpers, resumeTask and pauseTask. The onResume and onPause lifecycle calls reach those helpers
 * only while the screen manager reports the notification destination. onCancel and onRefresh2 call
 * them unconditionally. Pausing snapshots the ad requests for four place types, resets every ad
 * state to INITIAL, and then clears the ad manager's load info for those places.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SingleValueLogTask
import app.util2.AdFormatResolver
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.item.entity.getRawScore
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements several skim listener interfaces, but only item opening, bookmarking, context menus,
 * impressions, URL opening and ad callbacks do anything; the section, reload and scroll callbacks
 * are empty.
 */
@AndroidEntryPoint
class NotificationFragment :
    Hilt_NotificationFragment(),
    MainCallbacks,
    SkimActionListener2,
    SkimActionListener,
    SkimAdCallback,
    SkimItemListener {
    /**
     * Used both to open posts and content tabs and to check whether the notification destination
     * is current before pausing or resuming.
     */
    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    private val navArgs: NotificationFragmentArgs by navArgs()

    /**
     * Holds the view logger, activity state, ad states and adsByPlace that the callbacks below
     * read and mutate.
     */
    val viewModel: NotificationViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        AppLogger.debug(NotificationFragment::class.java, "### onResume ($this)###")

        // Returns without touching the logger or ads when another destination is current, so
        // lifecycle events on a hidden instance do not start or stop this screen's ads.
        if (!screenManager.transitionHelper.isNotificationDestination()) {
            return
        }

        resumeTask()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(NotificationFragment::class.java, "### onPause ($this)###")

        if (!screenManager.transitionHelper.isNotificationDestination()) {
            return
        }

        pauseTask()
    }

    /**
     * Pauses the screen directly, without the destination check that onPause applies.
     */
    override fun onRefresh2() {
        AppLogger.debug(NotificationFragment::class.java, "### onHidden ($this)###")

        pauseTask()
    }

    /**
     * Resumes the screen directly, without the destination check that onResume applies.
     */
    override fun onCancel() {
        AppLogger.debug(NotificationFragment::class.java, "### onShown ($this)###")

        resumeTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(NotificationFragment::class.java, "### onDestroy ($this)###")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose content is built from NotificationContentLambda bound to this fragment,
        // which receives the listener callbacks.
        return ComposeView(requireContext()).apply {
            setContent(androidx.compose.runtime.internal.a_2(NotificationContentLambda(this@NotificationFragment, 1), -1413867652, true))
        }
    }

    override fun onArticleOpen(
        item: SkimSection,
        content: SkimContent,
        referrer: ReadReferrer
    ) {
        // do nothing
    }

    override fun onItemOpened(
        content: SkimContent,
        referrer: ReadReferrer
    ) {
        // Maps the content's log area type to a screen content type; any area type not listed
        // becomes INVALID, which later yields ReadReferrer.UNKNOWN.
        val viewType =
            when (content.areaType) {
                LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY -> NotificationViewContentsType.DAILY
                LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING -> NotificationViewContentsType.RANKING
                LogParam.SkimAreaType.NOTIFICATION_VIEW_MANY_READ -> NotificationViewContentsType.MANY_READ
                LogParam.SkimAreaType.NOTIFICATION_VIEW_LATEST -> NotificationViewContentsType.ALL_NEWS
                LogParam.SkimAreaType.NOTIFICATION_VIEW_PUSH -> NotificationViewContentsType.PUSH
                LogParam.SkimAreaType.NOTIFICATION_VIEW_CUSTOM -> NotificationViewContentsType.CUSTOM
                else -> NotificationViewContentsType.INVALID
            }

        val score = content.extraValue
        // Drops the first character of the logic detail and compares the rest with the
        // sub-category ranking id as a string. For instance, if that id were 5, a detail of "d5"
        // matches but "5" or "d50" does not. A null or empty detail yields null, which never
        // matches.
        val isSubCategoryRankingLogic =
            content.topNewsExtractInfo?.dailyNotificationLogicDetail?.takeIf { it.isNotEmpty() }?.substring(1) == LogicType.SUB_CATEGORY_RANKING.id.toString()

        // The sub-category ranking match takes precedence over the area type, so a matching item
        // is referred as NOTIFICATION_VIEW_SUBCATEGORY_RANKING_LOGIC whatever section it came
        // from.
        val newViewType =
            if (isSubCategoryRankingLogic) {
                ReadReferrer.NOTIFICATION_VIEW_SUBCATEGORY_RANKING_LOGIC
            } else {
                when (viewType) {
                    NotificationViewContentsType.DAILY -> {
                        ReadReferrer.NOTIFICATION_VIEW_DAILY
                    }
                    NotificationViewContentsType.RANKING -> {
                        ReadReferrer.NOTIFICATION_VIEW_RANKING
                    }
                    NotificationViewContentsType.MANY_READ -> {
                        ReadReferrer.NOTIFICATION_VIEW_MANY_READ
                    }
                    NotificationViewContentsType.ALL_NEWS -> {
                        ReadReferrer.NOTIFICATION_VIEW_ALL_NEWS
                    }
                    NotificationViewContentsType.PUSH -> {
                        ReadReferrer.NOTIFICATION_VIEW_PUSH
                    }
                    NotificationViewContentsType.CUSTOM -> {
                        ReadReferrer.NOTIFICATION_VIEW_CUSTOM
                    }
                    else -> {
                        ReadReferrer.UNKNOWN
                    }
                }
            }

        // Navigation happens before logging, and pos is the item's index in its list.
        screenManager.openNewsPost(
            content.post.uid,
            "notification_view",
            referrer = newViewType,
            pos = content.index
        )

        // The layout is resolved only so that it can be recorded in the selection log.
        val layoutFormat =
            AdFormatResolver.resolveShowSkimPostLayout(content.layout, "notification_view")
        val extraLog =
            content.topNewsExtractInfo
                ?.getDetailLog()
                .orEmpty()
        // An item with no notification content type logs an empty sub type.
        val subType = content.notificationViewContentType?.id.orEmpty()

        // name, post name and uid, read, raw score, grid index, layout, row, extra log, image size,
        // published and updated times, area, sub type, score2, video
        logClient.logSelectSkimPost(
            "notification_view",
            content.post.name,
            content.post.uid,
            content.isRead,
            content.post.getRawScore(),
            content.index,
            layoutFormat,
            content.rowIndex,
            extraLog,
            content.post.imageWidth,
            content.post.imageHeight,
            content.post.created,
            content.post.updated,
            content.areaType,
            subType,
            score,
            content.post.hasVideo()
        )
    }

    override fun onItemClick(item: SkimItem) {
        // This callback records an impression rather than opening anything; the logger's active
        // flag is set by resumeTask and cleared by pauseTask.
        viewModel.viewLogger.logImpression(item)
    }

    override fun onItemAdded(content: SkimContent) {
        // copy keeps the rest of the activity state and replaces only the context menu info, whose
        // content marks which item's menu dialog to show.
        viewModel.mActivityState.value =
            viewModel.mActivityState.value.copy(contextMenuInfo = ContextMenuInfo(showContextMenuDialog = content))
    }

    override fun onItemRemoved(content: SkimContent) {
        // Toggles rather than removes, so the same call adds or removes the bookmark, tagged with
        // the linear notification-view place.
        viewModel.toggleBookmark(content.post.uid, BookmarkButtonPlace.NOTIFICATION_VIEW_LINEAR)
    }

    override fun onPackageOpen(word: String) {
        // do nothing
    }

    override fun onUrlOpen(newsId: String) {
        val setEvent = LogEvent.NOTIFICATION_VIEW_SELECT_MOST_READ
        // The selection log, whose value is the news id, is posted before navigating.
        logClient.postLogTask(setEvent, SingleValueLogTask(1, setEvent, logClient, newsId))
        // Launched in lifecycleScope, so the tab transition is cancelled if the fragment's
        // lifecycle is destroyed first.
        lifecycleScope.launch {
            screenManager.transitToContentTab(newsId, false)
        }
    }

    override fun onAdRefresh() {
        viewModel.reloadAds()
    }

    override fun onAdAttached(item: SkimAd) {
        AppLogger.verbose(SkimViewModel::class.java, "loadAd item.state ${item.state}")
        // The callback passes the same SkimAd back to the view model, so the response is attached
        // to the item that requested it.
        viewModel.adManager.loadAd(item.adRequest) { response -> viewModel.onAdLoaded(item, response) }
    }

    override fun onAdDetached(item: SkimAd) {
        // With no ad view the item is left in its current state and no response is logged.
        val ad = item.adView
        if (ad != null) {
            // Once the response is logged, the item is marked STABLE.
            viewModel.adManager.logAdResponse(ad)
            item.state = AdAreaState.STABLE
        }
    }

    override fun onSectionHide(item: SkimSection) {
        // do nothing
    }
    override fun onSectionMoreClicked(item: SkimSection) {
        // do nothing
    }
    override fun onSectionRefresh(item: SkimSection) {
        // do nothing
    }
    override fun onSectionRemove(item: SkimSection) {
        // do nothing
    }
    override fun onSectionSelected(item: SkimSection) {
        // do nothing
    }
    override fun onLinkClicked(item: SkimSectionRanking) {
        // do nothing
    }
    override fun onSectionBookmark(item: SkimSection) {
        // do nothing
    }
    override fun onScrollToTop() {
        // do nothing
    }
    override fun onReload() {
        // do nothing
    }
    override fun onRefresh() {
        // do nothing
    }
    override fun onRetry() {
        // do nothing
    }

    private fun resumeTask() {
        AppLogger.debug(NotificationFragment::class.java, "### onResumeTask ($this)###")
        // Ad reloading and logger activation happen even before the view model is initialized;
        // only the show log waits for initialization.
        viewModel.viewLogger.active = true

        viewModel.reloadAds()

        if (!viewModel.initialized) return

        // Runs in the view model's scope rather than the fragment's, so the show log is not
        // cancelled by the fragment's own lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.sendShowNotificationViewLogIfNeeded()
        }
    }

    private fun pauseTask() {
        AppLogger.debug(NotificationFragment::class.java, "### onPauseTask ($this)###")
        viewModel.viewLogger.active = false

        // The requests for all four place types are fetched under the same "notification_view" key
        // before any load info is cleared below.
        val dailyPlaceType = AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS
        val dailyAdViews = viewModel.adManager.getAdRequests(dailyPlaceType, "notification_view", null)

        val rankingPlaceType = AdPlaceType.NOTIFICATION_VIEW_MANY_READ
        val rankingAdViews = viewModel.adManager.getAdRequests(rankingPlaceType, "notification_view", null)

        val allNewsPlaceType = AdPlaceType.NOTIFICATION_VIEW_LATEST
        val allNewsAdViews = viewModel.adManager.getAdRequests(allNewsPlaceType, "notification_view", null)

        val interspacePlaceType = AdPlaceType.NOTIFICATION_VIEW_INTERSPACE
        val interspaceAdViews = viewModel.adManager.getAdRequests(interspacePlaceType, "notification_view", null)

        // The state of every entry in adStates is reset to INITIAL after the four updates,
        // including entries not in these four lists.
        viewModel.updateAdStates(dailyAdViews)
        viewModel.updateAdStates(rankingAdViews)
        viewModel.updateAdStates(allNewsAdViews)
        viewModel.updateAdStates(interspaceAdViews)
        viewModel.adStates.values.forEach { it.state = AdAreaState.INITIAL }

        // Publishes the fetched requests keyed by place type, replacing the previous map as a
        // whole.
        viewModel.adsByPlace.value =
            mapOf(
                dailyPlaceType to dailyAdViews,
                rankingPlaceType to rankingAdViews,
                allNewsPlaceType to allNewsAdViews,
                interspacePlaceType to interspaceAdViews
            )

        // clear ad load info only while attached to a context
        if (context != null) {
            // Clearing uses the fragment's injected ad manager, while the requests above came from
            // the view model's ad manager.
            adManager.clearLoadInfoWithPlaceType(dailyPlaceType)
            adManager.clearLoadInfoWithPlaceType(rankingPlaceType)
            adManager.clearLoadInfoWithPlaceType(allNewsPlaceType)
            adManager.clearLoadInfoWithPlaceType(interspacePlaceType)
        }
    }
}

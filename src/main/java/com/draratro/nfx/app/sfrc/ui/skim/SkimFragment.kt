/*
 * Hosts the Compose skim screen for one news tab, identified by newsId, and routes list, section,
 * ad and action callbacks to the SkimViewModel, ScreenManager navigation and ActivityLogManager
 * logging. onCreate reads newsId and hands a WeatherManager to the view model. onCreateView builds
 * the Compose content and starts a SkimGridStateCollector, which writes the scroll position back
 * into the view model and asks for older data at the end of the list. Tab visibility drives
 * pauseTasks and resumeTasks: pausing marks the tab inactive, resets ad areas and releases this
 * tab's ad loaders, while resuming refreshes ads and data and sends a tab impression.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.item.entity.getRawScore
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager
import com.draratro.nfx.app.sfrc.ui.init.InjectableFragment
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import com.draratro.nfx.app.sfrc.ui.compose.screen.RenderSkimScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.activitylog.tasks.ActivityLogManager
import app.util2.AdFormatResolver

@AndroidEntryPoint
class SkimFragment :
    InjectableFragment(4),
    MainCallbacks,
    WeatherManager.JwaLocationSelectListener,
    SkimActionListener2,
    SkimItemListener,
    SkimSectionCallback,
    SkimAdCallback,
    SkimStateMarker,
    SkimActionListener {

    val viewModel: SkimViewModel by viewModels()

    /**
     * Set only in onCreate, and only when arguments exist; without arguments it stays
     * uninitialized, and the first read in a log line, onItemOpened or pauseTasks throws.
     */
    lateinit var newsId: String

    @Inject
    lateinit var shortcutIconManager: ShortcutIconManager

    @Inject
    lateinit var campaignManager: CampaignManager

    @Inject
    lateinit var dailyCampaignManager: DailyCampaignManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var mainEventController: MainEventController

    @Inject
    lateinit var strapiApiExecutor: StrapiApiExecutor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default means a missing key, or a null value under it, yields an empty string
            // rather than null.
            newsId = it.getString("arg_news_id", "")
        }

        // The fragment passes itself as the location listener, so a chosen location comes back
        // through onLocationSelected; the same instance is then given to the view model.
        val weatherManager = WeatherManager.newInstance(
            WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1,
            LogParam.WeatherRegisterFrom.SKIM_SECTION,
            requireActivity(),
            this
        )
        registerWeatherManager(weatherManager)
        viewModel.weatherManager = weatherManager

        AppLogger.info(SkimFragment::class.java, "### onCreate [${viewModel.feedName}] $newsId  ($this)###")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.info(SkimFragment::class.java, "### onCreateView [${viewModel.feedName}] $newsId ($this)###")
        return ComposeView(requireContext()).apply {
            setContent {
                val gridState = rememberLazyGridState()
                // rememberLazyGridState keeps one state object across recompositions, so keying
                // the effect on it starts the collector once; the collector is cancelled when this
                // content leaves the composition.
                LaunchedEffect(gridState) {
                    SkimGridStateCollector(gridState, this@SkimFragment).run()
                }
                // The fragment fills every listener slot itself except skimMarker and
                // layoutListener, which are passed as null.
                RenderSkimScreen(
                    skimViewModel = viewModel,
                    gridState = gridState,
                    title = viewModel.feedName,
                    listener2 = this@SkimFragment,
                    actionListener = this@SkimFragment,
                    sectionCallback = this@SkimFragment,
                    adCallback = this@SkimFragment,
                    skimMarker = null,
                    layoutListener = null,
                    itemListener = this@SkimFragment,
                    stateMarker = this@SkimFragment
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.info(SkimFragment::class.java, "### onViewCreated [${viewModel.feedName}] $newsId ###")
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so
        // re-creating the view does not stack duplicate observers.
        viewModel.sectionShownEvent.observe(viewLifecycleOwner, { onSectionShown(it) })
        viewModel.sectionHiddenEvent.observe(viewLifecycleOwner, { onSectionHidden(it) })
    }

    override fun onScrollToTop() {
        // The Boolean result of scrollToTopIfNeeded is dropped here.
        scrollToTopIfNeeded()
    }

    override fun onRetry() {
        shortcutIconManager.createJwaWeatherShortcut()
    }

    override fun onReload() {
        viewModel.getOldDataFromRepository()
    }

    override fun onArticleOpen(item: SkimSection, content: SkimContent, referrer: ReadReferrer) {
        // Logs the section's position and the post uid first; onItemOpened then navigates and
        // writes its own open-post log, so one tap produces two log entries.
        logClient.logSelectSectionPost(
            item.title,
            item.sectionIndex,
            item.index,
            item.type,
            item.layout,
            content.index,
            content.post.uid
        )
        onItemOpened(content, referrer)
    }

    override fun onItemClick(item: SkimItem) {
        viewModel.skimArgs.logImpression(item)
    }

    override fun onSectionShown(footer: SkimFooterContent) {
        // When the footer section is shown, older data is requested, the same call the grid
        // collector makes when the last item becomes visible.
        viewModel.getOldDataFromRepository()
    }

    override fun onSectionHidden(footer: SkimFooterContent) {
        // Scrolls up first (when not already at the top), then asks the repository for fresh data.
        scrollToTopIfNeeded()
        viewModel.refreshDataFromRepository()
    }

    override fun onRefresh() {
        viewModel.refreshDataFromRepository()
    }

    override fun onSectionHide(item: SkimSection) {
        // Runs in lifecycleScope, so it is cancelled if the fragment is destroyed; the banner log
        // is sent even when there is no transit URL, with an empty campaign id when campaignInfo
        // is null.
        lifecycleScope.launch {
            item.header.campaignInfo?.transitUrl?.also {
                screenManager.openTransitUrl(it, WebReferrer.CAMPAIGN_RESULT_BANNER)
            }
            logClient.logSelectCampaignResultBanner(
                item.title,
                item.index,
                item.sectionIndex,
                item.header.campaignInfo?.campaignId ?: ""
            )
        }
    }

    override fun onSectionRefresh(item: SkimSection) {
        logClient.logAction(ActionLog.TAP_CAMPAIGN_RESULT_BANNER_CLOSE)
        // A null campaignInfo or null flag counts as false, so such a banner takes the regular
        // campaign branch and disables campaignManager's result banner.
        if (item.header.campaignInfo?.isDailyCampaign ?: false) {
            val uiState = viewModel.uiState
            // copy keeps every other UI state field and changes only the dialog flag.
            uiState.value = uiState.value.copy(showDailyCampaignResultBannerCloseDialog = true)
            dailyCampaignManager.disableResultBanner()
        } else {
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(showCampaignResultBannerCloseDialog = true)
            campaignManager.disableResultBanner()
        }
    }

    override fun onItemAdded(content: SkimContent) {
        val uiState = viewModel.uiState
        // Stores the content in the UI state as context menu info; the other fields are kept by
        // copy.
        uiState.value = uiState.value.copy(contextMenuInfo = ContextMenuInfo(content))
    }

    override fun onSectionMoreClicked(item: SkimSection) {
        // Does nothing if the main fragment cannot be found, or if its keyword tab is locked;
        // otherwise it selects the keywords item in the bottom navigation.
        screenManager.transitionHelper.findMainFragment()?.let {
            if (!it.viewModel.isKeywordTabLocked()) {
                it.binding.bottomNav.selectedItemId = R.id.main_nav_item_keywords
            }
        }
    }

    override fun onSectionSelected(item: SkimSection) {
        viewModel.loadSectionData(item)
    }

    override fun onLocationSelected(
        settingLocation: WeatherManager.WeatherLocationSlot,
        selectedLocation: JwaWeatherLocation
    ) {
        // The user-info post is launched and not awaited, so the sections are cleared right away,
        // before that call finishes.
        lifecycleScope.launch {
            strapiApiExecutor.postUserInfo()
        }
        viewModel.clearSections()
    }

    override fun onSectionBookmark(item: SkimSection) {
        viewModel.loadSectionData(item)
    }

    override fun onItemRemoved(content: SkimContent) {
        viewModel.toggleBookmark(content.post.uid, BookmarkButtonPlace.SKIM)
    }

    override fun onSectionRemove(item: SkimSection) {
        // loadedInfo is the target passed to the ranking and content-tab navigation and to the
        // footer log below.
        val targetNewsId = item.header.loadedInfo
        when (item.type) {
            SectionType.FOR_YOU -> {
                lifecycleScope.launch {
                    item.header.personalizeExtractResult?.also {
                        // Each keyword is cast to String; a non-String element throws
                        // ClassCastException inside the coroutine.
                        screenManager.openForYouKeywords(it.useList.map { word -> word as String }, ReadReferrer.SECTION_FOR_YOU)
                    }
                }
            }
            SectionType.RANKING_SECTION -> {
                lifecycleScope.launch {
                    AppLogger.trace(MainEventController::class.java, "transitRankingCategory $targetNewsId")
                    // The same string is used as both the bundle key and the result key.
                    screenManager.setFragmentResult(
                        bundleOf("bundle_key_category_news_id" to targetNewsId),
                        "bundle_key_category_news_id"
                    )
                    // After the category result is set, the ranking tab is resumed, with false as
                    // the second argument.
                    screenManager.transitionHelper.findMainFragment()?.resumeTab("ranking", false)
                }
            }
            SectionType.DIGEST_TAB, SectionType.LATEST_AREA, SectionType.FEED_AREA -> {
                lifecycleScope.launch {
                    screenManager.transitToContentTab(targetNewsId, false)
                }
            }
            else -> Unit
        }
        // Sent for every section type; it is written synchronously, outside the launched
        // coroutines.
        logClient.logSelectSkimFooter(
            item.title,
            item.index,
            item.sectionIndex,
            item.type,
            item.id,
            targetNewsId
        )
    }

    override fun onLinkClicked(ranking: SkimSectionRanking) {
    }

    override fun onUrlOpen(newsId: String) {
    }

    override fun onPackageOpen(word: String) {
        screenManager.subscribeKeyword(word, LogParam.SubscribeKeywordFrom.TREND_SEARCH, ReadReferrer.KEYWORD_PREVIEW)
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        // The second argument is this tab's newsId, not the post's; the same tab id leads the log
        // call below.
        screenManager.openNewsPost(content.post.uid, newsId, referrer)

        val post = content.post
        logClient.logOpenSkimPost(
            newsId,
            post.name,
            post.uid,
            post.feedId,
            post.getRawScore(),
            content.index,
            AdFormatResolver.resolveShowSkimPostLayout(content.layout, newsId),
            content.rowIndex,
            content.extraValue,
            post.imageWidth,
            post.imageHeight,
            post.created,
            post.updated,
            content.areaType,
            "",
            "",
            post.hasVideo()
        )

        // The read tab is recorded only while the fragment is attached to a context.
        if (context != null) {
            preferences.addReadTab(newsId)
        }
    }

    override fun onAdAttached(item: SkimAd) {
        // The callback pairs the response with the same SkimAd item, so the view model can place
        // it in the matching area.
        adManager.loadAd(item.adRequest) { response -> viewModel.onAdLoaded(item, response) }
    }

    override fun onAdDetached(item: SkimAd) {
        // The list calls this when it draws the area BOUND. Only an area holding a loaded ad is
        // logged as shown and moved to STABLE; the view stays on screen, and the tab's loaders
        // destroy it when the tab pauses.
        item.adView?.also {
            viewModel.adManager.logAdResponse(it)
            item.state = AdAreaState.STABLE
        }
    }

    override fun onAdRefresh() {
        viewModel.refreshAds()
    }

    override fun onRefresh2() {
        // Logged as onHidden; this is the hook that pauses this tab's work.
        AppLogger.info(
            SkimFragment::class.java,
            "### onHidden [${viewModel.feedName}] $newsId ($this)###"
        )
        pauseTasks()
    }

    override fun onCancel() {
        // Logged as onShown; this is the hook that resumes this tab's work.
        AppLogger.info(
            SkimFragment::class.java,
            "### onShown [${viewModel.feedName}] $newsId ($this)###"
        )
        resumeTasks()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(
            SkimFragment::class.java,
            "### onDestroy [${viewModel.feedName}] $newsId ($this)###"
        )
    }

    override fun onStart() {
        super.onStart()
        AppLogger.info(
            SkimFragment::class.java,
            "### onStart [${viewModel.feedName}] $newsId ($this)###"
        )
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(
            SkimFragment::class.java,
            "### onResume [${viewModel.feedName}] $newsId ($this)###"
        )
        // Resumes only when the main screen is the destination and its limited screen name equals
        // this tab's newsId, so a tab other than the selected one stays paused.
        if (screenManager.transitionHelper.isMainDestination()) {
            if (screenManager.transitionHelper.getLimitedScreenName() == this.newsId) {
                resumeTasks()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.info(
            SkimFragment::class.java,
            "### onPause [${viewModel.feedName}] $newsId ($this)###"
        )
        // Pausing checks only the main destination, not the tab id, so every tab that pauses there
        // runs pauseTasks.
        if (screenManager.transitionHelper.isMainDestination()) {
            pauseTasks()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info(
            SkimFragment::class.java,
            "### onStop [${viewModel.feedName}] $newsId ($this)###"
        )
    }

    fun pauseTasks() {
        AppLogger.info(
            SkimFragment::class.java,
            "### onPauseTask [${viewModel.feedName}] $newsId ($this)###"
        )

        // Marks the tab inactive, then replaces the ad areas with fresh SKIM requests for this
        // newsId.
        viewModel.skimArgs.active = false
        viewModel.updateAdAreas(viewModel.adManager.getAdRequests(AdPlaceType.SKIM, viewModel.newsId, null))

        // Each area is marked not loaded; areas in ERROR keep that state, and all others go back
        // to INITIAL before the cached ads are loaded.
        viewModel.adAreaStates.values.forEach {
            it.loaded = false
            if (it.state != AdAreaState.ERROR) {
                it.state = AdAreaState.INITIAL
            }
        }
        viewModel.loadAdsFromCache()
        // Cancels any refresh still running, so it cannot update the list of a paused tab.
        viewModel.refreshJob?.cancel()

        // Release the ad loaders that were registered for this tab.
        val loadInfoHolder = adManager.adLoadInfoHolder
        // remove takes the ids and deletes the entry in one step, so a second pause gets null and
        // releases nothing twice; ids without a matching entry are skipped.
        val loaderIds = loadInfoHolder.tabLoaderIds.remove(newsId)
        if (loaderIds != null) {
            AppLogger.verbose(loadInfoHolder, "clearTabLifecycleLoadInfo $newsId $loaderIds")
            for (loaderId in loaderIds) {
                loadInfoHolder.entries[loaderId]?.release()
            }
        }
    }

    fun resumeTasks() {
        AppLogger.info(
            SkimFragment::class.java,
            "### onResumeTask [${viewModel.feedName}] $newsId ($this)###"
        )
        // The tab is marked active before ads are refreshed and the content loader is reset; the
        // data refresh then runs only if the view model finds it needed.
        viewModel.skimArgs.active = true
        viewModel.refreshAds()
        viewModel.contentLoader.reset()
        viewModel.refreshDataFromRepositoryIfNeeded()
        screenManager.sendTabImpression()
    }

    fun scrollToTopIfNeeded(): Boolean {
        val scrollPosition = viewModel.scrollPosition
        // The pair is (first visible index, scroll offset), written by SkimGridStateCollector. At
        // (0, 0) it returns false and does not scroll; at (3, 120) it starts the scroll to top and
        // returns true.
        if (scrollPosition.value.first == 0 && scrollPosition.value.second == 0) {
            return false
        }
        viewModel.startScrollToTop()
        return true
    }
}

/*
 * Hosts the ranking screen in a ComposeView and routes its content, section, footer, ad and item
 * callbacks to RankingViewModel, ScreenManager, AdManager and ActivityLogManager. Visibility
 * drives a pause/resume pair. pauseTasks stops the tracker, resets ad areas to INITIAL, rebuilds
 * the interspace ad requests, cancels the refresh job and clears ad load info. resumeTasks
 * restarts the tracker, refreshes ads and data, and registers the category result listener. Both
 * are reached from onPause/onResume, gated by the main destination and screen name, and from
 * onHidden/onShown without any gate.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SimpleLogTask

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.compose.screen.RankingScreen
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking
import com.draratro.nfx.app.sfrc.util.AppLogger

import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint
class RankingFragment() : Hilt_RankingFragment(), MainCallbacks, SkimActionListener2, SkimItemListener, SkimActionListener, SkimSectionCallback, SkimAdCallback {

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var accountState: AccountState

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var appInfoManager: AppInfoManager


    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * and is shared by the Compose screen and every callback here.
     */
    val viewModel: RankingViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.debug(RankingFragment::class.java, "### onCreateView ###")
        return ComposeView(requireContext()).apply {
            setContent {
                // The same remembered state goes to both the position collector and RankingScreen,
                // so both observe one grid and its scroll position survives recomposition.
                val gridState = rememberLazyGridState()
                // グリッドの表示位置の変化を監視
                LaunchedEffect(gridState) {
                    // collectGridPosition never returns on its own. It stops only when this
                    // composition is disposed or a different gridState instance restarts the
                    // effect.
                    collectGridPosition(gridState, this, this@RankingFragment)
                }
                // This fragment implements all the listener interfaces, so every listener slot
                // points back at it.
                RankingScreen(
                    rankingViewModel = viewModel,
                    gridState = gridState,
                    imageCacheKey = "ranking",
                    contentListener = this@RankingFragment,
                    sectionListener = this@RankingFragment,
                    footerListener = this@RankingFragment,
                    adListener = this@RankingFragment,
                    itemListener = this@RankingFragment
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug( RankingFragment::class.java, "### onViewCreated ###")
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed, so
        // the error handler never acts on a dead view.
        viewModel.resultCode.observe(viewLifecycleOwner, ResultCodeObserver(RankingErrorHandler(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(RankingFragment::class.java, "### onDestroy ###")
    }

    fun pauseTasks() {
        AppLogger.debug(RankingFragment::class.java, "### onPauseTask ###")
        viewModel.tracker.active = false

        // 広告の状態を初期状態に戻す
        for (entry in viewModel.rankingAds.entries) {
            if (entry.value.state != AdAreaState.INITIAL) {
                entry.value.state = AdAreaState.INITIAL
            }
        }
        // Posting the map's current value back to itself makes observers fire again and pick up
        // the states changed in place above.
        viewModel.rankingAdsLiveData.postValue(viewModel.rankingAdsLiveData.value)

        // Interspace requests are rebuilt for the "ranking" key and set up first; the reset loop
        // then runs over whatever interspaceAds holds after that setup.
        val interspaceAdList = viewModel.adManager.getAdRequests(AdPlaceType.RANKING_INTERSPACE, "ranking", null)
        viewModel.setupInterspaceAds(interspaceAdList)
        for (ad in viewModel.interspaceAds.values) {
            ad.state = AdAreaState.INITIAL
        }
        viewModel.interspaceAdItems.value = interspaceAdList

        // refreshJob is null when no refresh has started, and then the safe call skips the cancel.
        viewModel.refreshJob?.cancel(null)

        // context is null once the fragment is detached, so ad load info for both ranking place
        // types is cleared only while it is attached.
        if (context != null) {
            for (type in arrayOf(AdPlaceType.RANKING, AdPlaceType.RANKING_INTERSPACE)) {
                adManager.clearLoadInfoWithPlaceType(type)
            }
        }
    }

    fun resumeTasks() {
        AppLogger.debug(RankingFragment::class.java, "### onResumeTask ###")
        viewModel.tracker.active = true

        // Ads are refreshed before data, right after the tracker is switched back on.
        viewModel.refreshAds()

        viewModel.refreshDataFromRepositoryIfNeeded()

        // viewLifecycleOwner throws when no view exists, so this must run while the view is alive.
        // Registering again under the same key replaces the earlier listener, so repeated resumes
        // do not stack listeners.
        requireActivity().supportFragmentManager.setFragmentResultListener("bundle_key_category_news_id", viewLifecycleOwner, CategoryScrollListener(this)) // カテゴリ選択を受け取るリスナー登録
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(RankingFragment::class.java, "### onPause ###")
        // Lifecycle pauses count only while the main destination is showing; onHidden pauses
        // without this check.
        if (screenManager.transitionHelper.isMainDestination()) {
            pauseTasks()
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(RankingFragment::class.java, "### onResume ###")
        if (screenManager.transitionHelper.isMainDestination()) {
        	// Resuming also requires the screen name to be "ranking", so a lifecycle resume while
        	// another screen is current leaves the tasks paused.
        	if (screenManager.transitionHelper.getScreenName() == "ranking") {
        		resumeTasks()
        	}
        }
    }

    /**
     * Called from MainCallbacks; it pauses unconditionally, unlike onPause.
     */
    override fun onHidden() {
        AppLogger.debug(RankingFragment::class.java, "### onHidden ###")
        pauseTasks()
    }

    /**
     * Resumes unconditionally, with no destination or screen-name check.
     */
    override fun onShown() {
        AppLogger.debug(RankingFragment::class.java, "### onShown ###")
        resumeTasks()
    }

    fun scrollToTop(): Boolean {
        val pageCounter = viewModel.pageCounter.value

        // When both parts of pageCounter are 0, it returns false and does not scroll. For example,
        // (0, 3) or (2, 0) starts the scroll and returns true.
        if (pageCounter.first == 0 && pageCounter.second == 0) {
            return false
        }

        viewModel.startScrollToTop()

        return true
    }

    override fun onScrollToTop() {
        // The Boolean result is discarded here.
        scrollToTop()
    }

    override fun onRefresh() {
        // Empties the per-section states before reloading, so the refreshed data is not merged
        // with the old section state.
        viewModel.sectionStates.value = LinkedHashMap()
        viewModel.refreshDataFromRepository()
    }

    override fun onSectionSelected(item: SkimSection) {
        viewModel.loadSection(item)
    }

    override fun onUrlOpen(newsId: String) {
        // 実装無し
    }

    override fun onAdAttached(item: SkimAd) {
        AppLogger.verbose(SkimViewModel::class.java, "loadAd item.state ${item.state}")
        // The callback passes the same item along with the response, so the view model receives
        // both together.
        adManager.loadAd(item.adRequest) { response -> viewModel.onAdLoaded(item, response) }
    }

    override fun onAdDetached(item: SkimAd) {
        val loadedAd = item.adView
        // Only an ad with a loaded view is logged and marked STABLE; an area without one keeps its
        // current state.
        if (loadedAd != null) {
            viewModel.adManager.logAdResponse(loadedAd)
            item.state = AdAreaState.STABLE
        }
    }

    override fun onAdRefresh() {
        viewModel.refreshAds()

    }

    override fun onItemAdded(content: SkimContent) {
        // Despite its name, this sets contextMenuInfo for the content, and copy keeps every other
        // uiState field.
        viewModel.uiState.value = viewModel.uiState.value.copy(contextMenuInfo = ContextMenuInfo(content))
    }

    override fun onItemRemoved(content: SkimContent) {
        val guid = content.post.uid
        // Toggles the bookmark by the post's uid, tagged with the RANKING place.
        viewModel.toggleBookmark(guid, BookmarkButtonPlace.RANKING)
    }

    override fun onItemClick(item: SkimItem) {
        viewModel.tracker.logImpression(item)
    }

    override fun onLinkClicked(ranking: SkimSectionRanking) {
        // Flips the current flag; for example, isExpand true gives newExpanded false.
        val newExpanded = !ranking.isExpand

        val loadedInfo = ranking.loadResult.loadedInfo

        val expandedStates = viewModel.expandedStates
        // The map is changed in place and the same instance is assigned back to value. When value
        // is null, put is skipped.
        expandedStates.value?.put(ranking.newsId, newExpanded)
        expandedStates.value = expandedStates.value

        // The log task records the loaded info together with the new expand flag.
        logClient.postLogTask(LogEvent.EXPAND_SHRINK_RANKING_CONTENTS, SimpleLogTask(loadedInfo, newExpanded, logClient, LogEvent.EXPAND_SHRINK_RANKING_CONTENTS, 0))

        val array = ranking.index
        val which = ranking.rowIndex
        val sectionId = ranking.state
        val totalSize = ranking.layoutWeight
        val onItemClick = ranking.type
        var onItemAdded: SectionLayout = ranking.layout
        val item = ranking

        // Copies every field of ranking except isExpand, which takes newExpanded, so the tracker
        // logs the section in its new state while ranking itself stays unchanged.
        val sfIndex: SkimSectionRanking = SkimSectionRanking(
            type = onItemClick, layout = onItemAdded, newsId = item.newsId,
            sectionIndex = item.sectionIndex, sectionInsertIndex = item.sectionInsertIndex,
            index = array, rowIndex = which, state = sectionId,
            layoutWeight = totalSize, loadResult = item.loadResult, isExpand = newExpanded
        )

        viewModel.tracker.logSectionPosts(sfIndex)
    }

    override fun onPackageOpen(word: String) {
        // Subscribes the word as coming from trend search, with a keyword-preview referrer.
        screenManager.subscribeKeyword(word, SubscribeKeywordFrom.TREND_SEARCH, ReadReferrer.KEYWORD_PREVIEW)
    }

    override fun onReload() {
        viewModel.loadOldData()
    }

    override fun onRetry() {
        // 実装無し
    }

    override fun onSectionShown(footer: SkimFooterContent) {
        // A shown footer loads older data, the same as onReload.
        viewModel.loadOldData()
    }

    override fun onSectionHidden(footer: SkimFooterContent) {
        // A hidden footer clears section states and refreshes, the same steps as onRefresh.
        viewModel.sectionStates.value = LinkedHashMap()
        viewModel.refreshDataFromRepository()
    }

    override fun onSectionMoreClicked(item: SkimSection) {
        // 実装無し
    }

    override fun onArticleOpen(item: SkimSection, content: SkimContent, referrer: ReadReferrer) {
        // Logs the section and post position first, then opens the post through onItemOpened.
        logClient.logSelectSectionPost(item.title, item.sectionIndex, item.index, item.type, item.layout, content.index, content.post.uid)
        onItemOpened(content, referrer)
    }

    override fun onSectionHide(item: SkimSection) {
        // 実装無し
    }

    override fun onSectionRefresh(item: SkimSection) {
        // 実装無し
    }

    override fun onSectionBookmark(item: SkimSection) {
        viewModel.loadSection(item)
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        // Opens the post by uid with the "ranking" source.
        screenManager.openNewsPost(content.post.uid, "ranking", referrer)
    }

    override fun onSectionRemove(item: SkimSection) {
        val resultId = item.header.loadedInfo
        // Inside lifecycleScope, the log call runs only after transitToContentTab returns, and
        // neither runs once the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            screenManager.transitToContentTab(resultId, false)
            logClient.logTransitTabFromSectionFooter(
                "ranking", item.sectionIndex, item.index, item.type, item.layout, item.header.loadedInfo)
        }
    }

    override fun onCancel() {
        // 実装無し
    }

}

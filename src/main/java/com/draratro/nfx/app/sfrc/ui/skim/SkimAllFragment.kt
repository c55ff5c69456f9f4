/*
 * Hosts a Compose grid screen for the "news" skim view and registers itself as the content,
 * section, ad and impression listener of ScreenRenderers.SkimAllScreen. The grid's first visible
 * position is streamed into the view model, and scrollToTopIfNeeded reads it to decide whether to
 * animate back to the top. Pause and resume work (logger activity, interspace ad requests, main
 * banner position) runs from onPause and onResume only when the transition helper reports the main
 * destination, and also from onRefresh2 and onCancel. The remaining callbacks forward to the view
 * model, screen manager, preferences or activity log, and many of them do nothing.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.compose.screen.ScreenRenderers
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.ui.theme.NewsSuiteMaterialTheme

@AndroidEntryPoint
class SkimAllFragment : Fragment(), MainCallbacks, SkimActionListener2, SkimActionListener, SkimAdCallback, SkimItemListener {
    /**
     * The view model is scoped to this fragment, so it outlives view recreation and keeps its
     * scroll position and ad states.
     */
    val viewModel by viewModels<SkimAllViewModel>()

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var adManager: AdManager

    /**
     * Stays null until the Compose content first runs, so any scroll-to-top request made before
     * then does nothing.
     */
    private var gridState: LazyGridState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.debug(SkimAllFragment::class.java, "### onCreateView ###")
        return ComposeView(requireContext()).apply {
            setContent {
                NewsSuiteMaterialTheme(false) {
                    // The remembered state is one instance across recompositions, so reassigning
                    // the field on each recomposition keeps it pointing at the live grid.
                    val gridState = rememberLazyGridState().also { this@SkimAllFragment.gridState = it }
                    // Keep the first visible grid position so scroll-to-top knows whether it is needed
                    LaunchedEffect(gridState) {
                        // Emits pairs such as (3, 120) for item index and pixel offset;
                        // distinctUntilChanged stops repeated identical pairs from being written
                        // on every frame.
                        snapshotFlow { gridState.firstVisibleItemIndex to gridState.firstVisibleItemScrollOffset }
                            .distinctUntilChanged()
                            .collect { viewModel.scrollPosition.value = it }
                    }
                    ScreenRenderers.SkimAllScreen(skimAllViewModel = viewModel,
                        gridState = gridState,
                        newsId = "news",
                        contentListener = this@SkimAllFragment,
                        sectionListener = this@SkimAllFragment,
                        adListener = this@SkimAllFragment,
                        impressionListener = this@SkimAllFragment)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(SkimAllFragment::class.java, "### onViewCreated ###")
        // The observer is bound to the view lifecycle, so it is dropped when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel.resultCode.observe(viewLifecycleOwner, Observer {
            logClient.logEditTab(it, "news")
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug(SkimAllFragment::class.java, "### onDestroy ###")
    }

    /**
     * The log text says "onHidden", but the code pauses the background work.
     */
    override fun onRefresh2() {
        AppLogger.debug(SkimAllFragment::class.java, "### onHidden ($this)###")
        pauseTask()
    }

    override fun onCancel() {
        // The log text says "onShown", but the code resumes the background work.
        AppLogger.debug(SkimAllFragment::class.java, "### onShown ($this)###")
        resumeTask()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(SkimAllFragment::class.java, "### onResume ###")
        // Lifecycle-driven resume applies only while the main destination is current, which avoids
        // restarting work behind another screen.
        if (screenManager.transitionHelper.isMainDestination()) resumeTask()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug(SkimAllFragment::class.java, "### onPause ###")
        if (screenManager.transitionHelper.isMainDestination()) pauseTask()
    }

    override fun onStop() {
        super.onStop()
        AppLogger.debug(SkimAllFragment::class.java, "### onStop ###")
    }

    private fun pauseTask() {
        AppLogger.debug(SkimAllFragment::class.java, "### onPauseTask ($this)###")
        // Impression logging is switched off first, so nothing is logged while the ad list is
        // being rebuilt.
        viewModel.newsLogger.active = false
        val vm = viewModel
        val adList = vm.adManager.getAdRequests(AdPlaceType.ALL_TAB_INTERSPACE, "news", null)
        vm.updateAdAreas(adList)
        // Every tracked interspace ad area returns to INITIAL, whatever state it reached.
        for (ad in vm.interspaceAdStates.values) {
            ad.state = AdAreaState.INITIAL
        }
        vm.listLiveData.value = adList
        // With no context the fragment is detached, and clearing load info for the latest and
        // interspace place types is skipped.
        if (context != null) {
            for (type in arrayOf(AdPlaceType.ALL_TAB_LATEST, AdPlaceType.ALL_TAB_INTERSPACE)) {
                adManager.clearLoadInfoWithPlaceType(type)
            }
        }
    }

    private fun resumeTask() {
        AppLogger.debug(SkimAllFragment::class.java, "### onResumeTask ($this)###")
        viewModel.newsLogger.active = true
        viewModel.refreshAds()
        screenManager.resetMainBannerPosition()
    }

    override fun onSectionMoreClicked(item: SkimSection) {
        viewModel.loadSectionData(item)
    }

    /**
     * Returns false only at index 0 with offset 0; for example, (0, 40) still scrolls because the
     * first item is partly off screen. It returns true as soon as the animation is launched, not
     * when it finishes.
     */
    fun scrollToTopIfNeeded(): Boolean {
        val position = viewModel.scrollPosition.value
        if ((position.first == 0) && (position.second == 0)) {
            return false
        }
        val vm = viewModel
        vm.refreshing.value = true
        // The view model scope is used, so the animation is not tied to this fragment's lifecycle
        // scope.
        vm.viewModelScope.launch {
            startScrollToTop(vm)
        }
        return true
    }

    private suspend fun startScrollToTop(vm: SkimAllViewModel) {
        try {
            gridState?.animateScrollToItem(0)
        } finally {
            vm.refreshing.value = false
        }
    }

    override fun onRefresh() = Unit

    override fun onScrollToTop() = Unit

    override fun onPackageOpen(newsId: String) = Unit

    override fun onSectionRemove(item: SkimSection) {
        // The header's loadedInfo serves as the target news id for both the tab transition and the
        // log entry.
        val targetNewsId = item.header.loadedInfo
        val type = item.type
        // Only these four section types navigate to a content tab; the footer log below is written
        // for every type.
        when (type) {
            SectionType.RANKING_SECTION,
            SectionType.DIGEST_TAB,
            SectionType.LATEST_AREA,
            SectionType.FEED_AREA -> lifecycleScope.launch {
                screenManager.transitToContentTab(targetNewsId, false)
            }
            else -> Unit
        }
        logClient.logTransitTabFromSectionFooter("news",
            item.sectionIndex, item.index, item.type, item.layout, targetNewsId)
    }

    override fun onSectionRefresh(item: SkimSection) = Unit

    override fun onSectionBookmark(item: SkimSection) = Unit

    override fun onSectionHide(item: SkimSection) = Unit

    override fun onRetry() = Unit

    override fun onReload() = Unit

    override fun onAdRefresh() {
        viewModel.refreshAds()
    }

    override fun onItemAdded(content: SkimContent) {
        // Copies the current state and replaces only the context menu info, so the other fields
        // are kept.
        viewModel.skimState.value = viewModel.skimState.value.copy(
            contextMenuInfo = ContextMenuInfo(content)
        )
    }

    override fun onItemRemoved(content: SkimContent) {
        // Toggles the bookmark by post uid and records SKIM as the place the button was pressed.
        viewModel.toggleBookmark(content.post.uid, BookmarkButtonPlace.SKIM)
    }

    override fun onItemClick(item: SkimItem) {
        viewModel.newsLogger.logImpression(item)
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        screenManager.openNewsPost(content.post.uid, "news", referrer)
        // The read tab is recorded only while the fragment is attached.
        context?.run {
            preferences.addReadTab("news")
        }
    }

    override fun onUrlOpen(word: String) = Unit

    override fun onSectionSelected(item: SkimSection) {
        viewModel.loadSectionData(item)
    }

    override fun onLinkClicked(ranking: SkimSectionRanking) = Unit

    override fun onArticleOpen(item: SkimSection, content: SkimContent, referrer: ReadReferrer) {
        logClient.logSelectSectionPost(item.title,
            item.sectionIndex,
            item.index, item.type, item.layout, content.index, content.post.uid)
        // Logs the section and post position first, then reuses the plain open path.
        onItemOpened(content, referrer)
    }

    override fun onAdAttached(item: SkimAd) {
        val vm = viewModel
        // When the load completes, the captured view model receives the response paired with this
        // ad item.
        adManager.loadAd(item.adRequest) { response ->
            vm.onAdLoaded(item, response)
        }
    }

    override fun onAdDetached(item: SkimAd) {
        // Only an ad that has a view logs its response and becomes STABLE; an ad without a view
        // keeps its current state.
        item.adView?.run {
            adManager.logAdResponse(this)
            item.state = AdAreaState.STABLE
        }
    }
}

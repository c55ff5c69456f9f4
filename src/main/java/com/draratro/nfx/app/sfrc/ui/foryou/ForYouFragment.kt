/*
 * Hosts the For You screen as a Compose view in a Hilt-injected fragment and answers the skim
 * list's callbacks. Navigation arguments supply the read referrer used when a post is opened. The
 * screen manager opens that post, and the activity log manager records the selection. Context-menu
 * requests are stored in the view model's UI state, and removal requests toggle a cached bookmark
 * through the view model. Most lifecycle callbacks only log, but pausing also clears the
 * search-result ad load info.
 */
package com.draratro.nfx.app.sfrc.ui.foryou

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.database.item.entity.getRawScore
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import logmapping.toShowSkimPostLayout

@AndroidEntryPoint
class ForYouFragment : Hilt_ForYouFragment(), MainCallbacks, SkimActionListener2, SkimItemListener {
    /**
     * forYouArgs may be null, so readers fall back to a default referrer.
     */
    private val navArgs: ForYouFragmentArgs by navArgs()

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var adManager: AdManager

    /**
     * Scoped to this fragment, so the UI state survives configuration changes but not the
     * fragment's destruction.
     */
    val viewModel: ForYouViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log(ForYouFragment::class.java, "### onCreateView ($this)###")
        return ComposeView(requireContext()).apply {
            setContent(ForYouComposable(this@ForYouFragment, 1))
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(ForYouFragment::class.java, "### onResume ($this)###")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log(ForYouFragment::class.java, "### onPause ($this)###")
        // Skipped when the fragment is detached. Only SEARCH_RESULT load info is cleared.
        if (context != null) {
            adManager.clearLoadInfoWithPlaceType(AdPlaceType.SEARCH_RESULT)
        }
    }

    override fun onCancel() {
        AppLogger.log(ForYouFragment::class.java, "### onShown ($this)###")
    }

    override fun onRefresh2() {
        AppLogger.log(ForYouFragment::class.java, "### onHidden ($this)###")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppLogger.logFor(this, "onConfigurationChanged $this")
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log(ForYouFragment::class.java, "### onDestroy ($this)###")
    }

    override fun onItemOpened(it: SkimContent, referrer: ReadReferrer) {
        // Every post opens under the fixed id "for_you_post". The referrer comes from the
        // navigation arguments and falls back to SECTION_FOR_YOU when they carry none.
        screenManager.openNewsPost(
            it.post.uid,
            "for_you_post",
            navArgs.forYouArgs?.readReferrer ?: ReadReferrer.SECTION_FOR_YOU
        )
        with(it.post) {
            // Fields of the selected content and its post fill the log entry. settingDetail is an
            // empty string when there is no top-news extract info.
            logClient.logSelectSkimPost(
                newsId = "for_you_post",
                newsName = name,
                postUrl = uid,
                isRecommends = it.isRead,
                index = getRawScore(),
                targetRank = it.index,
                style = it.layout.toShowSkimPostLayout(null),
                durationMs = it.rowIndex,
                settingDetail = it.topNewsExtractInfo?.getDetailLog() ?: "",
                startPositionX = imageWidth,
                startPositionY = imageHeight,
                startTimeX = created,
                startTimeY = updated,
                areaType = it.areaType,
                contentType = "",
                contentParam = "",
                directVideo = hasVideo(),
            )
        }
    }

    /** The For You list has no follow-ups; its posts open through onItemOpened. */
    override fun onItemClick(it: SkimItem) {
    }

    override fun onItemAdded(it: SkimContent) {
        val uiState = viewModel.uiState
        // A copied state with the new contextMenuInfo replaces the old value, so observers of
        // uiState get a new object rather than an in-place change.
        uiState.value = uiState.value.copy(contextMenuInfo = ContextMenuInfo(it))
    }

    override fun onItemRemoved(it: SkimContent) {
        // Each call flips the bookmark state, so a duplicate call undoes the first one. FOR_YOU
        // records where the toggle came from.
        viewModel.toggleCacheBookmark(it.post, BookmarkButtonPlace.FOR_YOU)
    }

    /**
     * Reload and refresh requests from the list have no effect on this screen.
     */
    override fun onReload() {}

    override fun onRefresh() {}
}

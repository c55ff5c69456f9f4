/*
 * Composes the ranking screen. RankingScreen collects loading, item-list, refreshing, selected-tab
 * and UI state from RankingViewModel and hands them to RankingList. RankingList draws the item
 * grid and then checks the contextMenuInfo in AdditionalPartsState: a non-null field adds the
 * bookmark context menu, the NG-keyword selector or the share menu, and a non-empty
 * showBookmarkLimitDialog adds a call to b_2.b. The dismiss callbacks report back to the view
 * model, so the view model's state decides what is composed on each recomposition. The overloads
 * that take a composer and change flags forward to the composable forms and drop those extra
 * arguments.
 */
@file:JvmName("RankingScreenKt")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.callback.ComposeLocalUtils

import app.ui.helpers.AppUiUtils

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.A_2
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.firebase.b_2
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils.Companion.showContextMenu
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel
import app.callback.ComposeLocalUtils.currentEntryPoint
import app.compose.util.UiHelper.Companion.showNgWordSelector
import adview.ShareMenuComposable

/**
 * Draws the grid inside a Box, then checks the bookmark, NG-keyword and share slots one after
 * another. Each slot is tested on its own, so if several are set, all of them are composed in the
 * same pass. rankingViewModel is nullable and every callback reaches it through ?., so with a null
 * model the menus' actions do nothing.
 */
@Composable
fun RankingList(
    modifier: Modifier,
    rankingViewModel: RankingViewModel?,
    itemList: List<Any>,
    gridState: A_2,
    isScrollEnabled: Boolean,
    imageCacheKey: String,
    contentListener: SkimActionListener2?,
    sectionListener: SkimActionListener?,
    footerListener: SkimSectionCallback?,
    adListener: SkimAdCallback?,
    itemListener: SkimItemListener?,
    hasMore: Boolean,
    tabId: Int,
    additionalPartsState: AdditionalPartsState,
) {
    // The Activity found from the composition's Context is passed to the bookmark click and to the
    // toast.
    val activity = LocalContext.current.findActivity()
    // The !! makes composition throw if no LifecycleOwner is provided. The owner's lifecycleScope
    // runs the share coroutine, so that work follows the lifecycle rather than the composition.
    val lifecycleOwner = LocalLifecycleOwner.current!!
    // The entry point is cast to a nullable type, so itemRepository can be null, and a share then
    // skips the shared-post report.
    val itemRepository = (currentEntryPoint() as AppEntryPoint?)?.itemRepository()
    (currentEntryPoint() as AppEntryPoint?)?.activityLogManager()

    Box {
        // WavyGridLazyLayout drops every entry of itemList that is not a SkimItem before drawing.
        WavyGridLazyLayout(
            modifier.fillMaxSize(),
            itemList,
            gridState,
            isScrollEnabled,
            imageCacheKey,
            contentListener,
            sectionListener,
            footerListener,
            adListener,
            itemCallback = itemListener,
            hasMore = hasMore,
            spanLayoutProvider = tabId,
        )
    }
    val contextMenuInfo = additionalPartsState.contextMenuInfo

    // A non-null showContextMenuDialog opens the bookmark menu. A null isBookmark is passed as
    // false, so an unknown state is shown as not bookmarked.
    val bookmarkItem = contextMenuInfo.showContextMenuDialog
    if (bookmarkItem != null) {
        val post = bookmarkItem.post
        showContextMenu(
            bookmarkItem.isBookmark ?: false,
            false,
            { rankingViewModel?.onContentBookmarkClick(post, activity) },
            { rankingViewModel?.dismissContextMenu() },
            androidx.compose.ui.window.DialogProperties(),
        )
    }

    val ngItem = contextMenuInfo.showNgKeywordDialog
    if (ngItem != null) {
        val post = ngItem.post
        // getKeywordList is called twice: once here for the empty check and again to supply the
        // selector's choices.
        if (post.getKeywordList().isEmpty()) {
            // 선택할 키워드가 없으면 토스트만 띄우고 메뉴를 닫는다.
            Toast.makeText(activity, R.string.search_word_never_selected, Toast.LENGTH_SHORT).show()
            rankingViewModel?.dismissContextMenu()
        } else {
            // The selection lambda is empty, so choosing a keyword starts nothing from this
            // screen. Only the dismiss lambda reaches the view model, and the post's uid goes
            // along with CONTEXT_MENU as the source.
            showNgWordSelector(
                post.getKeywordList(),
                { rankingViewModel?.dismissContextMenu() },
                {},
                NgKeywordSelectFrom.CONTEXT_MENU,
                post.uid, currentComposer, 0,
            )
        }
    }

    val shareItem = contextMenuInfo.showShareDialog
    if (shareItem != null) {
        val post = shareItem.post
        // The share action launches sharePostFromRanking in the lifecycle scope, so the coroutine
        // keeps running after the menu leaves composition, until the lifecycle ends.
        ShareMenuComposable.showShareMenu(
            post.title,
            post.url,
            post.uid,
            imageCacheKey,
            SharePosition.SHARE_FROM_CONTEXT_MENU,
            { lifecycleOwner.lifecycleScope.launch { sharePostFromRanking(itemRepository, shareItem, imageCacheKey) } },
            { rankingViewModel?.dismissContextMenu() },
            null, currentComposer, 0,
        )
    }

    // Only the emptiness of showBookmarkLimitDialog is tested. b_2.b receives dismissDialog first
    // and then onContentBookmarkDialogClick, which is given the whole AdditionalPartsState.
    if (additionalPartsState.showBookmarkLimitDialog.isNotEmpty()) {
        b_2.b(
            { rankingViewModel?.dismissDialog() },
            { rankingViewModel?.onContentBookmarkDialogClick(additionalPartsState) },
            {},
            androidx.compose.ui.window.k_2(7), currentComposer, 0,
        )
    }
}

/**
 * Turns the view model's streams into Compose state. Each collector's initial value is what the
 * first frame sees before anything is emitted.
 */
@Composable
fun RankingScreen(
    modifier: Modifier = Modifier,
    rankingViewModel: RankingViewModel,
    gridState: A_2,
    imageCacheKey: String,
    contentListener: SkimActionListener2,
    sectionListener: SkimActionListener,
    footerListener: SkimSectionCallback,
    adListener: SkimAdCallback,
    itemListener: SkimItemListener?,
) {
    // Starts as true, so scrolling stays disabled until isLoading first delivers false.
    val isLoading by rankingViewModel.isLoading.observeAsState(true)
    // Holds an empty list until the LiveData has a value, so the grid starts blank.
    val items by rankingViewModel.itemList.observeAsState(ArrayList())
    // hasMore is fed by isRefreshing and starts at false.
    val hasMore by rankingViewModel.isRefreshing.collectAsState(false)
    // Holds -1 until selectedTab emits.
    val tabId by rankingViewModel.selectedTab.collectAsState(-1)
    // A freshly constructed AdditionalPartsState is used until uiState emits.
    val additionalPartsState by rankingViewModel.uiState.collectAsState(AdditionalPartsState())

    RankingList(
        modifier = modifier,
        rankingViewModel = rankingViewModel,
        itemList = items,
        gridState = gridState,
        isScrollEnabled = !isLoading,
        imageCacheKey = imageCacheKey,
        contentListener = contentListener,
        sectionListener = sectionListener,
        footerListener = footerListener,
        adListener = adListener,
        itemListener = itemListener,
        hasMore = hasMore,
        tabId = tabId,
        additionalPartsState = additionalPartsState,
    )
}

// The lowered forms the project's Java composable lambdas call, with composer and change flags.
fun RankingScreen(
    modifier: Modifier, rankingViewModel: RankingViewModel, gridState: A_2, imageCacheKey: String,
    contentListener: SkimActionListener2, sectionListener: SkimActionListener, footerListener: SkimSectionCallback,
    adListener: SkimAdCallback, itemListener: SkimItemListener?, composer: androidx.compose.runtime.Composer?, changed: Int,
) = RankingScreen(modifier, rankingViewModel, gridState, imageCacheKey, contentListener, sectionListener, footerListener, adListener, itemListener)

/**
 * Casts the incoming modifier to Modifier and falls back to the empty Modifier when the cast
 * fails. The composer and both change-flag words are ignored.
 */
fun RankingList(
    modifier: androidx.compose.ui.s_2, rankingViewModel: RankingViewModel?, itemList: List<Any>, gridState: A_2,
    isScrollEnabled: Boolean, imageCacheKey: String, contentListener: SkimActionListener2?, sectionListener: SkimActionListener?,
    footerListener: SkimSectionCallback?, adListener: SkimAdCallback?, itemListener: SkimItemListener?, hasMore: Boolean,
    tabId: Int, additionalPartsState: AdditionalPartsState, composer: androidx.compose.runtime.j_2, changed: Int, changed1: Int,
) = RankingList(
    modifier as? Modifier ?: Modifier, rankingViewModel, itemList, gridState, isScrollEnabled, imageCacheKey, contentListener,
    sectionListener, footerListener, adListener, itemListener, hasMore, tabId, additionalPartsState,
)

/** The ranking grid: the skim grid of the ranking's items, shown refreshing while [hasMore]. */
@Composable
private fun WavyGridLazyLayout(
    modifier: Modifier, itemList: List<Any>, gridState: A_2, isScrollEnabled: Boolean, imageCacheKey: String,
    contentListener: SkimActionListener2?, sectionListener: SkimActionListener?, footerListener: SkimSectionCallback?,
    adListener: SkimAdCallback?, itemCallback: SkimItemListener?, hasMore: Boolean, spanLayoutProvider: Int,
) = RenderSkimList(
    modifier, itemList.filterIsInstance<SkimItem>(), gridState as? LazyGridState ?: rememberLazyGridState(), hasMore,
    imageCacheKey, contentListener, sectionListener, footerListener, adListener, itemListener = itemCallback,
)

/*
 * Renders a two-column skim grid with pull-to-refresh, and overlays menus and dialogs driven by
 * the view model's UI state. RenderSkimScreen reads the view model's refresh flag, item list,
 * first-load flag and UI state, then hands those snapshots to RenderSkimContent. RenderSkimContent
 * draws the grid through RenderSkimList, then checks each AdditionalPartsState field and opens the
 * matching menu, selector, toast or confirm dialog. Each dialog's dismiss path writes back to the
 * view model, by resetUiState or by copying uiState with its flag cleared, and the next
 * recomposition reads that state. SkimScreenComposables gives callers a static entry that replaces
 * a null modifier or grid state before calling RenderSkimList.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.currentComposer
import app.callback.ComposeLocalUtils
import app.compose.util.UiHelper
import app.ui.compose.DeferredAction
import app.ui.theme.NewsSuiteColors
import app.util2.showDialog
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel
import kotlinx.coroutines.launch
import adview.ShareMenuComposable
import app.ui.helpers.AppUiUtils

/**
 * Lays out the grid and its pull-to-refresh indicator. It also moves the grid to the top on first
 * load, or to a saved position. A scrollPosition of -1 means no position to restore.
 * isScrollPositionReset is passed as the enabled flag of pullRefresh, so false turns off the pull
 * gesture. title is accepted here but not read in this body.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenderSkimList(
    modifier: Modifier,
    itemList: List<SkimItem>,
    gridState: LazyGridState = rememberLazyGridState(),
    isRefreshing: Boolean,
    title: String,
    listener2: SkimActionListener2?,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    adCallback: SkimAdCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    itemListener: SkimItemListener?,
    stateMarker: SkimStateMarker? = null,
    isFirstLoad: Boolean = false,
    scrollPosition: Int = -1,
    isScrollPositionReset: Boolean = true
) {
    // This scope belongs to the composition. Both the refresh action and the first-load scroll
    // launch into it, and its coroutines end when RenderSkimList leaves the composition.
    val scope = rememberCoroutineScope()
    // A pull asks the ad callback to refresh its ads, then listener2 to refresh the list, in one
    // coroutine.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = PullRefreshAction(scope, adCallback, listener2))

    // The effect is keyed on isFirstLoad, so it runs on entry and again only when the flag
    // changes. The scroll is launched into the remembered scope, not the effect's own coroutine,
    // so a later key change does not cancel an animation already running.
    LaunchedEffect(isFirstLoad) {
        // 初回表示時のみ実行
        if (isFirstLoad) {
            scope.launch {
                gridState.animateScrollToItem(0)
            }
        }
    }

    // The effect is keyed on both the position and the grid state, so a new state object or a new
    // index applies the jump again. For example, scrollPosition 5 puts item 5 at the top with no
    // animation, and -1 skips the jump.
    LaunchedEffect(scrollPosition, gridState) {
        // スクロールポジション復旧処理
        if (scrollPosition != -1) {
            gridState.scrollToItem(scrollPosition)
        }
    }

    // pullRefresh sits on the Box, so a drag anywhere over the grid feeds pullRefreshState.
    Box(
        modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState, isScrollPositionReset)
            .background(color = NewsSuiteColors.getBackgroundColor())
    ) {

        // The grid has two fixed columns with a 1dp gap between cells in both directions.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            modifier = Modifier.semantics {
                // Accessibility services are told the row count is unknown (-1) and the column
                // count is 1.
                collectionInfo = CollectionInfo(rowCount = -1, columnCount = 1)
            },
            state = gridState
        ) {
            // SkimListGridContent returns a block that is invoked with this grid scope as
            // receiver. That block adds the grid's items using the listeners and callbacks passed
            // in.
            SkimListGridContent(
                items = itemList,
                itemListener = itemListener,
                adCallback = adCallback,
                actionListener2 = listener2,
                layoutListener = layoutListener,
                sectionCallback = sectionCallback,
                marker = skimMarker,
                actionListener = actionListener,
                stateMarker = stateMarker
            ).invoke(this)
        }

        // The indicator is declared after the grid, so the Box draws it on top, centred at the top
        // edge.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = NewsSuiteColors.getPrimaryColor()
        )
    }
}

/**
 * Turns the view model's observable state into plain values and passes them to RenderSkimContent.
 * Any change in the four sources recomposes this function with fresh values.
 */
@Composable
fun RenderSkimScreen(
    modifier: Modifier = Modifier,
    skimViewModel: SkimViewModel,
    gridState: LazyGridState = rememberLazyGridState(),
    title: String,
    listener2: SkimActionListener2?,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    adCallback: SkimAdCallback? = null,
    itemListener: SkimItemListener?,
    stateMarker: SkimStateMarker? = null
) {
    val isRefreshing = skimViewModel.isRefreshing.collectAsState().value
    // Until the LiveData emits, an empty ArrayList is used, so the grid first renders with no
    // items. isFirstLoad below starts as false in the same way.
    val itemList = skimViewModel.combinedListLiveData.observeAsState(ArrayList()).value
    val isFirstLoad = skimViewModel.isFirstLoad.observeAsState(false).value
    val addState = skimViewModel.uiState.collectAsState().value
    RenderSkimContent(modifier,
        skimViewModel,
        itemList,
        gridState,
        isRefreshing,
        title,
        listener2,
        actionListener,
        sectionCallback,
        adCallback,
        skimMarker,
        layoutListener,
        itemListener,
        stateMarker,
        isFirstLoad,
        addState
    )
}

/**
 * Draws the list and, on top of it, whichever overlay addState asks for. Every overlay block below
 * runs on each recomposition for as long as its field stays set. This is why every dismiss path
 * changes view model state.
 */
@Composable
fun RenderSkimContent(
    modifier: Modifier,
    skimViewModel: SkimViewModel,
    itemList: List<SkimItem>,
    gridState: LazyGridState = rememberLazyGridState(),
    isRefreshing: Boolean,
    title: String,
    listener2: SkimActionListener2?,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    adCallback: SkimAdCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    itemListener: SkimItemListener?,
    stateMarker: SkimStateMarker? = null,
    isFirstLoad: Boolean = false,
    addState: AdditionalPartsState = AdditionalPartsState()
) {
    val context = LocalContext.current
    // The activity found from the context is passed to the toast, to the context menu action and
    // to the campaign dialog's confirm action.
    val activity = context.findActivity()
    // Both are null before the application has started. In that case the share action and all
    // dialog logging below do nothing.
    val itemRepository = ComposeLocalUtils.currentEntryPoint()?.itemRepository()
    val activityLogManager = ComposeLocalUtils.currentEntryPoint()?.activityLogManager()
    // The share menu's confirm action launches its repository call in this scope.
    val scope = rememberCoroutineScope()

    Box(modifier = modifier.fillMaxSize()) {
        // scrollPosition and isScrollPositionReset are not passed, so they keep -1 and true: no
        // saved position is restored and the pull gesture stays on.
        RenderSkimList(
            modifier,
            itemList,
            gridState,
            isRefreshing,
            title,
            listener2,
            actionListener,
            sectionCallback,
            adCallback,
            skimMarker,
            layoutListener,
            itemListener,
            stateMarker,
            isFirstLoad = isFirstLoad
        )

        // 記事のコンテキストメニュー
        addState.contextMenuInfo.showContextMenuDialog?.let { item ->
            val post = item.post
            // A missing bookmark state is treated as not bookmarked. A chosen entry first closes
            // the menu, then runs the entry's action for this post.
            StrapiUtils.showContextMenu(
                isBookmarked = item.isBookmark ?: false,
                canDeleteHistory = false,
                onItemSelected = { menu ->
                    DeferredAction({ skimViewModel.resetUiState() }, 0, PostContextMenuAction(skimViewModel, post, activity, item, 7), menu).invoke()
                },
                onDismiss = { skimViewModel.resetUiState() }
            )
        }

        // NGワード選択
        addState.contextMenuInfo.showNgKeywordDialog?.let { item ->
            if (item.post.getKeywordList().isEmpty()) {
                // With no keywords on the post there is nothing to select. A short toast is shown
                // instead of the selector, and the UI state is reset straight away.
                Toast.makeText(
                    activity,
                    R.string.blocked_words_is_empty_from_sp,
                    Toast.LENGTH_SHORT
                ).show()
                skimViewModel.resetUiState()
            } else {
                // The selector gets the post's keyword list and its uid, with CONTEXT_MENU as the
                // source. Its first callback resets the UI state, and its second callback does
                // nothing.
                UiHelper.showNgWordSelector(
                    item.post.getKeywordList(),
                    { skimViewModel.resetUiState() },
                    {},
                    NgKeywordSelectFrom.CONTEXT_MENU,
                    item.post.uid,
                    currentComposer,
                    0
                )
            }
        }

        // 共有メニュー
        addState.contextMenuInfo.showShareDialog?.let { item ->
            ShareMenuComposable.showShareMenu(
                item.post.title,
                item.post.url,
                item.post.uid,
                title,
                SharePosition.SHARE_FROM_CONTEXT_MENU,
                { scope.launch { itemRepository.shareSkimPost(item, skimViewModel.newsId) } },
                { skimViewModel.resetUiState() },
                null,
                currentComposer,
                0
            )
        }

        // Either flag opens the same dialog ID. Confirm opens the campaign page the state names,
        // cancel only logs the click, and dismiss hides the dialog.
        if (addState.showCampaignResultBannerCloseDialog || addState.showDailyCampaignResultBannerCloseDialog) {
            // onCancel is null. onDismiss clears both campaign flags at once, whichever of them
            // opened the dialog.
            showDialog(dialogId = DialogID.CAMPAIGN_RESULT_BANNER_CLOSE_DIALOG,
                title = AppUiUtils.getStringRes(R.string.rc_comment_delete_alert_title),
                text = null,
                positive = AppUiUtils.getStringRes(R.string.cmn_ok),
                negative = AppUiUtils.getStringRes(R.string.cmn_cancel),
                onPositive = {
                    ComposeActionLambda(activity, activityLogManager, addState).invoke()
                },
                onNegative = {
                    activityLogManager?.logAction(ActionLog.TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_CLOSE)
                },
                onCancel = null,
                onDismiss = {
                    skimViewModel.uiState.value = skimViewModel.uiState.value.copy(
                        showCampaignResultBannerCloseDialog = false,
                        showDailyCampaignResultBannerCloseDialog = false
                    )
                }
            )
        }

        // Confirm logs the tap and closes the target content the state names; dismiss only hides
        // the dialog.
        if (addState.showTargetContentCloseDialog) {
            // Unlike the campaign dialog, dismissing this one clears only
            // showTargetContentCloseDialog and leaves every other uiState field as it is.
            showDialog(dialogId = DialogID.TARGET_CONTENT_CLOSE_DIALOG,
                title = AppUiUtils.getStringRes(R.string.rc_campaign_banner_close_alert_title),
                text = null,
                positive = AppUiUtils.getStringRes(R.string.campaign_banner_close_confirm_message),
                negative = AppUiUtils.getStringRes(R.string.rc_pr_notice_content_dialog_cancel),
                onPositive = {
                    ComposeActionLambda(activityLogManager, skimViewModel, addState, 6).invoke()
                },
                onNegative = {
                    activityLogManager?.logAction(ActionLog.TAP_TARGET_CONTENT_CLOSE_DIALOG_CANCEL)
                },
                onCancel = null,
                onDismiss = {
                    skimViewModel.uiState.value = skimViewModel.uiState.value.copy(showTargetContentCloseDialog = false)
                }
            )
        }
    }
}

/** The skim list composables for lowered callers, which pass their composer and flags last. */
object SkimScreenComposables {
    /**
     * Forwards to RenderSkimList. A null modifier becomes an empty one through orEmpty and is
     * chained onto Modifier, and a null gridState is replaced by a remembered one. composer,
     * changed, changed1 and defaults are not passed on.
     */
    @JvmStatic
    fun renderSkimList(
        modifier: androidx.compose.ui.s_2?,
        itemList: List<SkimItem>,
        gridState: LazyGridState?,
        isRefreshing: Boolean,
        title: String,
        listener2: SkimActionListener2?,
        actionListener: SkimActionListener?,
        sectionCallback: SkimSectionCallback?,
        adCallback: SkimAdCallback?,
        skimMarker: SkimMarker?,
        layoutListener: SkimLayoutListener?,
        itemListener: SkimItemListener?,
        stateMarker: SkimStateMarker?,
        isFirstLoad: Boolean,
        scrollPosition: Int,
        isScrollPositionReset: Boolean,
        composer: androidx.compose.runtime.j_2,
        changed: Int,
        changed1: Int,
        defaults: Int,
    ) = RenderSkimList(
        Modifier.then(modifier.orEmpty()), itemList, gridState ?: rememberLazyGridState(), isRefreshing, title, listener2,
        actionListener, sectionCallback, adCallback, skimMarker, layoutListener, itemListener, stateMarker, isFirstLoad,
        scrollPosition, isScrollPositionReset,
    )
}

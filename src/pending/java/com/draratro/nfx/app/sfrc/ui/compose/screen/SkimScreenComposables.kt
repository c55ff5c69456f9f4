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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.firebase.b
import com.draratro.nfx.app.sfrc.ActivityAppComponent
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogConstants
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.SkimMenuComposables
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
import di.appComponent
import dialog.DialogHost
import kotlinx.coroutines.launch
import ngword.NgWordSelector
import adview.ShareMenuComposable
import strings.getStringRes
import app.ui.helpers.AppUiUtils

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenderSkimList(
    modifier: Modifier,
    itemList: List<SkimItem>,
    gridState: LazyGridState = rememberLazyGridState(),
    isRefreshing: Boolean,
    title: String,
    listener2: SkimActionListener2,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    adCallback: SkimAdCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    itemListener: SkimItemListener,
    stateMarker: SkimStateMarker? = null,
    isFirstLoad: Boolean = false,
    scrollPosition: Int = -1,
    isScrollPositionReset: Boolean = true
) {
    val scope = rememberCoroutineScope()
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = {
        if (adCallback?.isPlayingVideo == true) {
            // While a video ad is playing, the refresh request is made inside a coroutine, so
            // listener2 is only asked to refresh after stopVideo has returned; with no ad callback
            // or no playing video it refreshes at once.
            scope.launch {
                adCallback.stopVideo()
                listener2.onPullRefresh()
            }
        } else {
            listener2.onPullRefresh()
        }
    })

    // Keyed on isFirstLoad, so this reruns only when the flag changes, and the animated scroll to
    // the top happens only when it is true, including on the first composition.
    LaunchedEffect(isFirstLoad) {
        // 初回表示時のみ実行
        if (isFirstLoad) {
            scope.launch {
                gridState.animateScrollToItem(0)
            }
        }
    }

    // -1 means there is nothing to restore. The jump is not animated and reruns whenever the
    // position or the grid state object changes.
    LaunchedEffect(scrollPosition, gridState) {
        // スクロールポジション復旧処理
        if (scrollPosition != -1) {
            gridState.scrollToItem(scrollPosition)
        }
    }

    Box(
        modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState, isScrollPositionReset)
            .background(color = AppUiUtils.getBackgroundColor())
    ) {

        // Two fixed columns with 1dp gaps in both directions.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            modifier = Modifier.semantics {
                // Accessibility is told the grid has one column and an unknown row count (-1),
                // even though it lays out two columns.
                collectionInfo = CollectionInfo(rowCount = -1, columnCount = 1)
            },
            state = gridState
        ) {
            SkimListGridContent(
                itemList = itemList,
                itemListener = itemListener,
                adCallback = adCallback,
                actionListener = listener2,
                layoutListener = layoutListener,
                sectionCallback = sectionCallback,
                skimMarker = skimMarker,
                skimActionListener = actionListener,
                stateMarker = stateMarker
            )
        }

        // Declared after the grid in the same Box, so it draws above the list at the top centre.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.a
        )
    }
}

@Composable
fun RenderSkimScreen(
    modifier: Modifier = Modifier,
    skimViewModel: SkimViewModel,
    gridState: LazyGridState = rememberLazyGridState(),
    title: String,
    listener2: SkimActionListener2,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    adCallback: SkimAdCallback? = null,
    itemListener: SkimItemListener,
    stateMarker: SkimStateMarker? = null
) {
    // Until the view model emits, the screen shows as not refreshing, with an empty list, no first
    // load and default UI state.
    val isRefreshing = skimViewModel.isRefreshing.observeAsState(false).value
    val itemList = skimViewModel.combinedList.observeAsState(ArrayList()).value
    val isFirstLoad = skimViewModel.isFirstLoad.collectAsState(false).value
    val addState = skimViewModel.uiState.collectAsState(AdditionalPartsState()).value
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

@Composable
fun RenderSkimContent(
    modifier: Modifier,
    skimViewModel: SkimViewModel,
    itemList: List<SkimItem>,
    gridState: LazyGridState = rememberLazyGridState(),
    isRefreshing: Boolean,
    title: String,
    listener2: SkimActionListener2,
    actionListener: SkimActionListener? = null,
    sectionCallback: SkimSectionCallback? = null,
    adCallback: SkimAdCallback? = null,
    skimMarker: SkimMarker? = null,
    layoutListener: SkimLayoutListener? = null,
    itemListener: SkimItemListener,
    stateMarker: SkimStateMarker? = null,
    isFirstLoad: Boolean = false,
    addState: AdditionalPartsState = AdditionalPartsState()
) {
    val context = LocalContext.current
    val activity = context.findActivity()
    // The cast yields null when appComponent() returns null. In that case the share action and all
    // dialog logging below do nothing.
    val itemRepository = (appComponent() as ActivityAppComponent?)?.itemRepository
    val activityLogManager = (appComponent() as ActivityAppComponent?)?.activityLogManager

    // Menus, selectors and dialogs are composed after the list in this Box, so they draw over it.
    Box(modifier = modifier.fillMaxSize()) {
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
        addState.contextMenuInfo.item?.let { item ->
            val post = item.item
            // A missing gravity is treated as false.
            SkimMenuComposables(
                gravity = item.gravity ?: false,
                isInstant = false,
                showDialog = { menu -> skimViewModel.onPostContextMenu(menu, post, activity, item) },
                hideDialog = { skimViewModel.onHidePostContextMenu() }
            )
        }

        // NGワード選択
        addState.contextMenuInfo.first?.let { item ->
            if (getKeywordList(item.item).isEmpty()) {
                // With no keywords to offer, a toast is shown in place of the selector, and the UI
                // state is reset so this branch is not composed again.
                Toast.makeText(
                    activity,
                    R.string.blocked_words_is_empty_from_sp,
                    Toast.LENGTH_SHORT
                ).show()
                skimViewModel?.resetUiState()
            } else {
                // The keyword list is built a second time here from the same item.
                NgWordSelector.showNgWordSelector(
                    keywords = getKeywordList(item.item),
                    blockTapAction = { skimViewModel.onHidePostContextMenu() },
                    selector = null,
                    from = NgKeywordSelectFrom.CONTEXT_MENU,
                    uid = item.item.uid
                )
            }
        }

        // 共有メニュー
        addState.contextMenuInfo.second?.let { item ->
            ShareMenuComposable(
                title = item.item.title,
                url = item.item.url,
                uid = item.item.uid,
                from = title,
                sendTo = SharePosition.SHARE_FROM_CONTEXT_MENU,
                share = {
                    itemRepository?.shareAction(item, title)
                },
                hide = { skimViewModel.onHideContextMenu() }
            )
        }

        // Composed only while there is a message. Closing and clicking both go back to the view
        // model, and the click passes the current state.
        if (addState.message.isNotEmpty()) {
            b(
                { skimViewModel.onCloseDebugMessage() },
                { skimViewModel.onClickMessage(addState) },
                null,
                null
            )
        }

        // Either flag opens the same dialog ID. Confirm hands the current state to
        // closeCampaignAlertDialog, cancel only logs the click, and dismiss tells the view model.
        if (addState.isShowCampaignCloseDialog || addState.isShowCampaignCloseCompleteDialog) {
            DialogHost.showDialog(dialogID = DialogID.CAMPAIGN_RESULT_BANNER_CLOSE_DIALOG,
                confirmButtonText = getStringRes(R.string.cmn_ok),
                cancelButtonText = getStringRes(R.string.cmn_cancel),
                title = getStringRes(R.string.rc_comment_delete_alert_title),
                onConfirm = {
                    closeCampaignAlertDialog(activity, activityLogManager, addState)
                },
                onCancel = {
                    activityLogManager?.logClickEvent(
                        LogConstants.ActionValue.CLOSE_POPUP_USING_CANCEL_BUTTON,
                        LogConstants.ScreenValue.NewsListScreen
                    )
                },
                onDismiss = {
                    skimViewModel.onDismissCampaignDialog()
                },
                onShow = {
                    activityLogManager?.logShowDialog(DialogID.CAMPAIGN_RESULT_BANNER_CLOSE_DIALOG)
                }
            )
        }

        // Confirm logs the click and then passes the state to onDismissCampaignCloseAlert, while
        // dismiss calls it with no argument. Unlike the dialog above, showing this one is not
        // logged.
        if (addState.isShowTargetContentCloseAlert) {
            DialogHost.showDialog(dialogID = DialogID.TARGET_CONTENT_CLOSE_DIALOG,
                confirmButtonText = getStringRes(R.string.campaign_banner_close_confirm_message),
                cancelButtonText = getStringRes(R.string.rc_pr_notice_content_dialog_cancel),
                title = getStringRes(R.string.rc_campaign_banner_close_alert_title),
                onConfirm = {
                    activityLogManager?.logClickEvent(
                        LogConstants.ActionValue.CLOSE_POPUP_USING_OK_BUTTON,
                        LogConstants.ScreenValue.NewsListScreen
                    )
                    skimViewModel.onDismissCampaignCloseAlert(addState)
                },
                onCancel = {
                    activityLogManager?.logClickEvent(
                        LogConstants.ActionValue.CLOSE_POPUP_USING_CANCEL_BUTTON,
                        LogConstants.ScreenValue.NewsListScreen
                    )
                },
                onDismiss = {
                    skimViewModel.onDismissCampaignCloseAlert()
                },
                onShow = {}
            )
        }
    }
}

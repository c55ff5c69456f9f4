/*
 * Renders the read-history screen in Jetpack Compose. ReadHistoryScreen collects the
 * HistoryViewModel's LiveData items, empty flag, follow-up flag and its additional-parts state
 * flow, then hands them to HistoryList. HistoryList draws a delete bar and then either
 * EmptyHistoryView or the skim list. In the same composition it shows whichever context menu,
 * dialogs, snackbars or loading indicator the AdditionalPartsState currently asks for. Choices
 * made in those overlays go back to the view model, whose new state drives the next recomposition;
 * several of the callbacks launch coroutines on the lifecycle owner's scope.
 */
@file:JvmName("HistoryScreenContent")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import app.tls.AppEntryPoint
import app.util2.showDialog
import app.callback.ComposeLocalUtils
import app.compose.util.UiHelper
import androidx.compose.runtime.currentComposer
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import app.abtest.ComposeHelpers
import app.ui.helpers.AppUiUtils
import adview.ShareMenuComposable
import app.ui.theme.NewsSuiteColors

/**
 * Empty-state column: a top spacer, a "no history" message, an optional second message, a large
 * tinted icon and a button that reports taps through onGoToPostsClick. All three texts use the
 * same body style, sized from the user's text-size preference.
 */
@Composable
fun EmptyHistoryView(
    modifier: Modifier,
    showSubtitle: Boolean,
    onGoToPostsClick: () -> Unit,
) {
    // LocalInspectionMode is true when the composable is rendered by a preview or inspection tool,
    // which is the only case where the entry point is skipped.
    val isComposePreview = LocalInspectionMode.current

    // Preferences are not available in preview mode
    val appEntryPoint = if (isComposePreview) {
        null
    } else {
        // Outside preview this needs NewsSuiteApplication.instance to be set; the !! throws if it
        // is null.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    // textSizePref is null in preview, and also whenever preferences() returns null, so
    // getTextSizeValue must accept null.
    val textSizePref: Int? = appEntryPoint?.preferences()?.getIntPref(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    val textSize = FontSize.getTextSizeValue(textSizePref)

    Column(
        modifier = modifier
            .fillMaxSize(),
    ) {
        Spacer(modifier = Modifier.height(160.dp))
        // widthIn(min = 300.dp) followed by wrapContentWidth lets the text span at least 300dp and
        // sit centred in the column.
        Text(
            text = AppUiUtils.loadString(R.string.msg_no_history),
            modifier = Modifier
                .widthIn(min = 300.dp)
                .wrapContentWidth()
                .align(alignment = Alignment.CenterHorizontally),
            style = AppUiUtils.bodyTextStyle(textSize),
        )
        // The second line appears only when the caller passes showSubtitle, which HistoryList
        // fills from the view model's follow-up flag.
        if (showSubtitle) {
            Text(
                text = AppUiUtils.loadString(R.string.history_no_history_message),
                modifier = Modifier
                    .widthIn(min = 300.dp)
                    .wrapContentWidth()
                    .align(alignment = Alignment.CenterHorizontally),
                style = AppUiUtils.bodyTextStyle(textSize),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Icon(
            painter = painterResource(id = R.drawable.ic_setting_item),
            contentDescription = "",
            modifier = Modifier
                .size(150.dp, 150.dp)
                .align(alignment = Alignment.CenterHorizontally),
            tint = NewsSuiteColors.iconTint()
        )
        Spacer(modifier = Modifier.height(40.dp))
        // RoundedCornerShape with an Int takes a percentage, so the corners are rounded by 2
        // percent of the button's size. Filled buttonColors are applied to an outlined button.
        OutlinedButton(
            onClick = { onGoToPostsClick() },
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            shape = RoundedCornerShape(2),
            colors = ButtonDefaults.buttonColors(
                containerColor = NewsSuiteColors.getUseToggle()
            ),
            contentPadding = PaddingValues(vertical = 8.dp, horizontal = 64.dp),
        ) {
            Text(
                text = AppUiUtils.loadString(R.string.go_to_posts),
                style = AppUiUtils.bodyTextStyle(textSize),
            )
        }
    }
}

/**
 * Core of the history screen. The column holds the delete bar, a divider and either the empty view
 * or the skim list. Each overlay block after it reads one field of skimState and is composed only
 * while that field requests it, so closing an overlay depends on the view model clearing that
 * field.
 */
@Composable
fun HistoryList(
    modifier: Modifier,
    itemList: List<Any>,
    isHistoryEmpty: Boolean,
    showGotoPosts: Boolean,
    keyRoot: String,
    onAction: SkimActionListener2,
    onPartsClicked: SkimLayoutListener,
    impressionListener: SkimItemListener,
    skimState: AdditionalPartsState,
    viewModel: HistoryViewModel,
) {
    // The !! throws if no lifecycle owner is provided. Its lifecycleScope ties the launched
    // deletes, shares and navigation to that lifecycle.
    val lifecycleOwner = LocalLifecycleOwner.current!!
    // Both lookups are nullable, so the repository and the activity logger may be null; the calls
    // below either use ?. or pass them on as they are.
    val itemRepository = ComposeLocalUtils.currentEntryPoint()?.itemRepository()
    val activityLog = ComposeLocalUtils.currentEntryPoint()?.activityLogManager()
    // When no activity is found, screenManager is null and the go-to-posts action skips
    // showMainFeedScreen.
    val activity = AppBarComposables.findActivity(LocalContext.current)
    val screenManager = activity?.let { ComposeLocalUtils.activityEntryPoint(it).getMainViewModel() }

    Column(
        modifier = modifier.background(NewsSuiteColors.background()).fillMaxSize(),
    ) {
        // Called with an explicit composer and change flag. The fourth argument is
        // !isHistoryEmpty, so the bar receives false while there is no history; its callback is
        // onRemoveAllClicked.
        AppBarComposables.showDeleteBar(
            modifier,
            AppUiUtils.loadString(R.string.history_remove_history_title),
            { viewModel.onRemoveAllClicked() },
            !isHistoryEmpty,
            currentComposer,
            0,
        )

        Divider(
            modifier = Modifier.height(1.dp)
        )

        if (isHistoryEmpty) {
            EmptyHistoryView(
                modifier = modifier,
                showSubtitle = showGotoPosts,
                onGoToPostsClick = remember(lifecycleOwner, viewModel, screenManager, activityLog) {
                    {
                        // The coroutine logs the empty-history navigation and then opens the main
                        // feed.
                        lifecycleOwner.lifecycleScope.launch {
                            activityLog?.getHistoryLogManager()?.onGoToFeedByEmptyFromHistory()
                            screenManager?.showMainFeedScreen()
                        }
                        // This call comes right after launch and does not wait for the logging or
                        // navigation.
                        viewModel.onGoToPostsClicked()
                    }
                },
            )
        } else {
            // Each element is cast to SkimItem, so any element of another type throws
            // ClassCastException. The list is never shown as refreshing, and keyRoot doubles as
            // its title.
            RenderSkimList(
                modifier = modifier.fillMaxSize(),
                itemList = itemList.map { it as SkimItem },
                isRefreshing = false,
                title = keyRoot,
                listener2 = onAction,
                layoutListener = onPartsClicked,
                itemListener = impressionListener,
            )
        }
    }

    // The overlays below are composed after the column. A non-null target in contextMenuInfo means
    // that overlay should be shown for the post it carries.
    val menuState = skimState.contextMenuInfo

    val contextMenuTarget = menuState.showContextMenuDialog
    if (contextMenuTarget != null) {
        // A null bookmark flag is treated as not bookmarked. canDeleteHistory is always true on
        // this screen.
        val isBookmark = contextMenuTarget.isBookmark ?: false
        val post = contextMenuTarget.post
        StrapiUtils.showContextMenu(
            isBookmarked = isBookmark,
            canDeleteHistory = true,
            onItemSelected = remember(viewModel, post, activity, contextMenuTarget) {
                { action ->
                    viewModel.onPostContextMenuTapped(action, post, activity, contextMenuTarget)
                }
            },
            onDismiss = remember(viewModel) { { viewModel.dismissContextMenu() } },
        )
    }

    val ngKeywordTarget = menuState.showNgKeywordDialog
    if (ngKeywordTarget != null) {
        val item = ngKeywordTarget.post
        // A post with no keywords gets a short toast instead of an empty selector, and the request
        // is dismissed at once.
        if (item.getKeywordList().isEmpty()) {
            Toast.makeText(
                /* context = */ activity,
                /* resId = */ R.string.keywordselect_no_keyword,
                /* duration = */ Toast.LENGTH_SHORT
            ).show()
            viewModel.dismissNgKeywordDialog()
        } else {
            // Keywords are selected with a no-op selection callback. The selection is tagged as
            // coming from the context menu, together with the post uid.
            UiHelper.showNgWordSelector(
                item.getKeywordList(),
                remember(viewModel) {
                    { viewModel.dismissNgKeywordDialog() }
                },
                {},
                LogParam.NgKeywordSelectFrom.CONTEXT_MENU,
                item.uid,
                currentComposer,
                0,
            )
        }
    }

    val shareTarget = menuState.showShareDialog
    if (shareTarget != null) {
        val item = shareTarget.post
        val title = item.title
        val link = item.url
        val uid = item.uid
        // Shares the post's title, url and uid under keyRoot, tagged as shared from the context
        // menu.
        ShareMenuComposable.showShareMenu(
            title,
            link,
            uid,
            keyRoot,
            LogParam.SharePosition.SHARE_FROM_CONTEXT_MENU,
            remember(keyRoot, itemRepository, shareTarget) {
                {
                    // launch returns a Job, so the trailing Unit makes the callback return Unit.
                    lifecycleOwner.lifecycleScope.launch { shareNews(itemRepository, shareTarget, keyRoot) }
                    Unit
                }
            },
            remember(viewModel) { { viewModel.dismissShareMenu() } },
            null,
            currentComposer,
            0,
        )
    }

    val deleteTarget = menuState.showRemovePostDialog
    if (deleteTarget != null) {
        // Confirming deletes the one targeted post in a coroutine; cancelling only dismisses the
        // dialog. No onCancel handler is given.
        showDialog(
            dialogId = DialogID.DELETE_HISTORY_POST,
            onCancel = null,
            title = AppUiUtils.loadString(R.string.dialog_delete_post_title),
            text = AppUiUtils.loadString(R.string.dialog_delete_post_message),
            positive = AppUiUtils.loadString(R.string.render_menu_delete),
            negative = AppUiUtils.loadString(R.string.render_menu_cancel),
            onPositive = remember(lifecycleOwner, viewModel, deleteTarget, activityLog) {
                {
                    lifecycleOwner.lifecycleScope.launch {
                        viewModel.removePost(deleteTarget.post, activityLog)
                    }
                }
            },
            onNegative = remember(
                viewModel,
            ) {
                {
                    viewModel.dismissDeleteDialog()
                }
            },
        )
    }

    // While showBookmarkLimitDialog is non-empty, b_2.b receives a callback to
    // openLatestHistoryAfterRemoveForce, one that reloads history with that same value, and a
    // no-op.
    if (skimState.showBookmarkLimitDialog.isNotEmpty()) {
        b_2.b(
            remember(viewModel) { { viewModel.openLatestHistoryAfterRemoveForce() } },
            remember(viewModel, skimState) { { viewModel.reloadHistory(skimState.showBookmarkLimitDialog) } },
            {},
            androidx.compose.ui.window.k_2(7),
            currentComposer,
            0,
        )
    }

    // The delete-all message joins two string resources with a newline. Confirming launches
    // removeAllHistory with the activity logger.
    if (skimState.showDeleteAllDialog) {
        showDialog(
            dialogId = DialogID.DELETE_ALL_HISTORY_POST,
            onCancel = null,
            title = AppUiUtils.loadString(R.string.history_remove_history_dialog_title),
            text = AppUiUtils.loadString(R.string.history_remove_history_dialog_message1) + "\n" + AppUiUtils.loadString(R.string.history_remove_history_dialog_message2),
            positive = AppUiUtils.loadString(R.string.render_menu_delete),
            negative = AppUiUtils.loadString(R.string.render_menu_cancel),
            onPositive = remember(lifecycleOwner, viewModel, activityLog) {
                {
                    lifecycleOwner.lifecycleScope.launch {
                        viewModel.removeAllHistory(activityLog = activityLog)
                    }
                }
            },
            onNegative = remember(viewModel) {
                {
                    viewModel.dismissRemoveAllDialog()
                }
            },
        )
    }

    // Snackbar for deleted posts. Color.value is a packed ULong, and toLong keeps its bits. The
    // action label runs undoRemoveDeletedPosts and the timeout runs onDeletedPostsSnackbarTimeout.
    // The third callback builds a RemoveInvalidPostsAction with 2, where the expired-post path
    // passes 3.
    if (skimState.deletedPostSnackBar.isNotEmpty()) {
        AppBarComposables.showSnackBar(
            AppUiUtils.loadString(R.string.abstract_remove_deleted_posts),
            NewsSuiteColors.snackbarText().value.toLong(),
            NewsSuiteColors.snackbarBackground().value.toLong(),
            SnackbarDuration.Long,
            AppUiUtils.loadString(R.string.dialog_cancel),
            StrapiUtils.getSp(14),
            remember(viewModel, activityLog) { { viewModel.undoRemoveDeletedPosts(activityLog) } },
            remember(viewModel) { { viewModel.onDeletedPostsSnackbarTimeout() } },
            remember(skimState, activityLog) { { RemoveInvalidPostsAction(skimState, activityLog, 2).invoke() } },
            androidx.compose.ui.d_2.h,
            currentComposer,
            0,
        )

        // For example, with header H, delimiter D and posts A and B, the message is "HD" + "DA" +
        // "DB" = "HDDADB". The enclosing check guarantees at least one name.
        if (skimState.showDeletePostsDialog) {
            // Header and delimiter, then every removed post preceded by the delimiter
            var message = AppUiUtils.loadString(R.string.deleted_post_forced_removal_dialog_top) + AppUiUtils.loadString(R.string.additional_parts_deleted_post_delimiter)
            for (deletedPost in skimState.deletedPostSnackBar) {
                message = message + AppUiUtils.loadString(R.string.additional_parts_deleted_post_delimiter) + deletedPost.feedName
            }
            // Only a close label is given as the positive text, and confirmedDeletedList is wired
            // as onNegative.
            showDialog(
                dialogId = DialogID.REMOVE_DELETED_POST_IN_FORCE,
                onCancel = null,
                text = message,
                positive = AppUiUtils.loadString(R.string.common_close),
                onNegative = remember(viewModel) { { viewModel.confirmedDeletedList() } },
            )
        }
    }

    // Same layout as the deleted-post snackbar, but driven by expiredPostSnackBar, with undo and
    // timeout callbacks for expired posts and 3 passed to RemoveInvalidPostsAction.
    if (skimState.expiredPostSnackBar.isNotEmpty()) {
        AppBarComposables.showSnackBar(
            AppUiUtils.loadString(R.string.render_removed_post_old),
            NewsSuiteColors.snackbarText().value.toLong(),
            NewsSuiteColors.snackbarBackground().value.toLong(),
            SnackbarDuration.Long,
            AppUiUtils.loadString(R.string.dialog_cancel),
            StrapiUtils.getSp(14),
            remember(viewModel, activityLog) { { viewModel.undoRemoveExpiredPosts(activityLog) } },
            remember(viewModel) { { viewModel.onExpiredPostsSnackbarTimeout() } },
            remember(skimState, activityLog) { { RemoveInvalidPostsAction(skimState, activityLog, 3).invoke() } },
            androidx.compose.ui.d_2.h,
            currentComposer,
            0,
        )

        // Built the same way as the deleted-post message, with deleted_posts_message as the
        // header; confirmedExpiredList is wired as onNegative.
        if (skimState.showExpiredPostsDialog) {
            // Header and delimiter, then every removed post preceded by the delimiter
            var message = AppUiUtils.loadString(R.string.deleted_posts_message) + AppUiUtils.loadString(R.string.additional_parts_deleted_post_delimiter)
            for (expiredPost in skimState.expiredPostSnackBar) {
                message = message + AppUiUtils.loadString(R.string.additional_parts_deleted_post_delimiter) + expiredPost.feedName
            }
            showDialog(
                dialogId = DialogID.REMOVE_EXPIRED_POST_IN_FORCE,
                onCancel = null,
                text = message,
                positive = AppUiUtils.loadString(R.string.common_close),
                onNegative = remember(viewModel) { { viewModel.confirmedExpiredList() } },
            )
        }
    }

    // The loading indicator is composed last, after every other overlay.
    if (skimState.showProgressDialog) {
        ComposeHelpers.LoadingIndicator()
    }
}

/**
 * Entry composable for read history. It turns view-model streams into Compose state and passes
 * them to HistoryList.
 */
@Composable
fun ReadHistoryScreen(
    modifier: Modifier,
    contentListener: SkimActionListener2,
    relatedListener: SkimLayoutListener,
    impressionListener: SkimItemListener,
    historyViewModel: HistoryViewModel,
) {
    // Until the sources emit, the screen sees an empty list, false for both flags and a default
    // AdditionalPartsState, so the first frame shows the list branch, not the empty view.
    val itemList by historyViewModel.items.observeAsState(ArrayList<Any>())
    val isHistoryEmpty by historyViewModel.isEmptyFlag.observeAsState(false)
    val showGotoPosts by historyViewModel.followUpEnabled.observeAsState(false)
    val skimState by historyViewModel.additionalPartsState.collectAsState(AdditionalPartsState())

    // "read_history" is used both as the list title and as the key passed with shared posts.
    HistoryList(
        modifier = modifier,
        itemList = itemList,
        isHistoryEmpty = isHistoryEmpty,
        showGotoPosts = showGotoPosts,
        keyRoot = "read_history",
        onAction = contentListener,
        onPartsClicked = relatedListener,
        impressionListener = impressionListener,
        skimState = skimState,
        viewModel = historyViewModel,
    )
}

// The lowered forms the project's Java composable lambdas call: composer and change flags where
// the lowering put them; a missing modifier is the empty Modifier.
fun ReadHistoryScreen(
    modifier: androidx.compose.ui.s_2?, contentListener: SkimActionListener2, relatedListener: SkimLayoutListener,
    impressionListener: SkimItemListener, historyViewModel: HistoryViewModel, composer: androidx.compose.runtime.j_2, changed: Int,
) = ReadHistoryScreen(modifier as? Modifier ?: Modifier, contentListener, relatedListener, impressionListener, historyViewModel)

/**
 * The parameters here list onPartsClicked before onAction, unlike the composable, so the
 * forwarding call reorders them back. The composer and change flag are accepted but not forwarded.
 */
fun HistoryList(
    modifier: androidx.compose.ui.s_2, itemList: List<Any>, isHistoryEmpty: Boolean, showGotoPosts: Boolean, keyRoot: String,
    onPartsClicked: SkimLayoutListener, onAction: SkimActionListener2, impressionListener: SkimItemListener,
    skimState: AdditionalPartsState, viewModel: HistoryViewModel, composer: androidx.compose.runtime.j_2, changed: Int,
) = HistoryList(
    modifier as? Modifier ?: Modifier, itemList, isHistoryEmpty, showGotoPosts, keyRoot, onAction, onPartsClicked,
    impressionListener, skimState, viewModel,
)

/**
 * The parameter order here differs from the composable's and is mapped back by position. The
 * composer and change flag are not forwarded.
 */
fun EmptyHistoryView(changed: Int, composer: androidx.compose.runtime.j_2, modifier: androidx.compose.ui.s_2, onGoToPostsClick: () -> Unit, showSubtitle: Boolean) =
    EmptyHistoryView(modifier as? Modifier ?: Modifier, showSubtitle, onGoToPostsClick)

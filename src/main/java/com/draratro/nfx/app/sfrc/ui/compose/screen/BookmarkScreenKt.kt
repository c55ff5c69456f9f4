/*
 * Shows the bookmark tab: observes the view model's item list, its two empty-state flags and its
 * extra-parts state, and hands those values to BookmarkContent. BookmarkContent draws the delete
 * bar, then either the empty-state view or the item list, and then, from the fields set in
 * AdditionalPartsState, the context menu, keyword picker, share menu, delete dialogs, undo snack
 * bars and a loading indicator. The view model owns that state: each callback here only calls a
 * model method, and the model is expected to clear the field so the overlay goes away. The
 * plain-parameter overloads near the end take a composer and change flags, and call the
 * composables with a default Modifier.
 */
@file:JvmName("BookmarkScreenKt")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.callback.ComposeLocalUtils

import app.ui.helpers.AppUiUtils

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.EntryPoints
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils.Companion.showContextMenu
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.common.showDeleteBar
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.packedColor
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import app.tls.AppEntryPoint
import app.util2.showDialog
import app.compose.util.UiHelper.Companion.showNgWordSelector
import app.ui.theme.NewsSuiteColors
import app.abtest.ComposeHelpers
import adview.ShareMenuComposable
import java.util.ArrayList

/**
 * Each source gets a starting value for the first frame before any value arrives: an empty list,
 * false for both flags and a default AdditionalPartsState. Every change recomposes BookmarkContent
 * with the new snapshot.
 */
@Composable
fun BookmarkScreen(
    modifier: Modifier,
    contentListener: SkimActionListener2,
    relatedListener: SkimLayoutListener,
    impressionListener: SkimItemListener,
    bookmarkViewModel: BookmarkViewModel
) {
    // A fresh ArrayList is the initial value, so the list view starts with no rows instead of
    // waiting.
    val contentList = bookmarkViewModel.items.observeAsState(ArrayList())
    // Although named isLoading here, this is the view model's emptyState; when true,
    // BookmarkContent shows EmptyState in place of the list.
    val isLoading = bookmarkViewModel.emptyState.observeAsState(false)
    // emptyStateWithFollowUp becomes EmptyState's fromSigninScreen flag, which adds the sign-in
    // line of text.
    val isEmpty = bookmarkViewModel.emptyStateWithFollowUp.observeAsState(false)
    val addPartsState = bookmarkViewModel.state.collectAsState(AdditionalPartsState())

    // The caller's modifier is passed on here, and "bookmark" becomes the screenName for the list and
    // share logging.
    BookmarkContent(
        modifier, bookmarkViewModel, contentList.value, isLoading.value, isEmpty.value, "bookmark",
        contentListener, relatedListener, impressionListener,
        addPartsState.value
    )
}

/**
 * model is nullable so the content can be drawn with no view model; every model call is then a
 * no-op through ?. and the screen stays static. screenName is used as the list title and as the
 * share menu's newsId.
 */
@Composable
fun BookmarkContent(
    modifier: Modifier,
    model: BookmarkViewModel?,
    itemList: List<SkimItem>,
    isLoading: Boolean,
    isEmpty: Boolean,
    screenName: String,
    contentListener: SkimActionListener2,
    relatedListener: SkimLayoutListener,
    impressionListener: SkimItemListener,
    addPartsState: AdditionalPartsState
) {
    // The !! makes composition fail when no lifecycle owner is present; its lifecycleScope is what
    // the share callback launches in, and it is passed to the model for the recommend and
    // delete-all actions.
    val lifecycleOwner = LocalLifecycleOwner.current!!
    // ComposeLocalUtils.currentEntryPoint() may return null. Calls made through itemRepository or activityLogManager are
    // then skipped, and a null log manager is passed on as is.
    val itemRepository = ComposeLocalUtils.currentEntryPoint()?.itemRepository()
    // currentEntryPoint() is called a second time here and not reused from the line above.
    val activityLogManager = ComposeLocalUtils.currentEntryPoint()?.activityLogManager()
    // activity is null if the context chain holds no Activity; screenManager then stays null, and
    // the context menu and Toast get a null activity.
    val activity = LocalContext.current.findActivity()
    val screenManager = activity?.let { activity ->
        ComposeLocalUtils.activityEntryPoint(activity).getMainViewModel()
    }

    // The caller's modifier is applied to this Column and passed again to the delete bar and the
    // body, so its padding or size settings apply at each of those levels.
    Column(
        modifier = modifier
            .background(color = NewsSuiteColors.getSurfaceColor())
            .fillMaxSize()
    ) {
        // TopAppBar
        showDeleteBar(
            modifier = modifier,
            title = AppUiUtils.getStringRes(R.string.bottom_nav_menu_bookmarks),
            onDeleteClick = { model?.onClickSelectionMode() },
            enabled = !isLoading, composer = currentComposer, changed = 0
        )

        // A fixed 1 dp divider between the bar and the body; it does not use the caller's
        // modifier.
        HorizontalDivider(modifier = Modifier.height(1.dp))

        // The delete bar is disabled in this branch (enabled = !isLoading), since there are no
        // rows to select.
        if (isLoading) {
            EmptyState(
                modifier = modifier,
                fromSigninScreen = isEmpty,
                onGoToPostsClick = { model?.onClickGetRecommended(lifecycleOwner, screenManager, logManager = activityLogManager) },
            )
        } else {
            // isRefreshing is always false here, so this screen never shows a pull-to-refresh
            // indicator.
            RenderSkimList(
                modifier = modifier.fillMaxSize(),
                itemList = itemList,
                isRefreshing = false,
                title = screenName,
                listener2 = contentListener,
                layoutListener = relatedListener,
                itemListener = impressionListener,
            )
        }
    }

    // ContextMenu/NgKeyword/Share/DeleteAll/DeleteInvalidPosts
    addPartsState.contextMenuInfo.showContextMenuDialog?.run {
        // A null isBookmark counts as false. The chosen menu item goes to the model together with
        // the dialog info itself (this), so the model knows which post the menu belongs to.
        showContextMenu(
            isBookmark ?: false,
            false,
            { menuItem ->
                model?.onClickPostContextMenu(post, menuItem, activity, this)
            },
            { model?.closeContextMenu() },
            androidx.compose.ui.window.DialogProperties()
        )
    }
    // The Toast and onEmptyKeywordList run as part of composition, so they repeat on each
    // recomposition until the model clears showNgKeywordDialog.
    addPartsState.contextMenuInfo.showNgKeywordDialog?.run {
        // If the headline yields no keywords, the user gets a Toast and the model is told, in
        // place of an empty picker.
        if (this.post.getKeywordList().isEmpty()) {
            Toast.makeText(activity, R.string.no_word_in_headline, Toast.LENGTH_SHORT).show()
            model?.onEmptyKeywordList()
        } else {
            // Dismissing calls closeContextMenu; the second callback is empty, so this screen
            // takes no action of its own on a selection. The post uid and the CONTEXT_MENU source
            // go along for logging.
            showNgWordSelector(
                this.post.getKeywordList(),
                { model?.closeContextMenu() },
                {},
                LogParam.NgKeywordSelectFrom.CONTEXT_MENU,
                this.post.uid, currentComposer, 0
            )
        }
    }
    // onShared starts shareBookmarkPost in the lifecycle scope, so it is cancelled if the
    // lifecycle is destroyed. The repository may be null there.
    addPartsState.contextMenuInfo.showShareDialog?.run {
        ShareMenuComposable.showShareMenu(
            title = post.title,
            url = post.url,
            uid = post.uid,
            newsId = screenName,
            position = LogParam.SharePosition.SHARE_FROM_CONTEXT_MENU,
            onShared = { lifecycleOwner.lifecycleScope.launch { shareBookmarkPost(itemRepository, this@run, screenName) } },
            onDismiss = { model?.closeContextMenu() },
            null, currentComposer, 0
        )
    }
    // onCancel is null, so only the Yes button (delete through the model, with logging) or Cancel
    // (close the menu) leave the dialog.
    if (addPartsState.showDeleteAllDialog) {
        showDialog(
            dialogId = DialogID.DELETE_ALL_BOOKMARK_POST, onCancel = null,
            title = AppUiUtils.getStringRes(R.string.delete_all_bookmark_title),
            text = AppUiUtils.getStringRes(R.string.delete_all_bookmark_message),
            positive = AppUiUtils.getStringRes(R.string.common_yes),
            negative = AppUiUtils.getStringRes(R.string.common_cancel),
            onPositive = {
                model?.onClickDeleteAllSelectedPosts(lifecycleOwner, activityLogManager)
            },
            onNegative = { model?.closeContextMenu() },
        )
    }
    // Both undo bars call RemoveInvalidPostsAction with the same state and log manager; this one
    // passes 0 and the expired-posts bar passes 1.
    if (addPartsState.deletedPostSnackBar.isNotEmpty()) {
        showSnackBar(
            message = AppUiUtils.getStringRes(R.string.delete_invalid_posts),
            buttonColor = NewsSuiteColors.getErrorColor(),
            containerColor = NewsSuiteColors.getBackgroundColor(),
            snackBarDuration = SnackbarDuration.Long,
            buttonText = AppUiUtils.getStringRes(R.string.common_undo),
            textColor = NewsSuiteColors.getErrorColor(),
            actionOne = { RemoveInvalidPostsAction(addPartsState, activityLogManager, 0).invoke() },
            actionTwo = { model?.closeContextMenu() },
            actionThree = { model?.showDeleteInvalidPostsDialog(activityLogManager) },
            null
        )
        // delete invalid posts dialog
        if (addPartsState.showDeletePostsDialog) {
            // The text is the dialog title, a separator, then for each distinct entry a separator
            // and its feed name. Three entries where two are equal give the title and two names.
            // distinct() compares whole entries, so two different posts from one feed still list
            // that feed twice.
            var bookmarkFeedNames =
                AppUiUtils.getStringRes(R.string.deleted_bookmark_dialog_title) + AppUiUtils.getStringRes(R.string.desc_new_line)
            for (deletedPost in addPartsState.deletedPostSnackBar.distinct()) {
                bookmarkFeedNames = bookmarkFeedNames + AppUiUtils.getStringRes(R.string.desc_new_line) + deletedPost.feedName
            }
            // Nested under the snack bar check, so this dialog can show only while
            // deletedPostSnackBar is non-empty. The OK button is passed as positive, while
            // closeDeletedPostsDialog is passed as onNegative.
            showDialog(
                dialogId = DialogID.REMOVE_DELETED_POST_IN_FORCE, onCancel = null,
                text = bookmarkFeedNames,
                positive = AppUiUtils.getStringRes(R.string.common_OK),
                onNegative = { model?.closeDeletedPostsDialog() }
            )
        }
    }
    // Same layout as the deleted-posts bar, but it reads expiredPostSnackBar, passes 1 to
    // RemoveInvalidPostsAction and opens the expired-posts dialog.
    if (addPartsState.expiredPostSnackBar.isNotEmpty()) {
        showSnackBar(
            message = AppUiUtils.getStringRes(R.string.delete_expired_posts),
            buttonColor = NewsSuiteColors.getErrorColor(),
            containerColor = NewsSuiteColors.getBackgroundColor(),
            snackBarDuration = SnackbarDuration.Long,
            buttonText = AppUiUtils.getStringRes(R.string.common_undo),
            textColor = NewsSuiteColors.getErrorColor(),
            actionOne = { RemoveInvalidPostsAction(addPartsState, activityLogManager, 1).invoke() },
            actionTwo = { model?.closeContextMenu() },
            actionThree = { model?.showExpiredPostsDialog(activityLogManager) },
            null
        )
        // expired posts dialog
        if (addPartsState.showExpiredPostsDialog) {
            // Built the same way as the deleted list: title, separator, then a separator and
            // feedName for each distinct expired entry.
            var bookmarkFeedNames =
                AppUiUtils.getStringRes(R.string.expired_bookmark_dialog_title) + AppUiUtils.getStringRes(R.string.desc_new_line)
            for (expiredPost in addPartsState.expiredPostSnackBar.distinct()) {
                bookmarkFeedNames = bookmarkFeedNames + AppUiUtils.getStringRes(R.string.desc_new_line) + expiredPost.feedName
            }
            showDialog(
                dialogId = DialogID.REMOVE_EXPIRED_POST_IN_FORCE, onCancel = null,
                text = bookmarkFeedNames,
                positive = AppUiUtils.getStringRes(R.string.common_OK),
                onNegative = { model?.closeExpiredPostsDialog() }
            )
        }
    }
    // This indicator is emitted last, after the Column and every dialog.
    if (addPartsState.showProgressDialog) {
        ComposeHelpers.LoadingIndicator()
    }
}

@Composable
fun EmptyState(
    modifier: Modifier,
    fromSigninScreen: Boolean,
    onGoToPostsClick: () -> Unit,
) {
    // no entry point is available in preview/inspection mode
    val entryPoint: AppEntryPoint? = if (LocalInspectionMode.current) {
        // With a null entry point, the preference read below gives null, and
        // FontSize.fromPreference gets null.
        null
    } else {
        // This uses the application singleton, not a Compose local, so it needs
        // NewsSuiteApplication.instance to be set.
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
    }
    // One text size setting sets the style of all three texts and the button label.
    val fontSize = FontSize.fromPreference(
        entryPoint?.preferences()?.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
    )
    Column(modifier = modifier.fillMaxSize()) {
        // The 160 dp spacer at the top, with the 20 dp and 40 dp spacers below, fixes the vertical
        // layout; the content is centred only horizontally.
        Spacer(modifier = Modifier.height(160.dp))
        Text(
            text = AppUiUtils.getStringRes(R.string.empty_bookmark_common_text),
            modifier = Modifier
                .width(300.dp)
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally),
            style = AppUiUtils.bodyTextStyle(fontSize),
        )
        // The sign-in line is added only when fromSigninScreen is true; otherwise the common text
        // is followed directly by the image.
        if (fromSigninScreen) {
            Text(
                text = AppUiUtils.getStringRes(R.string.empty_bookmark_signin_text),
                modifier = Modifier
                    .width(300.dp)
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally),
                style = AppUiUtils.bodyTextStyle(fontSize),
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        Image(
            painter = androidx.compose.ui.res.painterResource(R.drawable.img_bookmark_large),
            contentDescription = "",
            modifier = Modifier
                .size(200.dp, 150.dp)
                .align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(40.dp))
        // The button only runs the callback; in BookmarkContent that asks the model for
        // recommended posts.
        Button(
            onClick = { onGoToPostsClick() },
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(2),
            colors = ButtonDefaults.buttonColors(
                containerColor = NewsSuiteColors.ColorIndigo,
            ),
            contentPadding = PaddingValues(start = 64.dp, top = 8.dp, end = 64.dp, bottom = 8.dp),
        ) {
            Text(text = AppUiUtils.getStringRes(R.string.go_to_posts), style = AppUiUtils.bodyTextStyle(fontSize))
        }
    }
}

// The lowered forms the project's Java composable lambdas call: composer and change flags where
// the lowering put them; a missing modifier is the empty Modifier.
fun BookmarkScreen(
    modifier: androidx.compose.ui.s_2?, contentListener: SkimActionListener2, relatedListener: SkimLayoutListener,
    impressionListener: SkimItemListener, bookmarkViewModel: BookmarkViewModel, composer: androidx.compose.runtime.j_2, changed: Int,
) = BookmarkScreen(modifier as? Modifier ?: Modifier, contentListener, relatedListener, impressionListener, bookmarkViewModel)

/**
 * This overload lists relatedListener before contentListener, but the call puts them back in the
 * composable's own order. The composer and changed arguments are dropped.
 */
fun BookmarkContent(
    modifier: androidx.compose.ui.s_2, model: BookmarkViewModel?, itemList: List<SkimItem>, isLoading: Boolean, isEmpty: Boolean,
    screenName: String, relatedListener: SkimLayoutListener, contentListener: SkimActionListener2, impressionListener: SkimItemListener,
    addPartsState: AdditionalPartsState, composer: androidx.compose.runtime.j_2, changed: Int,
) = BookmarkContent(
    modifier as? Modifier ?: Modifier, model, itemList, isLoading, isEmpty, screenName, contentListener, relatedListener,
    impressionListener, addPartsState,
)

/**
 * The arguments come in reverse order from the composable's; a modifier that is not a Modifier
 * becomes the empty Modifier.
 */
fun EmptyState(changed: Int, composer: androidx.compose.runtime.j_2, modifier: androidx.compose.ui.s_2, onGoToPostsClick: () -> Unit, fromSigninScreen: Boolean) =
    EmptyState(modifier as? Modifier ?: Modifier, fromSigninScreen, onGoToPostsClick)

/**
 * The named form of AppBarComposables.showSnackBar: [actionThree] runs when the button is pressed, [actionTwo]
 * when the bar is dismissed, [actionOne] with the button's tap.
 */
@Composable
private fun showSnackBar(
    message: String, buttonColor: Color, containerColor: Color, snackBarDuration: SnackbarDuration, buttonText: String,
    textColor: Color, actionOne: () -> Unit, actionTwo: () -> Unit, actionThree: () -> Unit, alignment: androidx.compose.ui.g?,
) = AppBarComposables.showSnackBar(
    message, packedColor(buttonColor), packedColor(containerColor), snackBarDuration, buttonText, StrapiUtils.getSp(14),
    actionThree, actionTwo, actionOne, alignment ?: androidx.compose.ui.d_2.h, currentComposer, 0,
)

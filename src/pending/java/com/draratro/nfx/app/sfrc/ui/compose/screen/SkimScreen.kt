package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.callback.ComposeLocalUtils

import app.ui.helpers.AppUiUtils

import android.widget.Toast
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.firebase.b
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.compose.common.TopSkimScaffold
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import dagger.hilt.android.EntryPointAccessors
import dialog.showDialog
import entrypoint.ActivityEntryPoint
import ngkeyword.NgKeywordDeleteDialog
import palette.RegisterDoneColor
import palette.RegisterInitialColor
import palette.RegisterLoadingColor
import share.ShareDialog
import app.state.ChangeStateData

@Composable
fun SkimContent(
    modifier: Modifier,
    model: PreviewViewModel?,
    title: String,
    itemList: List<SkimContent>,
    titleExtra: String?,
    contentListener: SkimActionListener,
    adListener: SkimAdCallback,
    keywordSearchListener: SkimMarker,
    impressionListener: SkimItemListener,
    state: PreviewViewModel.RegisterState,
    contentState: AdditionalPartsState,
) {
    // findActivity can yield null. Every use below is null-safe, and mainViewModel then stays
    // null.
    val activity = LocalContext.current.findActivity()
    val skimViewModel = ComposeLocalUtils.currentEntryPoint()?.itemRepository
    val mainViewModel = activity?.activityEntryPoint()?.mainViewModel
    // Without an app entry point the text size is null and is passed to fromValue as is.
    val textSize = ComposeLocalUtils.currentEntryPoint()?.prefsStore?.getIntPref(PrefKey.KEY_TEXT_SIZE)
    val actualFontSize = FontSize.fromValue(textSize)
    // Label and color of the register button follow the current register state
    val registerState = when (state) {
        PreviewViewModel.RegisterState.INITIAL -> stringResource(R.string.skim_bookmark_add)
        // LOADING keeps the add label, so only the background color tells it apart from INITIAL.
        PreviewViewModel.RegisterState.LOADING -> stringResource(R.string.skim_bookmark_add)
        PreviewViewModel.RegisterState.DONE -> stringResource(R.string.skim_bookmark_remove)
    }
    val registerBackgroundColor = when (state) {
        PreviewViewModel.RegisterState.INITIAL -> RegisterInitialColor
        PreviewViewModel.RegisterState.LOADING -> RegisterLoadingColor
        PreviewViewModel.RegisterState.DONE -> RegisterDoneColor
    }
    // Remembered so that one host state and one scope survive recomposition. The scope is
    // cancelled when this composable leaves the composition.
    val snackbarHostState = remember { SnackbarHostState() }
    val skimScope = rememberCoroutineScope()

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        content = { innerPadding ->
            val itemModifier = Modifier
                .padding(innerPadding)

            SkimContent(
                modifier = modifier.then(itemModifier),
                title = title,
                scope = skimScope,
                model = model,
                activity = activity,
                mainViewModel = mainViewModel,
                snackbarHostState = snackbarHostState,
                itemList = itemList,
                titleExtra = titleExtra,
                contentListener = contentListener,
                adListener = adListener,
                keywordSearchListener = keywordSearchListener,
                impressionListener = impressionListener,
                registerColor = registerBackgroundColor,
                registerText = registerState,
                fontSize = actualFontSize,
                contentState = contentState
            )
        },
    )

    // The block runs only while a delete-all target is set, and inside it `post` is read from that
    // target. With no keywords on the post, a toast and a dismiss take the place of the dialog.
    contentState.contextMenuState.showDeleteAllDialog?.run {
        if (post.getKeywordList().isEmpty()) {
            // Nothing to delete: tell the user and close the menu
            Toast.makeText(
                activity, R.string.toast_msg_no_marker_deletable, Toast.LENGTH_SHORT
            ).show()

            model?.dismissDialog()
        } else {
            // The same keyword list checked above is passed in, so the dialog always opens with at
            // least one entry.
            NgKeywordDeleteDialog(
                ngKeywords = post.getKeywordList(),
                onKeywordDeleteCompleted = { model?.dismissDialog() },
                markerDeleteListener = null,
                ngKeywordSelectFrom = NgKeywordSelectFrom.CONTEXT_MENU,
                postUid = post.uid,
            )
        }
    }

    // Confirming goes to the item repository rather than the preview model. Only the collection
    // callback dismisses the dialog.
    contentState.contextMenuState.showBookmarkLimitDialog?.run {
        ShareDialog(
            title = post.title,
            url = post.url,
            docId = post.uid,
            sharedData = titleExtra,
            sharedFrom = SharePosition.SHARE_FROM_CONTEXT_MENU,
            onConfirmBookmark = {
                skimViewModel?.shareAndDeleteSkimBookmark(post, titleExtra)
            },
            onDeleteCollection = {
                model?.dismissDialog()
            },
            null,
        )
    }

    // This shows while the text is non-empty. The all-clear callback also resets the text, so the
    // block drops out on the next composition.
    if (contentState.expiredPostSnackBar.isNotEmpty()) {
        b(
            expiredPost = { model?.dismissDialog() },
            onAllClear = {
                model?.dismissDialog()
                contentState.expiredPostSnackBar = ""
            },
            null,
            null,
        )
    }

    // The flag stays set until the model clears it. The negative button is the only dismiss path
    // given here.
    if (contentState.showRssRegisterLimitDialog) {
        showDialog(
            dialogID = DialogID.EXCEED_MAX_FEED_NUM,
            title = stringResource(R.string.RSSFR0014),
            message = stringResource(R.string.RSSFR0019),
            onNegativeClicked = {
                model?.dismissDialog()
            },
        )
    }
}

@Composable
fun SkimHost(
    modifier: Modifier = Modifier,
    title: String?,
    contentListener: SkimActionListener,
    adListener: SkimAdCallback,
    keywordSearchListener: SkimMarker,
    impressionListener: SkimItemListener,
    previewViewModel: PreviewViewModel
) {
    val activity = LocalContext.current.findActivity()
    // This is resolved through the Hilt entry point. With no activity it stays null and the back
    // action below does nothing.
    val mainViewModel = activity?.let {
        EntryPointAccessors.fromActivity<ActivityEntryPoint>(it).mainViewModel
    }

    // These initial values are shown until the LiveData and flow first emit: an empty title, an
    // empty list, an unchanged INITIAL register state and a default parts state.
    val titleTextState =
        previewViewModel.titleText.observeAsState("")
    val itemListState =
        previewViewModel.itemList.observeAsState(arrayListOf<SkimContent>())
    val registerState =
        previewViewModel.registerState.observeAsState(
            ChangeStateData(
                PreviewViewModel.RegisterState.INITIAL,
                false
            )
        )
    val contentItemsState =
        previewViewModel.additionalPartsState.collectAsState(
            AdditionalPartsState()
        )

    TopSkimScaffold(
        {
            // The host's title argument becomes titleExtra, while the displayed title comes from
            // the model. Only the state part of ChangeStateData is passed on.
            SkimContent(
                modifier = modifier,
                model = previewViewModel,
                titleExtra = title,
                title = titleTextState.value,
                itemList = itemListState.value,
                contentListener = contentListener,
                adListener = adListener,
                keywordSearchListener = keywordSearchListener,
                impressionListener = impressionListener,
                state = registerState.value.state,
                contentState = contentItemsState.value,
            )
        },
        { mainViewModel?.onBackPressed() },
    )
}

/*
 * Draws the article read screen and the skim-all item grid with Jetpack Compose, and routes links
 * to a browser or an in-app page. On the read path, ReadScreenContent turns the view model's
 * LiveData and flows into state and wraps ReadComposeRender in a swipe-back container.
 * ReadComposeRender then resolves Hilt entry points, list state and a snackbar host inside a
 * Scaffold. On the skim path, SkimAllScreen chooses between the item list and an empty layout.
 * SkimAllItemList draws the list plus whichever context menu, NG keyword, share or bookmark-limit
 * dialog the view model's skim state holds a target for. openLink picks a SiteInfo for a URL and
 * opens it through UrlLaunchHelper or the activity's screen manager.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.content.Context
import android.widget.Toast

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.constraintlayout.compose.ConstraintLayout

import dagger.hilt.EntryPoints
import dagger.hilt.android.EntryPointAccessors

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NgKeywordSelectFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SharePosition
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getKeywordList
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.orEmpty
import app.compose.util.UiHelper
import app.ui.compose.DeferredAction
import adview.ShareMenuComposable
import kotlinx.coroutines.launch
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.compose.common.AppBarComposables
import com.draratro.nfx.app.sfrc.ui.read.AppBarElement
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.read.SiteInfo
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener

import app.callback.ComposeLocalUtils.currentEntryPoint as currentApplicationEntryPoint
import entrypoints.ActivityEntryPoint
import entrypoints.ApplicationEntryPoint

/**
 * Holds no state; every value comes from parameters, composition locals or entry points, so calls
 * can run from any screen that supplies them.
 */
object ScreenRenderers {
    /**
     * Empty full-size layout that SkimAllScreen shows in place of the grid when the view model
     * reports no items.
     */
    @Composable
    fun MyMagazineNoItemRender(modifier: Modifier = Modifier) {
        Box(modifier = modifier.fillMaxSize()) {
            ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            }
        }
    }

    /** The lowered form (composer and changed flags last) that the read screen's content lambda calls. */
    @JvmStatic
    fun ReadComposeRender(
        modifier: androidx.compose.ui.s_2?, readViewModel: ReadViewModel, post: Post?, newsId: String?, postLogParam: String?,
        newsList: List<*>?, appBarElement: AppBarElement?, ad: ReadAd?, isInitContent: Boolean, readComposeState: ReadComposeState?,
        composer: androidx.compose.runtime.j_2, changed: Int,
    ) = ReadComposeRender(
        Modifier.then(modifier.orEmpty()), readViewModel, post, newsId, postLogParam, newsList.orEmpty(),
        appBarElement ?: AppBarElement(), ad, isInitContent, readComposeState ?: ReadComposeState()
    )

    /**
     * Hands its inputs, the resolved helpers and the remembered states to the twenty-argument
     * ReadScreenContent. That call returns a content function, which is invoked with the
     * Scaffold's inner padding, the current composer and a changed mask of 0.
     */
    @Composable
    fun ReadComposeRender(
        modifier: Modifier,
        readViewModel: ReadViewModel,
        post: Post?,
        newsId: String?,
        postLogParam: String?,
        newsList: List<Any?>,
        appBarElement: AppBarElement,
        ad: ReadAd?,
        isInitContent: Boolean,
        readComposeState: ReadComposeState
    ) {
        val context = LocalContext.current
        val activity = AppBarComposables.findActivity(context)
        // findActivity may return null. The activity-scoped lookups then yield null instead of
        // throwing, and ReadScreenContent takes them as nullable.
        val screenManager = if (activity != null) {
            EntryPointAccessors.fromActivity<ActivityEntryPoint>(activity).screenManager()
        } else {
            null
        }
        val textSizePreference = if (activity != null) {
            EntryPointAccessors.fromActivity<ActivityEntryPoint>(activity).textSizePreference()
        } else {
            null
        }
        // Both application-scoped helpers go through a safe call, so they become null together
        // when currentApplicationEntryPoint returns null.
        val readContentHelper = currentApplicationEntryPoint()?.readContentHelper()
        val itemRepository = currentApplicationEntryPoint()?.itemRepository()
        // The scope is tied to this composition, so coroutines launched from the content end when
        // the screen leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Starts true because a new LazyList begins at index 0, which covers the frames before the
        // effect's first emission.
        val isListAtTop = remember { mutableStateOf(true) }
        val listState = rememberLazyListState()
        // Tracks whether the list is scrolled to its first item
        LaunchedEffect(listState) {
            // snapshotFlow only emits when the Boolean changes, so scrolling between later items
            // does not rewrite the state. The effect restarts only if listState changes, and
            // listState is remembered.
            snapshotFlow { listState.firstVisibleItemIndex == 0 }.collect { isListAtTop.value = it }
        }
        // Remembered so the same host state survives recomposition. It is handed to
        // ReadScreenContent with the Scaffold hosting it.
        val snackbarHostState = remember { SnackbarHostState() }
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { innerPadding ->
            ReadScreenContent(
                postLogParam.orEmpty(),
                coroutineScope,
                readViewModel,
                readContentHelper,
                activity,
                modifier,
                snackbarHostState,
                listState,
                newsList,
                isInitContent,
                context,
                post,
                newsId,
                screenManager,
                itemRepository,
                ad,
                readComposeState,
                textSizePreference,
                isListAtTop,
                appBarElement
            ).invoke(innerPadding, currentComposer, 0)
        }
    }

    /** The lowered form (composer and changed flags last) that the read fragment's content lambda calls. */
    @JvmStatic
    fun ReadScreen(
        modifier: androidx.compose.ui.s_2?, newsId: String, postId: String, readViewModel: ReadViewModel,
        composer: androidx.compose.runtime.j_2, changed: Int,
    ) = ReadScreenContent(Modifier.then(modifier.orEmpty()), newsId, postId, readViewModel)

    /**
     * Observes the view model and feeds the values into ReadComposeRender. postId is passed in
     * ReadComposeRender's postLogParam slot, so an id such as "123" becomes the log parameter, and
     * an empty one stays empty.
     */
    @Composable
    fun ReadScreenContent(
        modifier: Modifier,
        newsId: String,
        postId: String,
        readViewModel: ReadViewModel
    ) {
        val activity = AppBarComposables.findActivity(LocalContext.current)
        val screenManager = if (activity != null) {
            EntryPointAccessors.fromActivity<ActivityEntryPoint>(activity).screenManager()
        } else {
            null
        }
        // Seeding with the LiveData's current value avoids a null first frame when the flag is
        // already set. A null value still counts as false through the == true comparison below.
        val initContentLiveData = readViewModel.isInitContent
        val isInitContent by initContentLiveData.observeAsState(initContentLiveData.value)
        // Until the LiveData emits, the list is an empty ArrayList, and post and ad are null.
        val newsList by readViewModel.newsList.observeAsState(ArrayList())
        val post by readViewModel.post.observeAsState(null)
        val ad by readViewModel.ad.observeAsState(null)
        val appBarElement by readViewModel.appBarElement.observeAsState(AppBarElement())
        // readComposeState is a flow, so it needs an explicit initial ReadComposeState for the
        // frames before its first value.
        val readComposeState by readViewModel.readComposeState.collectAsState(ReadComposeState())
        // The first lambda is the screen content and the second is the back action. Without an
        // activity, screenManager is null and the back action does nothing.
        AppBarComposables.SwipeBackScreen(
            {
                ReadComposeRender(
                    modifier,
                    readViewModel,
                    post,
                    newsId,
                    postId,
                    newsList,
                    appBarElement,
                    ad,
                    isInitContent == true,
                    readComposeState
                )
            },
            { screenManager?.handleBackKey() }
        )
    }

    /**
     * Draws the grid and then, in the same Box, any dialogs requested by additionalPartsState.
     * Every item is cast to SkimItem, so a null or foreign element in itemList throws
     * ClassCastException during composition.
     */
    @Composable
    fun SkimAllItemList(
        modifier: Modifier,
        skimAllViewModel: SkimAllViewModel?,
        itemList: List<Any?>,
        gridState: LazyGridState,
        isLoading: Boolean,
        newsId: String?,
        contentListener: SkimActionListener2?,
        sectionListener: SkimActionListener?,
        adListener: SkimAdCallback?,
        impressionListener: SkimItemListener?,
        isRefreshing: Boolean,
        additionalPartsState: AdditionalPartsState
    ) {
        // Entry points are not available in the layout preview
        val applicationEntryPoint: ApplicationEntryPoint? = if (LocalInspectionMode.current) {
            null
        } else {
            // The !! throws if NewsSuiteApplication.instance has not been set when this runs
            // outside the preview.
            EntryPoints.get(NewsSuiteApplication.instance!!, ApplicationEntryPoint::class.java)
        }
        val itemRepository = applicationEntryPoint?.itemRepository()
        // activity may be null. It is passed as is to the Toast and to the context-menu action.
        val activity = AppBarComposables.findActivity(LocalContext.current)
        val scope = rememberCoroutineScope()
        Box(modifier = modifier.fillMaxSize()) {
            // A null newsId reaches the list as "".
            RenderSkimList(
                modifier,
                itemList.map { it as SkimItem },
                gridState,
                isRefreshing,
                newsId ?: "",
                contentListener,
                sectionListener,
                adCallback = adListener,
                itemListener = impressionListener
            )

            // 記事のコンテキストメニュー: a chosen entry first closes the menu, then runs its action.
            val optionTarget = additionalPartsState.contextMenuInfo.showContextMenuDialog
            // The menu is requested on every composition while showContextMenuDialog stays
            // non-null.
            if (optionTarget != null) {
                // A null isBookmark is treated as unchecked.
                val isChecked = optionTarget.isBookmark ?: false
                val post = optionTarget.post
                StrapiUtils.showContextMenu(
                    isChecked,
                    false,
                    { value -> DeferredAction({ skimAllViewModel?.resetState() }, 0, PostContextMenuAction(skimAllViewModel, post, activity, optionTarget, 6), value).invoke() },
                    { skimAllViewModel?.resetState() }
                )
            }

            // The NG keyword and share dialogs below read from the same contextMenuInfo and are
            // checked independently, so more than one can be requested in one pass.
            val contextMenu = additionalPartsState.contextMenuInfo
            val ngKeywordTarget = contextMenu.showNgKeywordDialog
            if (ngKeywordTarget != null) {
                val post = ngKeywordTarget.post
                // A post with no keywords gets a short toast and a resetState call instead of an
                // empty selector.
                if (post.getKeywordList().isEmpty()) {
                    Toast.makeText(activity, R.string.ng_keyword_empty, Toast.LENGTH_SHORT).show()
                    if (skimAllViewModel != null) {
                        skimAllViewModel.resetState()
                    }
                } else {
                    val uid = post.uid
                    val from = NgKeywordSelectFrom.CONTEXT_MENU
                    val keywordList = post.getKeywordList()
                    // Dismissing calls resetState; the second callback is an empty lambda here.
                    UiHelper.showNgWordSelector(
                        keywordList,
                        { skimAllViewModel?.resetState() },
                        {},
                        from,
                        uid,
                        currentComposer,
                        0
                    )
                }
            }

            val shareTarget = contextMenu.showShareDialog
            if (shareTarget != null) {
                val position = SharePosition.SHARE_FROM_CONTEXT_MENU
                val post = shareTarget.post
                // The share action runs shareSkimPost in the remembered scope with the whole
                // target, not just the post, passing "" for a null newsId; dismissing calls
                // resetState.
                ShareMenuComposable.showShareMenu(
                    post.title,
                    post.url,
                    post.uid,
                    newsId,
                    position,
                    { scope.launch { itemRepository.shareSkimPost(shareTarget, newsId ?: "") } },
                    { skimAllViewModel?.resetState() },
                    null,
                    currentComposer,
                    0
                )
            }

            // The bookmark-limit dialog stays up as long as its post id is non-empty. Closing
            // clears it; confirming adds the bookmark anyway.
            if (additionalPartsState.showBookmarkLimitDialog.isNotEmpty()) {
                // The dismiss lambda writes a copy of skimState with only the bookmark id emptied,
                // so the other dialog fields keep their values. The confirm lambda passes that
                // same id to forceAddBookmark.
                com.google.firebase.b_2.b(
                    { skimAllViewModel?.let { it.skimState.value = it.skimState.value.copy(showBookmarkLimitDialog = "") } },
                    { skimAllViewModel?.forceAddBookmark(additionalPartsState.showBookmarkLimitDialog) },
                    {},
                    androidx.compose.ui.window.k_2(7),
                    currentComposer,
                    0
                )
            }
        }
    }

    /**
     * Turns the view model's LiveData and flows into state and chooses what to draw. Loading
     * starts true, the list starts empty, and the empty flag starts false, so the list path is
     * composed before emptyVisible first emits.
     */
    @Composable
    fun SkimAllScreen(
        modifier: Modifier = Modifier,
        skimAllViewModel: SkimAllViewModel,
        gridState: LazyGridState,
        newsId: String?,
        contentListener: SkimActionListener2,
        sectionListener: SkimActionListener,
        adListener: SkimAdCallback,
        impressionListener: SkimItemListener
    ) {
        val isLoading by skimAllViewModel.loadingLiveData.observeAsState(true)
        val itemList by skimAllViewModel.skimItems.observeAsState(ArrayList())
        val isRefreshing by skimAllViewModel.refreshing.collectAsState()
        val isNoItem by skimAllViewModel.emptyVisible.observeAsState(false)
        val additionalPartsState by skimAllViewModel.skimState.collectAsState()
        if (!isNoItem) {
            SkimAllItemList(
                modifier,
                skimAllViewModel,
                itemList,
                gridState,
                isLoading,
                newsId,
                contentListener,
                sectionListener,
                adListener,
                impressionListener,
                isRefreshing,
                additionalPartsState
            )
        } else {
            // Called with its default modifier, so the modifier given to SkimAllScreen is not
            // applied to the empty layout.
            MyMagazineNoItemRender()
        }
    }

    /**
     * Chooses a SiteInfo for the URL, then dispatches on it. EXTERNAL opens the external browser,
     * CUSTOMTABS goes to the screen manager or the external browser, and anything else opens
     * in-app through openNewsWithReferrer.
     */
    @JvmStatic
    fun openLink(
        context: Context,
        url: String,
        title: String?,
        tags: String?,
        newsId: String?,
        readViewModel: ReadViewModel?,
        referrer: WebReferrer
    ) {
        val activity = AppBarComposables.findActivity(context)
        // Without an activity there is no screen manager, so the CUSTOMTABS and in-app branches
        // below open nothing in that case.
        val screenManager = if (activity != null) {
            EntryPointAccessors.fromActivity<ActivityEntryPoint>(activity).screenManager()
        } else {
            null
        }
        // PDF documents are always opened in Custom Tabs
        val siteInfo = if (url.endsWith(".pdf", ignoreCase = true)) {
            SiteInfo.CUSTOMTABS
        } else if (readViewModel != null) {
            readViewModel.currentSiteInfo() ?: SiteInfo.NORMAL
        } else {
            SiteInfo.NORMAL
        }
        if (SiteInfo.EXTERNAL == siteInfo) {
            UrlLaunchHelper.openExternalBrowser(context, url, referrer, tags, newsId)
        } else if (SiteInfo.CUSTOMTABS == siteInfo) {
            // When this check on the context passes, the screen manager opens the link with a null
            // title sent as "". Otherwise it falls back to UrlLaunchHelper's external browser.
            if (kotlin.reflect.w.p(context)) {
                if (screenManager != null) {
                    screenManager.openExternalBrowser(referrer, title ?: "", url, tags, newsId)
                }
            } else {
                UrlLaunchHelper.openExternalBrowser(context, url, referrer, tags, newsId)
            }
        } else {
            if (screenManager != null) {
                // Null tags, newsId and title are passed as "", while the URL and referrer pass
                // unchanged.
                screenManager.openNewsWithReferrer(referrer, url, tags ?: "", newsId ?: "", title ?: "")
            }
        }
    }
}

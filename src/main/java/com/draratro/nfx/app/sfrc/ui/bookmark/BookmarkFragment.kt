/*
 * Shows the bookmark list in a Compose view and acts as its action, layout and item listener,
 * turning user events into BookmarkViewModel calls and state changes. Each state change copies the
 * current state value and writes it back, so one field changes and the rest stay. Opening an item
 * runs in the lifecycle scope: a progress dialog is shown while the view model decides how to show
 * the content, then the screen manager opens the post or a web page, or a delete dialog is
 * flagged. Lifecycle and reload callbacks only log or do nothing.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import app.activitylog.tasks.ActivityLogManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel.ShowScreen
import com.draratro.nfx.app.sfrc.ui.common.BookmarkButtonPlace
import com.draratro.nfx.app.sfrc.ui.main.MainCallbacks
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.config.DispatchTask

/**
 * ブックマーク画面Fragment.
 * 依存関係はHiltにより注入される。
 */
@AndroidEntryPoint
class BookmarkFragment : Hilt_BookmarkFragment(), MainCallbacks, SkimActionListener2, SkimLayoutListener,
    SkimItemListener {

    /**
     * Scoped to this fragment through viewModels, so its state outlives configuration changes
     * while the fragment lives.
     */
    val viewModel by viewModels<BookmarkViewModel>()

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var logClient: ActivityLogManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log(this::class.java, "### onCreateView ###")
        return ComposeView(requireContext()).apply {
            // Kind 1: the bookmark screen in the app's theme; the fragment takes each listener role.
            setContent(BookmarkComposableLambda(this@BookmarkFragment, 1))
        }
    }

    override fun onReload() {
    }

    override fun onRefresh() {
    }

    override fun onCancel() {
        AppLogger.log(this::class.java, "### onShown ###")
    }

    override fun onHidden() {
        AppLogger.log(this::class.java, "### onHidden ###")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log(this::class.java, "### onPause ###")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(this::class.java, "### onResume ###")
    }

    /**
     * Puts the added content into contextMenuInfo, leaving every other state field unchanged.
     */
    override fun onItemAdded(content: SkimContent) {
        viewModel.state.value = viewModel.state.value.copy(
            contextMenuInfo = ContextMenuInfo(content)
        )
    }

    override fun onItemClick(item: SkimItem) {
        // A follow-up item loads its related posts when it is first opened.
        if (item is SkimItem.FollowUpItem) {
            viewModel.loadFollowUpData(item)
        }
    }

    override fun onItemOpened(content: SkimContent, referrer: ReadReferrer) {
        // Launched in the lifecycle scope, the work is cancelled when the fragment is destroyed,
        // so no navigation runs after that.
        lifecycleScope.launch {
            viewModel.state.value = viewModel.state.value.copy(
                showProgressDialog = true
            )
            // The progress dialog covers the time selectContent takes; it is cleared before any
            // navigation so it does not stay over the next screen.
            val showBrowser = viewModel.selectContent(content)
            viewModel.state.value = viewModel.state.value.copy(
                showProgressDialog = false
            )
            // Example: a READ result opens the post by its uid inside the app, while PLAY_WEB
            // sends its URL to the web screen and logs it as an attempt to show a deleted post.
            when (showBrowser) {
                ShowScreen.READ -> {
                    screenManager.openNewsPost(
                        content.post.uid,
                        "bookmark",
                        referrer
                    )
                }

                ShowScreen.PLAY_WEB -> {
                    screenManager.openTransitUrl(
                        content.post.url,
                        WebReferrer.BOOKMARK,
                        "bookmark",
                        content.post.uid
                    )

                    // The logged task records the bookmark as origin together with the post URL.
                    logClient.postLogTask(
                        LogEvent.TRY_TO_SHOW_DELETED_POST,
                        DispatchTask(
                            LogParam.InvalidPostFrom.BOOKMARK,
                            content.post.url,
                            logClient,
                            LogEvent.TRY_TO_SHOW_DELETED_POST,
                            24
                        )
                    )
                }

                // Only a state flag is set; nothing is opened for this result.
                ShowScreen.DELETE_DIALOG -> {
                    viewModel.state.value = viewModel.state.value.copy(showDeletePostsDialog = true)
                }
            }
        }
    }

    /**
     * Removal toggles the bookmark by uid, so it relies on the post being bookmarked when called;
     * a second call would add it back.
     */
    override fun onItemRemoved(content: SkimContent) {
        viewModel.toggleBookmark(content.post.uid)
    }

    override fun onLayoutChanged(content: SkimFollowUpContent) {
        // Read and expanded state are keyed by the origin post's uid, not by the follow-up
        // content.
        val postId = content.originContent.post.uid
        when (content.state) {
            FollowUpState.LOADED -> {
                // A loaded follow-up folds or unfolds. isExpand is read before the flip: with
                // isExpand true, setRead gets false and the item then collapses.
                viewModel.setRead(postId, !content.isExpand)
                viewModel.setExpanded(postId, !content.isExpand)
            }

            FollowUpState.LOADING -> {
                // While it loads, only the read state follows; expansion is left as it is.
                viewModel.setRead(postId, !content.isExpand)
            }

            else -> {
                // none
            }
        }
    }
}

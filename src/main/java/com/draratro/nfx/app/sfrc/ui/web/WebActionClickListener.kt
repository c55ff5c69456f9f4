/*
 * Handles clicks on the web screens' buttons, choosing an action by a selector fixed at
 * construction. Selectors 0 through 8 treat the fragment as a PlayWebFragment and cover
 * bookmarking, sharing, reload, close, back, forward and opening the page in the browser. Any
 * other selector treats it as a TabWebFragment and reloads its WebView. Every branch except close
 * logs an ActionLog event before acting. A fragment of the wrong type for its selector makes the
 * cast throw ClassCastException on click.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.ShareDialogFragment
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.share.ShareIntentHelper
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.launch
import app.tls.NavigatorEntryPoint

class WebActionClickListener(
    val fragment: Fragment,
    val changeResultHandler: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (changeResultHandler) {
            0 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_WEB_FOOTER_BOOKMARK)
                playWebFragment.viewModel.toggleBookmark()
            }
            1 -> {
                val playWebFragment = fragment as PlayWebFragment
                // The same SHARE_RECENT source is passed to the share helper along with the
                // web-specific share position.
                val from: LogParam.SharePostFrom = LogParam.SharePostFrom.SHARE_RECENT
                playWebFragment.logClient.logAction(ActionLog.TAP_WEB_FOOTER_SHARE_RECENT)
                val requireContext = playWebFragment.requireContext()
                val title = playWebFragment.binding.webView.title
                val url = playWebFragment.binding.webView.url
                val postId: String = playWebFragment.args.postId
                val newsId: String = playWebFragment.args.newsId
                // Shares the page currently shown, using the WebView's title and url. Either may
                // be null if nothing has loaded yet.
                ShareIntentHelper.shareLink(
                    requireContext,
                    title,
                    url,
                    postId,
                    newsId,
                    playWebFragment.recentShareInfo,
                    LogParam.SharePosition.SHARE_RECENT_FROM_WEB,
                    from
                )
                // Launched in the fragment's lifecycleScope, so the recent-share refresh is
                // cancelled if the fragment is destroyed first.
                playWebFragment.lifecycleScope.launch {
                    playWebFragment.refreshRecentShareApp()
                }
            }
            2 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_WEB_RELOAD)
                // After a failed load the web view is hidden, so the URL is prepared again instead
                // of reloading the WebView.
                if (playWebFragment.isLoadFailed) {
                    playWebFragment.prepareUrl()
                } else {
                    playWebFragment.binding.webView.reload()
                }
            }
            3 -> {
                val playWebFragment = fragment as PlayWebFragment
                val activity = playWebFragment.activity
                // How the screen closes depends on the host activity. An overlay activity
                // finishes, the settings activity navigates up, and any other host is closed
                // through its navigator.
                if (activity is OverlayWebActivity) {
                    playWebFragment.activity?.finish()
                } else if (activity is SettingsActivity) {
                    (playWebFragment.activity as SettingsActivity).navController.navigateUp()
                } else {
                    // Any host that is not an InitialActivity, or a detached fragment with a null
                    // activity, makes this cast throw.
                    val initialActivity = playWebFragment.activity as InitialActivity
                    // The navigator is obtained from the Hilt entry point bound to the activity.
                    EntryPointAccessors.fromActivity(initialActivity, NavigatorEntryPoint::class.java)
                        .navigator()
                        .closeWeb()
                }
            }
            4 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_ACTIONBAR_WEB_BACK)
                // The back and forward buttons are refreshed right after the history step so they
                // reflect the new position.
                playWebFragment.binding.webView.goBack()
                playWebFragment.updateNavButtons()
            }
            5 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_ACTIONBAR_WEB_FORWARD)
                playWebFragment.binding.webView.goForward()
                playWebFragment.updateNavButtons()
            }
            6 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_ACTIONBAR_WEB_RELOAD)
                // Unlike selector 2, this always calls the fragment's reloadPage, whatever
                // isLoadFailed holds.
                playWebFragment.reloadPage()
            }
            7 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_ACTIONBAR_WEB_OPEN_BROWSER)
                val activity = playWebFragment.activity
                val url = playWebFragment.binding.webView.url
                UrlLaunchHelper.openExternalBrowser(
                    activity,
                    url,
                    WebReferrer.BROWSER_BUTTON,
                    playWebFragment.args.newsId,
                    playWebFragment.args.postId
                )
            }
            8 -> {
                val playWebFragment = fragment as PlayWebFragment
                playWebFragment.logClient.logAction(ActionLog.TAP_WEB_FOOTER_SHARE)
                // Skips the whole branch when the fragment is detached, so requireActivity cannot
                // throw.
                if (playWebFragment.activity != null) {
                    val activity = playWebFragment.requireActivity()
                    val dialogManager = DialogManager(activity)
                    val title = playWebFragment.binding.webView.title
                    val url = playWebFragment.binding.webView.url
                    val postId = playWebFragment.args.postId
                    val newsId: String = playWebFragment.args.newsId
                    val share = LogParam.SharePosition.SHARE_FROM_WEB
                    // Selector 0 routes the share dialog's result, as opposed to selector 1 used
                    // for the bookmark-limit dialog.
                    val listener = PlayWebDialogResultListener(playWebFragment, 0)
                    val bundle = Bundle()
                    // The dialog reads these keys; newsId travels under "tag_id".
                    bundle.putString("post_id", postId)
                    bundle.putString("tag_id", newsId)
                    bundle.putString("title", title)
                    bundle.putString("url", url)
                    bundle.putSerializable("position", share)
                    DialogManager.showWithListener(
                        dialogManager,
                        ShareDialogFragment(),
                        DialogID.SHARE_URL,
                        true,
                        bundle,
                        listener
                    )
                }
            }
            else -> {
                // Every selector above 8 lands here, and the fragment must then be a
                // TabWebFragment.
                val tabWebFragment = fragment as TabWebFragment
                tabWebFragment.logClient.logAction(ActionLog.TAP_WEB_RELOAD)
                tabWebFragment.binding.webView.reload()
            }
        }
    }
}

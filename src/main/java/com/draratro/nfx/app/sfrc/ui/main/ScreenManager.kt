/*
 * Routes the main activity's screen changes. Requests to open posts, web pages, images,
 * subscriptions and the weather screen are wrapped in runnables and handed to one
 * ScreenTransitionExecutor, while back, caret and close actions pop the NavController directly. As
 * the NavController's destination listener, onDestinationChanged shifts the current and previous
 * destinations and their argument bundles in MainScreenResolver, tells the hidden and shown
 * fragments, and on the first destination passes the launch intent to the InitialActivity's
 * controller. Tab impressions go through TabImpressionController, which onDestinationChanged
 * enables and sendTabImpression filters by news id.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ReferrerLogTask
import app.activitylog.tasks.SingleValueLogTask
import app.config.DispatchTask
import app.dispatch.ActionRunnable
import app.dispatch2.TaskRunnable
import app.errorlevel.NewsUtils
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ScreenTracker
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppMenuNoticeableNewsEntity
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.web.WebPageRegistry
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouArgs
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen state (current and previous destination and their argument bundles) lives in
 * transitionHelper; this class reads it and shifts it on each destination change.
 */
class ScreenManager(
    val context: Activity,
    val logClient: ActivityLogManager,
    val preferences: NewsSuitePreferences,
    val appInfoManager: AppInfoManager,
    val supportFragmentManager: FragmentManager,
    val navHostFragment: NavHostFragment,
    val navController: NavController,
    val facetimeProfiler: ScreenTracker,
    val tabImpressionController: TabImpressionController,
    val customTabsController: WebPageRegistry,
    val largeAdHandler: FullScreenAdManager,
    val appOpenAdManager: AppOpenManager,
    val interstitialAdManager: InterstitialAdManager,
    val elnoLiaManager: ElnoLiaManager,
    val transitionHelper: MainScreenResolver
) : NavController.OnDestinationChangedListener {

    /**
     * Null until set from outside; while it is null, the first destination change does not hand
     * the launch intent on.
     */
    var initialActivityHolder: com.google.android.gms.internal.consent_sdk.c_2? = null
    /**
     * Set from outside and used only by waitLoadAndShowSkimScreen, which does nothing while it is
     * null.
     */
    var lifecycleScope: LifecycleCoroutineScope? = null
    var isLaunchPending = false
    var launchPath: LaunchHandler.LaunchPath? = null

    /**
     * Every queued transition in this class goes through this one executor, which starts in the
     * STABLE state.
     */
    val screenTransitionQueue = ScreenTransitionExecutor().apply {
        transitionState = ScreenTransitionExecutor.TransitionState.STABLE
    }

    /**
     * Opens the URL as a web page with an empty feed URL; newsId and postId stay empty when the
     * link is not tied to a post.
     */
    fun openTransitUrl(
        transitUrl: String,
        referrer: WebReferrer,
        newsId: String = "",
        postId: String = ""
    ) {
        openNewsWithReferrer(referrer, transitUrl, newsId, postId, "")
    }

    fun openNewsPost(
        postId: String,
        newsId: String,
        referrer: ReadReferrer,
        pos: Int = -1
    ) {
        // Opening is handed to screenTransitionQueue rather than calling navController, like the
        // other open methods here; the runnable gets -1 as its fifth argument and an empty string
        // as its last.
        val runnable = ReadTransitionRunnable(
            this,
            newsId,
            postId,
            referrer,
            -1,
            pos,
            ""
        )
        screenTransitionQueue.executeTransition(runnable)
    }

    // Called when a destination transition has completed
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        AppLogger.debug(ScreenManager::class.java, "DestinationChanged: $destination")

        // Update the current destination
        transitionHelper.lastDestination = transitionHelper.currentDestination
        transitionHelper.currentDestination = destination
        transitionHelper.savedState = transitionHelper.pendingArgs
        transitionHelper.pendingArgs = arguments

        // lastDestination can only be null here on the very first change, because the shift above
        // has just copied the previous current destination into it.
        if (transitionHelper.lastDestination == null && initialActivityHolder != null) {
            // No previous destination means this is the first launch
            val activity = initialActivityHolder!!.b as InitialActivity
            activity.mainScreenController.also { controller ->
                val intent = activity.intent
                // Order matters: launch info is taken from the intent, the intent is handled, and
                // only then is the info cleared.
                controller.launchInfoHolder.setUpLaunchInfo(intent)
                controller.launchHandler.handleLaunchIntent(intent)
                controller.launchInfoHolder.clearLaunchInfo(intent)
            }
        }

        // Notify the fragment of the previous destination
        transitionHelper.findFragmentForArgs(transitionHelper.lastDestination, transitionHelper.savedState)?.onHidden()

        // Notify the fragment of the current destination
        transitionHelper.findFragmentForArgs(transitionHelper.currentDestination, transitionHelper.pendingArgs)?.onShown()

        // Any destination other than panelFragment turns impression sending and screen tracking
        // on; panelFragment leaves both flags as they were, so the call below sends nothing there
        // unless an earlier destination enabled them.
        if (destination.id != R.id.panelFragment) {
            tabImpressionController.sendable = true
            facetimeProfiler.enabled = true
        }

        // Runs after the flags are set, so the first non-panel destination can already send its
        // impression.
        sendTabImpression()

        // The full-screen ad step (app-open ad on a launch, interstitial on return from an article)
        // runs through the transition queue once this callback has returned.
        screenTransitionQueue.executeTransition(ActionRunnable(this, 18))

        // Runs 300 ms after the change on the main thread; if no main fragment is found by then,
        // nothing is refreshed.
        Handler(Looper.getMainLooper()).postDelayed({
            transitionHelper.findMainFragment()?.requestNotifyRecyclerView()
        }, 300)
    }

    /**
     * Picks a BackAction from the current destination, pops the back stack only where that action
     * is SCREEN_TRANSITION, logs it and returns whether the key was handled. Example: on a read
     * screen the result is SCREEN_TRANSITION, one entry is popped and true is returned; on a main
     * tab whose fragment cannot be found the result is UNKNOWN and false is returned so the
     * activity handles back itself.
     */
    fun handleBackKey(): Boolean {
        val result: LogParam.BackAction
        if (transitionHelper.isMainDestination()) {
            val mainFragment = transitionHelper.findMainFragment()
            result = mainFragment?.run {
                // On the main screen the selected tab decides: the category and My Magazine
                // fragments choose their own action, and the history, bookmark and menu tabs
                // switch the bottom navigation instead of leaving.
                if (viewModel.isCategoryTab()) {
                    transitionHelper.findCategoryFragment()?.onGetBackKeyAction()
                        ?: LogParam.BackAction.UNKNOWN
                } else if (viewModel.isMyMagazineTab()) {
                    transitionHelper.findMyMagazineFragment()?.backAction
                        ?: LogParam.BackAction.UNKNOWN
                } else if (viewModel.isHistoryTab() || viewModel.isBookmarkTab() || viewModel.isMenuTab()) {
                    // to top tab: the news tab (0) or My Magazine (1) that was shown last
                    binding.bottomNav.selectedItemId =
                        if (this.preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_TAB_LATEST_POSITION) == 1) R.id.fragMyMagazine else R.id.fragLatest
                    LogParam.BackAction.CHANGE_SWITCHER
                } else {
                    LogParam.BackAction.UNKNOWN
                }
            } ?: LogParam.BackAction.UNKNOWN
        } else if (transitionHelper.currentDestination?.id == R.id.playWebFragment) {
            result = transitionHelper.findPlayWebFragment()?.handleBack() ?: LogParam.BackAction.UNKNOWN
            // The play web fragment may keep the back key for itself; the stack is popped only
            // when it reports SCREEN_TRANSITION.
            if (result == LogParam.BackAction.SCREEN_TRANSITION) {
                navController.popBackStack()
            }
        } else if (transitionHelper.isReadDestination()) {
            result = LogParam.BackAction.SCREEN_TRANSITION
            navController.popBackStack()
        } else if (transitionHelper.isJwaWeatherDestination()) {
            // UNKNOWN only when no weather fragment is found; then nothing is popped and false is
            // returned.
            result = transitionHelper.findJwaWeatherFragment()?.let {
                // The weather screen always closes on back
                LogParam.BackAction.SCREEN_TRANSITION
            } ?: LogParam.BackAction.UNKNOWN
            if (result == LogParam.BackAction.SCREEN_TRANSITION) {
                navController.popBackStack()
            }
        } else {
            // Every other destination pops one entry.
            result = LogParam.BackAction.SCREEN_TRANSITION
            navController.popBackStack()
        }

        // Every result is logged as a back-key event below; a CONTENT_TAB_TRANSITION also logs
        // BACK_TO_TOP_TAB.
        if (result == LogParam.BackAction.CONTENT_TAB_TRANSITION) {
            logClient.logAction(ActionLog.BACK_TO_TOP_TAB)
        }
        logClient.postLogTask(
            LogEvent.BACK_KEY_EVENT,
            app.activitylog.tasks.SingleValueLogTask(0, LogEvent.BACK_KEY_EVENT, logClient, result.id)
        )

        // true when the back key was consumed here
        return result != LogParam.BackAction.APP_FINISH
                && result != LogParam.BackAction.UNKNOWN
    }

    /** The web page's close button: leaves the page for the screen under it. */
    fun closeWeb() {
        navController.popBackStack()
    }

    /**
     * Pops at once on the calling thread, unlike handleCaretEventForReadView.
     */
    fun onActionBarCaretTapped() {
        logClient.logAction(ActionLog.TAP_ACTIONBAR_CARET)
        navController.popBackStack()
    }

    fun handleCaretEventForReadView() {
        logClient.logAction(ActionLog.TAP_ACTIONBAR_CARET)
        // The pop is dispatched through a new Main scope, so it runs after the current main-thread
        // work instead of inside it; this scope is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            navController.popBackStack()
        }
    }

    /**
     * Only the first non-empty id is used. Example: ["", "sports"] resumes "sports"; an empty
     * list, an all-empty list or a null lifecycleScope does nothing.
     */
    fun waitLoadAndShowSkimScreen(newsIdList: ArrayList<String>) {
        lifecycleScope?.launch {
            // the tab of the first news the link names, once the main screen has its tabs
            newsIdList.firstOrNull { it.isNotEmpty() }?.let { transitionHelper.findMainFragment()?.resumeTabSuspend(it) }
        }
    }

    /**
     * Records the current tab as the opened noticeable news only when it matches the configured id
     * for the user's locale, then reports the current screen to the screen tracker.
     */
    fun markMenuNoticeableNewsOpened() {
        sendTabImpression()

        val noticeableNewsId =
            (appInfoManager.getValue(AppInfoParams.MENU_NOTICEABLE_NEWS_PARAMS) as? AppMenuNoticeableNewsEntity)
                ?.getNoticeableNewsId(appInfoManager.userInfo.locale) ?: ""
        val currentId = transitionHelper.getLimitedScreenName()
        // The isNotEmpty check keeps an empty current id from matching the empty fallback used
        // when no noticeable news entry is available.
        if (noticeableNewsId == currentId && currentId.isNotEmpty()) {
            preferences.putStringPref(
                NewsSuitePreferences.PrefKey.KEY_MENU_OPENED_NOTICABLE_NEWS,
                currentId
            )
        }

        val screenId = transitionHelper.getScreenId()
        facetimeProfiler.trackScreen(
            screenId,
            transitionHelper.getSourceInfo(),
            transitionHelper.getCurrentFragmentIndex()
        )
    }

    /**
     * transitToContentTab sets its result through this before navigating back to the main
     * fragment.
     */
    fun setFragmentResult(bundle: Bundle, requestKey: String) {
        supportFragmentManager.setFragmentResult(requestKey, bundle)
    }

    /**
     * Sends at most one TAB_IMPRESSION per change of tab: nothing goes out for an empty name,
     * while sending is off, or for the same id as the last one sent. Example: the tabs a, a, b
     * send for a and b only.
     */
    fun sendTabImpression() {
        val newsId = transitionHelper.getLimitedScreenName()
        if (newsId.isEmpty()) {
            return
        }

        if (!tabImpressionController.sendable) {
            AppLogger.verbose(
                tabImpressionController,
                "Nop because of not sendable state"
            )
            return
        }
        if (newsId == tabImpressionController.lastNewsId) {
            AppLogger.verbose(
                tabImpressionController,
                "Nop because of same newsId"
            )
            return
        }

        AppLogger.trace(
            tabImpressionController,
            "send TabImpression : $newsId"
        )

        tabImpressionController.logClient.postLogTask(
            LogEvent.TAB_IMPRESSION, SingleValueLogTask(
                9,
                LogEvent.TAB_IMPRESSION,
                tabImpressionController.logClient,
                newsId
            )
        )
        // The ranking tab also logs its own impression, carrying the user's locale.
        if ("ranking" == newsId) {
            tabImpressionController.logClient.postLogTask(
                LogEvent.RANKING_TAB_IMPRESSION,
                SingleValueLogTask(
                    8,
                    LogEvent.RANKING_TAB_IMPRESSION,
                    tabImpressionController.logClient,
                    tabImpressionController.userInfo.locale
                )
            )
        }

        // Stored only after sending, so a skipped call leaves the last id unchanged.
        tabImpressionController.lastNewsId = newsId
    }

    /**
     * Cancels any running animation on the bottom navigation before sliding it back to zero offset
     * over 200 ms.
     */
    fun resetMainBannerPosition() {
        transitionHelper.findMainFragment()?.apply {
            binding.bottomNav.clearAnimation()
            binding.bottomNav.animate().translationY(0f).setDuration(200)
        }
    }

    /**
     * Opens transitUrl outside the app; if no activity can take the intent, the error is logged
     * and no SHOW_CUSTOMTABS event is sent, and null ids are logged as empty strings.
     */
    fun openExternalBrowser(
        referrer: WebReferrer,
        feedUrl: String,
        transitUrl: String,
        newsId: String?,
        postId: String?
    ) {
        val uri = Uri.parse(transitUrl)
        val browserContext = customTabsController.context
        val browserIntent = kotlin.reflect.w.j(browserContext, uri)
        try {
            browserContext.startActivity(browserIntent.intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.error(e)
            return
        }
        val event = LogEvent.SHOW_CUSTOMTABS
        logClient.postLogTask(event, ReferrerLogTask(transitUrl, referrer, newsId ?: "", postId ?: "", logClient, event, 1))
    }

    fun showPlayImage(
        newsId: String,
        postId: String,
        imageUrl: String,
        from: LogParam.ShowPlayImageFrom
    ) {
        val runnable = TaskRunnable(this,
            newsId, postId, imageUrl, from, 6
        )
        screenTransitionQueue.executeTransition(runnable)
    }

    /**
     * Its parameter order differs from openTransitUrl, which calls it with the referrer first and
     * an empty feed URL.
     */
    fun openNewsWithReferrer(
        webReferrer: WebReferrer,
        transitUrl: String,
        newsId: String,
        postId: String,
        feedUrl: String
    ) {
        val runnable = WebTransitionRunnable(
            this,
            transitUrl,
            newsId,
            postId,
            feedUrl,
            webReferrer
        )
        screenTransitionQueue.executeTransition(runnable)
    }

    fun subscribeUrl(
        uri: Uri,
        subscribeFrom: LogParam.BaseSubscribeFrom,
        readReferrer: ReadReferrer
    ) {
        // An invalid URL is rejected with an error message before anything is queued;
        // subscribeKeyword does no such check on its keyword.
        if (!UrlUtils.isValidUrl(uri.toString())) {
            NewsUtils.showErrorMessage(context, ResultCode.URL_NOT_VALID, 1)
            return
        }
        val runnable = DispatchTask(
            uri,
            subscribeFrom,
            readReferrer,
            this
        )
        screenTransitionQueue.executeTransition(runnable)
    }

    fun subscribeKeyword(
        keyword: String,
        subscribeFrom: LogParam.BaseSubscribeFrom,
        readReferrer: ReadReferrer
    ) {
        val runnable = DispatchTask(
            keyword,
            subscribeFrom,
            readReferrer,
            this,
        )
        screenTransitionQueue.executeTransition(runnable)
    }

    /** The notification list of one slot and date, opened over the main screen. */
    fun postNotificationForDate(defaultSlotIndex: Int, notificationDate: String, customSlotIndex: Int) {
        // Navigates only from the main screen, because the directions used start at the main
        // fragment; anywhere else the call does nothing.
        if (transitionHelper.isMainDestination()) {
            navController.navigate(
                MainFragmentDirections.actionMainFragmentToNotificationFragment(
                    NotificationArgs(defaultSlotIndex, notificationDate, customSlotIndex)
                )
            )
        }
    }

    /** The weather screen, from the main screen or the notification list. */
    /** The Latest tab of the main screen (the history screen's go-to-posts button). */
    fun showMainFeedScreen() {
        transitionHelper.findMainFragment()?.binding?.bottomNav?.selectedItemId = R.id.fragLatest
    }

    /** The For You screen with a section's keywords. */
    fun openForYouKeywords(keywords: List<String>, readReferrer: ReadReferrer) {
        navController.navigate(ActionMainToForYouDirections(ForYouArgs(keywords, "for_you", readReferrer)))
    }

    fun showJwaWeatherScreen() {
        // Goes through the transition queue, unlike openForYouKeywords, which navigates directly.
        screenTransitionQueue.executeTransition(NavigationRunnable(this, NavigationRunnable.MODE_JWA_WEATHER))
    }

    /**
     * From the preview or notification screen the news id is passed back as a fragment result and
     * the screen navigates to main; anywhere else the main fragment resumes the tab itself, and
     * only that path uses needMovePanel.
     */
    fun transitToContentTab(newsId: String, needMovePanel: Boolean) {
        AppLogger.info(
            MainEventController::class.java,
            "transitContentTab $newsId"
        )
        if (transitionHelper.isPreviewDestination()) {
            // The result is set before navigating: the main fragment under the preview, still
            // started, takes the news id at once, and the action pops back to it.
            setFragmentResult(
                bundleOf("bundle_key_resume_news_id" to newsId),
                "request_key_resume_news_id"
            )
            navController.navigate(ActionOnlyNavDirections(R.id.action_previewFragment_to_mainFragment))
        } else if (transitionHelper.isNotificationDestination()) {
            // As in the preview case, the result is set before navigating.
            setFragmentResult(
                bundleOf("bundle_key_resume_news_id" to newsId),
                "request_key_resume_news_id"
            )
            navController.navigate(ActionOnlyNavDirections(R.id.action_notificationFragment_to_mainFragment))
        } else {
            transitionHelper.findMainFragment()?.resumeTab(newsId, needMovePanel)
        }
    }
}

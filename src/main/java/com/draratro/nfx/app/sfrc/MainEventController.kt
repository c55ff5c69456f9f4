/*
 * Connects launch handling, in-app update checks, theme refreshes and screen navigation to the
 * ScreenManager. The init block passes this controller to the launch handler, config update
 * checker and boot sequence scheduler, so they can call back into it once construction finishes.
 * Most methods delegate to screenManager or its transitionHelper. checkAppUpdate makes sure a
 * previous-version preference exists, registers an install-state listener, and only then requests
 * update info.
 */
package com.draratro.nfx.app.sfrc

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.main.AppUpdateSnackbar
import com.draratro.nfx.app.sfrc.ui.main.InAppUpdateListener
import com.draratro.nfx.app.sfrc.ui.main.InAppUpdateListener2
import com.draratro.nfx.app.sfrc.ui.main.LaunchHandler
import com.draratro.nfx.app.sfrc.ui.main.MainScreenState
import com.draratro.nfx.app.sfrc.ui.main.ReadTransitionRunnable
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.bridge.AppUpdateController
import theme.ThemeUtils
import app.update.InAppUpdateListener as AppUpdateInfoListener

class MainEventController(
    val context: Activity,
    val preferences: NewsSuitePreferences,
    val environment: NewsSuiteEnvironment,
    val screenManager: ScreenManager,
    val launchHandler: LaunchHandler,
    val launchInfoHolder: LaunchIntentHandler,
    val configUpdateChecker: MainScreenState,
    val bootSequenceManager: WorkSequenceScheduler,
    val googlePlayInAppUpdateManager: AppUpdateSnackbar,
    val selfUpdateManager: AppUpdateController
) {
    /**
     * The cast runs during construction, so passing an Activity that is not an InitialActivity
     * throws ClassCastException before the init block runs.
     */
    val initialActivity = context as InitialActivity

    fun checkAppUpdate(callback: InAppUpdateListener2, inMenu: Boolean) {
        val googlePlayInAppUpdateManager = this.googlePlayInAppUpdateManager
        googlePlayInAppUpdateManager.helper = callback
        val prefs = googlePlayInAppUpdateManager.preferences
        // The current version is recorded only when no previous version is stored yet, whether the
        // value is null or empty. For example, versionCode 120 is stored as "120", and an existing
        // value is never overwritten.
        if (TextUtils.isEmpty(prefs.getStringPref(NewsSuitePreferences.PrefKey.KEY_APP_PREVIOUS_VERSION))) {
            val currentVersionInt = googlePlayInAppUpdateManager.environment.versionCode
            prefs.putStringPref(NewsSuitePreferences.PrefKey.KEY_APP_PREVIOUS_VERSION,
                currentVersionInt.toString()
            )
        }
        // inMenu becomes 1 and anything else becomes 0. The same value is passed to both the state
        // listener and the info listener.
        val fromGroup = if (inMenu) 1 else 0
        val stateListener = InAppUpdateListener(googlePlayInAppUpdateManager, fromGroup)
        // The cast throws if the snackbar holds a different kind of manager. The result of
        // getAppUpdateInfo reaches the caller's callback through AppUpdateInfoListener.
        val updateManager3 = googlePlayInAppUpdateManager.appUpdateManager as AppUpdateManager
        updateManager3.registerListener(stateListener)
        val task = updateManager3.getAppUpdateInfo()
        task.addOnCompleteListener(
            AppUpdateInfoListener(
                googlePlayInAppUpdateManager,
                fromGroup,
                callback
            )
        )
    }

    /**
     * Property initializers run first, so initialActivity is already cast when these collaborators
     * receive the controller.
     */
    init {
        launchHandler.mainView = this
        configUpdateChecker.appState = this
        bootSequenceManager.appState = this
    }

    fun onLaunchPath(path: LaunchHandler.LaunchPath) {
        val string2 = path.toString()
        AppLogger.log(ScreenManager::class.java, "onHandledLaunchIntent: " + string2)
        // Only TAB launches turn on impression sending and the profiler. Other targets leave both
        // flags as they were, but every path is still stored on screenManager.
        if (path.target == LaunchHandler.LaunchTarget.TAB) {
            val tabImpressionController = screenManager.tabImpressionController
            tabImpressionController.sendable = true
            val facetimeProfiler = screenManager.facetimeProfiler
            facetimeProfiler.enabled = true
        }
        screenManager.launchPath = path
    }

    fun restoreFragments() {
        // The activity theme is applied first, then the application theme, and then the visible
        // fragments are rebuilt to use the new theme.
        if (ThemeUtils.isDarkTheme()) {
            initialActivity.applyDarkTheme()
        } else {
            initialActivity.applyLightTheme()
        }
        val applicationContext3 = context.applicationContext as NewsSuiteApplication
        applicationContext3.applyTheme()
        // If nav_host is missing or is not a NavHostFragment, the list is empty and no fragment is
        // rebuilt. filter copies the visible fragments into a new list, so detaching them does not
        // change the list being iterated.
        val findNavController2 = screenManager.transitionHelper.fragmentManager.findFragmentById(R.id.nav_host)
        val fragments = if (findNavController2 is NavHostFragment) {
                findNavController2.childFragmentManager.fragments.filter { fragment ->
                    fragment.isVisible
                }
        } else {
                emptyList<Fragment>()
        }

        // Detach and re-attach each fragment immediately so that its view is recreated
        for (fragment in fragments) {
            // Detach and attach use separate transactions, and the detach one is executed first. A
            // fragment held by another manager throws and ends the loop; fragments already handled
            // stay rebuilt.
            val fragmentManager = screenManager.navHostFragment.childFragmentManager
            fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss()
            fragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss()
        }
    }

    /**
     * SkimFragments are collected from the category fragment and the my-magazine fragment, and
     * either parent is skipped if it is not found. Sections are cleared only after both child
     * lists have been read.
     */
    fun refreshSkimFragments() {
        val transitionHelper = screenManager.transitionHelper
        val allSkimFragments = ArrayList<SkimFragment>()
        val categoryFragment = transitionHelper.findCategoryFragment()
        if (categoryFragment != null) {
            val childFragments = categoryFragment.childFragmentManager.fragments
            for (skimFragment in childFragments) {
                if (skimFragment is SkimFragment) {
                    allSkimFragments.add(skimFragment)
                }
            }
        }
        val myMagazineFragment = transitionHelper.findMyMagazineFragment()
        if (myMagazineFragment != null) {
            val childFragments = myMagazineFragment.childFragmentManager.fragments
            for (skimFragment in childFragments) {
                if (skimFragment is SkimFragment) {
                    allSkimFragments.add(skimFragment)
                }
            }
        }
        for (skimFragment in allSkimFragments) {
            skimFragment.viewModel.clearSections()
        }
    }

    fun selectMainTab() {
        val mainFragment = screenManager.transitionHelper.findMainFragment()
        // While the main fragment is missing or the latest tab is already shown, the tab switch is
        // dropped rather than queued.
        if (mainFragment != null && !mainFragment.viewModel.isCategoryTab()) {
            mainFragment.binding.bottomNav.setSelectedItemId(R.id.fragLatest)
        }
    }

    fun showJwaWeatherScreen() {
        // Each call creates a new scope on the main dispatcher. Nothing in this class keeps or
        // cancels that scope.
        CoroutineScope(Dispatchers.Main).launch {
            screenManager.showJwaWeatherScreen()
        }
    }

    fun openUrl(url: String, referrer: WebReferrer) {
        screenManager.openTransitUrl(url, referrer)
    }

    /**
     * The read transition is queued through screenTransitionQueue instead of being opened
     * directly, and it carries the notification id, date and flags with the referrer.
     */
    fun openNews(newsId: String, specialNewsId: String, postId: String, readReferrer: ReadReferrer, webUrl: String, webReferrer: WebReferrer, notificationId: Int, notificationDate: String, notificationFlags: Int) {
        val transitionHelper = ReadTransitionRunnable(screenManager, newsId, postId, notificationId, notificationDate, notificationFlags, readReferrer)
        screenManager.screenTransitionQueue.executeTransition(transitionHelper)
    }

    fun openPost(newsId: String, postId: String, referrer: ReadReferrer) {
        // screenManager.openNewsPost takes postId before newsId, the reverse of this method's
        // parameter order.
        screenManager.openNewsPost(postId, newsId, referrer)
    }

    fun openNewsById(newsId: String) {
        screenManager.transitToContentTab(newsId, false)
    }

    fun openWebPage(url: String, referrer: WebReferrer, newsId: String, postId: String) {
        UrlLaunchHelper.openUrlRouted(context, url, 500, referrer, newsId, postId)
    }
}

package com.draratro.nfx.app.sfrc.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouArgs
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouFragment
import com.draratro.nfx.app.sfrc.ui.history.HistoryFragment
import com.draratro.nfx.app.sfrc.ui.image.PlayImageFragment
import com.draratro.nfx.app.sfrc.ui.image.PlayImageFragmentArgs
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragment
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragmentArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragmentArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherFragment
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment

/**
 * Looks up the fragments shown in the main NavHost, including those nested in
 * MainFragment's child fragment managers, and derives screen ids and names
 * from the current destination.
 */
class MainScreenResolver(val fragmentManager: FragmentManager) {

    /**
     * Every lookup and name below depends on this. While it is null, names are "", the screen id
     * is UNKNOWN and the fragment index is -1.
     */
    var currentDestination: NavDestination? = null

    var lastDestination: NavDestination? = null

    var savedState: Bundle? = null

    var pendingArgs: Bundle? = null

    private fun navHostChildren(): List<Fragment>? =
        (fragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment)
            ?.childFragmentManager?.fragments

    // Returns the last fragment of type T or a subclass in the navHost children
    private inline fun <reified T : Fragment> findInNavHost(): T? =
        navHostChildren()?.filterIsInstance<T>()?.lastOrNull()

    // Navigates into the first child fragment of [parent] and returns the last child matching T
    private inline fun <reified T : Fragment> lastInFirstChild(parent: Fragment?): T? =
        parent?.childFragmentManager?.fragments?.firstOrNull()
            ?.childFragmentManager?.fragments
            ?.filterIsInstance<T>()?.lastOrNull()

    // Returns the first fragment of type T whose [key] Bundle argument is the same instance as [args], searched in navHost children
    private inline fun <reified T : Fragment, reified A : Any> findByArgs(key: String, args: A?): T? {
        // A null args never matches, so a destination without the expected argument yields no
        // fragment rather than an arbitrary one of type T.
        if (args == null) return null
        // Matching uses reference identity, not equality. Only the fragment whose arguments hold
        // this very object is found, so two screens with equal args objects stay distinct.
        return navHostChildren()?.firstOrNull { it is T && (it.arguments?.get(key) as? A) === args } as? T
    }

    // Finds the PlayWebFragment whose arguments are this very Bundle
    private fun findPlayWebForBundle(bundle: Bundle): PlayWebFragment? =
        navHostChildren()?.firstOrNull { it is PlayWebFragment && it.arguments === bundle } as? PlayWebFragment

    // Finds the last PreviewFragment among the NavHost children
    fun findPreviewFragment(): PreviewFragment? = findInNavHost()
    // Finds the last JwaWeatherFragment among the NavHost children
    fun findJwaWeatherFragment(): JwaWeatherFragment? = findInNavHost()
    // Finds the last PlayWebFragment among the NavHost children
    fun findPlayWebFragment(): PlayWebFragment? = findInNavHost()
    // Finds the last PlayImageFragment among the NavHost children
    fun findPlayImageFragment(): PlayImageFragment? = findInNavHost()
    // Finds the last NotificationFragment among the NavHost children
    fun findNotificationFragment(): NotificationFragment? = findInNavHost()
    // Finds the last ReadFragment among the NavHost children
    fun findReadFragment(): ReadFragment? = findInNavHost()
    // Finds the last ForYouFragment among the NavHost children
    fun findForYouFragment(): ForYouFragment? = findInNavHost()
    // Finds the last MainFragment among the NavHost children
    fun findMainFragment(): MainFragment? = findInNavHost()

    // Finds the active CategoryFragment nested inside MainFragment's child fragments
    fun findCategoryFragment(): CategoryFragment? =
        lastInFirstChild<CategoryFragment>(findMainFragment())

    // Finds the active MyMagazineFragment nested inside MainFragment's child fragments
    fun findMyMagazineFragment(): MyMagazineFragment? =
        lastInFirstChild<MyMagazineFragment>(findMainFragment())

    // Counts ReadFragment instances among the NavHost children
    fun countReadFragments(): Int =
        navHostChildren()?.count { it is ReadFragment } ?: 0

    // Returns the MainCallbacks fragment that belongs to the given destination.
    // bundle: the destination's arguments, used to match Read, Web, Preview and ForYou fragments.
    fun findFragmentForArgs(destination: NavDestination?, bundle: Bundle?): MainCallbacks? {
        val fragment = when (destination?.id) {
            // Within the main destination, the view model's current screen picks the target. A
            // screen matching none of the checks gives null.
            R.id.mainFragment -> findMainFragment()?.let { main ->
                when {
                    main.viewModel.isCategoryTab() -> main.screenManager.transitionHelper.findCategoryFragment()?.currentPageFragment
                    main.viewModel.isMyMagazineTab() -> main.screenManager.transitionHelper.findMyMagazineFragment()?.currentFragment
                    main.viewModel.isHistoryTab() -> lastInFirstChild<HistoryFragment>(main.screenManager.transitionHelper.findMainFragment())
                    main.viewModel.isBookmarkTab() -> lastInFirstChild<BookmarkFragment>(main.screenManager.transitionHelper.findMainFragment())
                    main.viewModel.isMenuTab() -> lastInFirstChild<MenuFragment>(main.screenManager.transitionHelper.findMainFragment())
                    else -> null
                }
            }
            // The ReadArgs object stored in the destination's bundle is the lookup key. A null
            // bundle or a missing "readArgs" entry gives null.
            R.id.readFragment -> bundle?.let { findByArgs<ReadFragment, ReadArgs>("readArgs", it.get("readArgs") as? ReadArgs) }
            // Web screens match on the whole arguments Bundle by identity, not on an args object
            // read out of it.
            R.id.playWebFragment -> bundle?.let { findPlayWebForBundle(it) }
            R.id.previewFragment -> bundle?.let { findByArgs<PreviewFragment, PreviewArgs>("previewArgs", it.get("previewArgs") as? PreviewArgs) }
            R.id.forYouFragment -> bundle?.let { findByArgs<ForYouFragment, ForYouArgs>("forYouArgs", it.get("forYouArgs") as? ForYouArgs) }
            // These destinations ignore the bundle and take the last instance of the type in the
            // children list.
            R.id.playImageFragment -> findPlayImageFragment()
            R.id.notificationFragment -> findNotificationFragment()
            R.id.jwaWeatherFragment -> findJwaWeatherFragment()
            else -> null
        }
        // A null lookup, or a fragment that does not implement MainCallbacks, gives null.
        return fragment as? MainCallbacks
    }

    // Destination-identity checks
    fun isPreviewDestination(): Boolean = currentDestination?.id == R.id.previewFragment
    fun isReadDestination(): Boolean = currentDestination?.id == R.id.readFragment
    fun isJwaWeatherDestination(): Boolean = currentDestination?.id == R.id.jwaWeatherFragment
    fun isNotificationDestination(): Boolean = currentDestination?.id == R.id.notificationFragment
    fun isMainDestination(): Boolean = currentDestination?.id == R.id.mainFragment

    // Returns the screen name only for the category and my-magazine screens of the main destination
    fun getLimitedScreenName(): String {
        // Screens outside the main destination have no screen name.
        if (currentDestination?.id != R.id.mainFragment) return ""
        val vm = findMainFragment()?.viewModel ?: return ""
        return when (vm.currentScreenId()) {
            // The elvis return leaves the whole function with "" when the fragment or its
            // currentNewsId is missing.
            ScreenID.CATEGORY_SCREEN -> findCategoryFragment()?.currentNewsId ?: return ""
            ScreenID.MYMAGAZINE_SCREEN -> findMyMagazineFragment()?.currentNewsId ?: return ""
            else -> ""
        }
    }

    // Returns the screen name of the main destination, including history, bookmark and menu
    fun getScreenName(): String {
        if (currentDestination?.id != R.id.mainFragment) return ""
        val vm = findMainFragment()?.viewModel ?: return ""
        return when (vm.currentScreenId()) {
            ScreenID.CATEGORY_SCREEN -> findCategoryFragment()?.currentNewsId ?: return ""
            ScreenID.MYMAGAZINE_SCREEN -> findMyMagazineFragment()?.currentNewsId ?: return ""
            // These screens report fixed names instead of a per-page news id.
            ScreenID.HISTORY_SCREEN -> "read_history"
            ScreenID.BOOKMARK_SCREEN -> "bookmark"
            ScreenID.MENU_SCREEN -> "menu"
            else -> ""
        }
    }

    // Returns the source info string of the current destination
    fun getSourceInfo(): String = when (currentDestination?.id) {
        R.id.mainFragment -> getScreenName()
        R.id.readFragment -> findReadFragment()?.navArgs?.readArgs?.postId ?: ""
        // A web screen with an empty postId reports its loadUrl instead.
        R.id.playWebFragment -> findPlayWebFragment()?.args?.let { it.postId.ifEmpty { it.loadUrl } } ?: ""
        R.id.previewFragment -> findPreviewFragment()?.arguments?.let { PreviewFragmentArgs.fromBundle(it) }?.previewArgs?.source ?: ""
        R.id.forYouFragment -> "for_you"
        R.id.playImageFragment -> findPlayImageFragment()?.arguments?.let { PlayImageFragmentArgs.fromBundle(it) }?.postId ?: ""
        R.id.notificationFragment -> findNotificationFragment()?.arguments?.let { NotificationFragmentArgs.fromBundle(it) }?.notificationArgs?.getSourceInfo() ?: ""
        R.id.jwaWeatherFragment -> "jwa_weather_view"
        else -> ""
    }

    fun getScreenId(): ScreenID = when (currentDestination?.id) {
        // If MainFragment cannot be found, the main destination reports UNKNOWN.
        R.id.mainFragment -> findMainFragment()?.viewModel?.currentScreenId() ?: ScreenID.UNKNOWN
        R.id.readFragment -> ScreenID.READ_SCREEN
        R.id.playWebFragment -> ScreenID.WEB_SCREEN
        R.id.playImageFragment -> ScreenID.IMAGE_SCREEN
        R.id.previewFragment -> ScreenID.PREVIEW_SCREEN
        R.id.forYouFragment -> ScreenID.FOR_YOU
        R.id.notificationFragment -> ScreenID.NOTIFICATION_VIEW
        R.id.jwaWeatherFragment -> ScreenID.JWA_WEATHER
        R.id.tutorialActivity -> ScreenID.TUTORIAL_ACTIVITY
        R.id.initialSetupActivity -> ScreenID.INITIAL_SETUP_ACTIVITY
        R.id.licenseAgreementActivity -> ScreenID.LICENSE_AGREEMENT_ACTIVITY
        else -> ScreenID.UNKNOWN
    }

    // Resolves the active fragment by destination ID and returns its index in the NavHost children list
    fun getCurrentFragmentIndex(): Int {
        // With no NavHost the result is 0, which cannot be told apart from the first child.
        val fragments = (fragmentManager.findFragmentById(R.id.nav_host) as? NavHostFragment)?.childFragmentManager?.fragments
            ?: return 0
        val fragment = activity_getCurrentFragment()
        // indexOfFirst gives -1 when the resolved fragment is not among the children, including
        // when no fragment is resolved. This differs from the 0 returned when the NavHost is
        // missing.
        return fragments.indexOfFirst { it == fragment }
    }

    /**
     * Activity destinations have no branch here, so they resolve to null and their index is -1.
     */
    private fun activity_getCurrentFragment(): Fragment? = when (currentDestination?.id) {
        R.id.mainFragment -> findMainFragment()
        R.id.readFragment -> findReadFragment()
        R.id.playWebFragment -> findPlayWebFragment()
        R.id.previewFragment -> findPreviewFragment()
        R.id.forYouFragment -> findForYouFragment()
        R.id.playImageFragment -> findPlayImageFragment()
        R.id.notificationFragment -> findNotificationFragment()
        R.id.jwaWeatherFragment -> findJwaWeatherFragment()
        else -> null
    }
}

/*
 * Hosts the main screen. onCreateView registers the push device, starts or restarts AppsFlyer,
 * inflates the binding, and wires the bottom navigation to the nested nav host and the tab views
 * to click listeners. onViewCreated adds the observers and the Compose popup content. Other
 * classes drive the screen through the public methods: resumeTab to jump to a news item,
 * requestNotifyRecyclerView, the app bar scroll lock and unlock pair, and the tab style setters.
 * All of these read binding, so they are valid only after onCreateView. Screen start logs sent in
 * onStart pair with finish logs sent in onStop, both keyed by viewModel.currentScreenId().
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SingleValueLogTask
import com.appsflyer.AppsFlyerLib
import com.google.android.material.appbar.AppBarLayout
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.push.PushDeviceRegisterCallback
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkComposableLambda
import com.draratro.nfx.app.sfrc.ui.category.CategoryPagerAdapter
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazinePagerAdapter
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MainScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment() {
    /**
     * Assigned only in onCreateView; being lateinit, any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding

    /**
     * Taken from the nav host fragment found in childFragmentManager, not from the activity.
     */
    lateinit var navController: NavController

    /**
     * The injected manager on which onStart registers the "request_key_resume_news_id" result
     * listener.
     */
    @Inject
    lateinit var supportFragmentManager: FragmentManager

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var bootSequenceManager: BootSequenceManager

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var uiSequenceProfiler: UISequenceProfiler
    @Inject
    lateinit var appInfoManager: AppInfoManager
    @Inject
    lateinit var campaignManager: CampaignManager
    @Inject
    lateinit var dailyCampaignManager: DailyCampaignManager
    @Inject
    lateinit var pushRegister: PushManager
    @Inject
    lateinit var appsFlyerLogClient: AppsFlyerLogClient

    @Inject
    lateinit var elnoLiaManager: ElnoLiaManager

    val viewModel: MainViewModel by viewModels()

    /**
     * Runs in lifecycleScope, so it is cancelled when the fragment is destroyed. The Boolean from
     * resumeTabSuspend is not checked, so with isCampaignTransition true the
     * TRANSITION_TAB_FROM_MENU condition is saved to both campaign managers even when newsId is in
     * neither list.
     */
    fun resumeTab(newsId: String, isCampaignTransition: Boolean) {
        lifecycleScope.launch {
            resumeTabSuspend(newsId)
            if (isCampaignTransition) {
                val condition = CampaignCondition.TRANSITION_TAB_FROM_MENU
                campaignManager.saveUserCondition(condition, requireActivity())
                dailyCampaignManager.saveUserCondition(condition, requireActivity(), binding.coordinator)
            }
        }
    }

    // tabを切り替え、選択した記事をviewPagerの中でスクロールをする。
    suspend fun resumeTabSuspend(newsId: String): Boolean {
        // Returns true whenever newsId is in the category or My Magazine list, even if the
        // fragment or page is not found; returns false only when it is in neither. Category is
        // tested first, so an id in both lists goes to the category tab.
        when {
            viewModel.containsCategoryNews(newsId) -> {
                if (!viewModel.isCategoryTab()) {
                    binding.bottomNav.selectedItemId = R.id.fragLatest
                    // Gives the tab switch 100 ms before the category fragment is looked up.
                    delay(100)
                }
                val category = screenManager.transitionHelper.findCategoryFragment() ?: return true
                val items = (category.binding.pager.adapter as? CategoryPagerAdapter)?.items
                // With no pages yet there is nothing to scroll to, so the id is stored on the
                // fragment's view model instead.
                if (items.isNullOrEmpty()) {
                    category.viewModel.currentId = newsId
                    return true
                }
                val index = category.findNewsPosition(newsId) ?: return true
                // Passing false as the smooth-scroll flag jumps straight to the page rather than
                // animating across the pages in between.
                category.binding.pager.setCurrentItem(index, false)
                return true
            }
            // Same steps as the category branch, for the My Magazine tab and its own fields.
            viewModel.containsMyMagazineNews(newsId) -> {
                if (!viewModel.isMyMagazineTab()) {
                    binding.bottomNav.selectedItemId = R.id.fragMyMagazine
                    delay(100)
                }
                val myMagazine = screenManager.transitionHelper.findMyMagazineFragment() ?: return true
                val items = (myMagazine.binding.pager.adapter as? MyMagazinePagerAdapter)?.items
                if (items.isNullOrEmpty()) {
                    myMagazine.viewModel.currentNewsId = newsId
                    return true
                }
                val index = myMagazine.indexOfNewsId(newsId) ?: return true
                myMagazine.binding.pager.setCurrentItem(index, false)
                return true
            }
            else -> return false
        }
    }

    /** Re-binds the pages of the shown news tab pager, so a page shows what changed while another screen was up. */
    fun requestNotifyRecyclerView() {
        val pager = when {
            // takeIf skips a fragment whose view is null, because its binding cannot be read then.
            viewModel.isCategoryTab() -> screenManager.transitionHelper.findCategoryFragment()?.takeIf { it.view != null }?.binding?.pager
            viewModel.isMyMagazineTab() -> screenManager.transitionHelper.findMyMagazineFragment()?.takeIf { it.view != null }?.binding?.pager
            else -> null
        }
        // Only the current page is re-bound. When neither news tab is shown, pager is null and
        // nothing happens.
        pager?.adapter?.notifyItemChanged(pager.currentItem)
    }

    /**
     * Zero height hides the app bar and zero scroll flags stop the toolbar from scrolling;
     * scrollUnlockAppBar undoes both.
     */
    fun scrollLockAppBar() {
        AppLogger.debug(MainFragment::class.java, "scrollLockAppBar")
        var params: ViewGroup.LayoutParams = binding.appBar.layoutParams
        params.height = 0
        // Assigning the mutated params back through the setter makes the view lay out again;
        // changing the object alone does not.
        binding.appBar.layoutParams = params

        params = binding.toolbar.layoutParams
        (params as AppBarLayout.LayoutParams).scrollFlags =
            0
        binding.toolbar.layoutParams = params
    }

    fun scrollUnlockAppBar() {
        AppLogger.debug(MainFragment::class.java, "scrollUnlockAppBar")
        var params: ViewGroup.LayoutParams = binding.appBar.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.appBar.layoutParams = params

        // The toolbar scrolls off with the content and comes back on any downward scroll, entering
        // first at its collapsed height.
        params = binding.toolbar.layoutParams
        (params as AppBarLayout.LayoutParams).scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
        binding.toolbar.layoutParams = params
    }

    /**
     * Only the bookmark screen has a finish log; every other id is ignored.
     */
    fun sendFinishScreenLog(id: ScreenID) {
        when(id) {
            ScreenID.BOOKMARK_SCREEN -> {
                lifecycleScope.launch { viewModel.sendFinishBookmarkViewLog() }
            }
            else -> {}
        }
    }

    /**
     * Only the history and bookmark screens send a start log, each in its own coroutine.
     */
    fun sendStartScreenLog(id: ScreenID) {
        when(id) {
            ScreenID.HISTORY_SCREEN -> {
                lifecycleScope.launch { viewModel.sendShowHistoryViewLog() }
            }
            ScreenID.BOOKMARK_SCREEN -> {
                lifecycleScope.launch { viewModel.sendStartBookmarkViewLog() }
            }
            else -> {}
        }
    }

    /**
     * Selected gives 12.5 dp text and 4 dp top padding; unselected gives 11.5 dp and 10 dp, so the
     * selected label sits higher. The dp values are scaled by density and truncated by toInt: at
     * density 2.625, 4 dp gives 10.5, stored as 10 px, and 16 dp gives 42 px.
     */
    fun applyLeftTabStyle(select: Boolean) {
        val textSize: Float
        val horizontal: Int
        val vertical: Int
        if (select) {
            textSize = 12.5f
            horizontal = ((16).toFloat() * this.resources.displayMetrics.density).toInt()
            vertical = ((4).toFloat() * this.resources.displayMetrics.density).toInt()
        } else {
            textSize = 11.5f
            horizontal = ((16).toFloat() * this.resources.displayMetrics.density).toInt()
            vertical = ((10).toFloat() * this.resources.displayMetrics.density).toInt()
        }
        binding.firstTab.setSelect(select)
        binding.firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        binding.firstTab.setPadding(horizontal, vertical, horizontal, 0)
    }

    /**
     * Same sizes as applyLeftTabStyle, applied to secondTab instead of firstTab.
     */
    fun applyRightTabStyle(select: Boolean) {
        val textSize: Float
        val horizontal: Int
        val vertical: Int
        if (select) {
            textSize = 12.5f
            horizontal = ((16.toFloat()) * this.resources.displayMetrics.density).toInt()
            vertical = ((4).toFloat() * this.resources.displayMetrics.density).toInt()
        } else {
            textSize = 11.5f
            horizontal = ((16).toFloat() * this.resources.displayMetrics.density).toInt()
            vertical = ((10).toFloat() * this.resources.displayMetrics.density).toInt()
        }
        binding.secondTab.setSelect(select)
        binding.secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        binding.secondTab.setPadding(horizontal, vertical, horizontal, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.info(MainFragment::class.java, "### onCreateView ###  $this")

        // Called before any other setup in onCreateView; onStop and onDestroy send the profiler's
        // other two calls.
        uiSequenceProfiler.onMainScreen()

        (requireActivity().application as NewsSuiteApplication).applyTheme()

        // プッシュ端末登録
        val task = pushRegister.pushClient
        // When pushClient is null, both the attribute source and the registration are skipped.
        task?.attributeSource = pushRegister
        task?.register(PushDeviceRegisterCallback(pushRegister))

        appsFlyerLogClient.apply {
            // Once initialized, the SDK is only restarted, and only if it was stopped: stop(false)
            // clears the stopped state before start runs again.
            if (initialized) {
                val afInstance = AppsFlyerLib.getInstance()
                if (afInstance.isStopped) {
                    afInstance.stop(false, context)
                    afInstance.start(context, "YOUR_APPSFLYER_DEV_KEY")
                }
            } else {
                AppsFlyerLib.getInstance().apply {
                    init("YOUR_APPSFLYER_DEV_KEY", this@MainFragment.appsFlyerLogClient, context)
                    // IMEI and Android ID collection are turned off before start is called.
                    setCollectIMEI(false)
                    setCollectAndroidID(false)
                    start(context, "YOUR_APPSFLYER_DEV_KEY")
                    val afPref = with(appsFlyerLogClient.preferences) { getBooleanPref(NewsSuitePreferences.PrefKey.KEY_IS_APPSFLYER_STARTED) }
                    // The KEY_IS_APPSFLYER_STARTED preference lets the start log with the
                    // AppsFlyer UID be posted only once per install; a null UID is logged as an
                    // empty string.
                    if (!afPref) {
                        val usId: String = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
                            ?: ""
                        appsFlyerLogClient.logClient.postLogTask(LogEvent.APPSFLYER_START, SingleValueLogTask(6, LogEvent.APPSFLYER_START, appsFlyerLogClient.logClient, usId))
                        AppLogger.debug(appsFlyerLogClient, "AppsFlyerUID : $usId")
                        with(appsFlyerLogClient.preferences) { putBooleanPref(NewsSuitePreferences.PrefKey.KEY_IS_APPSFLYER_STARTED, true) }
                    }
                    // The flag sends later onCreateView calls to the restart branch instead of
                    // calling init again.
                    appsFlyerLogClient.initialized = true
                }
            }
        }

        binding = MainScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Ties the data-binding LiveData observers to the view lifecycle, so they stop when the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.bottomNav.background = null
        // When the flag is set, removing the CoordinatorLayout behavior means the coordinator no
        // longer moves the bottom nav; requestLayout applies the change.
        if (appInfoManager.getBoolean(AppInfoBoolean.BOTTOM_NAVIGATION_SHOW_FORCE_V20)) {
            val bnParams = binding.bottomNav.layoutParams
            (bnParams as? CoordinatorLayout.LayoutParams)?.setBehavior(null)
            binding.bottomNav.requestLayout()
        }

        //ボトムナビの処理
        val navHost =
            this.childFragmentManager
                .findFragmentById(R.id.nav_host_fragment) as Fragment
        navController = navHost.findNavController()
        NavigationUI.setupWithNavController(
            binding.bottomNav,
            navController
        )
        // setupWithNavController installs its own item-selected listener, and this call replaces
        // it, so BottomNavListener must be set after it to take effect.
        binding.bottomNav.setOnItemSelectedListener(BottomNavListener(this))
        // The indices do not follow the view names: secondTab gets 0, firstTab 1 and
        // constraintLayout 2.
        binding.secondTab.setOnClickListener(MainTabClickListener(this, 0))
        binding.firstTab.setOnClickListener(MainTabClickListener(this, 1))
        binding.constraintLayout.setOnClickListener(MainTabClickListener(this, 2))

        // Android 15 以降はボトムナビのウィンドウインセット処理を差し替える
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // On API 35 and later this listener replaces the bottom nav's own inset handling and
            // returns the insets unchanged, without consuming them.
            ViewCompat.setOnApplyWindowInsetsListener(this.binding.bottomNav) { _, insets -> insets }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.info(MainFragment::class.java, "### onViewCreated ###  $this")

        // tabPosition feeds MainTabCallback 1 and the size of newsItems feeds MainTabCallback 0,
        // both bound to the view lifecycle.
        viewModel.tabPosition.observe(viewLifecycleOwner, LiveDataFunctionObserver(MainTabCallback(this, 1), 2))
        viewModel.newsItems.map { it.size }.observe(viewLifecycleOwner, LiveDataFunctionObserver(MainTabCallback(this, 0), 2))

        this.binding.composeView.apply {
            setViewCompositionStrategy(androidx.compose.ui.platform.T_2.e)
            // Kind 2: the smart popup that the view model's flow holds.
            setContent(BookmarkComposableLambda(this@MainFragment, 2))
        }
    }

    override fun onStart() {
        AppLogger.info(MainFragment::class.java, "### onStart ###  $this")
        super.onStart()
        val activity = this.activity
        // The activity can be null while detached, so the padding is applied only when one is
        // attached.
        if (activity != null) {
            val rootView = this@MainFragment.binding.root
            ViewUtils.applyStatusBarPadding(activity, rootView)
        }

        // The boot sequence is launched again on every onStart.
        lifecycleScope.launch { bootSequenceManager.startSequence() }
        // Registering again on each start replaces the earlier listener for the same key, and it
        // is removed when the view lifecycle is destroyed.
        supportFragmentManager.setFragmentResultListener("request_key_resume_news_id", viewLifecycleOwner, BottomNavListener(this))

        // Paired with sendFinishScreenLog in onStop.
        sendStartScreenLog(viewModel.currentScreenId())
    }

    override fun onResume() {
        AppLogger.info(MainFragment::class.java, "### onResume ###  $this")

        super.onResume()
        // Setting a LiveData to its own value still notifies its observers, so MainTabCallback 1
        // runs again on every resume.
        viewModel.tabPosition.value = viewModel.tabPosition.value
    }

    override fun onPause() {
        AppLogger.info(MainFragment::class.java, "### onPause  ###  $this")
        super.onPause()
    }

    override fun onStop() {
        AppLogger.info(MainFragment::class.java, "### onStop  ### $this")
        super.onStop()
        // Reads currentScreenId at stop time, so it logs whichever screen is shown when the
        // fragment stops.
        sendFinishScreenLog(viewModel.currentScreenId())
        uiSequenceProfiler.onResumeLaunch()
    }

    override fun onDestroyView() {
        AppLogger.info(MainFragment::class.java, "### onDestroyView  ###  $this")
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLogger.info(MainFragment::class.java, "### onDestroy  ###  $this")
        super.onDestroy()
        uiSequenceProfiler.onCreateLaunch()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val activity = this.activity
        if (activity != null) {
            // Reapplies the status bar padding after a configuration change, as onStart does.
            val rootView = this@MainFragment.binding.root
            ViewUtils.applyStatusBarPadding(activity, rootView)
        }
    }
}

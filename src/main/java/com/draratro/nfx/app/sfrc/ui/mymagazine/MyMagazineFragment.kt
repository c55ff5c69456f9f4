/*
 * Hosts a tabbed pager of magazine pages and wires itself into Hilt by hand. On attach it creates
 * a component context wrapper and injects the screen manager, log client, profiler and ElnoLia
 * manager once. onCreateView inflates the binding and installs the page listener and pager
 * adapter. onViewCreated observes three view-model LiveData streams through MyMagazineCallback ids
 * 0, 1 and 2. backAction lets the visible page handle a back press first, then falls back to tab
 * position 1 or to finishing the app. tabViews, keyed by tab position, is read to recolor tab
 * titles and toggle new marks.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import app.activitylog.tasks.ActivityLogManager
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.R
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.l_2
import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BackAction
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.category.LiveDataFunctionObserver
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.databinding.MyMagazineTabBinding
import app.databinding.PagerTabsBaseBinding
import dagger.hilt.internal.Preconditions

/**
 * マイマガジンの親Fragment
 */
class MyMagazineFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Created on first need by initComponentContext. Once set, getContext returns this wrapper
     * instead of the base context.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Read from FragmentGetContextFix. While false, getContext returns null whenever the base
     * context is null.
     */
    var disableGetContextFix = false
    /**
     * Volatile so the double-checked locking in generatedComponent sees a fully built manager.
     */
    @Volatile
    var componentManagerHolder: FragmentComponentManager? = null
    val componentManagerLock = Any()
    /**
     * Guards injectFragment, so the two onAttach overloads together inject only once.
     */
    var injected = false

    lateinit var binding: PagerTabsBaseBinding

    val viewModel by viewModels<MyMagazineViewModel>()
    lateinit var screenManager: ScreenManager
    lateinit var logClient: ActivityLogManager
    lateinit var uiSequenceProfiler: UISequenceProfiler
    lateinit var elnoLiaManager: ElnoLiaManager
    /**
     * Keyed by tab position; updateTabColors and MyMagazineCallback id 1 read from it.
     */
    val tabViews = SparseArray<MyMagazineTabBinding>()

    /**
     * Finds the visible page by the tag "f" plus its item id, which is the tag ViewPager2's
     * FragmentStateAdapter gives its pages. Returns null until that page has been added.
     */
    val currentFragment: Fragment?
        get() = childFragmentManager.findFragmentByTag(
            "f${binding.pager.adapter?.getItemId(binding.pager.currentItem)}"
        )
    val backAction: BackAction
        get() {
            // With no visible page found, back returns UNKNOWN and leaves the pager where it is.
            val fragment = currentFragment ?: return BackAction.UNKNOWN
            if (fragment is SkimFragment) {
                // Each known page type first tries its own handling, such as scrolling to the top
                // or going back in web history. back moves the pager only when that handling
                // returns false.
                return if (fragment.scrollToTopIfNeeded()) {
                    BackAction.SCROLL_TO_TOP
                } else {
                    back(binding)
                }
            } else if (fragment is SkimAllFragment) {
                return if (fragment.scrollToTopIfNeeded()) {
                    BackAction.SCROLL_TO_TOP
                } else {
                    back(binding)
                }
            } else if (fragment is RankingFragment) {
                return if (fragment.scrollToTop()) {
                    BackAction.SCROLL_TO_TOP
                } else {
                    back(binding)
                }
            } else if (fragment is TabWebFragment) {
                return if (fragment.goBackIfPossible()) {
                    BackAction.TAB_WEB_PAGE_BACK
                } else {
                    back(binding)
                }
            }
            return back(binding)
        }
    val currentNewsId: String
        get() {
            // Returns an empty string before onCreateView, when the adapter is of another type, or
            // when currentItem is out of range, for example when the item list is empty.
            if (!::binding.isInitialized) return ""
            val pagerAdapter =
                binding.pager.adapter as? MyMagazinePagerAdapter ?: return ""
            val pos: Int = binding.pager.currentItem
            return if (pos in 0 until pagerAdapter.items.size) {
                pagerAdapter.items[pos].uid ?: ""
            } else ""
        }


    fun indexOfNewsId(targetNewsId: String): Int? {
        val pagerAdapter = binding.pager.adapter as MyMagazinePagerAdapter
        val pos = pagerAdapter.items.indexOfFirst {
            it.uid == targetNewsId
        }
        // indexOfFirst returns -1 when nothing matches, which equals RecyclerView.NO_POSITION, so
        // no match gives null.
        return if (pos != RecyclerView.NO_POSITION) pos else null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // A repeated attach is allowed only from the activity behind the existing wrapper, because
        // the wrapper and its injected objects are not rebuilt.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        injectFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        injectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.debug(MyMagazineFragment::class.java, "### onCreateView ###")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mymagazine, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel // initializes the lazy view model

        val callback = MyMagazinePageListener(this)
        binding.pager.registerOnPageChangeCallback(callback)
        // Keeps one page on each side of the current one created and alive.
        binding.pager.setOffscreenPageLimit(1)

        binding.pager.adapter = MyMagazinePagerAdapter(this)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug(MyMagazineFragment::class.java, "### onViewCreated ###")

        // Each stream is wrapped in a MyMagazineCallback whose id selects what the fragment does
        // with the value.
        viewModel.posts.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MyMagazineCallback(this, 0), 3)
        )
        viewModel.tagUpdates.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MyMagazineCallback(this, 1), 3)
        )
        viewModel.selectedPost.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(MyMagazineCallback(this, 2), 3)
        )

        ViewUtils.adjustPagerFlingVelocity(binding.pager)
    }

    /**
     * Position 1 acts as the home tab. From currentItem 3, back animates to 1 and returns
     * CONTENT_TAB_TRANSITION. On 1 itself it returns APP_FINISH.
     */
    private fun back(binding: PagerTabsBaseBinding): BackAction {
        return if (binding.pager.currentItem != 1) {
            binding.pager.setCurrentItem(1, true)
            BackAction.CONTENT_TAB_TRANSITION
        } else {
            BackAction.APP_FINISH
        }
    }

    /**
     * Keys are visited from 0 to size minus 1, and missing keys are skipped. The selected position
     * gets its title color from one theme attribute, and every other tab from the second. Without
     * a context the color is 0.
     */
    fun updateTabColors(selectedPos: Int) {
        // positions are used as keys of tabViews
        for (pos in 0 until tabViews.size()) {
            val view = tabViews.get(pos) ?: continue
            if (pos == selectedPos) {
                view.tabTitle.setTextColor(
                    context?.let {
                        l_2.a(
                            it.theme.obtainStyledAttributes(intArrayOf(2130969878)),
                            "obtainStyledAttributes(...)", 0, 0
                        )
                    } ?: 0)
            } else {
                view.tabTitle.setTextColor(
                    context?.let {
                        l_2.a(
                            it.theme.obtainStyledAttributes(intArrayOf(2130969879)),
                            "obtainStyledAttributes(...)", 0, 0
                        )
                    } ?: 0)
            }
        }
    }

    /**
     * While detached, this returns null unless the fix is disabled. Otherwise it makes sure the
     * wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initComponentContext()
        return componentContext
    }

    /**
     * Runs only once per wrapper, so both values reflect the base context at the time of the first
     * call.
     */
    fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Wraps the default factory so that viewModels() gets Hilt-provided view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val parentInflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the Hilt wrapper, so views inflated by this fragment see the
        // component context.
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this))
    }

    /**
     * Double-checked locking creates the component manager at most once, even with concurrent
     * callers.
     */
    override fun generatedComponent(): Any {
        if (componentManagerHolder == null) {
            synchronized(componentManagerLock) {
                if (componentManagerHolder == null) {
                    componentManagerHolder = FragmentComponentManager(this)
                }
            }
        }
        return componentManagerHolder!!.generatedComponent()
    }

    /**
     * The lateinit services are usable only after this has run from onAttach. screenManager comes
     * from the activity component and the others from the application component, all through the
     * UiComponentBridge cast.
     */
    fun injectFragment() {
        if (!injected) {
            injected = true

            val uiInjector = generatedComponent() as UiComponentBridge
            val appInjector = uiInjector.applicationComponent

            screenManager = uiInjector.activityComponent.screenManagerProvider.get() as ScreenManager
            logClient = appInjector.scopeProvider.get() as ActivityLogManager
            uiSequenceProfiler = appInjector.uiSequenceProfilerProvider.get() as UISequenceProfiler
            elnoLiaManager = appInjector.elnoLiaManagerProvider.get() as ElnoLiaManager
        }
    }

}

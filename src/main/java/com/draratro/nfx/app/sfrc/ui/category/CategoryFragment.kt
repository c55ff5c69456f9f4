/*
 * Shows news categories as pages in a tabbed pager, each page a child fragment, and decides what
 * the back key does on the current page. On attach it builds a context wrapper once, then fills
 * its dependencies by hand from a lazily created component. onCreateView binds the layout and
 * installs an empty adapter and a page-change listener. onViewCreated then observes three view
 * model streams, whose CategoryObserver instances fill the adapter, toggle tab marks and jump to a
 * pending page. tabHolders keeps tab bindings by position for updateTabColors and the tag-update
 * observer.
 */
package com.draratro.nfx.app.sfrc.ui.category

import app.activitylog.tasks.ActivityLogManager
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.ranking.RankingFragment
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ViewUtils
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.databinding.MyMagazineTabBinding
import app.databinding.PagerTabsBinding
import javax.inject.Inject

class CategoryFragment :
    Fragment(),
    GeneratedComponentManager<Any> {
    companion object {
        /**
         * Page index of the skim tab: back on any other page with nothing to undo switches here,
         * and back on this page reports APP_FINISH.
         */
        const val SKIM_POS: Int = 1
    }

    /**
     * Built through defaultViewModelProviderFactory below, so the wrapped factory creates it.
     */
    val viewModel: CategoryViewModel by viewModels()

    /**
     * These four fields are assigned in injectDependencies during onAttach; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var screenManager: ScreenManager

    @Inject lateinit var logClient: ActivityLogManager

    @Inject lateinit var uiSequenceProfiler: UISequenceProfiler

    @Inject lateinit var elnoLiaManager: ElnoLiaManager

    /**
     * Set in onCreateView; every member that reads it, except currentNewsId, throws if called
     * before then.
     */
    lateinit var binding: PagerTabsBinding

    /**
     * Tab bindings keyed by tab position; positions with no entry are skipped by the readers.
     */
    val tabHolders = SparseArray<MyMagazineTabBinding>()

    /**
     * Uid of the item on the current page: empty before the view exists or when currentItem is out
     * of range (3 items and currentItem 5 give ""), and "category adapter null" when the adapter
     * is of another type or the uid is null.
     */
    val currentNewsId: String
        get() {
            if (!this::binding.isInitialized) {
                return ""
            }
            var currentNewsId: String? = ""
            val adapter = binding.pager.adapter as? CategoryPagerAdapter ?: return "category adapter null"
            val currentItem = binding.pager.currentItem
            if (currentItem >= 0 && adapter.items.size > currentItem) {
                currentNewsId = adapter.items[currentItem].uid
            }
            return currentNewsId ?: "category adapter null"
        }

    /**
     * Linear search by uid that returns the first matching index, or null when nothing matches or
     * the adapter is of another type; the tag-update observer passes tag ids here.
     */
    fun findNewsPosition(targetNewsId: String): Int? {
        val adapter = binding.pager.adapter as? CategoryPagerAdapter ?: return null
        val suitPos = adapter.items.indexOfFirst { it.uid == targetNewsId }
        return if (suitPos != -1) suitPos else null
    }

    /**
     * A skim or ranking page that scrolled to the top, or a web tab that went back, consumes the
     * key first. Otherwise a non-skim page animates to SKIM_POS, and the skim page reports
     * APP_FINISH for the caller to act on. With no current page fragment the result is UNKNOWN.
     */
    fun onGetBackKeyAction(): LogParam.BackAction {
        val pageFragment = currentPageFragment ?: return LogParam.BackAction.UNKNOWN

        fun isSkimPage(): Boolean = binding.pager.currentItem == SKIM_POS

        // when skim then scrolls the page to the top first,
        // else back to the skim
        val backFragment = pageFragment
        when (backFragment) {
            is SkimFragment -> {
                if (backFragment.scrollToTopIfNeeded()) {
                    return LogParam.BackAction.SCROLL_TO_TOP
                }
            }
            is RankingFragment -> {
                if (backFragment.scrollToTop()) {
                    return LogParam.BackAction.SCROLL_TO_TOP
                }
            }
            is TabWebFragment -> {
                if (backFragment.goBackIfPossible()) {
                    return LogParam.BackAction.TAB_WEB_PAGE_BACK
                }
            }
        }
        // Also reached for page types not listed above, or when the page had nothing to undo.
        return if (!isSkimPage()) {
            binding.pager.setCurrentItem(SKIM_POS, true)
            LogParam.BackAction.CONTENT_TAB_TRANSITION
        } else {
            LogParam.BackAction.APP_FINISH
        }
    }

    fun updateTabColors(selectedIndex: Int) {
        // Resolves attr against the current theme, giving 0 when there is no context or the
        // attribute holds no color; the TypedArray is recycled after its single read.
        fun getAttrColorDef(
            @AttrRes attr: Int,
        ) =
            context?.theme?.obtainStyledAttributes(intArrayOf(attr))?.let {
                it.getColor(0, 0).also { _ -> it.recycle() }
            } ?: 0

        val itemCount = tabHolders.size()
        // Treats keys 0 until size() as positions, so a binding stored at a key at or above the
        // count is not recolored.
        for (i in 0 until itemCount) {
            tabHolders[i]?.let { binding ->
                val textView = binding.tabTitle
                if (i == selectedIndex) {
                    // text color attribute of the selected tab
                    textView.setTextColor(getAttrColorDef(2130969848))
                } else {
                    // text color attribute of the other tabs
                    textView.setTextColor(getAttrColorDef(2130969849))
                }
            }
        }
    }

    /**
     * Created once by initContextWrapper and returned by getContext, so code in this fragment sees
     * the component-aware context rather than the raw host.
     */
    var contextWrapper: ContextWrapper? = null

    override fun getContext(): Context? {
        // Before attach this returns null unless hasParentContext was set; otherwise the wrapper
        // is created on demand.
        if (super.getContext() == null &&
            !hasParentContext
        ) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    /**
     * Both onAttach overloads prepare the wrapper and then inject; the injected flag makes the
     * second call do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectDependencies()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Fails when an existing wrapper belongs to a different activity, which means this
        // instance was kept across activities.
        check(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity) {
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        }
        initContextWrapper()
        injectDependencies()
    }

    fun initContextWrapper() {
        // Runs once; hasParentContext records the FragmentGetContextFix flag for the first base
        // context, which getContext reads.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var hasParentContext = false

    /**
     * Double-checked locking: volatile publishes the manager to other threads, and the lock makes
     * sure only one is created.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    val componentLock = Any()

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * One-shot manual injection: the component is cast to its bridge interfaces and each of the
     * four lateinit fields is taken from a provider.
     */
    fun injectDependencies() {
        if (!injected) {
            injected = true
            val injector = generatedComponent() as CategoryMarker
            val uiComponent = injector as UiComponentBridge
            screenManager = uiComponent.activityComponent.screenManagerProvider.get() as ScreenManager
            val component = uiComponent.applicationComponent
            logClient = component.scopeProvider.get() as ActivityLogManager
            component.accountManager.get()
            uiSequenceProfiler = component.uiSequenceProfilerProvider.get() as UISequenceProfiler
            elnoLiaManager = component.elnoLiaManagerProvider.get() as ElnoLiaManager
        }
    }

    /**
     * Finds the current page's child fragment by the tag "f" plus the adapter's item id, so it
     * depends on the adapter tagging pages that way; null if not yet created.
     */
    val currentPageFragment: Fragment?
        get() {
            val currentItem = binding.pager.currentItem
            val tag = "f" + binding.pager.adapter?.getItemId(currentItem)
            return childFragmentManager.findFragmentByTag(tag)
        }

    var injected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        AppLogger.logDebug(CategoryFragment::class.java, "### onCreateView ###")

        // layout resource of PagerTabsBinding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_category, container, false)
        // Data-bound expressions follow the view lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.let {
            // initialize the viewmodel
        }

        binding.pager.registerOnPageChangeCallback(CategoryPageChangeListener(this))
        // Keeps one page on each side of the current one created.
        binding.pager.offscreenPageLimit = 1

        // Starts empty; the categories observer fills the items and dispatches the diff.
        binding.pager.adapter =
            CategoryPagerAdapter(childFragmentManager, lifecycle).apply {
                items = ArrayList()
            }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        AppLogger.logDebug(CategoryFragment::class.java, "### onViewCreated ###")
        // Kinds 0, 1 and 2 handle categories, tag updates and the pending position; all are tied
        // to the view lifecycle, so they stop when the view is destroyed.
        viewModel.categories.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(CategoryObserver(fragment = this, kind = 0), 0),
        )
        viewModel.tagUpdateInfo.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(CategoryObserver(fragment = this, kind = 1), 0),
        )
        viewModel.pendingPosition.observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver(CategoryObserver(fragment = this, kind = 2), 0),
        )

        ViewUtils.adjustPagerFlingVelocity(binding.pager)
    }

    /**
     * Wraps the default factory with Hilt's fragment factory, so view models from viewModels() get
     * their dependencies.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        // The clone uses the component-aware wrapper, so views inflated through it see that
        // context.
        val cloned = original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
        return cloned
    }
}

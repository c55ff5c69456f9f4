/*
 * Shows the editable list of MyMagazine feeds: a fixed ranking row on top, then one row per
 * registered id, with rows reordered by drag through ItemTouchHelper. Dependencies are wired by
 * hand. onAttach wraps the context in a HiltContextWrapper and builds one HiltComponentManager
 * under a lock. injectDependencies then takes each repository and manager from the AppComponent2
 * providers. onViewCreated uses these to set hint visibility, create the adapter, fill it from
 * buildItemList and size the top padding and divider. onAttach must therefore run before
 * onViewCreated, and onCreateView must inflate binding before any helper touches it.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import app.activitylog.tasks.ActivityLogManager
import app.databinding.TextFrameBinding
import app.dispatch2.TouchListener
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.UiComponentBridge
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.isRss
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import componentmanager.HiltComponentManager
import componentmanager.HiltContextWrapper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

@Suppress("unused")
class MyMagazineEditFragment : Fragment(), GeneratedComponentManager<Any> {
    lateinit var itemRepository: ItemRepository

    lateinit var logClient: ActivityLogManager

    lateinit var userSettings: NewsSuitePreferences

    lateinit var campaignManager: CampaignManager

    lateinit var dailyCampaignManager: DailyCampaignManager

    lateinit var notificationManager: NotificationScheduler

    lateinit var binding: TextFrameBinding
    internal lateinit var adapter: MyMagazineEditFeedAdapter
    /**
     * Set in onAttach(Context) by casting the host context, so a host that does not implement
     * EditMarker throws ClassCastException there.
     */
    var listener: EditMarker? = null

    /**
     * Builds the adapter's rows. The first is a fixed row with id "news" and the ranking title,
     * which cannot be moved, deleted or edited. After it comes one row per id from
     * registeredNewsIds, in that order, skipping ids whose getNewsById is null. The latest-news
     * service gets a locked row, a feed group is movable, deletable and editable, and any other
     * news is movable and deletable only.
     */
    fun buildItemList(): ArrayList<MyMagazineEditFeedItem> {
        val items = ArrayList<MyMagazineEditFeedItem>()
        val ids = itemRepository.myMagazineManager.registeredNewsIds

        val rankingTitle = getString(R.string.string_key_ranking)

        items.add(MyMagazineEditFeedItem("news", rankingTitle, "", false, false, false))

        for (id in ids) {
            val news = itemRepository.getNewsById(id) ?: continue
            val isOwnDeletable: Boolean
            val isKeyword: Boolean
            val isGroup: Boolean

            when {
                news.isLatestNewsService -> {
                    isOwnDeletable = false
                    isKeyword = false
                    isGroup = false
                }
                news.isFeedGroupService -> {
                    isGroup = true
                    isKeyword = false
                    isOwnDeletable = true
                }
                else -> {
                    isKeyword = true
                    isGroup = false
                    isOwnDeletable = true
                }
            }

            // The user's own rows (keywords, groups, sites) move and delete; groups also edit.
            items.add(MyMagazineEditFeedItem(
                feedId = id,
                title = news.headline,
                iconUrl = news.description.toString(),
                movable = isOwnDeletable,
                deletable = isOwnDeletable,
                editable = isGroup
            ))
        }

        // items always holds the ranking row here, so this sets the padding for a non-empty list.
        updateListPadding(items.isNotEmpty())

        return items
    }

    /**
     * Returns null only when the base fragment has no context and contextReady is false; otherwise
     * it creates the wrapper if needed and returns the HiltContextWrapper instead of the raw
     * context.
     */
    override fun getContext(): Context? =
        if (super.getContext() == null && !contextReady) null else {
            initContextWrapper()
            componentManagerWrapper
        }

    /**
     * checkState rejects a later attach whose activity differs from the one behind the existing
     * wrapper; on the first attach the wrapper is null and the check passes.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManagerWrapper
        Preconditions.checkState(
            wrapper == null || HiltComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectDependencies()
    }

    /**
     * AndroidX Fragment's onAttach(Context) also calls the Activity overload when a host activity
     * exists, so injectDependencies is reached twice and the injected flag turns the second call
     * into a no-op.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectDependencies()
        listener = context as EditMarker
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mymagazine_edit, parent, false)
        return binding.root
    }

    /**
     * Cloning the inflater with a HiltContextWrapper makes views inflated through it see the
     * wrapped context rather than the plain one.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(HiltContextWrapper(original, this))
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        // Returns before building anything when there is no activity, because the adapter below
        // needs the host activity.
        val hostActivity = activity ?: return

        binding.divider.setOnTouchListener(TouchListener(4))

        binding.frameLayout.setOnClickListener(
            EditButtonClickListener(this, 2)
        )
        updateRssHintVisibility()

        binding.textView.visibility =
            if (itemRepository.hasEnabledNews()) View.VISIBLE else View.GONE

        adapter = MyMagazineEditFeedAdapter(this, hostActivity)
        binding.recyclerView.adapter = adapter

        // ItemTouchHelper forwards drag and swipe gestures on the list to ReorderTouchCallback.
        val touchHelper = ItemTouchHelper(ReorderTouchCallback(this, 1))
        touchHelper.attachToRecyclerView(binding.recyclerView)

        val updatedItems = buildItemList()
        adapter.items = updatedItems
        updateListPadding(updatedItems.isNotEmpty())

        activity
            ?.intent
            ?.getStringExtra("key_feed_group_news_id")
    }

    /**
     * Shows the frameLayout hint only when at least one registered RSS id resolves to a feed whose
     * isRss is true and the RSS ids plus keyword feeds total under 91. For example, 60 RSS ids and
     * 30 keyword feeds give 90, which shows it, while 61 and 30 give 91, which hides it. Ids
     * without a feed are dropped by mapNotNull before the check.
     */
    fun updateRssHintVisibility() {
        val binding = this.binding
        val manager = itemRepository.myMagazineManager
        val rssFeeds = manager.getRssNewsIds()
            .mapNotNull { itemRepository.getFeedById(it) }
        val hasRss = rssFeeds.any { it.isRss }
        binding.frameLayout.visibility = if (hasRss && manager.getRssNewsIds().size + manager.countMyKeywordFeeds() < 91) View.VISIBLE else View.GONE
    }

    /**
     * With items, the top padding is three drag-handle heights plus two divider heights, and the
     * divider view gets the same height; with 48 px handles and 2 px dividers that is 148. Without
     * items, the divider is hidden and the top padding is 0. The other paddings are kept in both
     * cases.
     */
    fun updateListPadding(hasItems: Boolean) {
        if (!hasItems) {
            binding.divider.visibility = View.GONE
            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, 0, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom)
        } else {
            binding.divider.visibility = View.VISIBLE
            val paddingTop = ((resources.getDimensionPixelSize(R.dimen.drag_handle_height) * 3).toFloat() +
                    resources.getDimensionPixelOffset(R.dimen.news_item_divider_height) * 2).toInt()
            binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, paddingTop, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom)
            binding.divider.layoutParams = binding.divider.layoutParams.apply { height = paddingTop }
        }
    }

    /**
     * Wraps the default factory with Hilt's fragment factory, so view models can be supplied by
     * the component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking: the volatile componentManager is read without the lock, and only a
     * null value enters componentLock to be checked again. Concurrent callers therefore create a
     * single HiltComponentManager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = HiltComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }


    @Volatile
    var componentManager: HiltComponentManager? = null
    val componentLock = Any()
    /**
     * Guards injectDependencies so the fields are assigned once, although both onAttach overloads
     * call it.
     */
    var injected = false
    var componentManagerWrapper: HiltContextWrapper? = null
    /**
     * Set when the wrapper is first created, from FragmentGetContextFix; when true, getContext
     * returns the wrapper even while the base fragment has no context.
     */
    var contextReady = false

    /**
     * Creates the wrapper only on the first call, so later attaches keep the wrapper that
     * onAttach(Activity) checks against.
     */
    fun initContextWrapper() {
        if (componentManagerWrapper == null) {
            componentManagerWrapper = HiltContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Resolves the application component through generatedComponent and takes each lateinit field
     * from its provider. A cast throws ClassCastException if a provider yields another type. It
     * must run before any field is read, which is why both onAttach overloads call it.
     */
    fun injectDependencies() {
        if (!injected) {
            injected = true
            val appComponent: AppComponent2 =
                (generatedComponent() as UiComponentBridge).applicationComponent
            itemRepository = appComponent.itemRepository.get() as ItemRepository
            logClient = appComponent.scopeProvider.get() as ActivityLogManager
            userSettings = appComponent.dataSource.get() as NewsSuitePreferences
            campaignManager = appComponent.campaignManager.get() as CampaignManager
            dailyCampaignManager = appComponent.dailyCampaignRepository.get() as DailyCampaignManager
            notificationManager = appComponent.notificationScheduler.get() as NotificationScheduler
        }
    }
}

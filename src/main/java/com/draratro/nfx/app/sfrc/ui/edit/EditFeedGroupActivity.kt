/*
 * Provides a screen that creates a new feed group or edits an existing one, made of a title and a
 * set of RSS feeds. onCreate fills the adapter from the item repository. A new group gets every
 * RSS feed unchecked; an existing group gets its own feeds checked, followed by the remaining
 * feeds. Row taps, title edits and the clear button change the checked state or the text, and each
 * path ends in updateButtonStates, so the save and clear buttons always reflect the current rows
 * and title. Save starts a coroutine that calls finishNewGroup or finishUpdateGroup depending on
 * isNewGroup. Only on ResultCode.OK do these update the notification schedule, post an activity
 * log, set RESULT_OK and finish.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.View.OnKeyListener
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import badge.BadgeManager
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ScreenTracker
import com.draratro.nfx.app.sfrc.UISequenceProfiler
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.npam.ActivityCallback
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.notification.NotificationController
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController
import com.draratro.nfx.app.sfrc.push.PushNotificationController
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.ActivityStartLog
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.SearchListBinding
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.SubscribeFeedGroupLogTask
import app.feed.cache.News

/**
 * Implements OnItemClickListener itself, so taps on list rows arrive in onItemClick.
 */
class EditFeedGroupActivity
    : LoggingActivity(), OnItemClickListener {
    // データソース
    internal lateinit var itemRepository: ItemRepository
    // After a successful save, replaceNewsId is given the group id and the chosen feed ids.
    private lateinit var notificationSettingManager: NotificationScheduler

    // Inflated in onCreate. searchBox holds the group title, titleView serves as the save or
    // delete button, and countView serves as the clear button.
    lateinit var binding: SearchListBinding

    internal lateinit var adapter: FeedGroupAdapter

    // Set to true when the intent carries no group id. It chooses between the two save paths and
    // between the two enable rules in updateButtonStates.
    var isNewGroup = false
    // Number of checked FeedItem rows. It is copied to adapter.checkedCount after every change,
    // and onItemClick stops it from rising past 90.
    var checkedCount = 0

    // Lets repeated initScreen calls fetch the providers only once.
    private var isInjected = false

    // Id of the group being edited; it stays empty for a new group.
    var newsId = ""

    // Feed ids that were checked when the screen opened. Only the delete log reads them, so that
    // log records what the group held before it was removed.
    private val selectedFeedIds = ArrayList<String>()
    // Headline at open time. It is shown through adapter.pinnedTitle and stays "" if the group
    // news cannot be found.
    var originalTitle = ""

    // One instance, added to searchBox in onCreate.
    private val titleTextWatcher = TitleTextWatcher(this)

    // Pulls each dependency from the application component's providers and casts it to the field's
    // type; most targets are fields of the base class.
    override fun initScreen() {
        if (!isInjected) {
            isInjected = true
            val singletonComponent =
                (generatedComponent() as AppComponent).applicationComponent
            logClient = singletonComponent.logManagerProvider.get() as ActivityLogManager
            preferences = singletonComponent.preferencesProvider.get() as NewsSuitePreferences
            strApiClient = singletonComponent.strapiApiExecutorProvider.get() as StrapiApiExecutor
            userInfo = singletonComponent.accountStateProvider.get() as AccountState
            appStartStopDetector = singletonComponent.activityStartLogProvider.get() as ActivityStartLog
            facetimeProfiler = singletonComponent.screenTrackerProvider.get() as ScreenTracker
            environment = singletonComponent.environmentProvider.get() as NewsSuiteEnvironment
            launchInfoHolder = singletonComponent.launchIntentHandlerProvider.get() as LaunchIntentHandler
            uiSequenceProfiler = singletonComponent.uiSequenceProfilerProvider.get() as UISequenceProfiler
            badgeManager = singletonComponent.badgeManagerProvider.get() as BadgeManager
            channelManager =
                singletonComponent.notificationChannelManagerProvider.get() as NotificationChannelManager
            notificationController = singletonComponent.notificationControllerProvider.get() as NotificationController
            pushNotificationController =
                singletonComponent.pushNotificationControllerProvider.get() as PushNotificationController
            bookmarkNotificationController =
                singletonComponent.bookmarkNotificationControllerProvider.get() as BookmarkNotificationController
            weatherNotificationController =
                singletonComponent.weatherNotificationControllerProvider.get() as WeatherNotificationController
            elnoLiaManager = singletonComponent.elnoLiaManagerProvider.get() as ElnoLiaManager
            itemRepository = singletonComponent.itemRepositoryProvider.get() as ItemRepository
            singletonComponent.accountStateProvider.get() as AccountState
            notificationSettingManager = singletonComponent.notificationSchedulerProvider.get() as NotificationScheduler
        }
    }

    override fun applyLightTheme() {
        setTheme(R.style.Theme_App_Base_Edit_Feed)
    }

    override fun applyDarkTheme() {
        setTheme(R.style.Theme_App_Edit_Feed_Dark)
    }

    // Builds a new list on each read from the adapter rows, in display order, with header rows
    // dropped by filterIsInstance. For example, rows [header, f1 checked, f2 unchecked, f3
    // checked] give [f1, f3].
    val checkedFeedIds: ArrayList<String>
        get() {
            val selectedFeedList = adapter.items.filterIsInstance<FeedItem>().filter { it.checked }
            val feedIdList = ArrayList(selectedFeedList.map { it.feedId })
            return feedIdList
        }

    private fun getItemRepository(): ItemRepository {
        return itemRepository
    }

    // Scans every RSS and keyword news id and keeps those whose reference list contains feedId,
    // then maps each to its headline, dropping ids whose news is missing. For example, if group A
    // refers to [f1, f2] and group B to [f2], f2 yields A's and B's headlines. It runs once per
    // feed row, so building the rows costs rows times groups.
    private fun getNewsTitlesForFeed(feedId: String): ArrayList<String> {
        val repository = getItemRepository()
        val myMagazineManager = repository.myMagazineManager
        val relatedNewsIds = myMagazineManager.getRssAndKeywordNewsIds().filter { newsId -> myMagazineManager.feedReferenceHolder.getChildIds(newsId).contains(feedId) }
        return ArrayList(relatedNewsIds.mapNotNull { newsId ->
            val news = getItemRepository().getNewsById(newsId)
            news?.headline
        })
    }

    // Called when the title box loses focus and when Enter is pressed in it.
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // Flags of 0 hide the keyboard even if the user opened it explicitly.
        imm.hideSoftInputFromWindow(binding.searchBox.windowToken, 0)
    }

    // Recomputed from the rows on every read rather than from checkedCount, so it matches the rows
    // even if the count drifts.
    private val hasCheckedItem: Boolean
        get() {
            return adapter.items.filterIsInstance<FeedItem>().any { it.checked }
        }

    // Enable rules for a new group: save needs a non-blank title and at least one checked feed.
    // For an existing group, save is disabled only when the title is empty while feeds are
    // checked. With no feeds checked the button reads Delete and stays enabled, because
    // finishUpdateGroup treats an empty feed list as a delete. Disabled buttons are drawn at alpha
    // 0.5.
    fun updateButtonStates() {
        if (isNewGroup) {
            if (!TextUtils.isEmpty(binding.searchBox.text) && hasCheckedItem) {
                binding.titleView.setClickable(true)
                binding.titleView.setEnabled(true)
                binding.titleView.setAlpha(1.0f)
            } else {
                binding.titleView.setClickable(false)
                binding.titleView.setEnabled(false)
                binding.titleView.setAlpha(0.5f)
            }
        } else {
            if (TextUtils.isEmpty(binding.searchBox.text) && hasCheckedItem) {
                binding.titleView.setClickable(false)
                binding.titleView.setEnabled(false)
                binding.titleView.setAlpha(0.5f)
            } else {
                binding.titleView.setClickable(true)
                binding.titleView.setEnabled(true)
                binding.titleView.setAlpha(1f)
            }
        }
        // Only an existing group can be deleted, which happens when no feed is checked.
        if (!isNewGroup && !hasCheckedItem) {
            binding.titleView.setText(R.string.delete)
        } else {
            binding.titleView.setText(R.string.save)
        }

        // Clear has nothing to undo without checks, although it also empties the title.
        if (hasCheckedItem) {
            binding.countView.isClickable = true
            binding.countView.isEnabled = true
            binding.countView.alpha = 1.0f
        } else {
            binding.countView.isClickable = false
            binding.countView.isEnabled = false
            binding.countView.alpha = 0.5f
        }
    }

    // Order matters here. The adapter must exist before searchBox.setText, because the text
    // watcher is already attached and calls updateButtonStates, which reads adapter.items.
    // updateButtonStates runs last so it sees the filled rows.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<SearchListBinding>(this, R.layout.activity_edit_feed_group)

        val keyListener = EnterKeyListener(this)
        binding.searchBox.setOnKeyListener(keyListener)
        val focusChangeListener = FocusLossListener(this)
        binding.searchBox.onFocusChangeListener = focusChangeListener
        binding.searchBox.addTextChangedListener(titleTextWatcher)

        val listener = EditButtonClickListener(this, EditButtonClickListener.UI_SAVE)
        binding.titleView.setOnClickListener(listener)
        val clearListener = EditButtonClickListener(this, EditButtonClickListener.UI_CLEAR)
        binding.countView.setOnClickListener(clearListener)
        binding.listView.onItemClickListener = this

        adapter = FeedGroupAdapter(LayoutInflater.from(this))
        binding.listView.adapter = adapter

        // A missing extra becomes "", which selects the new-group path.
        newsId = intent.getStringExtra("key_feed_group_news_id") ?: ""
        if (TextUtils.isEmpty(newsId)) {
            isNewGroup = true
            checkedCount = 0
            // The header is added only when at least one RSS feed exists. Feeds whose post is
            // missing are skipped, and every row starts unchecked.
            adapter.items = arrayListOf<FeedGroupLayout>().apply {
                val rssNewsIds = getItemRepository().myMagazineManager.getRssNewsIds()
                if (rssNewsIds.isEmpty()) {
                    return@apply
                }
                add(TextItem(getString(R.string.manage_feeds), FeedGroupItem.LayoutType.LIST_CATEGORY))
                rssNewsIds.forEach { feedId ->
                    val feed = getItemRepository().feedHolder.getPost(feedId) ?: return@forEach
                    val newsTitleList = getNewsTitlesForFeed(feedId)
                    add(FeedItem(feed.title, feed.uid, false, newsTitleList, FeedGroupItem.LayoutType.FEED))
                }
            }
            binding.searchBox.requestFocus()
        } else {
            // If the news is not found, the title stays empty and originalTitle stays "".
            getItemRepository().getNewsById(newsId)?.let { curNews ->
                binding.searchBox.setText(curNews.headline)
                originalTitle = curNews.headline
            }

            // The resulting rows are the selected header, the checked feeds, then the manage
            // header and the unchecked feeds. For example, group [f1, f2] with RSS feeds [f1, f2,
            // f3] gives [selected, f1 checked, f2 checked, manage, f3].
            adapter.items = arrayListOf<FeedGroupLayout>().apply {
                val existFeedId = mutableListOf<String>()
                // Feeds of the group: category news and feed groups keep them in different places
                val repository = getItemRepository()
                val groupNews = repository.newsHolder.getPost(newsId)
                // Category news and feed groups keep their feed lists in different managers; any
                // other service type, or a missing news, yields no feeds.
                val feedsList: List<String> = if (groupNews == null) {
                    ArrayList()
                } else if (groupNews.serviceType == ServiceType.CATEGORY_NEWS) {
                    repository.categoryManager.getFeedIds(newsId, false)
                } else if (groupNews.isFeedGroupService) {
                    repository.myMagazineManager.getFeedReferenceIds(newsId)
                } else {
                    ArrayList()
                }
                // Added even when the group has no feeds left.
                add(TextItem(getString(R.string.selected_feeds), FeedGroupItem.LayoutType.LIST_CATEGORY))
                feedsList.forEach { feedId ->
                    val feed = getItemRepository().feedHolder.getPost(feedId) ?: return@forEach
                    existFeedId.add(feedId)
                    val newsTitleList = getNewsTitlesForFeed(feedId)
                    add(FeedItem(feed.title, feed.uid, true, newsTitleList, FeedGroupItem.LayoutType.FEED))
                    selectedFeedIds.add(feedId)
                    // Counts only feeds found in feedHolder, so checkedCount matches the checked
                    // rows.
                    checkedCount++
                }
                // Records the index just after the checked rows, so the manage header inserted
                // later lands between the two sections.
                val unselectedStartPosition = this.size
                var otherFeedExist = false
                getItemRepository().myMagazineManager.getRssNewsIds().forEach { feedId ->
                    if (existFeedId.contains(feedId)) {
                        return@forEach
                    }
                    val feed = getItemRepository().feedHolder.getPost(feedId) ?: return@forEach
                    otherFeedExist = true
                    val newsTitleList = getNewsTitlesForFeed(feedId)
                    add(FeedItem(feed.title, feed.uid, false, newsTitleList, FeedGroupItem.LayoutType.FEED))
                }
                if (otherFeedExist) {
                    add(
                        unselectedStartPosition,
                        TextItem(getString(R.string.manage_feeds), FeedGroupItem.LayoutType.LIST_CATEGORY)
                    )
                }
            }
            adapter.pinnedTitle = originalTitle
        }
        adapter.checkedCount = checkedCount
        adapter.notifyDataSetChanged()

        updateButtonStates()
    }

    // The tap is logged before the row type is checked, so header taps are logged too but change
    // nothing. Unchecking is always allowed; checking is allowed only while fewer than 90 rows are
    // checked. At 90, a tap on an unchecked row only redraws the list.
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        logClient.logAction(ActionLog.TAP_CHECK_BOX_IN_EDIT_GROUP_SCREEN)
        val item = adapter.items[position]
        if (item !is FeedItem) {
            return
        }
        val wasChecked = item.checked
        val isNowChecked = !wasChecked
        if (wasChecked || checkedCount < 90) {
            item.checked = isNowChecked
            checkedCount = if (!wasChecked) {
                checkedCount + 1
            } else {
                checkedCount - 1
            }
            adapter.checkedCount = checkedCount
            updateButtonStates()
        }
        adapter.notifyDataSetChanged()
    }

    override fun getScreenId(): ScreenID {
        return ScreenID.EDIT_FEED_GROUP_ACTIVITY
    }

    // Builds a new group news under My Magazine with a trimmed title and an id made of the
    // FEED_GROUP service id followed by a random UUID. It stores the chosen feeds as that id's
    // references and then registers the group. On any result other than OK, nothing is set and the
    // screen stays open.
    suspend fun finishNewGroup(checkedFeedIdList: List<String>) {
        val repository = getItemRepository()

        val title = binding.searchBox.text?.trim().toString()
        // Create the group news under My Magazine and register its child feeds
        val myMagazineManager = repository.myMagazineManager
        val serviceType = ServiceType.FEED_GROUP
        val tempNewsId = serviceType.id + CryptoUtils.generateRandomUuid().toString()
        val newsHolder = myMagazineManager.newsHolder
        // The id is freshly random, so a post is normally absent; an existing one would be reused
        // without changing its title.
        var news = newsHolder.getPost(tempNewsId)
        if (news == null) {
            news = News(ParentInfo.MY_MAGAZINE.id, tempNewsId, serviceType, title, 0, true, false, true, null)
            newsHolder.put(news, tempNewsId)
        }
        val childListHolder = myMagazineManager.feedReferenceHolder
        val parentId = news.parentId
        // Makes sure the My Magazine parent has a reference list, empty if new, before the child
        // group's list is stored.
        if (!childListHolder.references.containsKey(parentId)) {
            childListHolder.putReferences(parentId, ArrayList())
        }
        myMagazineManager.feedReferenceHolder.putReferences(tempNewsId, checkedFeedIdList)
        val result = repository.registerGroupById(tempNewsId)

        // Only the OK result reaches the notification update, the subscribe log and finish.
        result.takeIf { result == ResultCode.OK }?.also {
            notificationSettingManager.replaceNewsId(tempNewsId, checkedFeedIdList)
            val logClient = logClient
            logClient.postLogTask(
                LogEvent.SUBSCRIBE_FEED_GROUP,
                SubscribeFeedGroupLogTask(
                    LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN,
                    logClient,
                    tempNewsId,
                    checkedFeedIdList,
                    LogEvent.SUBSCRIBE_FEED_GROUP,
                    1
                )
            )
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Updates the title and feed list of the group in newsId. An empty list makes this a delete,
    // which is logged differently and leaves the notification schedule untouched.
    suspend fun finishUpdateGroup(checkedFeedIdList: List<String>) {
        val repository = getItemRepository()

        // The manager's work is the database's, off the main thread as registerGroupById does it for a new group.
        val title = binding.searchBox.text.toString().trim()
        val result = withContext(Dispatchers.IO) { repository.myMagazineManager.updateFeedGroup(newsId, title, checkedFeedIdList) }
        result.takeIf { result == ResultCode.OK }?.also {
            // This is the Delete label path from updateButtonStates; the log is built inline from
            // the state at open time.
            if (checkedFeedIdList.isEmpty()) {
                val logClient = logClient
                logClient.postLogTask(
                    LogEvent.DELETE_FEED_GROUP,
                    {
                        // The group is gone, so its title is the one it had when the screen opened.
                        logClient.addEventLog(
                            LogEvent.DELETE_FEED_GROUP,
                            arrayListOf(
                                LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN.id,
                                newsId,
                                crypto.UrlUtil.hexEncode(app.compose.util.UiHelper.truncate(originalTitle, 200, false)),
                                ActivityLogManager.joinStrings(selectedFeedIds, ",", false)
                            )
                        )
                    }
                )
            } else {
                // Points the notification schedule at the new feed list of the same group id.
                notificationSettingManager.replaceNewsId(newsId, checkedFeedIdList)
                val logClient = logClient
                logClient.postLogTask(
                    LogEvent.UPDATE_FEED_GROUP,
                    SubscribeFeedGroupLogTask(
                        LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN,
                        logClient,
                        newsId,
                        checkedFeedIdList,
                        LogEvent.UPDATE_FEED_GROUP,
                        0
                    )
                )
            }
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // One listener class serves both buttons, and uiType picks the action.
    internal class EditButtonClickListener(private val activity: EditFeedGroupActivity, private val uiType: Int) : OnClickListener {
        override fun onClick(view: View) {
            when (uiType) {
                UI_SAVE -> {
                    // The coroutine is tied to the activity lifecycle. The checked ids are copied
                    // before either save path suspends.
                    activity.lifecycleScope.launch {
                        val checkedFeedIdList = activity.checkedFeedIds.toList()

                        if (activity.isNewGroup) {
                            activity.finishNewGroup(checkedFeedIdList)
                        } else {
                            activity.finishUpdateGroup(checkedFeedIdList)
                        }
                    }
                }

                UI_CLEAR -> {
                    // setText fires TitleTextWatcher while the old checks are still in place, so
                    // updateButtonStates is called again below, after the rows are cleared.
                    activity.binding.searchBox.setText("")
                    activity.checkedCount = 0
                    activity.adapter.also { adapter ->
                        adapter.items.forEach {
                            if (it is FeedItem){
                                it.checked = false
                            }
                        }
                        adapter.checkedCount = activity.checkedCount
                        adapter.notifyDataSetChanged()
                    }
                    activity.updateButtonStates()
                }
            }
        }

        companion object {
            const val UI_SAVE = 0
            const val UI_CLEAR = 1
        }
    }

    // Hides the keyboard only when the title box loses focus; gaining focus is ignored.
    class FocusLossListener(private val activity: EditFeedGroupActivity) : OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                return
            }
            activity.hideKeyboard()
        }
    }

    // Consumes only the key-down of Enter, so the box gets no default Enter handling. Key-up
    // events and other keys pass through by returning false.
    class EnterKeyListener(private val activity: EditFeedGroupActivity) : OnKeyListener {
        override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            if ((event.action != KeyEvent.ACTION_DOWN) || (keyCode != KeyEvent.KEYCODE_ENTER)) {
                return false
            }
            activity.hideKeyboard()
            return true
        }
    }

    // onTextChanged runs for typed edits and for programmatic setText alike, and each time
    // re-evaluates the buttons.
    class TitleTextWatcher(
        private val activity: EditFeedGroupActivity
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            /* do nothing */
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            activity.updateButtonStates()
        }

        override fun afterTextChanged(s: Editable) {
            /* do nothing */
        }
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }

    // addOnContextAvailableListener runs the listener once the context is available, which is
    // before onCreate.
    init {
        addOnContextAvailableListener(ActivityCallback(this, 1))
    }
}

/*
 * Shows a checkable list of news tags, each followed by its feeds, and lets the user toggle feed
 * selections. onCreate reads the unofficially added tags and feeds from the intent, attaches an
 * empty adapter, then fills it in a coroutine from the item repository. A feed starts checked if
 * its tag or the feed itself was unofficially added, or if the selection store already selects it.
 * After the initial load and after every click, updateTagSelection re-evaluates enabled states so
 * that a tag's only checked feed is disabled.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import base.ActivityCallback
import base.BaseActivity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountConsentRepository
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteMovementMethod
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedSelectActivity : BaseActivity(4), AdapterView.OnItemClickListener {

    init {
        // Set in init, so the flag is already in place before any lifecycle callback runs.
        isNeedCheckFirstLaunch = false
        addLifeHook(ActivityCallback(this, 5))
    }

    override fun getScreenId() = ScreenID.FEED_SELECT_ACTIVITY

    override fun applyLightTheme() = setTheme(R.style.News_Theme_Skim)

    override fun applyDarkTheme() = setTheme(R.style.News_Theme_Skim_Dark)

    @Inject
    lateinit var itemRepository: ItemRepository

    lateinit var adapter: FeedSelectAdapter

    /**
     * Null when the intent carries no such extra; each lookup below treats null as "nothing
     * added".
     */
    var unofficialAddedTags: ArrayList<CharSequence>? = null

    /**
     * Maps a tag id to the feed ids added under it.
     */
    var unofficialAddedFeeds: Map<String, List<String>>? = null

    @Inject
    lateinit var accountRepository: AccountConsentRepository

    /**
     * A null key gives false. With key "t" in the tag list, any value matches; otherwise the value
     * must appear in the feeds listed under "t".
     */
    private fun isUnofficiallyAdded(key: String?, value: String?): Boolean {
        key?.let { k ->
            return unofficialAddedTags?.contains(k) ?: false ||
                    (unofficialAddedFeeds?.let { uf -> value?.let { uf[k]?.contains(it) } } ?: false)
        }
        return false
    }

    /**
     * Re-enables every item with this news id, then disables the feed if it is the tag's only
     * checked one. For example, feeds A checked and B unchecked leaves A disabled; once B is
     * checked the count is 2 and both stay enabled.
     */
    private fun updateTagSelection(tag: String?) {
        if (!itemRepository.newsSelection.isTagSelectionEnabled()) return
        if (tag.isNullOrEmpty()) return

        var checkedFeedItem: FeedSelectItem? = null
        var checkedCount = 0
        for (i in 0 until adapter.itemList.size) {
            val item = adapter.itemList[i] as FeedSelectItem
            if (item.getNewsId() == tag) {
                item.setEnabled(true)
                if (item.getLayoutType() == FeedSelectItem.FeedSelectLayoutType.FEED && item.isChecked()) {
                    checkedFeedItem = item
                    checkedCount++
                }
            }
        }
        // With zero or several checked feeds, every matching item stays enabled.
        if (checkedCount == 1 && checkedFeedItem != null) {
            checkedFeedItem.setEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_feed_select)

        val listDescriptionTextView = findViewById<TextView>(R.id.feed_select_desc)
        val descTextView = findViewById<TextView>(R.id.feed_select_title)
        val linkTextView = findViewById<TextView>(R.id.feed_select_about_link)
        val acceptButton = findViewById<NewsSuiteTextView>(R.id.feed_select_accept_button)
        val listView = findViewById<ListView>(R.id.feed_select_list)

        unofficialAddedTags = intent.getCharSequenceArrayListExtra("key_unofficial_added_tag")
        @Suppress("UNCHECKED_CAST")
        unofficialAddedFeeds = intent.getSerializableExtra("key_unofficial_added_feed") as Map<String, List<String>>?

        listDescriptionTextView.setText(R.string.feed_select_description_title)
        descTextView.setText(R.string.feed_select_description_short)
        val linkText = getString(R.string.about_news_listed_on_news_suite)
        // The span covers the whole string, and the movement method set below is what routes
        // touches to it.
        val linkSpannable = SpannableString(linkText).apply {
            setSpan(FeedSelectLinkSpan(this@FeedSelectActivity, 1), 0, linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        linkTextView.text = linkSpannable
        linkTextView.movementMethod = NewsSuiteMovementMethod()
        acceptButton.setOnClickListener(FeedSelectClickListener(this, 1))

        adapter = FeedSelectAdapter(LayoutInflater.from(this))

        listView.onItemClickListener = this
        listView.adapter = adapter
        // The adapter is attached before this runs, so the list shows empty until the items
        // arrive.
        lifecycleScope.launch {
            val feedSelectAdapter = adapter
            val itemList = createItemList()
            feedSelectAdapter.itemList = itemList
            feedSelectAdapter.notifyDataSetChanged()
            // Runs once per tag so that enabled states match the initial checked states.
            for (i in 0 until adapter.itemList.size) {
                val feedSelectItem = adapter.itemList[i] as FeedSelectItem
                if (feedSelectItem.getLayoutType() == FeedSelectItem.FeedSelectLayoutType.TAG) {
                    updateTagSelection(feedSelectItem.getNewsId())
                }
            }
        }
    }

    private suspend fun createItemList(): List<FeedSelectItem> {
        val itemList = ArrayList<FeedSelectItem>()
        // Fetched in the launching coroutine's context; the rest of the build runs on the main
        // dispatcher.
        val newsIdList = itemRepository.getNewsIdList()
        return withContext(Dispatchers.Main) {
            for (tagId in newsIdList) {
                val tagInfo = itemRepository.getNewsInfo(tagId)
                // Each tag item precedes its feeds, giving a flat list; a null tag info throws
                // here.
                itemList.add(FeedSelectTagItem(tagInfo!!))
                for (feedId in itemRepository.getFeedIdList(tagId)) {
                    val feedInfo = itemRepository.feedDataSource.getFeed(feedId)
                    val isUnofficial = isUnofficiallyAdded(tagId, feedId)
                    val isChecked = unofficialAddedTags?.contains(tagId) == true ||
                            isUnofficiallyAdded(tagId, feedId) ||
                            itemRepository.newsSelection.selectionStore.isSelected(tagId, feedId)
                    // Feeds whose info can't be found are left out, but the tag item is still
                    // added.
                    if (feedInfo != null) {
                        itemList.add(FeedSelectFeedItem(feedInfo, tagId, isChecked, isUnofficial))
                    }
                }
            }
            itemList
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val item = adapter.itemList[position] as FeedSelectItem
        item.setChecked(!item.isChecked())
        // Runs before notifyDataSetChanged so the redraw shows the new enabled states.
        updateTagSelection((adapter.itemList[position] as FeedSelectItem).getNewsId())
        adapter.notifyDataSetChanged()
    }

    /**
     * Only reports the screen transition to the account repository; nothing here navigates.
     */
    fun showDescAboutListedNewsScreen() {
        lifecycleScope.launch {
            accountRepository.sendScreenTransition(ScreenInfo.OOBE_FEED_SELECT, ScreenInfo.OOBE_ABOUT_RSS_LIST)
        }
    }
}

/*
 * Builds an alert dialog that lists the contact nicknames of unofficial feeds, with two buttons
 * and a tappable about text. onCreateDialog inflates the layout and wires each control. It then
 * starts a coroutine on the fragment's lifecycle scope that fetches the names through
 * getUnofficialFeedNameList. Only after that the RecyclerView gets its adapter and layout manager.
 * The name lookup first filters feed IDs against the category manager's cache, then resolves each
 * kept ID through the repository's data source on the main dispatcher.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.common.LinkMovementMethodImpl
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import com.draratro.nfx.app.sfrc.ui.subscribe.FeedListAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UnofficialFeedRegisterDialogFragment : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityLogManager: ActivityLogger

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the fragment has no context, the base dialog is returned without the custom view or
        // any listeners.
        val context = getContext() ?: return super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(activity)
        val view = View.inflate(activity, R.layout.unofficial_feed_register_dialog, null)
        activityLogManager = ActivityLogger.getInstance(context)

        (view.findViewById(R.id.button_recommend) as NewsSuiteTextView).apply {
            setText(R.string.initial_start_recomendation)
            // The second argument tells the shared listener type which control fired: 0 here, 1
            // for the custom-action text below.
            setOnClickListener(ButtonClickListener(this@UnofficialFeedRegisterDialogFragment, 0))
        }

        (view.findViewById(R.id.feed_list_action_custom) as TextView).apply {
            setOnClickListener(ButtonClickListener(this@UnofficialFeedRegisterDialogFragment, 1))
        }

        (view.findViewById(R.id.feed_list_link_about_site) as NewsSuiteTextView).apply {
            val source = getString(R.string.initial_about)
            val spannable = SpannableString(source)
            // The span covers the whole string, from 0 to its length, so a tap anywhere on the
            // text reaches AboutSiteClickableSpan.
            spannable.setSpan(AboutSiteClickableSpan(this@UnofficialFeedRegisterDialogFragment), 0, source.length, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE)
            text = spannable
            // A TextView does not pass clicks to a ClickableSpan without a movement method set.
            movementMethod = LinkMovementMethodImpl()
        }

        (view.findViewById(R.id.feed_list) as RecyclerView).apply {
            // リサイクラービュー設定
            val inflater = LayoutInflater.from(context)
            val feedListAdapter = FeedListAdapter(inflater)
            lateinit var unofficialFeedNameList: List<String>

            // Until this coroutine finishes, the list has no adapter and shows nothing; the
            // lifecycle scope cancels it if the fragment is destroyed first.
            lifecycleScope.launch {
                // アダプタの設定
                unofficialFeedNameList = getUnofficialFeedNameList()

                feedListAdapter.contactNicknameList = unofficialFeedNameList
                // アダプターを更新
                feedListAdapter.notifyDataSetChanged()

                adapter = feedListAdapter
                layoutManager = LinearLayoutManager(activity)
            }
        }

        builder.setView(view)
        y0(true)
        return builder.create()
    }

    // Collects the contact nicknames of all registered feeds that are unofficial.
    private suspend fun getUnofficialFeedNameList(): List<String> {
        // A detached fragment yields an empty list.
        val activity = getActivity() ?: return ArrayList()
        val itemRepository = ItemRepository.getInstance(activity.applicationContext as NewsSuiteApplication)
        val unofficialFeedNameList = ArrayList<String>()

        val categoryManager = itemRepository.categoryManager
        val feedIdList = ArrayList<String?>()
        for (categoryId in categoryManager.getCategoryIdList()) {
            for (feedId in categoryManager.getFeedIdList(categoryId)) {
                // Only cached feeds are checked, so an unofficial feed missing from feedCache is
                // skipped.
                val feed = categoryManager.feedCache.get(feedId) as Feed?
                if (feed == null || feed.officialState != OfficialState.UNOFFICIAL) {
                    continue
                }
                // A feed filed under two categories is added twice, so its nickname will appear
                // twice in the list.
                feedIdList.add(feedId)
            }
        }

        return withContext(Dispatchers.Main) {
            for (index in 0 until feedIdList.size) {
                val feedId = feedIdList[index] ?: continue
                // IDs whose lookup returns null are dropped, so three kept IDs with one missing
                // feed give two names.
                val feed = itemRepository.dataSource.getFeed(feedId)
                if (feed != null) {
                    unofficialFeedNameList.add(feed.contact.nick)
                }
            }
            unofficialFeedNameList
        }
    }
}

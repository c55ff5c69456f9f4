/*
 * Builds a single-choice list of feed titles, taking tag ids first and registered magazine ids
 * after them. Only ids whose news item exists and has no web-view extra info are kept. The row
 * matching the "feed_id" argument is preselected, and taps update selectedIndex through
 * DialogClickListener2.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import app.ads.DialogClickListener
import app.ui.adcompose.hasWebViewExtraInfo
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import javax.inject.Inject

class FeedSelectDialog : HiltItemDialogFragment() {
    @Inject lateinit var itemRepository: ItemRepository
    /**
     * The order of this list is the order of the rows, so selectedIndex is also an index into
     * feedIds.
     */
    internal val feedIds = ArrayList<String>()
    /**
     * -1 means no row is selected yet; only then does onCreateDialog look for the current feed.
     */
    var selectedIndex: Int = DEFAULT_INDEX

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val args = arguments
        val builder = AlertDialog.Builder(activity)
        // Without arguments or an attached activity, an empty dialog is returned.
        if (args == null || activity == null) {
            return builder.create()
        }
        val feedId = args.getString("feed_id")
        val ids: List<String> = itemRepository.categoryManager.getTagIds(false)
        feedIds.addAll(ids.filter {
            // An id whose news item is missing is left out, just like one that has web-view extra
            // info.
            itemRepository.getNewsById(it)?.let{ news -> !hasWebViewExtraInfo(news) } ?: false
        })
        val mmIds: List<String> = itemRepository.myMagazineManager.getRegisteredNewsIds()
        feedIds.addAll(mmIds.filter {
            itemRepository.getNewsById(it)?.let{ news -> !hasWebViewExtraInfo(news) } ?: false
        })
        val feedCount = feedIds.size

        val titles = mutableListOf<String>()
        feedIds.forEach {
            val newsItem = itemRepository.getNewsById(it)
            if (newsItem == null) {
                titles.add("")
            } else {
                hasWebViewExtraInfo(newsItem)
                titles.add(newsItem.headline)
            }
            // Preselect the entry of the current feed
            if (selectedIndex < 0 && !TextUtils.isEmpty(it) && it == feedId) {
                selectedIndex = titles.size - 1
            }
        }

        // Resets an index that no longer fits the list, for example 5 with 3 feeds becomes 0. A
        // value of -1 stays as it is, and no row is checked.
        if (selectedIndex >= feedCount) {
            selectedIndex = 0
        }

        builder.setTitle(R.string.bookmark_select_feed)
        builder.setSingleChoiceItems(titles.toTypedArray(), selectedIndex, DialogClickListener2(this, 1))

        val isNewItem : Boolean = args.getBoolean("is_new_item")
        // is_new_item changes only the button labels, not how the buttons behave.
        builder.setPositiveButton(
            if (isNewItem) R.string.select else R.string.word_ok,
            ButtonClickListener(2, this, args))
        builder.setNegativeButton(if (isNewItem) R.string.cancel else R.string.word_cancel, DialogClickListener(1))
        isCancelable = true

        return builder.create()
    }

    companion object {
        private const val DEFAULT_INDEX = -1
    }

}

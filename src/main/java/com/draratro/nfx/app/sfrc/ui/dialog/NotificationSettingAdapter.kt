/*
 * Binds the fragment's shared notification list to list rows, each with an enable checkbox, a time
 * label and a feed title. Every count and row is read live from fragment.customItemInfo.items, so
 * callbacks that change that list only need to call notifyDataSetChanged. Checkbox changes are
 * written to the item and logged immediately. Taps and long-taps are handed to listener classes
 * that receive this adapter, the row position and the item, and those listeners later call back
 * into logUpdate, bindTime and bindFeedTitle.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.UpdatedNotificationParam
import notification.NotificationItem
import app.activitylog.tasks.UpdatedNotificationLogTask
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class NotificationSettingAdapter(
    val fragment: NotificationSettingDialogFragment,
    activity: FragmentActivity?
) : BaseAdapter() {

    val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getCount(): Int {
        // The count includes every list element, even those that are not NotificationItem.
        return fragment.customItemInfo.items.size
    }

    override fun getItem(position: Int): Any {
        // A null element throws here.
        return fragment.customItemInfo.items[position]!!
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the item's hashCode, so equal items share an id.
        return getItem(position).hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val holder: ItemViewHolder
        var view = convertView
        // A recycled row already carries its holder in its tag, so no view lookups are repeated.
        if (view != null) {
            holder = view.tag as ItemViewHolder
        } else {
            view = inflater.inflate(R.layout.notification_setting_item, parent, false)
            holder = ItemViewHolder()

            holder.checkBox = view.findViewById<CheckBox>(R.id.checkbox)
            holder.messageView = view.findViewById<TextView>(R.id.message)
            holder.titleView = view.findViewById<TextView>(R.id.feed_title)
            view.tag = holder
        }

        // Only NotificationItem elements are indexed; a position past their count falls back to
        // the last one. For example, with two items and position 2 the second item is bound.
        val item = fragment.customItemInfo.items.filterIsInstance<NotificationItem>().let {
            // With no NotificationItem at all the row view is null.
            if (it.isEmpty()) {
                null
            } else if (it.size > position) {
                it[position]
            } else {
                it.last()
            }
        } ?: return null

        bindCheckedState(holder, item)
        // A tap writes the new state into the item, re-greys the row and logs an ENABLE update
        // with the item's current values.
        holder.checkBox?.setOnClickListener {
            item.isEnabled = (it as CheckBox).isChecked
            bindCheckedState(holder, item)
            fragment.logClient.postLogTask(LogEvent.UPDATE_NOTIFICATION, UpdatedNotificationLogTask(
                fragment.logClient, item.isEnabled, item.newsId,
                item.hour, item.minute, UpdatedNotificationParam.ENABLE, item.slot.index, item.notificationId,
                LogEvent.UPDATE_NOTIFICATION))
        }

        bindTime(holder, item)
        // The time label and the feed title get the same listener class, told apart by the values
        // 0 and 1.
        holder.messageView?.setOnClickListener(NotificationSettingClickListener(position, 0, this, item))

        bindFeedTitle(holder, item)
        holder.titleView?.setOnClickListener(NotificationSettingClickListener(position, 1, this, item))

        // Long-press handling is attached only when the dialog is the settings variant; elsewhere
        // rows ignore long presses.
        if (fragment.dialogId == DialogID.SETTINGS_NOTIFICATION) {
            val listener = NotificationSettingLongClickListener(this, item)
            view.setOnLongClickListener(listener)
            holder.checkBox?.setOnLongClickListener(listener)
            holder.messageView?.setOnLongClickListener(listener)
            holder.titleView?.setOnLongClickListener(listener)
        }

        return view
    }

    /**
     * Logs an UPDATE_NOTIFICATION event from the item's current state, tagged with which setting
     * changed.
     */
    fun logUpdate(item: NotificationItem, param: UpdatedNotificationParam) {
        val event = LogEvent.UPDATE_NOTIFICATION
        fragment.logClient.postLogTask(event, UpdatedNotificationLogTask(
            fragment.logClient, item.isEnabled, item.newsId,
            item.hour, item.minute, param, item.slot.index, item.notificationId, event))
    }

    /**
     * A disabled item greys out and blocks taps on both the time and the title, while the checkbox
     * stays usable to re-enable it.
     */
    fun bindCheckedState(holder: ItemViewHolder, item: NotificationItem) {
        val isChecked = item.isEnabled
        holder.checkBox?.isChecked = isChecked
        holder.messageView?.isEnabled = isChecked
        holder.messageView?.isClickable = isChecked
        holder.titleView?.isEnabled = isChecked
        holder.titleView?.isClickable = isChecked
    }

    /**
     * A null holder, such as one getHolder could not find, skips drawing while the item keeps its
     * new values.
     */
    fun bindTime(holder: ItemViewHolder?, item: NotificationItem) {
        holder ?: return

        val hour = item.hour
        val minutes = item.minute
        // Only hour and minute are set on today's calendar; for example, hour 7 and minute 5
        // format as "07:05".
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)

        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        holder.messageView?.text = sdf.format(calendar.time)
    }

    fun bindFeedTitle(holder: ItemViewHolder?, item: NotificationItem) {
        holder ?: return

        // An item whose feed id is neither a category nor a magazine id is reset to the first id
        // from getTagIds(). This changes the stored item, not just the label, and fails if that list
        // is empty.
        val categoryNames = ArrayList<String>().apply {
            addAll(fragment.itemRepository.categoryManager.getTagIds(false))
            addAll(fragment.itemRepository.myMagazineManager.getRegisteredNewsIds())
        }
        if (!categoryNames.contains(item.newsId)) {
            item.newsId = fragment.itemRepository.categoryManager.getTagIds(false)[0]
        }
        // A "news" id is rewritten to "latest" in the item itself, after the membership check
        // above.
        if (item.newsId == "news") {
            item.newsId = "latest"
        }
        // If the repository has no entry for the id, the title shows as empty.
        holder.titleView?.text = fragment.itemRepository.getNewsById(item.newsId)?.headline ?: ""
    }

    companion object {
        /**
         * Finds a row's holder by treating the position as a child index of the list view,
         * returning null when the index is not below the child count.
         */
        fun getHolder(adapter: NotificationSettingAdapter, position: Int): ItemViewHolder? {
            return if (position < (adapter.fragment.listView.childCount)) {
                adapter.fragment.listView.getChildAt(position).tag as ItemViewHolder
            } else { null }
        }
    }
}

/** The views of one notification row, kept in the row's tag. */
class ItemViewHolder {
    var checkBox: CheckBox? = null
    var messageView: TextView? = null
    var titleView: TextView? = null
}

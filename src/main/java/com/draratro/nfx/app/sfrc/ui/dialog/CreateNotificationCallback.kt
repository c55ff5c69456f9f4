/*
 * Turns the result of the feed-selection dialog into a new notification entry. A result of 1001
 * with a non-empty feed id appends an enabled item to the fragment's shared list and logs its
 * creation. It then refreshes the add buttons and the list. Any other result reopens the time
 * picker at the time already chosen.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import notification.NotificationItem
import app.activitylog.tasks.ListLogTask2

class NotificationSettingCreateCallback(
    private val fragment: NotificationSettingDialogFragment,
    private val hour: Int,
    private val minutes: Int
) : DialogResultHandler() {

    override fun onDialogResult(dialogId: DialogID, which: Int, data: Bundle?) {
        if (which == 1001) {
            // A missing bundle or key becomes an empty string, so the emptiness check below covers
            // both cases.
            val newsId = data?.getString("feed_id") ?: ""
            // With no feed id nothing is added, logged or refreshed.
            if (TextUtils.isEmpty(newsId)) {
                return
            }

            with(fragment) {
                val item = NotificationItem()
                item.isEnabled = true
                item.newsId = newsId
                item.hour = hour
                item.minute = minutes
                // The update time is the current epoch time in milliseconds, stored as a decimal
                // string.
                item.updateTime = System.currentTimeMillis().toString()
                // The new item goes into the same list the adapter reads for its count and rows,
                // so it shows up on the next notifyDataSetChanged.
                @Suppress("UNCHECKED_CAST")
                (customItemInfo.items as MutableList<NotificationItem>).add(item)

                val event = LogEvent.CREATE_NOTIFICATION
                // The log task reads the slot index and notification id of the item after it has
                // been added to the list.
                logClient.postLogTask(event, ListLogTask2(logClient,
                    newsId, hour, minutes, item.slot.index, item.notificationId, event))

                // The add buttons are re-evaluated after the add, so reaching the slot cap
                // disables them at once.
                updateAddButtons()

                adapter?.notifyDataSetChanged()
            }
        } else {
            // Passing the chosen hour and minutes back lets the user step back from feed selection
            // without losing the picked time.
            fragment.showTimeSelect(hour, minutes)
        }
    }
}

/*
 * Removes one notification entry after a result of 1001, first logging a delete event built from
 * the item's current fields. It then refreshes the add buttons and redraws the list. Any other
 * result leaves everything unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import notification.NotificationItem
import app.activitylog.tasks.NotificationLogTask

class NotificationSettingDeleteCallback(
    private val fragment: NotificationSettingDialogFragment,
    private val item: NotificationItem,
    private val adapter: NotificationSettingAdapter
) : DialogResultHandler() {

    override fun onDialogResult(dialogId: DialogID, which: Int, data: Bundle?) {
        if (which == 1001) {
            with(fragment) {
                val event = LogEvent.DELETE_NOTIFICATION
                // Logging happens before removal, while the item still holds its settings; the
                // trailing 1 is passed as given.
                logClient.postLogTask(event, NotificationLogTask(
                    logClient, item.isEnabled, item.newsId, item.hour, item.minute,
                    item.slot.index, item.notificationId, event, 1))
            }
            with(adapter.fragment) {
                // Removal uses equality on the shared list; if the item is no longer present, the
                // list is left unchanged.
                customItemInfo.items.remove(item)
                updateAddButtons()
            }
            // Notifying after removal keeps getCount in step with the shortened list.
            adapter.notifyDataSetChanged()
        }
    }
}

/*
 * Applies the result of an edit dialog to one existing row. With kind 0 the result replaces the
 * feed id; any other kind replaces the hour and minute. Each path stamps the update time, redraws
 * only the affected row and logs which setting changed. Results other than 1001 change nothing.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import com.draratro.nfx.app.sfrc.activitylog.LogParam.UpdatedNotificationParam
import notification.NotificationItem

class NotificationSettingUpdateCallback(
    private val position: Int,
    private val kind: Int,
    private val adapter: NotificationSettingAdapter,
    private val item: NotificationItem
) : DialogResultHandler() {

    override fun onDialogResult(dialogId: DialogID, which: Int, data: Bundle?) {
        when (kind) {
            0 -> if (which == 1001) {
                // A missing feed id is stored as an empty string; bindFeedTitle then resets it to
                // the first category id if the empty string is not a known id.
                item.newsId = data?.getString("feed_id") ?: ""
                item.updateTime = System.currentTimeMillis().toString()

                // getHolder may return null, in which case the item is still changed and logged
                // but the row is not redrawn until the next full redraw.
                adapter.bindFeedTitle(NotificationSettingAdapter.getHolder(adapter, position), item)
                adapter.logUpdate(item, UpdatedNotificationParam.FEED_ID)
            }
            else -> if (which == 1001) {
                // A missing bundle or key sets the time to 0.
                item.hour = data?.getInt("notification_hour", 0) ?: 0
                item.minute = data?.getInt("notification_minutes", 0) ?: 0
                item.updateTime = System.currentTimeMillis().toString()

                adapter.bindTime(NotificationSettingAdapter.getHolder(adapter, position), item)
                adapter.logUpdate(item, UpdatedNotificationParam.TIME)
            }
        }
    }
}

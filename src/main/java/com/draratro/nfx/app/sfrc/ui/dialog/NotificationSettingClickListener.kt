/*
 * Handles a tap on a notification row. Index 0 opens a time picker seeded with the item's hour and
 * minute; any other index opens a feed picker seeded with its feed id. Both dialogs are marked as
 * editing an existing item and report to a NotificationSettingUpdateCallback that carries the row
 * position and the adapter.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import android.view.View
import notification.NotificationItem

class NotificationSettingClickListener(
    private val position: Int,
    val pos: Int,
    private val owner: NotificationSettingAdapter,
    private val item: NotificationItem,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (pos) {
            0 -> {
                // The adapter's fragment must be attached; a null activity throws.
                val activity = owner.fragment.activity
                DialogManager.showWithListener(
                    DialogManager(activity!!),
                    NotificationTimeDialog(),
                    DialogID.NOTIFICATION_TIME_SELECT,
                    true,
                    Bundle().apply {
                        putInt("notification_hour", item.hour)
                        putInt("notification_minutes", item.minute)
                        putBoolean("is_new_item", false)
                    },
                    NotificationSettingUpdateCallback(
                        position,
                        1,
                        owner,
                        item
                    )
                )
            }
            else -> {
                val activity = owner.fragment.activity
                DialogManager.showWithListener(
                    DialogManager(activity!!),
                    FeedSelectDialog(),
                    DialogID.NOTIFICATION_FEED_SELECT,
                    false,
                    Bundle().apply {
                        putString("feed_id", item.feedId)
                        putBoolean("is_new_item", false)
                    },
                    NotificationSettingUpdateCallback(
                        position,
                        0,
                        owner,
                        item
                    )
                )
            }
        }
    }
}

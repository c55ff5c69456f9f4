/*
 * Handles button and list clicks for several unrelated dialog fragments. The action code given at
 * construction picks the behaviour, and target is cast to the fragment type that code expects, so
 * pairing a code with the wrong fragment throws ClassCastException only when the user clicks. Most
 * branches send 1001 for a confirming button or 1002 for a negative one, then close the dialog.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.content.DialogInterface
import android.util.Log
import androidx.fragment.app.Fragment
import app.activitylog.tasks.NotificationLogTask
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.settings.LicenseDialogFragment
import com.draratro.nfx.app.sfrc.ui.subscribe.BaseSubscribeDialog
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.widget.IntervalDialogFragment
import com.draratro.nfx.app.sfrc.widget.WidgetSettingList
import notification.NotificationItem

class DialogClickListener2(private val target: Fragment, private val action: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any code outside 0 to 7 falls into the else branch, which expects an
        // IntervalDialogFragment.
        when (action) {
            0 -> {
                with(target as BookmarkExceedDialog) {
                    logClient.logAction(ActionLog.TAP_EXCEED_BOOKMARK_NEGATIVE_BUTTON)
                    sendResult(1002)
                    dismiss()
                }
            }
            1 -> {
                val tag = DialogClickListener2::class.java.name
                // For a single-choice list, which is the index of the tapped row. It is stored on
                // FeedSelectDialog as the current selection, and the dialog stays open.
                val message = "onClick: $which"
                if (AppLogger.isDebug) {
                    Log.d(tag, message)
                }
                (target as FeedSelectDialog).selectedIndex = which
            }
            2 -> {
                with(target as JwaWeatherSelectCityDialogFragment) {
                    sendResult(1004)
                    dismiss()
                }
            }
            3 -> {
                with(target as NotificationSettingDialogFragment) {
                    val scheduler = notificationManager
                    // The new setting list is built from the JSON of customItemInfo together with
                    // the value 2.
                    val newInfo = WidgetSettingList(customItemInfo.toJson(), 2)
                    AppLogger.debug(scheduler, "saveSettings")
                    val itemListJson = newInfo.toJson()
                    // The item list is saved first, then the update time is stored, then the
                    // scheduler resets the custom notifications, and only after that is each item
                    // logged.
                    preferences.putStringPref(NewsSuitePreferences.PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, itemListJson)
                    preferences.putLongPref(NewsSuitePreferences.PrefKey.KEY_NOTIFICATION_TIMER_UPDATE, System.currentTimeMillis())
                    scheduler.resetCustomNotifications()
                    // Sends one SUBMIT_NOTIFICATION log per item with its enabled flag, news id,
                    // hour, minute, slot index and notification id. The cast fails if any item is
                    // not a NotificationItem.
                    for (item in customItemInfo.items) {
                        (item as NotificationItem).also {
                            val client = logClient
                            val event = LogEvent.SUBMIT_NOTIFICATION
                            client.sendLog(
                                event,
                                NotificationLogTask(
                                    client,
                                    it.isEnabled,
                                    it.newsId,
                                    it.hour,
                                    it.minute,
                                    it.slot.index,
                                    it.notificationId,
                                    event,
                                    0
                                )
                            )
                        }
                    }
                    sendResult(1001)
                    dismiss()
                }
            }
            4 -> {
                (target as DescriptionDialogFragment).sendResult(1001)
                // Closes through the DialogInterface instead of the fragment's dismiss().
                dialog.dismiss()
            }
            5 -> {
                with(target as NotificationTimeDialog) {
                    arguments!!.apply {
                        putInt(NotificationTimeDialog.ARG_NOTIFICATION_HOUR, mHourPicker.value)
                        // The minute picker's positions 0 to 7 repeat the quarters twice, so value
                        // % 4 gives back the minutes. For example, position 6 gives 6 % 4 = 2,
                        // which is 30 minutes. The arguments bundle must not be null here.
                        putInt(NotificationTimeDialog.ARG_NOTIFICATION_MINUTES, when(mMinutePicker.value % 4) {
                            1 -> 15
                            2 -> 30
                            3 -> 45
                            else -> 0
                        })
                    }
                    sendResult(1001)
                    dismiss()
                }
            }
            6 -> {
                with(target as LicenseDialogFragment) {
                    // The license dialog closes without sending a result.
                    dismiss()
                }
            }
            7 -> {
                (target as BaseSubscribeDialog).sendResult(1002)
                // cancel() is used instead of dismiss(), so the dialog's cancel listener runs as
                // well.
                dialog.cancel()
            }
            else -> {
                (target as IntervalDialogFragment).sendResult(1002)
                dialog.dismiss()
            }
        }
    }
}

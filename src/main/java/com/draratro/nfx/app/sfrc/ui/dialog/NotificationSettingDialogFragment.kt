/*
 * Hosts a dialog that lists and edits the stored new-post notification items. The list is read
 * from a preference string into customItemInfo, which the adapter and every result callback read
 * and change in place. Adding an item runs as a chain: showTimeSelect opens the time dialog, its
 * callback opens feed selection, and the create callback appends the item. updateAddButtons must
 * run after any change to the list size, because the buttons and the limit notice depend on that
 * count. Adding, and long-press handling in the adapter, are enabled only when the dialog id is
 * SETTINGS_NOTIFICATION.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.widget.WidgetSettingList
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.activitylog.tasks.ActivityLogManager
import androidx.appcompat.app.AlertDialog
import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot

@AndroidEntryPoint
class NotificationSettingDialogFragment : HiltNotificationDialogFragment() {

    @Inject
    lateinit var itemRepository: ItemRepository
    @Inject
    lateinit var preferences: AppPreferences
    @Inject
    lateinit var notificationManager: NotificationScheduler
    @Inject
    lateinit var logClient: ActivityLogManager

    /**
     * Set once in onCreateDialog; callbacks use it to redraw the list after adding items.
     */
    var adapter: NotificationSettingAdapter? = null
    /**
     * The adapter's getHolder reads rows from this view, so it must be set before any result
     * callback runs.
     */
    lateinit var listView: ListView
    /**
     * The shared, in-memory item list; it is built from the preference key
     * KEY_NEW_POST_NOTIFICATION_ITEM_LIST with the value 2.
     */
    lateinit var customItemInfo: WidgetSettingList
    /**
     * The add buttons and the limit notice stay null outside the settings variant, so
     * updateAddButtons does nothing to them there.
     */
    var addFeedButton: View? = null
    var addTimeButton: View? = null
    var limitNotice: View? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The list is rebuilt from preferences each time the dialog is created, replacing any
        // earlier instance.
        customItemInfo = WidgetSettingList(preferences.getStringPref(
            PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST), 2)

        val builder = AlertDialog.Builder(requireActivity())
        @SuppressLint("InflateParams")
        val view: View = View.inflate(activity, R.layout.notification_setting_dialog, null)

        val titleView: TextView = view.findViewById(R.id.title)
        val infoTextView: TextView = view.findViewById(R.id.info)
        builder.setTitle(R.string.notification_setting_title)
        // The layout's own title view is hidden in favour of the builder's title.
        titleView.visibility = View.GONE
        infoTextView.visibility = View.VISIBLE
        listView = view.findViewById(R.id.list_view)
        adapter = NotificationSettingAdapter(this@NotificationSettingDialogFragment, activity).also {
            listView.adapter = it
        }
        val addButton: View = view.findViewById(R.id.add)
        if (dialogId == DialogID.SETTINGS_NOTIFICATION) {
            // A new entry starts with the time picker set to 00:00.
            addButton.setOnClickListener { showTimeSelect(0, 0) }
            addFeedButton = addButton
            addTimeButton = view.findViewById(R.id.add_time)
            limitNotice = view.findViewById(R.id.limit_notice)

            // Runs once at creation so that a list already at the cap opens with the add buttons
            // disabled.
            updateAddButtons()
        } else {
            addButton.visibility = View.GONE
        }
        builder.setView(view)
        builder.setPositiveButton(R.string.ok, DialogClickListener2(this, 3))
        // The close button has an empty handler, so it only dismisses the dialog.
        builder.setNegativeButton(R.string.close) { _, _ -> }
        val dialog: Dialog = builder.create()
        return dialog
    }

    /**
     * Starts the add chain: the picked time goes to NotificationSelectionResultCallback with kind
     * 0, which opens feed selection next.
     */
    fun showTimeSelect(hour: Int, minutes: Int) {
        val launcher = DialogLauncher(requireActivity())
        val listener = NotificationSelectionResultCallback(this, 0)
        val bundle = Bundle()
        bundle.putInt("notification_hour", hour)
        bundle.putInt("notification_minutes", minutes)
        // The flag marks the time dialog as being opened for a new item.
        bundle.putBoolean("is_new_item", true)
        launcher.show(NotificationTimeDialog(), DialogID.NOTIFICATION_TIME_SELECT, true, bundle, listener)
    }

    fun updateAddButtons() {
        // Items are capped at the number of custom notification slots; once every slot holds an
        // item, both add buttons are disabled.
        val canAdd = customItemInfo.items.size < NotificationCustomSlot.slotList.size
        addFeedButton?.isEnabled = canAdd
        addTimeButton?.isEnabled = canAdd
        // The limit notice is shown exactly when the add buttons are disabled.
        limitNotice?.visibility = when (canAdd) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }
}

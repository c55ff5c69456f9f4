/*
 * Asks for confirmation before a notification row is removed on long press. It reuses
 * MessageDialogFragment with OK and Cancel texts and hands the result to a
 * NotificationSettingDeleteCallback that holds the fragment, the item and the adapter.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import android.view.View
import com.draratro.nfx.app.sfrc.R
import notification.NotificationItem

class NotificationSettingLongClickListener(
    private val owner: NotificationSettingAdapter,
    private val item: NotificationItem
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val modalities = owner
        val message = modalities.fragment.resources.getString(R.string.notification_item_delete_msg)
        val positiveButtonText = modalities.fragment.resources.getString(R.string.common_ok)
        val negativeButtonText = modalities.fragment.resources.getString(R.string.common_cancel)
        val bundle = Bundle().apply {
            putCharSequence("message", message)
            putCharSequence("positive_button_text", positiveButtonText)
            putCharSequence("negative_button_text", negativeButtonText)
            // Must be true, or MessageDialogFragment drops the Cancel button and outside taps no
            // longer dismiss the dialog.
            putBoolean("cancelable", true)
        }
        DialogManager.showWithListener(
            DialogManager(modalities.fragment.activity!!),
            MessageDialogFragment(),
            DialogID.SETTINGS_CONFIRM_REMOVE_NOTIFICATION,
            true,
            bundle,
            NotificationSettingDeleteCallback(modalities.fragment, item, modalities)
        )
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true
    }
}

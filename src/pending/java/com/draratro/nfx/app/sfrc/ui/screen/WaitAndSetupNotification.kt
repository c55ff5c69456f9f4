/*
 * Shows a confirmation dialog about a changed notification setting, with the setting's name inside
 * the message turned into a tappable link. When the blended-news parent has no tags, it only
 * clears the notification tag id and returns. Otherwise the dialog is launched and its Dialog is
 * then read back from the fragment. Only when that Dialog is non-null is it shown, the message
 * view given link movement, and the show-notification-setting pref cleared.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallbacks
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.util.DebugLog
import androidx.fragment.app.FragmentActivity

/**
 * context must be a FragmentActivity past the empty check, since the launcher cast throws
 * otherwise.
 */
internal suspend fun ScheduledEventDialogController.waitAndSetupNotification(context: Context) {
    val newsSpecialItems = itemRepository.itemDao.getTagsByParent(ParentInfo.BLEND_NEWS.id)

    if (newsSpecialItems.isEmpty()) {
        preferences.setNotificationTagId("")
        return
    }

    val dialogLauncher = DialogLauncher(context as FragmentActivity, DialogCallbacks.DEFAULT, null)
    val messageDialogFragment = MessageDialogFragment()
    val title = context.getString(R.string.dialog_ranking_daily_message)

    val changeInSetting = context.getString(R.string.dialog_change_in_setting)
    val detailSetting = context.getString(R.string.detail_setting)
    // The setting name is inserted through the format, so the same text can be located in the
    // message below.
    val message = String.format(changeInSetting, detailSetting)

    // Turn the setting name inside the message into a link
    val ss = SpannableString(message)
    // A case-sensitive search from index 0 finds the first occurrence, so the link covers only
    // that copy of the name.
    val start = message.indexOf(detailSetting, 0, false)
    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the link.
    ss.setSpan(
        DialogLinkSpan(context, messageDialogFragment),
        start,
        start + detailSetting.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    )

    val okText = context.getString(R.string.common_ok)
    val messageDialogArgs = Bundle().apply {
        putCharSequence("custom_title", title)
        putCharSequence("message", ss)
        putCharSequence("positive_button_text", okText)
        putBoolean("cancelable", true)
    }
    dialogLauncher.show(
        fragment = messageDialogFragment,
        dialogId = DialogID.NOTIFICATION_CONFIRM,
        isBlockingUi = true,
        args = messageDialogArgs,
        listener = null,
    )

    // A DialogFragment's dialog stays null until the fragment creates it, hence the null check.
    val messageDialog = messageDialogFragment.dialog

    if (messageDialog == null) {
        DebugLog.errorObject(this, "messageDialog or messageDialog.dialog is null")
    } else {
        messageDialog.show()
        val messageTextView = messageDialog.findViewById<View>(
            android.R.id.message,
        ) as TextView?
        messageTextView?.movementMethod =
            LinkMovementMethod.getInstance()
        // The pref is cleared only on this branch, so a null dialog leaves it unchanged.
        preferences.editor
            .putBoolean(NewsSuitePreferences.PrefKey.KEY_SHOW_NOTIFICATION_SETTING.key, false)
        preferences.editor.apply()
    }
}

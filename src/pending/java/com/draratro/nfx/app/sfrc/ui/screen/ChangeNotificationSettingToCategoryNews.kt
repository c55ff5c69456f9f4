/*
 * Moves the notification feeds listed in a resource array onto the first tag under the
 * blended-news parent, then tells the user in a blocking message dialog. The category-news
 * notification pref is switched off as soon as any tag exists. This happens before the tag id or
 * its news info are checked, so an early return still leaves the pref off. The feed list is saved
 * and the dialog shown only when at least one feed matched.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.notification.NotificationHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallbacks
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import notificationfeed.FeedList

/**
 * Does nothing when the parent has no tags. When a feed changes, context must be a
 * FragmentActivity, because the dialog step casts it.
 */
internal suspend fun ScheduledEventDialogController.changeNotificationSettingToCategoryNews(context: Context) {
    var changed = false
    val tags = itemRepository.itemDao.getTagsByParent(ParentInfo.BLEND_NEWS.id)
    if (tags.isNotEmpty()) {
        val prefKey =
            NewsSuitePreferences.PrefKey.KEY_CATEGORY_NEWS_NOTIFICATION_SETTING
        preferences.editor
            .putBoolean(prefKey.key, false)
        preferences.editor.apply()

        // Only the first tag is used, in the order getTagsByParent returns them.
        val tagId = tags[0].tagId
        if (TextUtils.isEmpty(tagId)) {
            return
        }

        // Stops before touching any feed when the tag has no news info; the tag's name is needed
        // later for the dialog message.
        val tagName =
            (itemRepository.getNewsInfo(tagId)
                ?: return).name

        val stringArray = context.resources
            .getStringArray(R.array.auto_modify_notification_feedid)
        val helper = NotificationHelper.getInstance(context)

        // Point the notifications of the listed feeds at the first category tag
        val feedList = FeedList(preferences.getFeeds())
        for (item in feedList.items) {
            // Matching is by exact feedId: feeds a, b and c with an array holding only b retag
            // just b.
            if (stringArray.contains(item.feedId)) {
                item.setTag(tagId)
                changed = true
            }
        }

        // Nothing is written when no feed matched, so the stored feed list stays as it was.
        if (changed) {
            helper.saveFeedList(feedList)
        }

        if (changed) {
            val resources = context.resources
            val title = resources.getString(R.string.notification_news_settings_change_title)
            val messageFormat = resources.getString(R.string.notification_news_settings_change_description)
            // The tag name fills the placeholder in the description format.
            val message = String.format(messageFormat, tagName)
            val okText = resources.getString(R.string.common_ok)
            val neutralText = resources.getString(R.string.notification_news_settings_change_execute)

            val args = Bundle().apply {
                putCharSequence("title", title)
                putCharSequence("message", message)
                putCharSequence("positive_button_text", okText)
                putCharSequence("neutral_button_text", neutralText)
                putBoolean("cancelable", true)
            }
            val dialogLauncher = DialogLauncher(context as FragmentActivity, DialogCallbacks.DEFAULT, null)
            // The dialog is cancelable and blocks the UI, and DialogActionListener receives its
            // button actions.
            dialogLauncher.show(
                fragment = MessageDialogFragment(),
                dialogId = DialogID.NOTIFICATION_FORCE_MODIFIED,
                isBlockingUi = true,
                args = args,
                listener = DialogActionListener(context),
            )
        }
    }
}

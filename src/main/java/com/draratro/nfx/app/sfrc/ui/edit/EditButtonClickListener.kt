/*
 * Handles three buttons of the feed-group editing screens, chosen by type: 0 saves the group, 1
 * clears every checked feed, and any other value opens the group editor from the My Magazine
 * fragment. The target is cast to the activity or fragment that type expects, so a mismatched pair
 * fails with ClassCastException on the first click. Saving first rejects a changed title already
 * used by another feed group, then starts the activity's create or update call with the checked
 * feed ids.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import kotlinx.coroutines.launch

internal class EditButtonClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as EditFeedGroupActivity
                // Duplicate checking happens only when at least one feed is checked and the
                // trimmed title differs from originalTitle; otherwise the code falls through to
                // saving with no check.
                if (activity.checkedFeedIds.isNotEmpty()) {
                    val inputText = activity.binding.searchBox.text.toString().trim { it <= ' ' }
                    if (inputText != activity.originalTitle) {
                        // 重複チェック
                        val repository = activity.itemRepository
                        // filter is inline, so the return inside its lambda leaves onClick itself:
                        // the first other feed group whose headline equals the trimmed input shows
                        // the duplicate-name dialog, and nothing is saved. The group being edited
                        // is skipped by comparing against newsId; an empty newsId means a new
                        // group, so every existing group counts.
                        repository.myMagazineManager.getRegisteredNewsIds().filter {
                            val feedGroup = repository.getNewsById(it)?.takeIf { news -> news.serviceType == ServiceType.FEED_GROUP }
                            if (feedGroup != null) {
                                if (TextUtils.isEmpty(activity.newsId) || activity.newsId != it) {
                                    if (feedGroup.headline == inputText) {
                                        val launcher = DialogLauncher(activity)
                                        val message = launcher.getText2(R.string.duplicated_feed_group_name)
                                        val positiveButtonText = launcher.getText2(R.string.ok)
                                        val dialogId = DialogID.DUPLICATED_FEED_GROUP_NAME
                                        val dialogListener = NoOpDialogListener()
                                        val bundle = Bundle()
                                        bundle.putCharSequence("title", null)
                                        bundle.putCharSequence("message", message)
                                        bundle.putCharSequence("positive_button_text", positiveButtonText)
                                        bundle.putCharSequence("negative_button_text", null)
                                        bundle.putCharSequence("neutral_button_text", null)
                                        bundle.putInt("icon", -1)
                                        bundle.putBoolean("cancelable", true)
                                        val dialog = MessageDialogFragment()
                                        launcher.show(dialog, dialogId, true, bundle, dialogListener)
                                        return
                                    }
                                }
                            }
                            false
                        }
                    }
                }

                val createFeedList = activity.checkedFeedIds
                // isNewGroup picks creation or update; both run as coroutines in the activity's
                // lifecycle scope, so onClick returns before they finish.
                if (activity.isNewGroup) {
                    activity.lifecycleScope.launch { activity.finishNewGroup(createFeedList) }
                } else {
                    activity.lifecycleScope.launch { activity.finishUpdateGroup(createFeedList) }
                }
            }
            1 -> {
                val activity = target as EditFeedGroupActivity
                activity.logClient.logAction(ActionLog.TAP_UNCHECK_ALL_BUTTON_IN_EDIT_GROUP_SCREEN)
                // The count is reset on both the activity and the adapter, because the adapter
                // reads its own copy to apply the 90-feed limit; notifyDataSetChanged then redraws
                // every row, re-enabling rows the limit had dimmed, and updateButtonStates
                // refreshes the activity's buttons.
                activity.checkedCount = 0
                val adapter = activity.adapter
                for (item in adapter.items) {
                    if (item is FeedItem) {
                        item.checked = false
                    }
                }
                adapter.checkedCount = 0
                adapter.notifyDataSetChanged()
                activity.updateButtonStates()
            }
            else -> {
                val fragment = target as MyMagazineEditFragment
                fragment.logClient.logAction(ActionLog.TAP_CREATE_GROUP_BUTTON)
                val mActivity = fragment.listener as ItemEditActivity
                val intent = Intent(mActivity, EditFeedGroupActivity::class.java)
                // The editor starts through the launcher the activity returns for 1002, so its
                // result is handled by that launcher's callback.
                mActivity.getExternalLauncher(1002).launch(intent)
            }
        }
    }
}

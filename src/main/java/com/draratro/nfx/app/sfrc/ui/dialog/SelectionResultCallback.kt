/*
 * Routes a dialog result to one of two hosts, chosen by kind. With kind 0 the host must be the
 * notification settings fragment, and a result of 1001 carries the chosen time into a
 * feed-selection dialog. Confirming that dialog creates the notification. With any other kind the
 * host must be a TutorialFragment: 1001 logs a skip confirmation and starts the main screen, while
 * any other result logs a skip cancel. A host of the wrong type throws on the cast.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment

class NotificationSelectionResultCallback(
    private val host: Fragment,
    private val kind: Int
) : DialogResultHandler() {

    override fun onDialogResult(id: DialogID, which: Int, data: Bundle?) {
        when (kind) {
            0 -> {
                if (which == 1001) {
                    // A missing bundle or key gives 0 for that value.
                    val h = data?.getInt("notification_hour", 0) ?: 0
                    val m = data?.getInt("notification_minutes", 0) ?: 0
                    with(host as NotificationSettingDialogFragment) {
                        // The feed dialog opens with the first category id preselected; an empty
                        // id list throws here.
                        val feedId = itemRepository.categoryManager.getTagIds(false)[0]
                        // activity!! throws if the fragment is no longer attached when the result
                        // arrives.
                        val launcher = DialogLauncher(activity!!)
                        // The create callback keeps h and m, so the picked time survives the feed
                        // dialog and can be reopened from it.
                        val listener = NotificationSettingCreateCallback(this, h, m)
                        val bundle = Bundle()
                        bundle.putString("feed_id", feedId)
                        bundle.putBoolean("is_new_item", true)
                        // Unlike the time dialog, this one is shown with the boolean argument set
                        // to false.
                        launcher.show(FeedSelectDialog(), DialogID.NOTIFICATION_FEED_SELECT,
                            false, bundle, listener)
                    }
                }
            }

            else -> {
                with(host as TutorialFragment) {
                    // The skip choice is logged in both branches, but only a result of 1001 leaves
                    // the tutorial.
                    if (which == 1001) {
                        logClient.logAction(ActionLog.TAP_TUTORIAL_SKIP_OK)
                        startMainScreen()
                    } else {
                        logClient.logAction(ActionLog.TAP_TUTORIAL_SKIP_CANCEL)
                    }
                }
            }
        }
    }
}

package com.draratro.nfx.app.sfrc.ui.subscribe

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.errorlevel.NewsUtils
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressCountDialog
import java.util.ArrayList
import java.util.HashSet

/**
 * Shows the progress of the feeds the subscribe dialog registers, then the outcome: a toast when
 * every feed was registered, the error of the first failure otherwise. On success the activity is
 * finished when the dialog was asked to.
 */
class SubscribeResultCallback(
    private val dialog: BaseSubscribeDialog,
    private val dialogManager: DialogManager,
    private val activity: FragmentActivity
) : SubscribeCallback {

    override fun onSelectionChanged(subspos: Int) {
        val progress = ProgressCountDialog()
        dialog.dialogHelper = progress
        val args = Bundle().apply {
            putInt("count_num", subspos)
            putCharSequence("message", activity.getText(R.string.progress_setting))
        }
        dialogManager.showInternal(progress, DialogID.PROGRESS_REGISTER_FEED, false, args, emptyList())
    }

    override fun onItemStateChanged(subspos: Int) {
        dialog.dialogHelper.dialog?.let { dialog.dialogHelper.progressDialog.progress = subspos }
    }

    override fun onSubscriptionsChanged(subscribed: ArrayList<*>, unsubscribe: ArrayList<*>, selected: HashSet<*>) {
        dialogManager.dismiss(DialogID.PROGRESS_REGISTER_FEED)
        if (unsubscribe.isEmpty()) {
            Toast.makeText(activity, R.string.register_feedlist_finish, Toast.LENGTH_SHORT).show()
            if (dialog.finishActivityOnSucceed) {
                activity.finish()
            }
        } else {
            val failure = selected.map { ResultCode.fromCode(it as Int) }.firstOrNull { it != ResultCode.OK }
            NewsUtils.showResultError(activity, failure ?: ResultCode.INVALID)
        }
    }
}

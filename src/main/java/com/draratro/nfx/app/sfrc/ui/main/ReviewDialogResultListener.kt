/*
 * Handles the buttons of the two review dialogs. Kind 0 is the pre-dialog shown by
 * ReviewPromotionController; any other kind is the follow-up dialog, which the pre-dialog opens
 * with kind 1. Each tap writes an action log, and some taps also clear KEY_REVIEW_DIALOG_ENABLE. A
 * cleared flag stops showReviewDialogIfNeeded from showing the pre-dialog again unless review is
 * forced.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.ThreeButtonDialog

class ReviewDialogResultListener(
    private val owner: ReviewPromotionController,
    private val kind: Int // 0 = pre-dialog, otherwise = main dialog
) : DialogResultHandler() {

    override fun onDialogResult(dialogId: DialogID, which: Int, bundle: Bundle?) {
        when (kind) {
            0 -> {
                // A which value other than 1001, 1002 or 1003 matches no branch and is ignored,
                // with no log.
                when (which) {
                    // A fresh listener of kind 1 is attached, so the follow-up dialog's result
                    // lands in the else branch below. The enable flag is left unchanged here.
                    1001 -> {
                        // "Yes" clicked: launch secondary dialog
                        owner.dialogLauncher.showWithListener(
                            ThreeButtonDialog(),
                            DialogID.REVIEW,
                            true,
                            null,
                            ReviewDialogResultListener(owner, 1)
                        )
                        owner.logClient.logAction(ActionLog.TAP_PRE_REVIEW_YES)
                    }
                    // The form address is three string resources joined in order. The
                    // ScreenManager behind dialogListenerLazy is created on its first use, here.
                    1002 -> {
                        // "No" clicked: open form and disable
                        owner.dialogListenerLazy.value.openTransitUrl(
                            (owner.context.getString(R.string.form_url_android) +
                                    owner.context.getString(R.string.form_debug_param_app_os) +
                                    owner.context.getString(R.string.form_debug_param_app_version)),
                            WebReferrer.UNKNOWN
                        )
                        owner.preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE, false)
                        owner.logClient.logAction(ActionLog.TAP_PRE_REVIEW_NO)
                    }
                    // This button changes nothing but the log.
                    1003 -> {
                        owner.logClient.logAction(ActionLog.TAP_PRE_REVIEW_UNKNOWN)
                    }
                }
            }
            else -> {
                when (which) {
                    // The flag is cleared before the launch, so it stays false even when no app
                    // can open the store link.
                    1001 -> {
                        // Yes — set enable = false, then open the store page
                        owner.preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE, false)
                        // ActivityNotFoundException is swallowed, so the tap is still logged
                        // below.
                        try {
                            owner.context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.draratro.nfx.app.sfrc")
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // No app on this device can open the store link
                        }
                        owner.logClient.logAction(ActionLog.TAP_REVIEW_YES)
                    }
                    1002 -> {
                        // Later — do nothing (enable remains true)
                        owner.logClient.logAction(ActionLog.TAP_REVIEW_LATER)
                    }
                    1003 -> {
                        // Refuse after this — set enable = false
                        owner.preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE, false)
                        owner.logClient.logAction(ActionLog.TAP_REVIEW_REFUSE_AFTER_THIS)
                    }
                }
            }
        }
    }
}

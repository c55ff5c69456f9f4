/*
 * Receives ItemManager's account ids for the composer. The result code is not read, so only
 * whether ids came back decides between listing them and the closing error dialog.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialogHelper;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts once they are loaded. Without any account the composer cannot post and
 * closes after telling the user.
 */
class AccountLoadCallback implements ItemManager.Callback {

    private final ComposerActivity activity;

    AccountLoadCallback(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // Dismissed before the finishing check, so the progress dialog closes even when the
        // activity is already closing.
        ProgressDialog.dismiss(activity);
        if (activity.isFinishing()) {
            return;
        }
        // A failed load that returns null and a load that returns no ids both lead to the same
        // dialog.
        if (ids == null || ids.isEmpty()) {
            new ErrorDialogHelper().show(activity, DialogID.ERROR_FINISH, R.string.error_no_sns_account);
            return;
        }
        // The ids are copied into a new list, so the activity does not hold the list that was
        // passed to the callback.
        ComposerActivity.setAccounts(activity, new ArrayList(ids));
    }
}

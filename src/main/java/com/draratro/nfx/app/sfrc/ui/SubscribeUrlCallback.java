/*
 * Handles the ItemManager result for SubscribeExternalUrlActivity. It first dismisses the progress
 * dialog, then either closes the activity or shows an error.
 */
package com.draratro.nfx.app.sfrc.ui;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

/** After the subscription the screen closes; a failure is shown first. */
class SubscribeUrlCallback implements ItemManager.Callback {

    private final SubscribeExternalUrlActivity activity;

    SubscribeUrlCallback(SubscribeExternalUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, List<String> ids) {
        // The progress dialog is dismissed in both outcomes, before any error dialog appears.
        ProgressDialog.dismiss(activity);
        // Any non-zero code counts as a failure, and the returned ids are never read. The activity
        // is not finished here; an ERROR_FINISH dialog shows instead.
        if (resultCode != 0) {
            new ErrorDialog().show(activity, DialogID.ERROR_FINISH, R.string.error_invalid_url);
            return;
        }
        activity.finish();
    }
}

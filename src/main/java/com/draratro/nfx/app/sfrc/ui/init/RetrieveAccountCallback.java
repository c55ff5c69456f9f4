package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/**
 * Answer to the account request of a sign-in: closes the progress; on success setup goes on to the
 * service selection, otherwise the error is shown.
 */
class RetrieveAccountCallback implements AccountManager.ResultCallback {

    private final LoginSigninActivity activity;
    private final DialogID dialogId;

    RetrieveAccountCallback(LoginSigninActivity activity, DialogID dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public void onResult(int resultCode) {
        ProgressDialog.dismiss(activity);
        if (activity.isFinishing()) {
            return;
        }
        if (resultCode == 0) {
            activity.startNextActivity(true, activity.getRegisteredUrlList(), activity.getRegisteredKeywordList());
        } else {
            ErrorHandler.showError(activity, resultCode, 12, activity.getString(R.string.app_name));
        }
    }
}

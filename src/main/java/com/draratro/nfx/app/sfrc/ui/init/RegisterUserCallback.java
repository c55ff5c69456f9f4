package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.ErrorHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

/**
 * Answer to the user registration after a sign-in: the feeds are read again and setup goes on (a
 * new user to the service selection); on failure the error is shown.
 */
class RegisterUserCallback implements AccountManager.ResultCallback {

    private final LoginSigninActivity activity;
    private final boolean isSignup;

    RegisterUserCallback(LoginSigninActivity activity, boolean isSignup) {
        this.activity = activity;
        this.isSignup = isSignup;
    }

    @Override
    public void onResult(int resultCode) {
        ProgressDialog.dismiss(activity);
        if (activity.isFinishing()) {
            return;
        }
        if (resultCode != 0) {
            ErrorHandler.showError(activity, resultCode, 12, activity.getString(R.string.app_name));
            return;
        }
        SocialifeApplication app = SocialifeApplication.from(activity);
        app.getPreferences().setTrialMode(false);
        app.getItemManager().setTrialMode(false);
        activity.resetItemManager();
        activity.startNextActivity(isSignup, activity.getRegisteredUrlList(), activity.getRegisteredKeywordList());
    }
}

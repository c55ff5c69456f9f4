package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

import com.draratro.nfx.app.sfrc.SocialifeApplication;

/**
 * Continues without sign-in: the app is used in trial mode and setup goes on to the main screen
 * with the feeds already registered.
 */
class WithoutSigninClickListener implements View.OnClickListener {

    private final LoginSigninActivity activity;

    WithoutSigninClickListener(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SocialifeApplication app = SocialifeApplication.from(activity);
        app.getPreferences().setTrialMode(true);
        app.getItemManager().setTrialMode(true);
        activity.startNextActivity(false, activity.getRegisteredUrlList(), activity.getRegisteredKeywordList());
    }
}

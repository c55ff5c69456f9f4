package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

/** Starts the Sen sign-in from the screen's login source. */
class SenSigninClickListener implements View.OnClickListener {

    private final LoginSigninActivity activity;

    SenSigninClickListener(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSenSignin(activity.loginFrom);
    }
}

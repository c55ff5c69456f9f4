package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

/** Starts the Facebook sign-in: the account service is asked for the sign-in page. */
class FacebookSigninClickListener implements View.OnClickListener {

    private final LoginSigninActivity activity;

    FacebookSigninClickListener(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retrieveAccount(ServiceType.FACEBOOK.getId(), DialogID.ERROR_MESSAGE);
    }
}

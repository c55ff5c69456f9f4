package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

/** Starts the VKontakte sign-in: the account service is asked for the sign-in page. */
class VkSigninClickListener implements View.OnClickListener {

    private final LoginSigninActivity activity;

    VkSigninClickListener(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retrieveAccount(ServiceType.VKONTAKTE.getId(), DialogID.ERROR_MESSAGE);
    }
}

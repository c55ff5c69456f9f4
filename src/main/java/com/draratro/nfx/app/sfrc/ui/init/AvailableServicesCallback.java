package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.k.AccountManager;

import java.util.HashSet;

/** Shows the sign-in buttons of the services once the account service has listed them. */
class AvailableServicesCallback implements AccountManager.ServicesCallback {

    private final LoginSigninActivity activity;

    AvailableServicesCallback(LoginSigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServicesLoaded(HashSet<ServiceType> services) {
        if (!activity.isFinishing()) {
            activity.updateServiceButtons(services);
        }
    }
}

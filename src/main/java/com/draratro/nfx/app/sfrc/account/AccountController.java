package com.draratro.nfx.app.sfrc.account;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.k.AccountManager;

/** Signs the user in with an external account service. */
public interface AccountController {
    void signIn(ServiceType service, String ticket, String extra, AccountManager.ResultCallback callback);
}

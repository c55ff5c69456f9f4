// Stand-in for the NP account SDK: signs in through the account app. The account app is not part
// of this build, so every sign-in fails with InvalidInstanceException.
package com.draratro.snei.np.android.account.oauth.internal.auth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;

import com.draratro.snei.np.android.account.oauth.InvalidInstanceException;

public class AuthManager {
    public AccountManagerFuture loginWithActivity(Activity activity, String loginId, String password, String scopes,
                                                  String mandatoryPermissions, String consoleId,
                                                  AccountManagerCallback callback) throws InvalidInstanceException {
        throw new InvalidInstanceException();
    }

    public AccountManagerFuture login(String loginId, String password, String scopes, String mandatoryPermissions,
                                      String consoleId, String campaignId, AccountManagerCallback callback)
            throws InvalidInstanceException {
        throw new InvalidInstanceException();
    }

    public void shutdown() {
    }
}

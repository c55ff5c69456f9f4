// Stand-in for the NP account SDK: builds the authentication manager.
package com.draratro.snei.np.android.account.oauth.internal.auth;

import android.content.Context;

import java.util.List;

public class AuthManagerFactory {
    public static AuthManager create(Context context, AuthConfig config, List<SsoTypeSelection> ssoTypes) {
        return new AuthManager();
    }
}

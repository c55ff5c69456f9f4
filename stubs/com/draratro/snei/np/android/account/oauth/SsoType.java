// Stand-in for the NP account SDK: a single-sign-on method.
package com.draratro.snei.np.android.account.oauth;

public enum SsoType {
    ACCOUNT_MANAGER,
    WEB_VIEW,
    BROWSER
}

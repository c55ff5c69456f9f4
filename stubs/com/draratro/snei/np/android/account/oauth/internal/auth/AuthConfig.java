// Stand-in for the NP account SDK: the configuration an authentication manager is built with.
package com.draratro.snei.np.android.account.oauth.internal.auth;

import com.draratro.snei.np.android.account.oauth.NpAccountManagerSettings;

public class AuthConfig {
    public final NpAccountManagerSettings settings;

    public AuthConfig(NpAccountManagerSettings settings) {
        this.settings = settings;
    }
}

// Stand-in for the NP account SDK: settings of a manager (client id and redirect).
package com.draratro.snei.np.android.account.oauth;

public class NpAccountManagerSettings {
    public String clientId;
    public String redirectUri;
}

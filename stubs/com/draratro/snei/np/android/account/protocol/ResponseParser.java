// Stand-in for the NP account SDK: reads response bundles of the account app's service.
package com.draratro.snei.np.android.account.protocol;

import android.os.Bundle;

import com.draratro.snei.np.android.account.GuestAccount;
import com.draratro.snei.np.android.account.UserAccount;

public class ResponseParser {
    public int getResult(Bundle response) {
        return response == null ? -1 : response.getInt("result", -1);
    }

    public int getRequestId(Bundle response) {
        return response == null ? 0 : response.getInt("request_id", 0);
    }

    public int getLatestVersion(Bundle response) {
        return response == null ? 0 : response.getInt("latest_version", 0);
    }

    public boolean isAccountRegistered(Bundle response) {
        return response != null && response.getBoolean("registered", false);
    }

    public UserAccount getUserAccount(Bundle response) {
        return null;
    }

    public GuestAccount getGuestAccount(Bundle response) {
        return null;
    }

    public Bundle getExtras(Bundle response) {
        return response == null ? null : response.getBundle("extras");
    }
}

// Stand-in for the NP account SDK: builds request bundles for the account app's service.
package com.draratro.snei.np.android.account.protocol;

import android.os.Bundle;

import com.draratro.snei.np.android.account.GuestAccount;
import com.draratro.snei.np.android.account.UserAccount;

public class RequestCreator {
    public Bundle createRequest() {
        return new Bundle();
    }

    public Bundle createAddUserAccountRequest(UserAccount account) {
        return createRequest();
    }

    public Bundle createModifyUserAccountRequest(UserAccount account) {
        return createRequest();
    }

    public Bundle createAddGuestAccountRequest(GuestAccount account) {
        return createRequest();
    }

    public Bundle createModifyGuestAccountRequest(GuestAccount account) {
        return createRequest();
    }
}

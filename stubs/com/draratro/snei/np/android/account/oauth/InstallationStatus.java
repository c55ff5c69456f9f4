// Stand-in for the NP account SDK: whether the account app is installed and usable.
package com.draratro.snei.np.android.account.oauth;

public enum InstallationStatus {
    INSTALLED,
    NOT_INSTALLED,
    UPDATE_REQUIRED
}

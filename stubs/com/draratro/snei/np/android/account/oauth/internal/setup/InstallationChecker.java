// Stand-in for the NP account SDK: checks the account app's installation.
package com.draratro.snei.np.android.account.oauth.internal.setup;

import android.content.Context;
import android.content.pm.PackageManager;

import com.draratro.snei.np.android.account.oauth.InstallationStatus;
import com.draratro.snei.np.android.account.oauth.MalformedApkException;

public final class InstallationChecker {
    static final String ACCOUNT_PACKAGE = "com.draratro.snei.np.android.account";

    private InstallationChecker() {
    }

    public static InstallationStatus getInstallationStatus(Context context) throws MalformedApkException {
        try {
            context.getPackageManager().getPackageInfo(ACCOUNT_PACKAGE, 0);
            return InstallationStatus.INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return InstallationStatus.NOT_INSTALLED;
        }
    }
}

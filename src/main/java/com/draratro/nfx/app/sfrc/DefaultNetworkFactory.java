package com.draratro.nfx.app.sfrc;

import android.content.Context;
import android.content.pm.PackageManager;

/** The release settings: server A/B tests; a new user is one installed less than a day ago. */
public class DefaultNetworkFactory implements NetworkFactory {
    static final long NEW_USER_PERIOD_MS = 24L * 60 * 60 * 1000;

    private final Context context;

    public DefaultNetworkFactory(Context context) {
        this.context = context;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean isNewUser() {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed < NEW_USER_PERIOD_MS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package com.draratro.nfx.app.sfrc;

import android.content.Context;

/** How the app was installed. */
public class InstallInfo {
    private final Context context;

    public InstallInfo(Context context) {
        this.context = context;
    }

    /** True for an APK installed by hand (no installing store recorded). */
    public boolean isApk() {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName()) == null;
    }
}

// Stand-in for the PRC push SDK's PRCSdkUtil (the SDK is not in this build).
package com.symerel.prc.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class PRCSdkUtil {

    /** Manifest meta-data naming the service the GCM broadcast is handed to. */
    public static final String META_GCM_SERVICE = "com.symerel.prc.sdk.GCM_SERVICE";

    private PRCSdkUtil() {
    }

    /** The class name from the manifest meta-data; "" when there is none. */
    public static String getGcmServiceClassName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String name = meta == null ? null : meta.getString(META_GCM_SERVICE);
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

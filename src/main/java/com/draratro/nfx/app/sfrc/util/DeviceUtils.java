/*
 * Forwards the status-bar height to AdStyleUtil and the tablet check to TabletUtil, with no logic
 * of its own.
 */
package com.draratro.nfx.app.sfrc.util;

import android.content.Context;

/** Device checks of the older drawer. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return AdStyleUtil.getStatusBarHeight(context);
    }

    public static boolean isTablet(Context context) {
        return TabletUtil.isTablet(context);
    }
}

package com.draratro.nfx.app.sfrc.util;

import android.content.Context;

/** Tablet check of the older screens (large and extra-large screens). */
public final class TabletUtil {

    private TabletUtil() {
    }

    public static boolean isTablet(Context context) {
        return context != null && AdStyleUtil.isLargeScreen(context);
    }
}

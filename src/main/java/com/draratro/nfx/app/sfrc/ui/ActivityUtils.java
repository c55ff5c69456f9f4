package com.draratro.nfx.app.sfrc.ui;

import android.app.Activity;

/** Screen helpers of the older settings. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The screen shown by the activity, as its log names it (the activity's class name). */
    public static String getCurrentScreen(Activity activity) {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }
}

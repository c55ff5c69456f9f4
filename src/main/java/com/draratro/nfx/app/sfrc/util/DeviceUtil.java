package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.content.res.Configuration;

import com.draratro.nfx.app.sfrc.R;

/** Facts about the device's screen that the older layouts choose by. */
public class DeviceUtil {

    /** Tablet layouts are chosen by the is_tablet resource, which the large-screen resources set. */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return getScreenHeight(context);
    }

    /** White icons are used on the dark theme (night mode). */
    public static boolean useWhiteIcons(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

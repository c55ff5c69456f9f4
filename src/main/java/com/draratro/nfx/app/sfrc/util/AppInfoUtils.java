package com.draratro.nfx.app.sfrc.util;

import android.content.Context;

import com.draratro.nfx.app.sfrc.R;

/** Addresses of the app's web pages, built as the live settings build them. */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** The help page: host, path and directory as in the live settings' help entry. */
    public static String getHelpUrl(Context context) {
        return context.getString(R.string.help_url) + context.getString(R.string.help_path)
                + context.getString(R.string.help_directory);
    }

    /** The page with more information about the app (its help page). */
    public static String getMoreInfoUrl(Context context) {
        return getHelpUrl(context);
    }
}

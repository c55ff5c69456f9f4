package com.draratro.nfx.app.sfrc.activitylog;

import com.draratro.nfx.app.sfrc.SocialifePreferences;

/** The screen the older pager host logs for a page: the home page by the user's home type. */
public final class ScreenIdResolver {

    private ScreenIdResolver() {
    }

    public static ScreenID resolve(SocialifePreferences preferences, int page) {
        if (page != 0) {
            return ScreenID.UNKNOWN;
        }
        return preferences != null && preferences.getHomeType() == 0 ? ScreenID.CATEGORY_SCREEN : ScreenID.MYMAGAZINE_SCREEN;
    }
}

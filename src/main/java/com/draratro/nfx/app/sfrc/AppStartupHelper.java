package com.draratro.nfx.app.sfrc;

import android.content.Context;

/** Records each start of the main screen: the start count and the time of the last launch. */
public class AppStartupHelper {
    private final SocialifePreferences preferences;

    private AppStartupHelper(Context context) {
        preferences = new SocialifePreferences(context);
    }

    public static AppStartupHelper c(Context context) {
        return new AppStartupHelper(context);
    }

    public static AppStartupHelper create(Context context) {
        return new AppStartupHelper(context);
    }

    public void start() {
        preferences.incrementApplicationNumberOfStart();
        preferences.setLastLaunchTime(System.currentTimeMillis());
    }
}

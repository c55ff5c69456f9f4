package com.draratro.nfx.app.sfrc.l;

import android.content.Context;

/**
 * Starts the ad networks of the older main screen once per process. The networks are ad SDK
 * stand-ins in this build; starting marks them ready.
 */
public class AdManager {
    private boolean started;

    private AdManager() {
    }

    public static AdManager e(Context context) {
        return new AdManager();
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}

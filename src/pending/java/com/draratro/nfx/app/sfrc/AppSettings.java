package com.draratro.nfx.app.sfrc;

/** Fixed limits of the older settings. */
public final class AppSettings {

    /** The largest image cache the settings offer, in megabytes. */
    public static final int MAX_CACHE_SIZE_MB = 100;

    private AppSettings() {
    }

    public static int getCacheSize() {
        return MAX_CACHE_SIZE_MB;
    }
}

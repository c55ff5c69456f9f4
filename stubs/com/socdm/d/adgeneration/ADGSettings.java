// Stand-in for the AdGeneration SDK: process-wide settings, kept.
package com.socdm.d.adgeneration;

/**
 * Keeps the debug-logging and geolocation flags in static fields, but only geolocation can be read
 * back.
 */
public class ADGSettings {
    private static boolean debugLogging;
    private static boolean geolocationEnabled = true;

    public static synchronized void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    public static synchronized void setGeolocationEnabled(boolean enabled) {
        geolocationEnabled = enabled;
    }

    public static synchronized boolean isGeolocationEnabled() {
        return geolocationEnabled;
    }
}

package com.draratro.nfx.app.sfrc.ui.settings;

/**
 * Whether the older settings changed something that needs the app's screens rebuilt (sign-out,
 * end of trial mode, another locale). The main screen reads it when the settings close.
 */
public final class SettingsRestart {

    private static volatile boolean restartRequired;

    private SettingsRestart() {
    }

    public static void setRestartRequired(boolean required) {
        restartRequired = required;
    }

    public static boolean isRestartRequired() {
        return restartRequired;
    }

    /** A locale change needs the screens rebuilt in the new language. */
    public static void onLocaleChanged() {
        restartRequired = true;
    }
}

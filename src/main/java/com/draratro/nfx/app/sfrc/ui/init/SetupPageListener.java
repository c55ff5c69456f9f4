package com.draratro.nfx.app.sfrc.ui.init;

/**
 * A first-run page that waits for the app locale to be set.
 */
public interface SetupPageListener {
    /** localeSet is false when no locale could be set. */
    void onLocaleSet(boolean localeSet);
}

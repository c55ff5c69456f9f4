package com.draratro.nfx.app.sfrc.ui.main;

/**
 * Two callbacks with no arguments; neither returns a result to the caller.
 */
public interface MainCallbacks {
    void onRefresh2();
    void onCancel();
}

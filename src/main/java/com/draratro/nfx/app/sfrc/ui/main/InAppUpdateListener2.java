/*
 * Receives the callback status from GooglePlayInAppUpdateManager through one method.
 */
package com.draratro.nfx.app.sfrc.ui.main;

public interface InAppUpdateListener2 {
    void onCallbackStatus(GooglePlayInAppUpdateManager.CallbackStatus status);
}

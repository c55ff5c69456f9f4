/*
 * Records, under the class lock, which origin most recently started full-screen content; start
 * sets it, reset returns to an empty state, and the query compares against it.
 */
package com.socdm.d.adgeneration.video;

import fullscreen.ContentState;

import androidx.annotation.NonNull;

public final class FullScreenContentStateManager {

    @NonNull
    private static ContentState state = ContentState.empty();

    private FullScreenContentStateManager() {
    }

    public static synchronized void start(@NonNull final String origin) {
        state = new ContentState(origin);
    }

    public static synchronized boolean isFullScreenContentShowing(@NonNull String origin) {
        // A null stored origin becomes the empty string, so a query for any non-empty origin then
        // returns false.
        String started = state.origin != null ? (String) state.origin : "";
        return (started.equals(origin));
    }

    public static synchronized void reset() {
        state = ContentState.empty();
    }
}

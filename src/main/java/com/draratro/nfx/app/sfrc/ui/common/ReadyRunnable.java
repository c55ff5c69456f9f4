/*
 * Context-available callback whose mode picks the action. Mode 0 runs the activity's initScreen,
 * and any other value sets up the activity's AppCompat delegate from saved state.
 */
package com.draratro.nfx.app.sfrc.ui.common;

public final class ReadyRunnable implements androidx.activity.contextaware.OnContextAvailableListener {
    public final int mode;
    public final LoggingActivity activity;

    public ReadyRunnable(LoggingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        switch (this.mode) {
            case 0:
                this.activity.initScreen();
                return;
            default:
                LoggingActivity activity = this.activity;
                androidx.appcompat.app.AppCompatDelegate delegate = activity.getDelegate();
                // The view factory is installed before the delegate's onCreate, so it is in place
                // for any layout inflation that follows.
                delegate.installViewFactory();
                // Consuming the "androidx:appcompat" entry removes it from the registry, so a
                // second consume for that key returns null. The bundle is also null when nothing
                // was restored.
                delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
        }
    }
}

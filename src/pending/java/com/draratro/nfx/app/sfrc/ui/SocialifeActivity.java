package com.draratro.nfx.app.sfrc.ui;

/**
 * The older generation's main activity: its pages (top, discovery, read, image) are run by a
 * ScreenManager made over it, and it allows one dialog at a time while it is in front.
 */
public class SocialifeActivity extends BaseActivity {

    private ScreenManager screenManager;
    private boolean dialogShowing;

    public ScreenManager getScreenManager() {
        if (screenManager == null) {
            screenManager = new ScreenManager(this);
        }
        return screenManager;
    }

    /** True while the activity is in front and no dialog it allowed is still up. */
    public boolean canShowDialog() {
        return isActive() && !dialogShowing;
    }

    public void onShowDialog() {
        dialogShowing = true;
    }

    @Override
    public void onResumeSync() {
        dialogShowing = false;
    }
}

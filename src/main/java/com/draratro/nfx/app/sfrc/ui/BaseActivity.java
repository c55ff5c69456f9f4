package com.draratro.nfx.app.sfrc.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.util.DebugLog;

/**
 * Base of the older generation's activities. Before the window is built it applies the theme the
 * user chose (forced dark for new users first, then dark or default). onResume is split into
 * onResumeSync, for work that must happen before the screen shows, and onAfterResume.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private boolean active;

    /** The screen this activity logs as; null for screens that are not logged. */
    protected ScreenID getScreenId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyForceDarkTheme();
        SocialifePreferences preferences = SocialifeApplication.from(this).getPreferences();
        if (preferences != null && preferences.getNewsSuiteTheme() == SocialifePreferences.NewsSuiteTheme.DARK) {
            applyDarkTheme();
        } else {
            applyDefaultTheme();
        }
        super.onCreate(savedInstanceState);
        DebugLog.debugObject(this, "onCreate screen=" + getScreenId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        onResumeSync();
        onAfterResume();
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    /** Whether the activity is between onResume and onPause. */
    public boolean isActive() {
        return active;
    }

    /** Work that must be done in onResume before the screen is shown. */
    public void onResumeSync() {
    }

    /** Work done in onResume after onResumeSync. */
    public void onAfterResume() {
    }

    /** Called when the screen's content changed (for example after new data arrived). */
    protected void onContentUpdate() {
    }

    /** Called when the screen's layout must be updated (for example after a size change). */
    protected void onLayoutUpdate() {
    }

    /** Switches new users to the forced dark theme when their settings ask for it. */
    protected void applyForceDarkTheme() {
    }

    protected void applyDarkTheme() {
    }

    protected void applyDefaultTheme() {
    }

    public void finishActivity() {
        finish();
    }

    /** Starts this activity again with its current intent and ends this instance. */
    public void restartActivity() {
        startActivity(getIntent());
        finish();
    }
}

/*
 * Defers a screen's setup until its context is ready. When onContextAvailable fires, the held
 * activity is cast to the class chosen by kind and its initScreen is called. The context argument
 * is not read; only the stored kind and activity decide the work.
 */
package com.draratro.nfx.app.sfrc.npam;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity;
import com.draratro.nfx.app.sfrc.ui.edit.EditFeedGroupActivity;
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity;
import com.draratro.nfx.app.sfrc.ui.init.AboutNewsSitesActivity;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity;
import com.draratro.nfx.app.sfrc.ui.web.OverlayWebActivity;
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity;

public final class ActivityCallback
        implements OnContextAvailableListener {
    /**
     * Selects the target class: 0 InitialActivity, 1 EditFeedGroupActivity, 2 ItemEditActivity, 3
     * AboutNewsSitesActivity, 4 SettingsActivity, 5 OverlayWebActivity, and any other value,
     * negative ones included, WidgetConfigureActivity.
     */
    public final int kind;

    /**
     * Must be an instance of the class matching kind, or the cast throws ClassCastException; for
     * example, kind 4 with a WidgetConfigureActivity fails.
     */
    public final LoggingActivity activity;

    public ActivityCallback(LoggingActivity loggingActivity, int kind) {
        this.kind = kind;
        this.activity = loggingActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.kind) {
            case 0: {
                ((InitialActivity)this.activity).initScreen();
                return;
            }
            case 1: {
                ((EditFeedGroupActivity)this.activity).initScreen();
                return;
            }
            case 2: {
                ((ItemEditActivity)this.activity).initScreen();
                return;
            }
            case 3: {
                ((AboutNewsSitesActivity)this.activity).initScreen();
                return;
            }
            case 4: {
                ((SettingsActivity)this.activity).initScreen();
                return;
            }
            case 5: {
                ((OverlayWebActivity)this.activity).initScreen();
                return;
            }
            default: {
                ((WidgetConfigureActivity)this.activity).initScreen();
                return;
            }
        }
    }
}

/*
 * Handles taps on widget configuration controls, choosing an action by the mode number fixed at
 * construction: mode 0 logs the tap and opens the settings screen at the weather location setting,
 * mode 1 logs the tap and shows an interval picker, and any other mode finishes the configure
 * activity. It reads everything it needs from the activity it was given.
 */
package com.draratro.nfx.app.sfrc.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final int mode;
    public final WidgetConfigureActivity activity;

    public WidgetConfigureClickListener(final WidgetConfigureActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0:
            {
                final WidgetConfigureActivity widgetConfigureActivity = this.activity;
                widgetConfigureActivity.getLogClient().logAction(ActionLog.TAP_WIDGET_SETTING_WEATHER_PLACE_1);
                final Intent intent = new Intent(widgetConfigureActivity.getApplicationContext(), SettingsActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("extra_transit_id", SettingsActivity.TransitTo.WIDGET_JWA_WEATHER_LOCATION1_SETTING.getId());
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the
                // application context rather than an activity context, which Android requires for
                // such starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final Context applicationContext = widgetConfigureActivity.getApplicationContext();

                if (applicationContext != null) {
                    applicationContext.startActivity(intent);
                }
                break;
            }
            case 1: {
                this.activity.getLogClient().logAction(ActionLog.TAP_WIDGET_SETTING_APP_WIDGET_INTERVAL);
                // The picker opens preselected at the index derived from the stored update
                // interval preference, and reports the choice through the activity's listener.
                final IntervalDialogFragment intervalDialogFragment = new IntervalDialogFragment(this.activity.getIntervalNames(), WidgetConfigureActivity.getIntervalIndex(this.activity.getPreferences().getStringPref(NewsSuitePreferences.PrefKey.KEY_WIDGET_UPDATE_INTERVAL)), this.activity.getImageListener());
                intervalDialogFragment.show(this.activity.getSupportFragmentManager(), "");
                break;
            }
            default: {
                this.activity.finish();
                return;
            }
        } // switch
    }
}

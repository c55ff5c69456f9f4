/*
 * Shows one checkbox for RSS-registration notifications, loaded from XML and set from the stored
 * flag in onCreate. Changes go through onPreferenceChange. It refuses them when the fragment is
 * detached or the value is not a Boolean, and otherwise logs the new state and accepts it. onStart
 * sets the title and the Up button, casting the host to SettingsActivity.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class RssRegisterNotificationPreference extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.rss_register_notification_preference);

        SocialifePreferences socialifePreferences = (SocialifeApplication.from(getActivity()
                .getApplicationContext())).getPreferences();
        String key = SocialifePreferences.PrefKey.KEY_RSS_REGISTER_NOTIFICATION_ENABLE.getKey();
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(key);
        // Sets the box from the stored flag rather than the XML default, so the screen opens
        // showing the saved value.
        checkBoxPreference.setChecked(socialifePreferences.isRssRegisterNotificationEnabled());
        checkBoxPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        DebugLog.debugObject(RssRegisterNotificationPreference.this,
                "onPreferenceChange() preference = " + preference.getKey());
        Activity activity = getActivity();
        // Returning false refuses the change, so the checkbox keeps its old state when there is no
        // activity to get the logger from.
        if (activity == null) {
            return false;
        }
        if (!(newValue instanceof Boolean)) {
            return false;
        }
        boolean checked = (Boolean) newValue;
        ActivityLogger logger = SocialifeApplication.getActivityLogger(activity);
        if (preference.getKey().equals(SocialifePreferences.PrefKey.KEY_RSS_REGISTER_NOTIFICATION_ENABLE.getKey()) && newValue instanceof Boolean) {
            logger.logSetRssRegisterNotification(checked);
        }
        // True lets the checkbox take the new value, while logging happens only for the matching
        // key.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.rss_register_notify_message);

        // Throws ClassCastException if another activity type hosts this fragment.
        SettingsActivity settingsActivity = ((SettingsActivity) getActivity());
        settingsActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

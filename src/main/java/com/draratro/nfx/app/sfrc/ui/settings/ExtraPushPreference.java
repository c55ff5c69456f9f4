/*
 * Settings screen for two push-notification checkboxes, heads-up and vibration. onCreate loads
 * them from XML, sets them from stored values, locks heads-up off below API 21 and registers this
 * fragment as their change listener. Each toggle then goes through onPreferenceChange, which logs
 * it and accepts the new value.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.SocialifePreferences.PrefKey;

public class ExtraPushPreference extends PreferenceFragment implements Preference.OnPreferenceChangeListener
{
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.extra_push_preference);

        // These keys must match those in the XML resource, or findPreference gives null and the
        // setChecked calls below throw.
        CheckBoxPreference prefHeadsUp = (CheckBoxPreference) findPreference(SocialifePreferences.PrefKey.KEY_PUSH_HEADS_UP.getKey());
        CheckBoxPreference prefVibration = (CheckBoxPreference) findPreference(SocialifePreferences.PrefKey.KEY_PUSH_VIBRATION.getKey());

        SocialifePreferences sharedPreferences = (SocialifeApplication.from(getActivity().getApplicationContext())).a();
        prefHeadsUp.setChecked(sharedPreferences.isPushHeadsUp());
        prefVibration.setChecked(sharedPreferences.isPushVibration());
        // Heads-up notifications need API level 21 or higher
        if (Build.VERSION.SDK_INT < 21)
        {
            // On older devices heads-up is forced unchecked and disabled, whatever the stored
            // value says.
            prefHeadsUp.setChecked(false);
            prefHeadsUp.setEnabled(false);
        }

        prefHeadsUp.setOnPreferenceChangeListener(this);
        prefVibration.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The host must be a SettingsActivity, or the cast on the next line throws
        // ClassCastException.
        getActivity().setTitle(R.string.push_notification_settings_title);
        ((SettingsActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
    
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object value)
    {
        com.draratro.nfx.app.sfrc.util.DebugLog.debugObject(this, "onPreferenceChange() preference = " + preference.getKey());

        final Activity activity = getActivity();

        // Returning false rejects the change, so the checkbox keeps its old state when detached or
        // given a non-Boolean value.
        if ((activity == null) || !(value instanceof Boolean)) {
            return false;
        }

        final boolean changedValue = (Boolean) value;

        com.draratro.nfx.app.sfrc.support.log.ActivityLogger activityLog = SocialifeApplication.b(activity);
        // A key matching neither branch is still accepted, just not logged.
        if (preference.getKey().equals(SocialifePreferences.PrefKey.KEY_PUSH_HEADS_UP.getKey()))
        {
            activityLog.logPushHeadsUp(changedValue);
        } else if (preference.getKey().equals(SocialifePreferences.PrefKey.KEY_PUSH_VIBRATION.getKey()))
        {
            activityLog.logPushVibration(changedValue);
        }

        return true;
    }
}
